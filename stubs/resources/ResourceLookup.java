package resources;

import android.content.Context;
import android.content.res.Resources;

/**
 * Stand-in for the string-resource lookup of the Play services internals (obfuscated, not public
 * API), under the name the decompiled app/util2/CommonUtil.java calls: a string resource of a
 * package by name, or null when it has none; and the app's own package to look in by default.
 */
public final class ResourceLookup {
    private ResourceLookup() {
    }

    public static String getString(String name, Resources resources, String packageName) {
        int id = resources.getIdentifier(name, "string", packageName);
        return id == 0 ? null : resources.getString(id);
    }

    public static String getDefaultPackage(Context context) {
        return context.getPackageName();
    }
}
