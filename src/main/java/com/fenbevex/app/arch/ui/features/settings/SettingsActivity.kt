/*
 * Hosts the settings screen: the activity sets up a toolbar that finishes it, and the nested
 * fragment inflates the settings preferences and handles clicks on them by key. Account state
 * comes from the current Firebase user, which decides whether the profile or the link entry is
 * shown, while the ad entries follow the billing manager and are re-checked whenever the user or
 * purchased-items flows emit. Linking an account and re-authenticating before deletion both go
 * through a Google sign-in activity started with request code 100 or 101, whose result returns in
 * onActivityResult. The Google sign-in client is built in onViewCreated, so the sign-out, delete
 * and link paths need the view to exist before they run.
 */
package com.fenbevex.app.arch.ui.features.settings

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.preference.Preference
import androidx.preference.PreferenceScreen
import api.DeckMigrationApi
import settings.HiltBaseActivity
import billing.AdRemovalManager
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.oss.licenses.OssLicensesMenuActivity
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseAuthInvalidUserException
import com.google.firebase.auth.FirebaseAuthRecentLoginRequiredException
import com.google.firebase.auth.GoogleAuthProvider
import com.fenbevex.app.R
import com.fenbevex.app.arch.ui.InternalWebBrowser
import com.fenbevex.app.arch.ui.features.settings.profile.ProfileActivity
import com.fenbevex.app.arch.ui.features.setup.SetupActivity
import dagger.hilt.android.AndroidEntryPoint
import data.UserRepository
import app.di.UserPreferences
import app.events.Analytics
import app.events.ViewEvent
import app.util.BusyCounter
import javax.inject.Inject
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await
import logging.Logger2
import app.share.DialogExtensions
import app.toast.ToastHelper

class SettingsActivity : HiltBaseActivity() {

    /**
     * Only logs the new mode; nothing else on the screen is changed here.
     */
    override fun onNightModeChanged(mode: Int) {
        Logger2.log("onNightModeChanged(mode: $mode)")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_settings)
        setSupportActionBar(findViewById(R.id.appbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // The toolbar's navigation click finishes the activity instead of navigating up to a
        // parent screen.
        findViewById<MaterialToolbar>(R.id.appbar).setNavigationOnClickListener {
            finish()
        }
    }

    @AndroidEntryPoint
    class SettingsFragment : BaseSettingsFragment() {

        /**
         * Not injected: it is assigned in onViewCreated, so using it earlier throws
         * UninitializedPropertyAccessException.
         */
        lateinit var googleSignInClient: GoogleSignInClient

        @Inject
        lateinit var preferences: UserPreferences

        @Inject
        lateinit var deckMigrationApi: DeckMigrationApi

        @Inject
        lateinit var userRepository: UserRepository

        @Inject
        lateinit var billingManager: AdRemovalManager

        /**
         * Re-reads the account state; it also runs after a successful link in onActivityResult.
         */
        override fun refresh() {
            updateAccountState()
        }

        override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
            val context = requireContext()
            // Passing the current preferenceScreen as the root merges the inflated entries into it
            // when one exists; the cast needs the XML root to be a PreferenceScreen.
            val screen = preferenceManager.inflateFromResource(context, R.xml.settings, preferenceScreen)
            preferenceScreen = screen as PreferenceScreen
        }

        // Logs once the Google sign-out task completes
        private object SignOutListener : OnCompleteListener<Void?> {
            /**
             * Called when the Google sign-out task completes, whether it succeeded or failed, so
             * the message is logged in both cases.
             */
            override fun onComplete(task: Task<Void?>) {
                Logger2.log("User signed out of Google")
            }
        }

        /**
         * Deletes the Firebase user, signs out of Google, clears preferences except the device id,
         * then restarts at setup. If Firebase reports an invalid user or a stale login, Google
         * sign-in starts with code 101, and onActivityResult re-authenticates and calls this
         * method again.
         */
        fun deleteAccount() {
            BusyCounter.increment()
            try {
                lifecycleScope.launch {

                    // With no signed-in user the coroutine ends at once and nothing is deleted.
                    val user = FirebaseAuth.getInstance().currentUser ?: return@launch

                    try {
                        // await suspends until the task finishes and rethrows its failure, so the
                        // Firebase exception types reach the catches below; when it throws,
                        // sign-out, the preference reset and navigation are all skipped.
                        user.delete().await()
                        googleSignInClient.signOut().await()
                        preferences.resetKeepingDeviceId()
                        //Navigate to our new activity
                        val intent = SetupActivity.createIntent(requireActivity()).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        // NEW_TASK with CLEAR_TASK empties the back stack, so Back cannot return
                        // to settings once the account is gone.
                        startActivity(intent)
                        activity?.finish()

                    } catch (e: FirebaseAuthInvalidUserException) {
                        Logger2.logFailure(e, "Unable to delete user account")

                        val signInIntent: Intent = googleSignInClient.signInIntent
                        // Code 101 sends the result to the re-authentication branch of
                        // onActivityResult.
                        startActivityForResult(signInIntent, 101)

                    } catch (e: FirebaseAuthRecentLoginRequiredException) {
                        Logger2.logFailure(e, "Need a re-auth to delete")

                        val signInIntent: Intent = googleSignInClient.signInIntent
                        startActivityForResult(signInIntent, 101)

                    }
                }
            } finally {
                BusyCounter.decrement()
            }
        }

        /**
         * Each call re-reads isAdsRemoved(), so the entries track the latest billing state; a key
         * missing from the screen is skipped through the null checks.
         */
        fun updateBillingPreferences() {
            val syncAdsRemovePref = findPreference<Preference>("pref_account_remove_ads")
            syncAdsRemovePref?.isVisible = billingManager.isAdsRemoved()

            // The add-ads option is always kept hidden
            val restoreAdsPref = findPreference<Preference>("pref_account_add_ads")
            if (restoreAdsPref != null) {
                billingManager.isAdsRemoved()
                restoreAdsPref.isVisible = false
            }
        }

        /**
         * There are three cases: a signed-in non-anonymous user shows the profile entry with
         * photo, name and email and hides the link entry; an anonymous user hides the profile and
         * shows the link entry; no user also hides the profile and shows the link entry. The ad
         * entries and the version summary are then refreshed.
         */
        fun updateAccountState() {
            val profilePref = findPreference<ProfilePreference>("pref_account_profile")
            val user = FirebaseAuth.getInstance().currentUser
            if (user != null) {
                if (user.isAnonymous) {
                    profilePref?.isVisible = false

                } else {
                    profilePref?.isVisible = true
                    profilePref?.profileImage = user.photoUrl
                    profilePref?.notifyPhotoChanged()
                    profilePref?.title = user.displayName
                    profilePref?.summary = user.email
                    // Opens ProfileActivity; returning true consumes the click, so
                    // onPreferenceTreeClick is not called for this entry.
                    profilePref?.onPreferenceClickListener = Preference.OnPreferenceClickListener {
                        val context = requireContext()

                        val intent = Intent(context, ProfileActivity::class.java)
                        startActivity(intent)
                        true
                    }
                }

                (findPreference<Preference>("pref_account_link"))?.isVisible = user.isAnonymous
            } else {
                profilePref?.isVisible = false
                (findPreference<Preference>("pref_account_link"))?.isVisible = true
            }
            updateBillingPreferences()

            // The same fixed version string appears in the feedback email body.
            findPreference<Preference>("pref_about_version")?.summary = "1.2.0.2445-35eac33"

            // catch sits before onEach, so it handles only errors from the flow itself; after a
            // logged error that collection ends. Collection is bound to the fragment's
            // lifecycleScope and stops when that scope is cancelled.
            userRepository.userFlow()
                .catch { e -> Logger2.logException(e) }
                .onEach { updateBillingPreferences() }
                .launchIn(lifecycleScope)
            // Each purchased-items emission refreshes the ad entries and is also passed to a
            // PremiumRolesCollector built with this fragment.
            userRepository.purchasedItemsFlow()
                .catch { e -> Logger2.logException(e) }
                .onEach { updateBillingPreferences() }
                .onEach(PremiumRolesCollector(this))
                .launchIn(lifecycleScope)
        }

        override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
            super.onActivityResult(requestCode, resultCode, data)
            // The request code tells the two sign-in uses apart: 100 for linking and 101 for
            // re-authentication before deletion.
            when (requestCode) {
                // Google sign-in result for linking the account
                100 -> {
                    val task = GoogleSignIn.getSignedInAccountFromIntent(data)
                    try {
                        // getResult throws ApiException when sign-in fails or is cancelled, which
                        // the catch below turns into a log entry and a toast.
                        val account = task.getResult(ApiException::class.java)!!
                        val idToken = account.idToken
                        // The ID token is used without an access token; it is present only because
                        // the client in onViewCreated requested it.
                        val firebaseCredential = GoogleAuthProvider.getCredential(idToken, null)
                        val auth = FirebaseAuth.getInstance().currentUser
                        // The migration snackbar is shown when there is no current user or when
                        // isAnonymous is false; an anonymous user is linked to the Google account.
                        if (auth == null || !auth.isAnonymous) {
                            lifecycleScope.launch {
                                showAccountMigrationStarted(this@SettingsFragment)
                            }
                        }
                        // Only an anonymous user is linked; on success refresh() hides the link
                        // entry and shows the profile with the Google details.
                        if (auth != null && auth.isAnonymous) auth.linkWithCredential(firebaseCredential).addOnSuccessListener { refresh() }
                    } catch (e: ApiException) {
                        Logger2.logError("Unable to link account: ${e.status.statusMessage}")
                        ToastHelper.show(this, "Unable to link account.")
                    }
                }
                // Google sign-in result for re-authenticating before deletion
                101 -> {
                    val task = GoogleSignIn.getSignedInAccountFromIntent(data)
                    try {
                        val account = task.getResult(ApiException::class.java)!!
                        val idToken = account.idToken
                        val firebaseCredential = GoogleAuthProvider.getCredential(idToken, null)
                        val auth = FirebaseAuth.getInstance().currentUser
                        // For example, a delete that failed with a stale-login error returns here
                        // with code 101; the user is re-authenticated and deleteAccount runs
                        // again.
                        if (auth != null) {
                            auth.reauthenticate(firebaseCredential)
                            deleteAccount()
                        }
                    } catch (e: ApiException) {
                        Logger2.logError("Unable to re-auth account: ${e.status.statusMessage}")
                        ToastHelper.show(this, "Unable to re-auth account.")
                    }
                }
            }
        }

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)
            // requestIdToken with the web client id makes the sign-in result carry the idToken
            // that onActivityResult turns into a Firebase credential.
            val gso: GoogleSignInOptions =
                GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestEmail()
                    .requestIdToken(getString(R.string.default_web_client_id))
                    .build()

            // Every click handler that signs out, deletes or links the account reads this client,
            // so it must be assigned before those handlers run.
            googleSignInClient = GoogleSignIn.getClient(requireActivity(), gso)

            // Sets the ad entries' visibility once the view exists, before any flow has emitted.
            lifecycleScope.launch {
                updateBillingPreferences()
            }
        }

        /**
         * Returns true for each key handled here and leaves any other preference to the base.
         */
        override fun onPreferenceTreeClick(preference: Preference): Boolean {
            when (preference.key) {
                "pref_help_feedback" -> {
                    Analytics.log(ViewEvent.CardEvents.Action("feedback", "settings"))

                    val user = FirebaseAuth.getInstance().currentUser
                    // When no user is signed in, the safe call yields null and the text reads
                    // "UserId: null".
                    val devInfo = "Version: 1.2.0.2445-35eac33 \nUserId: ${user?.d0()} \n\n\n"
                    val email = getString(R.string.support_email_address)
                    val emailIntent = Intent(Intent.ACTION_SEND).apply {
                        // The message/rfc822 type asks for apps that handle email messages; the
                        // recipient, subject and body come from the extras below.
                        type = "message/rfc822"
                        putExtra(Intent.EXTRA_EMAIL, arrayOf(email))
                        putExtra(Intent.EXTRA_SUBJECT, "Feedback")
                        putExtra(Intent.EXTRA_TEXT, devInfo)
                    }

                    startActivity(emailIntent)

                    return true
                }
                "pref_account_premium" -> {
                    Analytics.log(ViewEvent.CardEvents.Action("premium", "settings"))

                    try {
                        // Opens the Play Store subscriptions page for this package; if no app can
                        // handle it, the exception is logged and the click is still consumed.
                        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/account/subscriptions?package=${requireActivity().packageName}")))
                    } catch (e: ActivityNotFoundException) {
                        Logger2.logException(e)
                    }

                    return true
                }
                "pref_account_add_ads" -> {
                    lifecycleScope.launch {
                        // The result is a Result, and the ad entries are refreshed only when the
                        // revoke succeeds.
                        val result = billingManager.revokeAdRemoval()

                        if (result.isSuccess) {
                            lifecycleScope.launch {
                                updateBillingPreferences()
                            }
                        }
                    }
                    return true
                }

                "pref_account_remove_ads" -> {
                    lifecycleScope.launch {
                        // The purchase flow needs the hosting activity; on failure the exception's
                        // localized message is shown, or the generic purchase error when it has
                        // none.
                        val result = billingManager.purchaseRemoveAds(requireActivity())

                        if (result.isSuccess) {
                            updateBillingPreferences()
                        } else {
                            // For example, a failure whose exception has no localized message
                            // shows the R.string.error_purchase_generic_message text.
                            val message = result.exceptionOrNull()?.localizedMessage ?: getString(R.string.error_purchase_generic_message)
                            ToastHelper.show(this@SettingsFragment, message)
                        }
                    }
                    return true
                }
                "pref_about_oss" -> {
                    Analytics.log(ViewEvent.CardEvents.Action("oss", "settings"))

                    val intent = Intent(activity, OssLicensesMenuActivity::class.java)
                    startActivity(intent)
                    return true
                }
                "pref_about_privacy_policy" -> {
                    Analytics.log(ViewEvent.CardEvents.Action("privacy_policy", "settings"))
                    InternalWebBrowser.launchUrl(requireContext(), R.string.pref_about_privacy_policy, "https://maker.example/Privacy%20Policy.html")
                    return true
                }
                "pref_about_tos" -> {
                    Analytics.log(ViewEvent.CardEvents.Action("terms_of_service", "settings"))
                    InternalWebBrowser.launchUrl(requireContext(), R.string.pref_about_tos, "https://maker.example/Terms%20and%20Conditions.html")
                    return true
                }
                "pref_about_developer" -> {
                    Analytics.log(ViewEvent.CardEvents.Action("developer", "settings"))
                    InternalWebBrowser.launchUrl(requireContext(), R.string.pref_about_developer, getString(R.string.developer_website_url))
                    return true
                }
                "pref_account_sign_out" -> {

                    // Remove Auth data on click
                    Analytics.log(ViewEvent.Logout)

                    // Preferences are reset and Firebase is signed out before navigating, while
                    // the Google sign-out runs in the background with only its completion logged.
                    preferences.resetKeepingDeviceId()
                    FirebaseAuth.getInstance().signOut()
                    googleSignInClient.signOut()
                            .addOnCompleteListener(SignOutListener)
                    //Navigate to our new activity
                    val intent = SetupActivity.createIntent(requireActivity()).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    // The same task-clearing restart as after deletion sends the user back to
                    // setup with an empty back stack.
                    startActivity(intent)
                    activity?.finish()

                    return true
                }
                "pref_account_delete_account" -> {
                    Analytics.log(ViewEvent.CardEvents.Action("delete_account", "settings"))

                    // Cancel only closes the dialog; the delete button calls deleteAccount, which
                    // may first ask for a fresh Google sign-in.
                    DialogExtensions.alertDialog(this) {
                        DialogExtensions.title(this, R.string.dialog_delete_account_title)
                        DialogExtensions.message(this, R.string.dialog_delete_account_message)

                        DialogExtensions.negativeButton(this, android.R.string.cancel)
                        DialogExtensions.positiveButton(this, R.string.action_delete_account) {
                            deleteAccount()
                        }
                    }.show()

                    return true
                }
                "pref_account_link" -> {
                    Analytics.log(ViewEvent.CardEvents.Action("link_account", "settings"))

                    val signInIntent: Intent = googleSignInClient.signInIntent
                    // Code 100 sends the result to the link branch of onActivityResult.
                    startActivityForResult(signInIntent, 100)

                    return true
                }
                "pref_account_profile" -> {
                    Analytics.log(ViewEvent.CardEvents.Action("profile", "settings"))

                    // Only logs: a profile click listener that returns true stops the click before
                    // it reaches here, so this runs only while no listener has been set.
                    return true
                }
            }
            // Keys not matched above are left to the base class.
            return super.onPreferenceTreeClick(preference)
        }

        companion object {
            fun showAccountMigrationStarted(fragment: SettingsFragment) {
                val view = fragment.requireView()
                // LENGTH_INDEFINITE keeps the snackbar on screen until it is dismissed or
                // replaced.
                Snackbar.make(view, view.resources.getText(R.string.account_migration_started), Snackbar.LENGTH_INDEFINITE).show()

                // The busy counter is raised and then lowered in finally, so an exception from
                // launch cannot leave it raised.
                BusyCounter.increment()
                try {
                    fragment.lifecycleScope.launch {
                    }
                } finally {
                    BusyCounter.decrement()
                }
            }

            const val DEFAULT_VALUE = 0
        }
    }
}
