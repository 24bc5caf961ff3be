package app.util

/**
 * Stand-in for the type of MiscUtils.sharedInstance in the decompiled helper collection
 * app/util/MiscUtils.kt (library code, not served under this name); nothing reads that field and
 * no member of it is called.
 */
class SharedHelper
