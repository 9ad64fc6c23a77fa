/*
 * Groups the settings that decide an image request's output into one value with read-only fields.
 * withConfig gives a copy that differs only in its bitmap config. equals and hashCode let
 * instances be compared field by field and used as hash keys.
 */
package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.graphics.ColorSpace
import android.os.Build
import coil.request.CachePolicy
import coil.size.Scale
import java.util.Arrays

/**
 * Keys that are used to define the output of an image request.
 */
public class ImageOptions(
    val context: Context,
    @get:JvmName("config") val config: Bitmap.Config,
    @get:JvmName("colorSpace") val colorSpace: ColorSpace?,
    @get:JvmName("precision") val precision: ImagePrecision,
    @get:JvmName("scale") val scale: Scale,
    @get:JvmName("allowInexactSize") val allowInexactSize: Boolean,
    @get:JvmName("allowRgb565") val allowRgb565: Boolean,
    @get:JvmName("premultipliedAlpha") val premultipliedAlpha: Boolean,
    @get:JvmName("diskCacheKey") val diskCacheKey: String?,
    @get:JvmName("parameters") val parameters: ImageParameters,
    @get:JvmName("headers") val headers: ImageHeaders,
    @get:JvmName("extras") val extras: ImageExtras,
    @get:JvmName("memoryCachePolicy") val memoryCachePolicy: CachePolicy,
    @get:JvmName("diskCachePolicy") val diskCachePolicy: CachePolicy,
    @get:JvmName("networkCachePolicy") val networkCachePolicy: CachePolicy,
) {

    /** A copy of this instance with [config] replaced. */
    public fun withConfig(config: Bitmap.Config): ImageOptions {
        // Every other field is passed through as is, and since no constructor parameter has a
        // default, any parameter added later must be added here as well.
        return ImageOptions(
            context = context,
            config = config,
            colorSpace = colorSpace,
            precision = precision,
            scale = scale,
            allowInexactSize = allowInexactSize,
            allowRgb565 = allowRgb565,
            premultipliedAlpha = premultipliedAlpha,
            diskCacheKey = diskCacheKey,
            parameters = parameters,
            headers = headers,
            extras = extras,
            memoryCachePolicy = memoryCachePolicy,
            diskCachePolicy = diskCachePolicy,
            networkCachePolicy = networkCachePolicy,
        )
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // colorSpace only counts on API 26 (O) and above; below that, two options that differ only
        // in colorSpace are equal.
        return other is ImageOptions &&
            context == other.context &&
            config == other.config &&
            (Build.VERSION.SDK_INT < Build.VERSION_CODES.O || colorSpace == other.colorSpace) &&
            precision == other.precision &&
            scale == other.scale &&
            allowInexactSize == other.allowInexactSize &&
            allowRgb565 == other.allowRgb565 &&
            premultipliedAlpha == other.premultipliedAlpha &&
            diskCacheKey == other.diskCacheKey &&
            parameters == other.parameters &&
            headers == other.headers &&
            extras == other.extras &&
            memoryCachePolicy == other.memoryCachePolicy &&
            diskCachePolicy == other.diskCachePolicy &&
            networkCachePolicy == other.networkCachePolicy
    }

    override fun hashCode(): Int {
        // Each step computes result = 31 * result + fieldHash, so field order matters: if context
        // hashes to 2 and config to 5, result is 31 * 2 + 5 = 67 after the next line.
        var result = context.hashCode()
        result = 31 * result + config.hashCode()
        // A null colorSpace or a null diskCacheKey adds 0.
        result = 31 * result + (colorSpace?.hashCode() ?: 0)
        result = 31 * result + precision.hashCode()
        result = 31 * result + scale.hashCode()
        result = 31 * result + allowInexactSize.hashCode()
        result = 31 * result + allowRgb565.hashCode()
        result = 31 * result + premultipliedAlpha.hashCode()
        result = 31 * result + (diskCacheKey?.hashCode() ?: 0)
        // parameters is hashed by the content of its values array, headers by its values and
        // extras by its entries, rather than by each object's own hashCode.
        result = 31 * result + Arrays.hashCode(parameters.values)
        result = 31 * result + headers.values.hashCode()
        result = 31 * result + extras.entries.hashCode()
        result = 31 * result + memoryCachePolicy.hashCode()
        result = 31 * result + diskCachePolicy.hashCode()
        result = 31 * result + networkCachePolicy.hashCode()
        return result
    }
}
