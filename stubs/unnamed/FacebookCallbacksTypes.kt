// Stand-ins: the interfaces and small types of the libraries whose callbacks R8 merged into FacebookCallbacks
// (Glide's disk cache and key updater, profileinstaller's diagnostics, Facebook's Me-request callback and share
// validators, OkHttp's Dns, gRPC's buffer allocator and time provider, Material's StateListAnimator filter);
// only the members the first commit's library code calls.
package unnamed

import com.facebook.FacebookException
import com.facebook.share.model.ShareStoryContent
import java.io.File
import java.security.MessageDigest
import org.json.JSONObject

interface CacheKeyUpdater {
    fun update(bArr: ByteArray, obj: Any, messageDigest: MessageDigest)
}

interface InstanceFactory {
    fun create(): Any
}

/** A cache key (Glide's Key). */
open class CacheKey

/** Writes one cache entry to its file. */
fun interface CacheWriter {
    fun write(file: File): Boolean
}

interface FileCache {
    fun get(key: CacheKey): File?

    fun put(key: CacheKey, writer: CacheWriter)
}

interface MeRequestCallback {
    fun onSuccess(jSONObject: JSONObject?)

    fun onFailure(error: FacebookException?)
}

interface EnabledFlag {
    fun isEnabled(): Boolean
}

interface InstallResultCallback {
    fun onResultReceived(i: Int, obj: Any?)

    fun onProfileCompressed()
}

/** Two elements tested together; a SizedElement tells its size. */
class ElementPair(@JvmField val first: Any?, @JvmField val second: Any?)

interface SizedElement {
    val size: Int
}

interface PairFilter {
    fun isAllowed(pair: ElementPair): Boolean
}

interface FileLimitCheck {
    fun isUnderFileLimit(): Boolean
}

interface Shutdownable {
    fun shutdown()
}

interface ScaleSource

interface NanoClock

interface HostResolver

interface ShareContentValidator

interface StoryContentValidator

/** A pooled object. */
class PoolItem

/** The state FacebookCallbacks.isUnderFileLimit re-counts: a directory's entries, checked every 30 calls or 30 s. */
object FileCountGate {
    @JvmField
    val lock = Any()

    @JvmField
    var callCount = 0

    @JvmField
    var lastCheckMillis = 0L

    @JvmField
    var underLimit = true

    @JvmField
    var directory = File("/proc/self/fd")
}

/** gRPC's buffer allocator and a bounded buffer built from it. */
class BufferAllocator {
    fun allocate(capacity: Int): java.nio.ByteBuffer = java.nio.ByteBuffer.allocate(capacity)
}

class BoundedBuffer(val capacity: Int, val allocator: BufferAllocator)

/** A store owner (ViewModelStoreOwner) and its provider. */
interface StoreOwner

class StoreOwnerProvider(val owner: StoreOwner)

/** androidx.window's SpecificationComputer.VerificationMode (internal in the served library), a verifier and its logger. */
enum class VerificationMode { STRICT, LOG, QUIET }

class SpecLogger {
    companion object {
        @JvmField
        val INSTANCE = SpecLogger()
    }
}

class SpecificationVerifier(val value: Any, val verificationMode: VerificationMode, val logger: SpecLogger)

/** The Facebook SDK's Utility.isWebUri under another name. */
object UriUtils {
    @JvmStatic
    fun isWebUri(uri: android.net.Uri?): Boolean = com.facebook.internal.Utility.isWebUri(uri)
}

/** The Facebook share validators' story check. */
object ShareStoryValidation {
    @JvmStatic
    fun validate(content: ShareStoryContent?, validator: StoryContentValidator) {
        if (content == null || (content.backgroundAsset == null && content.stickerAsset == null)) {
            throw FacebookException("Must pass the Facebook app a background asset, a sticker asset, or both")
        }
    }
}

/** The Facebook SDK's ProfileManager with its two-argument setter (private in the served SDK). */
class ProfileManager {
    fun setCurrentProfile(profile: com.facebook.Profile?, writeToCache: Boolean) {
        com.facebook.Profile.setCurrentProfile(profile)
    }

    companion object {
        private val instance = ProfileManager()

        fun getInstance() = instance
    }
}

/** com.facebook.Profile's log tag (private in the served SDK). */
val com.facebook.Profile.Companion.TAG: String
    get() = "Profile"
