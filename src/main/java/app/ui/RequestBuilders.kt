package app.ui

import android.content.Context
import x2.e_2

object RequestBuilders {

    @JvmStatic
    fun newBuilder(context: Context?, customViewInfoTag: String, applicationContext: Context): e_2 {
        // Only context is checked. The builder itself is made from applicationContext.
        checkNotNull(context) { "$customViewInfoTag must not be null" }
        return e_2(applicationContext)
    }

}
