package unnamed

import com.lanlator.mangoai.storage.sp.PreferenceDelegate

class UserPreferences : PreferenceHolder {
    var token: String by NavigationHelper.stringPreference(this)
    var uid: String by NavigationHelper.stringPreference(this)
    var fcmToken: String by NavigationHelper.stringPreference(this)
    /**
     * Unwritten values fall back to: ads shown, timestamps 0, tip and comment flags false.
     */
    var showAd by PreferenceDelegate(this, true)
    var startFlexUpdateTime by PreferenceDelegate(this, 0L)

    var hasShowHistoryTips by PreferenceDelegate(this, false)
    var adLatestTimestamp by PreferenceDelegate(this, 0L)

    var hasComment by PreferenceDelegate(this, false)

    override fun prepare() {}
}
