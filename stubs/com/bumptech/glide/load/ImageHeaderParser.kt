// Stand-in: Glide's ImageHeaderParser (Glide is not in the build), as InternalUtils (Glide's ImageHeaderParserUtils)
// names it; only the members that code calls.
package com.bumptech.glide.load

import java.io.InputStream

interface ImageHeaderParser {
    enum class ImageType { GIF, JPEG, RAW, PNG_A, PNG, WEBP_A, WEBP, UNKNOWN }

    fun getType(input: InputStream): ImageType
}
