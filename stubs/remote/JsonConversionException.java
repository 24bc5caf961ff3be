package remote;

/**
 * Stand-in for the JSON conversion failure of the Play services internals (obfuscated, not public
 * API), under the name the decompiled app/util2/CommonUtil.java catches.
 */
public class JsonConversionException extends Exception {
    public JsonConversionException(String message, Throwable cause) {
        super(message, cause);
    }
}
