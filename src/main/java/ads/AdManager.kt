package ads

import android.app.Activity
import android.content.SharedPreferences
import androidx.core.content.edit
import billing.BillingManager
import com.startapp.sdk.adsbase.StartAppAd
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Shows an interstitial when an activity resumes: never to premium users, and no sooner than
 * [SECONDS_BETWEEN_ADS] after the last one (the preferences' "last_ad", which MainActivity also
 * sets).
 */
@Singleton
class AdManager @Inject constructor(
    private val prefs: SharedPreferences,
    private val billingManager: BillingManager
) {

    fun onActivityResumed(activity: Activity) {
        if (billingManager.isPremium()) return
        val now = System.currentTimeMillis()
        if (now - prefs.getLong(LAST_AD, 0L) < SECONDS_BETWEEN_ADS * 1000L) return
        if (StartAppAd(activity).showAd()) {
            prefs.edit { putLong(LAST_AD, now) }
        }
    }

    companion object {
        const val SECONDS_BETWEEN_ADS = 180
        private const val LAST_AD = "last_ad"
    }
}
