/*
 * Stand-in for the view properties that the Kotlin Android Extensions plugin (no longer available)
 * generated for layout/activity_setup: each looks its view up by id.
 */
package kotlinx.android.synthetic.main.activity_setup

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.fenbevex.app.R
import com.google.android.material.progressindicator.CircularProgressIndicator

val Activity.pattern: ImageView get() = findViewById(R.id.pattern)

val Activity.themePicker: TextView get() = findViewById(R.id.themePicker)

val Activity.actionSignIn: ConstraintLayout get() = findViewById(R.id.actionSignIn)

val Activity.actionContinue: ConstraintLayout get() = findViewById(R.id.actionContinue)

val Activity.actionPrivacyPolicy: View get() = findViewById(R.id.actionPrivacyPolicy)

val Activity.loadingIndicator: CircularProgressIndicator get() = findViewById(R.id.loadingIndicator)
