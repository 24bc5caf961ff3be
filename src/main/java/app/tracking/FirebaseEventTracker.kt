/*
 * Implements AnalyticsSink on top of Firebase Analytics. The user id and user properties pass
 * straight through. logEvent maps each ViewEvent to a Firebase event name and a parameter Bundle
 * in two passes over the same event. The first pass picks the name and returns early for events it
 * does not map. The second builds the parameters and falls back to an empty Bundle. Collection is
 * turned off at construction when a device setting marks a Test Lab run; calls are still made
 * after that but are not collected.
 */
package app.tracking

import android.content.Context
import android.os.Bundle
import android.provider.Settings
import app.args.BundleBuilder
import app.args.buildBundle
import com.google.firebase.analytics.FirebaseAnalytics
import app.events.AnalyticsSink
import app.events.ViewEvent

class FirebaseEventTracker(context: Context) : AnalyticsSink {

    /**
     * Obtained once per tracker from the given context; getInstance returns the app-wide Firebase
     * Analytics instance.
     */
    val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
    init {
        // Disable collection when running inside Firebase Test Lab
        if ("true" == Settings.System.getString(context.contentResolver, "firebase.test.lab")) {
            // Collection is only ever disabled here, never re-enabled, so otherwise it keeps the
            // app's default setting.
            firebaseAnalytics.setAnalyticsCollectionEnabled(false)
        }
    }

    override fun setUserId(id: String) {
        firebaseAnalytics.setUserId(id)
    }

    override fun setUserProperty(key: String, value: String?) {
        // Unlike the Crashlytics sink, a null value is passed on, and Firebase Analytics treats
        // null as clearing the property.
        firebaseAnalytics.setUserProperty(key, value)
    }

    override fun logEvent(event: ViewEvent) {
        // Events with no Firebase name here are not sent.
        val eventName = when (event) {
            is ViewEvent.Login -> FirebaseAnalytics.Event.LOGIN
            is ViewEvent.SignUp -> FirebaseAnalytics.Event.SIGN_UP
            is ViewEvent.CardEvents -> FirebaseAnalytics.Event.SELECT_CONTENT
            is ViewEvent.Search -> FirebaseAnalytics.Event.SEARCH
            is ViewEvent.Share -> FirebaseAnalytics.Event.SHARE
            is ViewEvent.ViewItem -> FirebaseAnalytics.Event.VIEW_ITEM
            is ViewEvent.Edit -> "deck_edit"
            is ViewEvent.Filter -> "filter_change"
            is ViewEvent.Import -> "import"
            is ViewEvent.Purchase.StartedPurchase -> FirebaseAnalytics.Event.BEGIN_CHECKOUT
            is ViewEvent.Purchase.CompletedPurchase -> FirebaseAnalytics.Event.PURCHASE
            // These three are matched by equality rather than type, while every Login and SignUp
            // subtype reaches its name through the is-checks above.
            ViewEvent.Logout -> "logout"
            ViewEvent.TutorialBegin -> FirebaseAnalytics.Event.TUTORIAL_BEGIN
            ViewEvent.TutorialComplete -> FirebaseAnalytics.Event.TUTORIAL_COMPLETE
            else -> return
        }

        // Specific objects such as Login.Google are listed before the broader is-branches. Any
        // event without a branch here, such as Logout or another Login subtype, is sent with an
        // empty Bundle.
        val params = when (event) {
            ViewEvent.Login.Google -> BundleBuilder().apply {
                bundle.putString(FirebaseAnalytics.Param.METHOD, "google")
            }.bundle
            ViewEvent.Login.Anonymous -> BundleBuilder().apply {
                bundle.putString(FirebaseAnalytics.Param.METHOD, "anonymous")
            }.bundle
            ViewEvent.SignUp.Google -> BundleBuilder().apply {
                bundle.putString(FirebaseAnalytics.Param.METHOD, "google")
            }.bundle
            is ViewEvent.ViewItem -> buildBundle {
                bundle.putString(FirebaseAnalytics.Param.ITEM_ID, event.id)
                bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, event.name)
                bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, event.category)
            }
            is ViewEvent.Search -> buildBundle {
                bundle.putString(FirebaseAnalytics.Param.SEARCH_TERM, event.term)
            }
            is ViewEvent.Share -> buildBundle {
                bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, event.type)
                bundle.putString(FirebaseAnalytics.Param.ITEM_ID, event.id)
            }
            is ViewEvent.CardEvents -> buildBundle {
                bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, event.kind)
                bundle.putString(FirebaseAnalytics.Param.ITEM_ID, event.price)
                // Optional fields are written only when non-null, so a missing value leaves its
                // key out of the Bundle entirely.
                event.currency?.let { bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, it) }
                event.sku?.let { bundle.putLong(FirebaseAnalytics.Param.VALUE, it) }
            }
            ViewEvent.Import.YdkFile -> BundleBuilder().apply {
                bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "ydk_file")
            }.bundle
            is ViewEvent.Import.WebLink -> buildBundle {
                bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "web_link")
                bundle.putString(FirebaseAnalytics.Param.ITEM_ID, event.url)
            }
            is ViewEvent.Edit -> buildBundle {
                bundle.putString(FirebaseAnalytics.Param.ITEM_ID, event.key)
                event.value?.let { bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, it) }
            }
            is ViewEvent.Filter -> buildBundle {
                bundle.putString(FirebaseAnalytics.Param.ITEM_ID, event.key)
                event.value?.let { bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, it) }
            }
            is ViewEvent.Purchase -> buildBundle {
                // The item details go in a nested Bundle under ITEMS, with ITEM_CATEGORY fixed to
                // the same text for every purchase.
                bundle.putBundle(FirebaseAnalytics.Param.ITEMS, buildBundle {
                    bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, event.getSku)
                    bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "In-App-Purchase")
                })
                bundle.putDouble(FirebaseAnalytics.Param.VALUE, event.getPrice)
                bundle.putString(FirebaseAnalytics.Param.CURRENCY, event.getCurrency)
            }
            // cases without parameters
            else -> Bundle()
        }

        // eventName is always set here, because unmatched events returned before the parameters
        // were built.
        firebaseAnalytics.logEvent(eventName, params)
    }
}
