package androidx.camera.core

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.graphics.PixelFormat
import android.graphics.Rect
import android.media.Image
import android.util.Rational
import androidx.camera.core.impl.TagBundle
import java.util.concurrent.Executor

/*
 * Stand-in for the camera device's still capture: CameraX's ImageCapture, under the compiled name `b`
 * that HomeFragment and SwitchRunnable give it. Under Robolectric the served CameraX binds the preview
 * and works the torch but takes no picture, so this one takes it: the picture is what the camera
 * "sees", the image file that the system property `mangoai.camera.image` names. Like ImageCapture, it
 * hands the whole picture over with a crop rect of the crop aspect ratio, centred.
 */
class b {
    private var cropAspectRatio: Rational? = null

    fun setCropAspectRatio(aspectRatio: Rational) {
        cropAspectRatio = aspectRatio
    }

    fun takePicture(executor: Executor, callback: ImageCapture.OnImageCapturedCallback) {
        val path = System.getProperty("mangoai.camera.image")
        val picture = path?.let { java.io.File(it).inputStream().use(BitmapFactory::decodeStream) }
        executor.execute {
            if (picture == null) {
                callback.onError(ImageCaptureException(ImageCapture.ERROR_CAPTURE_FAILED, "the camera sees nothing: $path", null))
            } else {
                callback.onCaptureSuccess(SeenPicture(picture, cropRect(picture.width, picture.height)))
            }
        }
    }

    private fun cropRect(width: Int, height: Int): Rect {
        val ratio = cropAspectRatio ?: return Rect(0, 0, width, height)
        var w = width
        var h = width * ratio.denominator / ratio.numerator
        if (h > height) {
            h = height
            w = height * ratio.numerator / ratio.denominator
        }
        return Rect((width - w) / 2, (height - h) / 2, (width + w) / 2, (height + h) / 2)
    }

    private class SeenPicture(private val picture: Bitmap, private var crop: Rect) : ImageProxy {
        private val info = ImmutableImageInfo.create(TagBundle.emptyBundle(), System.nanoTime(), 0, Matrix(), 0)

        override fun close() {}
        override fun getCropRect(): Rect = crop
        override fun setCropRect(rect: Rect?) {
            crop = rect ?: Rect(0, 0, picture.width, picture.height)
        }
        override fun getFormat(): Int = PixelFormat.RGBA_8888
        override fun getHeight(): Int = picture.height
        override fun getWidth(): Int = picture.width
        override fun getPlanes(): Array<ImageProxy.PlaneProxy> = emptyArray()
        override fun getImageInfo(): ImageInfo = info
        @ExperimentalGetImage
        override fun getImage(): Image? = null
        override fun toBitmap(): Bitmap = picture
    }
}
