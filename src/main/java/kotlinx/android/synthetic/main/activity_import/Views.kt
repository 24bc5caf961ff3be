/*
 * Stand-in for the view properties that the Kotlin Android Extensions plugin (no longer available)
 * generated for layout/activity_import: each looks its view up by id.
 */
package kotlinx.android.synthetic.main.activity_import

import android.app.Activity
import android.widget.ImageView
import com.fenbevex.app.R

val Activity.pattern: ImageView get() = findViewById(R.id.pattern)
