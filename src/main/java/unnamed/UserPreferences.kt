/*
 * Exposes user settings as properties. Each one is backed by a PreferenceDelegate tied to this
 * holder, with the default shown. The subscription accessors read and write the showAd setting.
 */
package unnamed

import com.lanlator.mangoai.storage.sp.PreferenceDelegate

class UserPreferences : PreferenceHolder {
    var token: String by PreferenceDelegate(this, "")
    var uid: String by PreferenceDelegate(this, "")
    var fcmToken: String by PreferenceDelegate(this, "")
    var showAd by PreferenceDelegate(this, true)
    var startFlexUpdateTime by PreferenceDelegate(this, 0L)

    var hasShownHistoryTips by PreferenceDelegate(this, false)
    var adLatestTimestamp by PreferenceDelegate(this, 0L)

    var hasRated by PreferenceDelegate(this, false)

    /** A free user (showAd) is offered the subscription. */
    fun needsSubscription() = showAd

    fun setNeedsSubscription(needs: Boolean) {
        // Setting true also turns ads on, since both share one stored value.
        showAd = needs
    }

    /**
     * No preparation is needed here.
     */
    override fun prepare() {}
}
