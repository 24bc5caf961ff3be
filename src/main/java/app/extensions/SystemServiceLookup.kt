/*
 * Returns the system service registered under name, looked up anew on each invocation.
 */
package app.extensions

import android.content.Context

class SystemServiceLookup(private val context: Context, private val name: String) : () -> Any? {

    override fun invoke(): Any? {
        return context.getSystemService(name)
    }
}
