/*
 * Wraps a SharedPreferences store as typed properties, each delegated to a preference helper that
 * takes its key and, for non-nullable settings, a default value. The store passed in is also
 * returned by getPreferences for the PreferenceHolder contract. resetKeepingDeviceId wipes the
 * whole store except the device identifier, and the companion check decides offline status from
 * offlineId alone.
 */
package app.di

import android.content.SharedPreferences
import android.os.Build
import androidx.appcompat.app.AppCompatDelegate
import calculator.options.DefaultOptions
import app.share.IntSetPreference
import app.share.StringPreference
import java.util.UUID
import v3.PreferenceHolder

open class UserPreferences(
    private val preferences: SharedPreferences
) : PreferenceHolder {
    /**
     * The lambda builds a random UUID string instead of a fixed default, so the fallback differs
     * per install.
     */
    open var deviceId: String by StringPreference("device_id") { UUID.randomUUID().toString() }

    open var offlineId: String? by NullableStringPreference("offline_id")

    var pushToken: String? by NullableStringPreference("push_token")
    open var pushTokenUploaded: Boolean by BooleanPreference("push_token_uploaded", false)

    var hardDeckValidation: Boolean by BooleanPreference("hard_deck_validation", true)

    var offlineExpansions: Set<String>? by NullableStringSetPreference("offline_expansions")
    var expansionsSort: Int by IntPreference("expansions_sort_ordinal", 0)

    var playerName: String? by NullableStringPreference("player_name")
    open var adsEnabled: Boolean by BooleanPreference("ads_enabled", true)
    var premiumEnabled: Boolean by BooleanPreference("premium_enabled", false)

    var lastExpansionRefresh: Long by LongPreference("expansion_refresh", 0L)
    var lastAggregatedExpansionRefresh: Long by LongPreference("aggregated_expansion_refresh", 0L)

    /**
     * On Android 10 (Q) and later the default follows the system dark theme; on older versions it
     * follows battery saver.
     */
    var nightMode: Int by IntPreference(
        "night_mode",
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
        else AppCompatDelegate.MODE_NIGHT_AUTO_BATTERY
    )

    var calculatorAddOptions: Set<Int> by IntSetPreference("calc_add_options", DefaultOptions.addOptions)
    var calculatorSubtractOptions: Set<Int> by IntSetPreference("calc_subtract_options", DefaultOptions.subtractOptions)

    var showExploreNewBadge: Boolean by BooleanPreference("new_badge_explore", true)

    override fun getPreferences(): SharedPreferences = preferences

    fun resetKeepingDeviceId() {
        // Captured before the edit because clear() empties every key; within one Editor batch
        // clear is applied before puts, so device_id is written back.
        val deviceId = deviceId
        preferences.edit().clear().putString("device_id", deviceId).apply()
    }

    companion object {
        /**
         * Null, empty and whitespace-only offline ids all return false; any other text marks the
         * account offline.
         */
        fun isOfflineAccount(preferences: UserPreferences): Boolean {
            return !preferences.offlineId.isNullOrBlank()
        }
    }
}
