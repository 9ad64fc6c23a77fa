/*
 * Turns an HTTP response body into a typed object. It parses the outer API wrapper and rejects any
 * code other than 200. When the data field is flagged as encrypted, it decrypts it with AES-GCM.
 * The resulting JSON is then read with the supplied type adapter. The key is built from two stored
 * tokens, so decryption needs the app context and the user preferences to be available.
 */
package unnamed

import android.content.Context
import android.util.Base64
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonIOException
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.lanlator.mangoai.http.exception.ApiException
import com.lanlator.verify.VerifyUtils
import java.io.IOException
import java.io.StringReader
import java.nio.charset.Charset
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.security.UnrecoverableKeyException
import javax.crypto.BadPaddingException
import javax.crypto.Cipher
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException
import javax.crypto.ShortBufferException
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec
import okhttp3.ResponseBody
import okhttp3.ResponseBody.Companion.toResponseBody
import retrofit2.Converter

class GsonDecryptingConverter(
    @JvmField val gson: Gson,
    @JvmField val adapter: TypeAdapter<*>
) : Converter<ResponseBody, Any?> {

    @Throws(IOException::class)
    override fun convert(value: ResponseBody): Any? {
        val responseString = value.string()
        val contentType = value.contentType()
        
        // 1. Use the injected mapper to parse the outer wrapper
        val response = gson.fromJson(responseString, ApiResponse::class.java)

        // The wrapper's own code field decides failure, not the HTTP status. The body is closed
        // before the API error is raised.
        if (response.code() != 200) {
            value.close()
            throw ApiException(response.code(), response.message())
        }

        // 2. Decrypt if necessary
        val dataJson = if (response.isEncrypted()) {
            // The encrypted data is serialized with a default-configured mapper and unquoted
            val encodedJson = Gson().toJson(response.data())!!
            // Serializing a string wraps it in quotes, so dropping the first and last characters
            // leaves the bare Base64 text; for example, "xyz" becomes xyz.
            val encodedData = encodedJson.substring(1, encodedJson.length - 1)

            val decodedBytes: ByteArray =
                Base64.decode(encodedData, Base64.URL_SAFE)

            // 3. Derive the AES key
            val token1 = VerifyUtils.getAesKey(AppActivityHolder.getContext())
            val token2 = UserPreferences().token
            val key = KeyUtils.deriveKey(token1 + token2)

            try {
                // The two tokens are joined before key derivation, and the UTF-8 bytes of the
                // result become the AES key. That key must be 16, 24 or 32 bytes long, or init
                // fails with InvalidKeyException.
                val keySpec = SecretKeySpec(key.toByteArray(Charset.forName("UTF-8")), "AES")
                val cipher: Cipher = Cipher.getInstance("AES/GCM/NoPadding")
                
                // The nonce is the first 12 bytes of the decoded payload
                val spec = GCMParameterSpec(128, decodedBytes, 0, 12)
                cipher.init(Cipher.DECRYPT_MODE, keySpec, spec)
                
                // After the 12-byte nonce come the ciphertext and a 16-byte tag. For example, a
                // 60-byte payload leaves 48 bytes to decrypt and at most 32 bytes of plaintext.
                val output = ByteArray(cipher.getOutputSize(decodedBytes.size - 12))
                cipher.doFinal(decodedBytes, 12, decodedBytes.size - 12, output, 0)
                String(output, Charset.forName("UTF-8"))
            } catch (e: ShortBufferException) {
                throw RuntimeException(e)
            } catch (e: NoSuchAlgorithmException) {
                throw RuntimeException(e)
            } catch (e: NoSuchPaddingException) {
                throw RuntimeException(e)
            } catch (e: KeyStoreException) {
                throw RuntimeException(e)
            } catch (e: InvalidKeyException) {
                throw RuntimeException(e)
            } catch (e: InvalidAlgorithmParameterException) {
                throw RuntimeException(e)
            } catch (e: UnrecoverableKeyException) {
                throw RuntimeException(e)
            } catch (e: BadPaddingException) {
                throw RuntimeException(e)
            } catch (e: IllegalBlockSizeException) {
                throw RuntimeException(e)
            }
        } else {
            // Not encrypted, just serialize the data back to JSON
            val raw = gson.toJson(response.data())
            // Only string data is unquoted; objects and arrays keep the JSON form they were
            // serialized to.
            if (response.data() is String) raw.substring(1, raw.length - 1) else raw
        }

        // 4. Pass the data through a JSON tree before reading it with the adapter
        val dataStr = gson.toJson(gson.fromJson<JsonElement>(JsonReader(StringReader(dataJson)).apply { isLenient = true }, JsonElement::class.java))
        // The rebuilt text keeps the original content type.
        val finalBody = dataStr.trim().toResponseBody(contentType)

        // use closes the rebuilt body whether reading succeeds or throws.
        return finalBody.use {
            val jsonReader = gson.newJsonReader(it.charStream())
            val result = adapter.read(jsonReader)
            // Content left over after the first value is rejected, not silently ignored.
            if (jsonReader.peek() != JsonToken.END_DOCUMENT) {
                throw JsonIOException("JSON document was not fully consumed.")
            }
            result
        }
    }
}
