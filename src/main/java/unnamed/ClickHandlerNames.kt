package unnamed

import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.WindowManager
import android.widget.Toast
import androidx.annotation.IdRes
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment

/** The names ClickHandler and DeferredAction give the app's helpers. */
fun NavigationHelper.navControllerFrom(fragment: Fragment, @IdRes destinationId: Int) = findNavController(fragment, destinationId)

/** The Crop page's picture, whose drawing cache is cropped. */
val CropBinding.drawingView get() = pictureView

object BitmapCropper {
    fun crop(x: Int, y: Int, width: Int, height: Int, rotation: Int, bitmap: Bitmap): Bitmap =
        Bitmap.createBitmap(bitmap, x, y, width, height, android.graphics.Matrix().apply { postRotate(rotation.toFloat()) }, true)
}

object ToastUtil {
    fun show(@StringRes id: Int) = ViewFinder.showToast(AppActivityHolder.getString(id))
}

/** Toasts from any thread. */
object ToastHelper {
    fun isMainThread() = Looper.myLooper() == Looper.getMainLooper()

    /** On API 25 a toast whose window is already gone throws BadTokenException from its handler: drop it. */
    fun patchForApi25(toast: Toast) {
        val tn = Toast::class.java.getDeclaredField("mTN").also { it.isAccessible = true }.get(toast)
        val handlerField = tn.javaClass.getDeclaredField("mHandler").also { it.isAccessible = true }
        val handler = handlerField.get(tn) as Handler
        handlerField.set(tn, object : Handler(handler.looper) {
            override fun dispatchMessage(msg: Message) {
                try {
                    handler.dispatchMessage(msg)
                } catch (e: WindowManager.BadTokenException) {
                }
            }
        })
    }

    fun postToast(duration: Int, text: CharSequence) =
        Handler(Looper.getMainLooper()).post(DeferredAction(duration, DeferredAction.SHOW_TOAST, text))
}
