package logvariants;

import logging.Logger;

/**
 * Stand-in for the API-level logger variant of Google Play services' internals (obfuscated, not
 * public API), under the name the decompiled helper app/util2/PermissionUtil.java creates: a logger
 * bound to one API level.
 */
public class LoggerVariant implements Logger {
    public final int apiLevel;

    public LoggerVariant(int apiLevel) {
        this.apiLevel = apiLevel;
    }
}
