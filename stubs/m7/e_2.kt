/*
 * Material's NavigationBarView under the obfuscated names the decompiled app/home code uses:
 * c_2 is its OnItemSelectedListener, whose a is onNavigationItemSelected.
 */
package m7

import android.view.MenuItem
import com.google.android.material.navigation.NavigationBarView

object e_2 {
    interface c_2 : NavigationBarView.OnItemSelectedListener {
        fun a(item: MenuItem): Boolean

        override fun onNavigationItemSelected(item: MenuItem): Boolean = a(item)
    }
}
