/*
 * Stand-in for the view properties that the Kotlin Android Extensions plugin (no longer available)
 * generated for layout/activity_profile: each looks its view up by id.
 */
package kotlinx.android.synthetic.main.activity_profile

import android.app.Activity
import android.view.View
import com.fenbevex.app.R
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.textfield.TextInputEditText

val Activity.appbar: MaterialToolbar get() = findViewById(R.id.appbar)

val Activity.avatarPicker: View get() = findViewById(R.id.avatarPicker)

val Activity.inputUserName: TextInputEditText get() = findViewById(R.id.inputUserName)
