/*
 * Immutable holder keeping the single Context passed at construction.
 */
package app.util3;

import android.content.Context;

public final class AppContextHolder {

    public final Context context;

    public AppContextHolder(Context context) {
        this.context = context;
    }
}
