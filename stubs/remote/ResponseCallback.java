package remote;

/**
 * Stand-in for the reply callback of the Play services internals (obfuscated, not public API),
 * under the name the decompiled app/util2/CommonUtil.java reports each posted request's outcome
 * to.
 */
public interface ResponseCallback {
    void onSuccess(JsonResponse response);

    void onFailure(String message);
}
