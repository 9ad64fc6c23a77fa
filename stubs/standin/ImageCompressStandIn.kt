/*
 * Stand-in for the native library `image-compress-lib` behind com.lanlator.imagecompress.JpegUtils (the library is
 * not in the tree, and a native Android library cannot load on the JVM). Under Robolectric, the Android host here,
 * JpegUtils is instrumented (robolectric.properties: instrumentedPackages), so its System.loadLibrary does nothing
 * and its native compressBitmap runs this instead: the bitmap, scaled to width x height, written as a JPEG of the
 * given quality to destPath, saying whether it was.
 */
package standin

import android.graphics.Bitmap
import com.lanlator.imagecompress.JpegUtils
import java.io.File
import java.io.IOException
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

@Implements(JpegUtils::class)
class ImageCompressStandIn {
    @Implementation
    fun compressBitmap(bitmap: Bitmap, width: Int, height: Int, destPath: String, quality: Int): Boolean = try {
        val scaled = if (width == bitmap.width && height == bitmap.height) bitmap
        else Bitmap.createScaledBitmap(bitmap, width, height, true)
        File(destPath).outputStream().use { scaled.compress(Bitmap.CompressFormat.JPEG, quality, it) }
    } catch (e: IOException) {
        false
    }
}
