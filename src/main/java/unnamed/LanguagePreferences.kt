package unnamed

/** Stored language selection, each value backed by a preference delegate. */
class LanguagePreferences : SpStorage {
    var languageCode: String by spValue()
    var languageCountry: String by spValue()
    var languageVariant: String by spValue()

    /**
     * Nothing to prepare; all three values are read and written through their delegates.
     */
    override fun prepare() {}
}
