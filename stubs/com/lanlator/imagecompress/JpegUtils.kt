// Stand-in for the native image-compress-lib behind com.lanlator.imagecompress.JpegUtils (the library is not
// in the tree and a native Android library cannot load on the JVM): the same object and call, writing the
// bitmap, scaled to width x height, as a JPEG of the given quality to destPath, and saying whether it did.
package com.lanlator.imagecompress

import android.graphics.Bitmap
import java.io.File
import java.io.IOException

object JpegUtils {
    fun compressBitmap(
        bitmap: Bitmap,
        width: Int,
        height: Int,
        destPath: String,
        quality: Int,
    ): Boolean = try {
        val scaled = if (width == bitmap.width && height == bitmap.height) bitmap
        else Bitmap.createScaledBitmap(bitmap, width, height, true)
        File(destPath).outputStream().use { scaled.compress(Bitmap.CompressFormat.JPEG, quality, it) }
    } catch (e: IOException) {
        false
    }
}
