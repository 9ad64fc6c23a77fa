package unnamed

import android.graphics.Bitmap
import android.graphics.Matrix
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.ImageProxy
import com.lanlator.base.R
import com.lanlator.mangoai.page.home.HomeFragment

/**
 * Takes the photo from the capture: the crop (the screen's aspect ratio) turned upright and scaled to
 * the screen, then the scan frame cut out of it where it stands on screen. The cut goes to
 * pendingBitmap and the OCR credentials are fetched; HomeFragment uploads it when they arrive.
 */
class PhotoCaptureCallback(private val fragment: HomeFragment) : ImageCapture.OnImageCapturedCallback() {

    override fun onCaptureSuccess(image: ImageProxy) {
        val crop = image.cropRect
        val matrix = Matrix()
        matrix.postRotate(image.imageInfo.rotationDegrees.toFloat())
        val upright = Bitmap.createBitmap(image.toBitmap(), crop.left, crop.top, crop.width(), crop.height(), matrix, true)
        image.close()
        val screen = Bitmap.createScaledBitmap(upright, StatusBarHelper.getScreenWidth(), StatusBarHelper.getScreenHeight(), true)
        val location = IntArray(2)
        fragment.area.getLocationOnScreen(location)
        val left = location[0].coerceIn(0, screen.width - 1)
        val top = location[1].coerceIn(0, screen.height - 1)
        fragment.pendingBitmap = Bitmap.createBitmap(
            screen, left, top,
            fragment.area.cutWidth.coerceIn(1, screen.width - left),
            fragment.area.cutHeight.coerceIn(1, screen.height - top)
        )
        fragment.mainViewModel.fetchPixToken()
    }

    override fun onError(exception: ImageCaptureException) {
        fragment.dismissDialog()
        StatusBarHelper.showToast(AppActivityHolder.getString(R.string.common_scan_nothing))
    }
}
