package app.ads.bridge;

/**
 * Stand-in for a marker type of the ads SDK's bundled utilities (obfuscated, not public API),
 * under the name the decompiled helper collection app/util2/CommonUtil.java implements.
 */
public interface UtilityMarker {
}
