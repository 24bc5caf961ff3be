/*
 * Shows a Google sign-in button that, when tapped, fades out, shows a spinner and starts the
 * Google sign-in activity with request code 100. The result returns through onActivityResult,
 * which swaps the Google ID token for a Firebase credential and signs in to Firebase.
 * SignInFailureListener and SignInCompleteListener receive that outcome and reach back into this
 * fragment's injected repositories, preferences, error label and resetSignInUi. googleSignInClient
 * is built in onViewCreated, and a click reads it, so it must exist before a click can arrive.
 * resetSignInUi undoes the fade, and every failure path calls it.
 */
package app.signin2

import android.animation.ObjectAnimator
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.animation.addListener
import androidx.lifecycle.lifecycleScope
import app.api.DeckMigrationApi
import app.di.UserPreferences
import app.extensions.awaitAnimationEnd as awaitEnd
import logging.Logger2 as Logger
import app.toast.ToastHelper
import app.user.UserRepository
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.GoogleAuthProvider
import com.fenbevex.app.R
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import javax.inject.Inject
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class SignInBottomSheet : BaseFragment() {
    lateinit var actionSignInGoogle: ConstraintLayout
    lateinit var loadingIndicator: CircularProgressIndicator
    /**
     * SignInCompleteListener makes this visible and fills it when account migration fails.
     */
    lateinit var errorLabel: TextView

    /**
     * Assigned at the end of onViewCreated; the click handler reads it.
     */
    private lateinit var googleSignInClient: GoogleSignInClient

    @Inject
    lateinit var accountRepository: DeckMigrationApi

    @Inject
    lateinit var userRepository: UserRepository

    @Inject
    lateinit var preferences: UserPreferences

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.account_bottom_sheet, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Setup the views
        actionSignInGoogle = view.findViewById(R.id.actionSignInGoogle)
        loadingIndicator = view.findViewById(R.id.loadingIndicator)
        errorLabel = view.findViewById(R.id.errorLabel)

        // Set on click listener for sign in button to start oAuth flow
        actionSignInGoogle.setOnClickListener {
            // Only the fade and the spinner wait in this coroutine; the sign-in intent below is
            // started at once, while the fade is still running.
            lifecycleScope.launch {
                // Fade the button out completely before showing the loading indicator
                async {
                    val animator = actionSignInGoogle.animate()
                    animator.alpha(0f)
                    animator.setDuration(300)
                    animator.setInterpolator(FastOutSlowInInterpolator())
                    // INVISIBLE keeps the button's layout space; resetSignInUi sets it back to
                    // VISIBLE.
                    animator.withEndAction { actionSignInGoogle.visibility = View.INVISIBLE }
                    animator.start()
                    animator.awaitEnd()
                }.await()
                loadingIndicator.show()
            }

            val signInIntent = googleSignInClient.signInIntent
            // Request code 100 must match the branch in onActivityResult, or the result is
            // ignored.
            startActivityForResult(signInIntent, 100)
        }

        // Build GoogleSignInOptions to access users firebase auth
        val gso =
            GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestIdToken(
                getString(R.string.default_web_client_id)
            ).requestEmail().build()

        // Create google sign in client which the user will use to sign in with Google
        googleSignInClient = GoogleSignIn.getClient(requireActivity(), gso)
    }

    /**
     * Other request codes are ignored and resultCode is not checked; a cancelled or failed Google
     * sign-in instead surfaces as an ApiException from getResult.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // Result of the Google sign-in intent
            100 -> {
                val task = GoogleSignIn.getSignedInAccountFromIntent(data)
                try {
                    val account = task.getResult(ApiException::class.java)!!
                    // Only the ID token is used; the access token argument is null.
                    val credential = GoogleAuthProvider.getCredential(account.idToken, null)
                    // Both listeners are attached, so a failed sign-in reaches onFailure and also
                    // onComplete with an unsuccessful task.
                    FirebaseAuth.getInstance().signInWithCredential(credential)
                        .addOnFailureListener(SignInFailureListener(this))
                        .addOnCompleteListener(SignInCompleteListener(this))
                } catch (e: ApiException) {
                    // Logs, toasts, then restores the button so the user can try again.
                    Logger.log("Authentication Failed: ${e.message}")
                    ToastHelper.showMessageRes(this, R.string.error_sign_in_google)
                    resetSignInUi()
                }
            }
        }
    }

    /**
     * Restores the pre-click state: it hides the spinner, waits 300 ms, then fades the button from
     * its current alpha (0 after the fade-out) to 1 over 300 ms.
     */
    fun resetSignInUi() {
        lifecycleScope.launch {
            loadingIndicator.hide()
            delay(300)
            ObjectAnimator.ofFloat(actionSignInGoogle, "alpha", 1f).apply {
                setDuration(300)
                interpolator = FastOutSlowInInterpolator()
                // The button is made visible as the fade-in starts, because the fade-out left it
                // INVISIBLE.
                addListener(onStart = { actionSignInGoogle.visibility = View.VISIBLE })
                start()
            }
        }
    }
}
