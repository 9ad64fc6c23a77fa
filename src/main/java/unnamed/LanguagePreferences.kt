package unnamed

import com.lanlator.mangoai.storage.sp.PreferenceDelegate

/** Stored language selection, each value backed by a preference delegate. */
class LanguagePreferences : PreferenceHolder {
    var languageCode: String by PreferenceDelegate(this, "")
    var languageCountry: String by PreferenceDelegate(this, "")
    var languageVariant: String by PreferenceDelegate(this, "")

    /**
     * Nothing to prepare; all three values are read and written through their delegates.
     */
    override fun prepare() {}
}
