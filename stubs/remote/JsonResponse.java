package remote;

/**
 * Stand-in for a JSON reply type of the Play services internals (obfuscated, not public API),
 * under the name the decompiled app/util2/CommonUtil.java hands to ResponseCallback.onSuccess.
 */
public interface JsonResponse {
}
