package logging;

/**
 * Stand-in for the logger type of Google Play services' internals (obfuscated, not public API),
 * under the name the decompiled helper app/util2/PermissionUtil.java hands out; it calls no member
 * of it.
 */
public interface Logger {
}
