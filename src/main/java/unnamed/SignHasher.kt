package unnamed

import java.security.MessageDigest

/** MD5 hex digest of the request signature text (X-SIGN). */
object SignHasher {
    @JvmStatic
    fun hash(text: String): String =
        MessageDigest.getInstance("MD5").digest(text.toByteArray(Charsets.UTF_8)).joinToString("") { "%02x".format(it) }
}
