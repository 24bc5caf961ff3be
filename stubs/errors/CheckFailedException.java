package errors;

/**
 * Stand-in for the failed-check exception of the Play services internals (obfuscated, not public
 * API), under the name the decompiled app/util2/CommonUtil.java throws from checkState.
 */
public class CheckFailedException extends IllegalStateException {
    public CheckFailedException(String message) {
        super(message);
    }
}
