package unnamed

/** The AES key of encrypted replies: the MD5 hex digest (32 characters, AES-256) of the key material. */
object KeyUtils {
    @JvmStatic
    fun deriveKey(material: String): String = SignHasher.hash(material)
}
