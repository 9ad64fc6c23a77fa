/*
 * Implements many small callback, factory and check interfaces in one class, and most of them are
 * no-ops or return fixed answers. The share validators do the real work: validateMediaContent
 * calls validateMedium, which hands each item to validatePhoto or to the static
 * validateShareVideo, and each step throws FacebookException at the first rule broken. The
 * Me-request callback builds a Profile from JSON and hands it to ProfileManager. The
 * install-result callbacks log to the ProfileInstaller tag. The file-count gate keeps its counters
 * in the shared FileCountGate object and guards them with its lock.
 */
package unnamed

import android.animation.ValueAnimator
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.SystemClock
import android.util.Log
import com.facebook.FacebookException
import com.facebook.Profile
import com.facebook.share.model.ShareLinkContent
import com.facebook.share.model.ShareMedia
import com.facebook.share.model.ShareMediaContent
import com.facebook.share.model.SharePhoto
import com.facebook.share.model.ShareStoryContent
import com.facebook.share.model.ShareVideo
import com.facebook.share.model.ShareVideoContent
import java.io.File
import java.net.InetAddress
import java.net.UnknownHostException
import java.security.MessageDigest
import java.util.Locale
import java.util.concurrent.TimeUnit
import okio.ByteString
import org.json.JSONException
import org.json.JSONObject

class FacebookCallbacks : CacheKeyUpdater, InstanceFactory, FileCache, MeRequestCallback, EnabledFlag,
    InstallResultCallback, PairFilter, FileLimitCheck, Shutdownable, ScaleSource, NanoClock, HostResolver,
    ShareContentValidator, StoryContentValidator {
    companion object {
        // Keeps every path whose last segment does not end in ".class".
        @JvmStatic
        public fun isNotClassFile(path: FsPath): Boolean {
            var name = path.bytes
            // Looks for a forward slash first and falls back to a backslash only when none exists,
            // so the name is taken after whichever separator was found last.
            var lastIndexOf = name.lastIndexOf(PathSeparators.SLASH)
            if (lastIndexOf == -1) {
                lastIndexOf = name.lastIndexOf(PathSeparators.BACKSLASH)
            }
            if (lastIndexOf != -1) {
                name = name.substring(lastIndexOf + 1)
            } else if (path.volumeLetter() != null && name.size == 2) {
                name = ByteString.EMPTY
            }
            // The match ignores case, so a name ending in ".CLASS" is dropped as well.
            return !name.utf8().endsWith(".class", true)
        }

        @JvmStatic
        public fun createBoundedBuffer(i: Int): BoundedBuffer {
            // Clamps the requested size to between 4096 and 1048576 bytes: 100 gives 4096, 2000000
            // gives 1048576, and 8192 passes through unchanged.
            val min = Math.min(1048576, Math.max(4096, i))
            return BoundedBuffer(min, BufferAllocator())
        }

        @JvmStatic
        public fun createStoreOwnerProvider(owner: StoreOwner): StoreOwnerProvider {
            return StoreOwnerProvider(owner)
        }

        @JvmStatic
        public fun relativize(path: FsPath, base: FsPath): FsPath {
            val s = base.bytes.utf8()
            // Strips the base as a plain text prefix, so nothing is removed unless the path text
            // starts exactly with it. For example, base "a/b" and path "a/b/c" leave "/c" before
            // resolve parses it back into a path.
            return okio.internal.a.c.resolve(path.bytes.utf8().removePrefix(s).replace('\\', '/'))
        }

        @JvmStatic
        public fun newVerifier(obj: Any, versionInts: VerificationMode): SpecificationVerifier {
            return SpecificationVerifier(obj, versionInts, SpecLogger.INSTANCE)
        }

        @JvmStatic
        public fun validateShareVideo(shareVideo: ShareVideo?) {
            if (shareVideo == null) {
                throw FacebookException("Cannot share a null ShareVideo")
            }
            // A video with no local URL is rejected before its scheme is checked.
            val uri = shareVideo.localUrl ?: throw FacebookException("ShareVideo does not have a LocalUrl specified")
            // Only content and file URIs pass; a web URL, or a URI whose getScheme is null, is
            // rejected.
            if (!"content".equals(uri.getScheme()) && !"file".equals(uri.getScheme())) {
                throw FacebookException("ShareVideo must reference a video that is on the device")
            }
        }
    }

    @Throws(JSONException::class)
    public constructor(i: Int, jSONObject: JSONObject) {
        // Code 25 needs both quantity fields, and any other code needs commitmentPaymentsCount.
        // getInt throws JSONException when a key is missing or not numeric, while optInt never
        // throws. The values read are not stored.
        if (i != 25) {
            jSONObject.getInt("commitmentPaymentsCount")
            jSONObject.optInt("subsequentCommitmentPaymentsCount")
        } else {
            jSONObject.getInt("maximumQuantity")
            jSONObject.getInt("remainingQuantity")
        }
    }

    public override fun isEnabled(): Boolean {
        return true
    }

    public override fun onResultReceived(i: Int, obj: Any?) {
        // A code with no name, such as 9, logs an empty message.
        var name = when (i) {
            1 -> "RESULT_INSTALL_SUCCESS"
            2 -> "RESULT_ALREADY_INSTALLED"
            3 -> "RESULT_UNSUPPORTED_ART_VERSION"
            4 -> "RESULT_NOT_WRITABLE"
            5 -> "RESULT_DESIRED_FORMAT_UNSUPPORTED"
            6 -> "RESULT_BASELINE_PROFILE_NOT_FOUND"
            7 -> "RESULT_IO_EXCEPTION"
            8 -> "RESULT_PARSE_EXCEPTION"
            10 -> "RESULT_INSTALL_SKIP_FILE_SUCCESS"
            11 -> "RESULT_DELETE_SKIP_FILE_SUCCESS"
            else -> ""
        }
        // Codes 6, 7 and 8 are failures, so they go to the error log with obj as the cause; obj
        // must be a Throwable or null, or the cast throws ClassCastException.
        if (i == 6 || i == 7 || i == 8) {
            Log.e("ProfileInstaller", name, obj as Throwable?)
        } else {
            Log.d("ProfileInstaller", name)
        }
    }

    public override fun update(bArr: ByteArray, obj: Any, messageDigest: MessageDigest) {
    }

    public override fun shutdown() {
    }

    public constructor() {
    }

    // Re-counts the directory entries at most every 30 calls or 30 seconds.
    public override fun isUnderFileLimit(): Boolean {
        // The lock keeps the call count, the timestamp and the cached answer consistent when
        // several threads call at once.
        synchronized(FileCountGate.lock) {
            val i = FileCountGate.callCount
            FileCountGate.callCount = i + 1
            // For example, the 31st call since the last check (i == 30) forces a re-count, and so
            // does any call more than 30000 ms after it; every other call returns the cached
            // answer.
            if (i >= 30 || SystemClock.uptimeMillis() > FileCountGate.lastCheckMillis + 30000) {
                FileCountGate.callCount = 0
                FileCountGate.lastCheckMillis = SystemClock.uptimeMillis()
                // A directory that cannot be listed, where list() returns null, counts as zero
                // entries and so is under the 800 limit.
                FileCountGate.underLimit = (FileCountGate.directory.list()?.size ?: 0) < 800
            }
            return FileCountGate.underLimit
        }
    }

    public override fun onProfileCompressed() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED")
    }

    /**
     * Always reports a miss, and put discards every write, so this cache never holds anything.
     */
    public override fun get(key: CacheKey): File? {
        return null
    }

    public fun nowNanos(): Long {
        // Built from wall-clock milliseconds, so it has only millisecond resolution and moves if
        // the system clock is changed; 1500 ms becomes 1500000000 ns.
        return TimeUnit.MILLISECONDS.toNanos(System.currentTimeMillis());
    }

    public fun lookupHost(str: String): List<InetAddress> {
        try {
            val allByName = InetAddress.getAllByName(str)
            return allByName.toList();
        } catch (e: NullPointerException) {
            val unknownHostException = UnknownHostException("Broken system behaviour for dns lookup of $str")
            unknownHostException.initCause(e)
            throw unknownHostException
        }
    }

    public override fun create(): Any {
        return PoolItem()
    }

    public override fun put(key: CacheKey, writer: CacheWriter) {
    }

    public override fun onSuccess(jSONObject: JSONObject?) {
        val id = jSONObject?.optString("id")
        // optString returns an empty string rather than null for a missing key, so this early
        // return with a warning only happens when the response object itself is null.
        if (jSONObject == null || id == null) {
            Log.w(Profile.TAG, "No user ID returned on Me request")
            return
        }
        val link = jSONObject.optString("link")
        // The explicit null fallback means a missing picture gives no Uri. A missing link comes
        // back as an empty string, so Uri.parse still runs on it.
        val picture = jSONObject.optString("profile_picture", null)
        val profile = Profile(
            id,
            jSONObject.optString("first_name"),
            jSONObject.optString("middle_name"),
            jSONObject.optString("last_name"),
            jSONObject.optString("name"),
            if (link != null) Uri.parse(link) else null,
            if (picture != null) Uri.parse(picture) else null
        )
        // Replaces the current profile held by the ProfileManager singleton.
        ProfileManager.Companion.getInstance().setCurrentProfile(profile, true)
    }

    // False when either element is sized and its size is at most 100.
    public override fun isAllowed(pair: ElementPair): Boolean {
        val first = pair.first
        if (first !is SizedElement || first.size > 100) {
            val second = pair.second
            if (second !is SizedElement || second.size > 100) {
                return true
            }
        }
        return false
    }

    public override fun onFailure(error: FacebookException?) {
        Log.e(Profile.TAG, "Got unexpected exception: $error")
    }

    public fun getScale(f1: Float, f2: Float): Float {
        return 1.0f
    }

    public fun validateLinkContent(linkContent: ShareLinkContent) {
        val contentUrl = linkContent.contentUrl
        // A null URL is allowed; only a URL that is present and not a web URL is rejected.
        if (contentUrl != null && !UriUtils.isWebUri(contentUrl)) {
            throw FacebookException("Content Url must be an http:// or https:// url")
        }
    }

    public fun validateMedium(medium: ShareMedia<*, *>) {
        // Only photos and videos are accepted; any other subtype fails with its simple class name
        // in the message.
        if (medium is SharePhoto) {
            validatePhoto(medium)
        } else {
            if (medium !is ShareVideo) {
                val locale = Locale.ROOT
                val message = String.format(locale, "Invalid media type: %s", medium.javaClass.simpleName)
                throw FacebookException(message)
            }
            validateShareVideo(medium)
        }
    }

    public fun validateMediaContent(mediaContent: ShareMediaContent) {
        val media = mediaContent.media
        // The list must hold 1 to 6 media, and a list of 7 throws before any element is checked.
        if (media == null || media.isEmpty()) {
            throw FacebookException("Must specify at least one medium in ShareMediaContent.")
        }
        if (media.size > 6) {
            val locale = Locale.ROOT
            val message = String.format(locale, "Cannot add more than %d media.", 6)
            throw FacebookException(message)
        }
        // Items are checked in order, and the first failure ends the loop.
        for (medium in media) {
            validateMedium(medium)
        }
    }

    public fun validatePhoto(photo: SharePhoto) {
        if (photo == null) {
            throw FacebookException("Cannot share a null SharePhoto")
        }
        val bitmap: Bitmap? = photo.bitmap
        val imageUrl: Uri? = photo.imageUrl
        if (bitmap == null && imageUrl == null) {
            throw FacebookException("SharePhoto does not have a Bitmap or ImageUrl specified")
        }
        val bitmap1: Bitmap? = photo.bitmap
        val imageUrl1: Uri? = photo.imageUrl
        // A web image URL is rejected unless a bitmap is also set.
        if (bitmap1 == null && UriUtils.isWebUri(imageUrl1)) {
            throw FacebookException("Cannot set the ImageUrl of a SharePhoto to the Uri of an image on the web when sharing SharePhotoContent")
        }
        // Every photo that passes the earlier checks reaches this branch. It must be served
        // through the app's content provider, whose authority is a fixed prefix plus the
        // application id. A null package manager skips the check, and a provider that cannot be
        // resolved throws IllegalStateException.
        if (photo.bitmap != null || !UriUtils.isWebUri(photo.imageUrl)) {
            val context: Context = SdkContext.getApplicationContext()
            val appId = SdkContext.getApplicationId()
            val packageManager: PackageManager? = context.packageManager
            if (packageManager != null) {
                val authority = "com.facebook.app.FacebookContentProvider$appId"
                if (packageManager.resolveContentProvider(authority, 0) == null) {
                    val message = String.format(
                        "A ContentProvider for this app was not set up in the AndroidManifest.xml, please add %s as a provider to your AndroidManifest.xml file. See https://developers.facebook.com/docs/sharing/android for more info.",
                        authority
                    )
                    throw IllegalStateException(message.toString())
                }
            }
        }
    }

    public fun validateStoryContent(content: ShareStoryContent?) {
        // Passes this object as the validator, so story validation can call back into these
        // checks.
        ShareStoryValidation.validate(content, this)
    }

    public fun validateVideoContent(videoContent: ShareVideoContent) {
        // The video is required and must be local; the preview photo is optional but, when set,
        // must pass the same photo rules.
        validateShareVideo(videoContent.video)
        val previewPhoto = videoContent.previewPhoto
        if (previewPhoto != null) {
            validatePhoto(previewPhoto)
        }
    }

    public constructor(values: IntArray, animator: ValueAnimator) {
    }

}
