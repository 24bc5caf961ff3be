/*
 * Shows a setup screen that offers Google sign-in, continuing without an account, a theme picker
 * and a privacy policy link. onCreate fills a tiled background, shows the stored night mode,
 * builds googleSignInClient to request an ID token and email, and wires the buttons. Sign-in
 * launches SetupExitAnimation and starts the Google sign-in activity under REQUEST_CODE_SIGN_IN.
 * onActivityResult receives the outcome and exchanges the account's ID token for a Firebase
 * credential. When Google sign-in fails, it logs the error, shows a toast and launches
 * ShowSignInButtonsCoroutine.
 */
package com.fenbevex.app.arch.ui.features.setup

import android.content.Context
import android.content.Intent
import android.graphics.Shader
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import app.di.UserPreferences
import app.setup.BaseActivity
import app.setup.NightModeMenuClickListener
import app.setup.SetupExitAnimation
import app.setup.SetupFinishCoroutine
import app.setup.ShowSignInButtonsCoroutine
import app.setup.SignInFailureListener
import app.setup.SignInResultHandler
import billing.AdRemovalManager
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.GoogleAuthProvider
import com.fenbevex.app.R
import com.fenbevex.app.arch.ui.InternalWebBrowser
import data.UserRepository
import app.toast.ToastHelper
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_setup.*
import kotlinx.coroutines.launch
import logging.Logger2
import ui.coin.TiledDrawable

class SetupActivity : BaseActivity() {

    @Inject
    lateinit var preferences: UserPreferences

    @Inject
    lateinit var userRepository: UserRepository

    /**
     * Assigned only in onCreate. Reading it earlier throws UninitializedPropertyAccessException,
     * so the sign-in click handler depends on onCreate having run.
     */
    lateinit var googleSignInClient: GoogleSignInClient

    @Inject
    lateinit var billingManager: AdRemovalManager

    companion object {
        /**
         * Tags the sign-in intent so onActivityResult can tell its result apart. Results with any
         * other request code go only to super.
         */
        private const val REQUEST_CODE_SIGN_IN = 100

        fun createIntent(context: Context): Intent {
            return Intent(context, SetupActivity::class.java)
        }
    }

    /**
     * Sets the start-side icon and the label to match a night mode value. Any value other than
     * MODE_NIGHT_NO or MODE_NIGHT_YES, such as follow-system, gets the combined icon and the
     * system label.
     */
    fun updateThemePicker(nightMode: Int) {
        themePicker.setCompoundDrawablesRelativeWithIntrinsicBounds(
            when (nightMode) {
                AppCompatDelegate.MODE_NIGHT_NO -> R.drawable.ic_theme_light
                AppCompatDelegate.MODE_NIGHT_YES -> R.drawable.ic_theme_dark
                else -> R.drawable.ic_theme_light_dark
            }, 0, 0, 0
        )
        themePicker.setText(
            when (nightMode) {
                AppCompatDelegate.MODE_NIGHT_NO -> R.string.night_mode_no
                AppCompatDelegate.MODE_NIGHT_YES -> R.string.night_mode_yes
                else -> R.string.night_mode_system
            }
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == REQUEST_CODE_SIGN_IN) {
            // The result must be read before anything else, because a failed or cancelled sign-in
            // only shows up when getResult is called.
            val task = GoogleSignIn.getSignedInAccountFromIntent(data)
            try {
                // getResult throws ApiException when Google sign-in did not succeed, which sends
                // control to the catch block below.
                val account = task.getResult(ApiException::class.java)!!
                // Only the ID token is passed. The access token argument is null.
                val credential = GoogleAuthProvider.getCredential(account.idToken, null)
                val firebaseAuth = FirebaseAuth.getInstance()
                // The failure listener and the complete listener are both attached. A Task calls
                // OnCompleteListener on success and on failure, so a failed sign-in reaches both
                // handlers.
                firebaseAuth.signInWithCredential(credential)
                    .addOnFailureListener(SignInFailureListener(this))
                    .addOnCompleteListener(SignInResultHandler(this))
            } catch (e: ApiException) {
                Logger2.log("Authentication Failed: ${e.message}")
                ToastHelper.showToast(this, R.string.error_sign_in_google)
                // Runs on lifecycleScope, so the coroutine is cancelled if the activity is
                // destroyed first.
                lifecycleScope.launch(block = ShowSignInButtonsCoroutine(this@SetupActivity))
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_setup)

        pattern.setImageDrawable(
            TiledDrawable(ContextCompat.getDrawable(this, R.drawable.ic_pattern)!!, Shader.TileMode.REPEAT, -45F)
        )

        // preferences must already be injected here, or the lateinit read throws.
        updateThemePicker(preferences.nightMode)
        themePicker.setOnClickListener(NightModeMenuClickListener(this))

        // Initialize google account
        googleSignInClient = GoogleSignIn.getClient(
            this, GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getString(R.string.default_web_client_id))
                .requestEmail()
                .build()
        )

        // Initialize listeners
        actionSignIn.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // The animation coroutine is launched and the sign-in activity is started straight
                // away, without waiting for the animation to finish.
                lifecycleScope.launch(block = SetupExitAnimation(this@SetupActivity))
                startActivityForResult(googleSignInClient.signInIntent, REQUEST_CODE_SIGN_IN)
            }
        })

        actionContinue.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // Finishes setup without signing in and never touches googleSignInClient.
                lifecycleScope.launch(block = SetupFinishCoroutine(this@SetupActivity))
            }
        })

        actionPrivacyPolicy.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // Opens a fixed privacy policy page in the in-app browser, titled with the privacy
                // policy string.
                InternalWebBrowser.launchUrl(this@SetupActivity, R.string.pref_about_privacy_policy, "https://app.example/Privacy%20Policy.html")
            }
        })
    }
}
