package app.carddetail.pager

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar

/**
 * A screen without a view model whose toolbar is its action bar, with the up button shown.
 */
abstract class BaseActivity : AppCompatActivity() {
    fun setToolbar(toolbar: Toolbar) {
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }
}
