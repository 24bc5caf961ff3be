package remote;

/**
 * Stand-in for a JSON request body of the Play services internals (obfuscated, not public API),
 * under the name the decompiled app/util2/CommonUtil.java posts: the body as JSON text.
 */
public interface JsonRequest {
    String toJson();
}
