package unnamed

/** A group of values stored in the SharedPreferences file named after the class. */
interface PreferenceHolder {
    fun prepare()
}
