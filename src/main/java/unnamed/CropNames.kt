package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Point
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import androidx.annotation.ColorRes
import androidx.annotation.IdRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import com.github.chrisbanes.photoview.PhotoView
import com.lanlator.base.NavigationHelper
import com.lanlator.base.view.maskconstraintlayout.MaskConstraintLayout

/** The navigation arguments of CropFragment (what Safe Args would generate): the picked picture's Uri. */
class CropArgs(val imagePath: String) : androidx.navigation.NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = CropArgs(bundle.getString("imagePath")!!)
    }
}

/** View binding of layout/fragment_crop (CropFragment.createBinding looks the views up). */
class CropBinding(
    private val rootView: ConstraintLayout,
    val maskLayout: MaskConstraintLayout,
    val pictureView: PhotoView,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView
}

/** The result types under the names the Crop page gives them. */
object Result {
    typealias Success<T> = unnamed.Success<T>
    typealias Error<T> = unnamed.Error<T>
}

typealias SolveArgs = NavArgs
typealias DrawableBuilder = DrawableWrapper

fun UserPreferences.setShowAd(show: Boolean) {
    showAd = show
}

fun dpToPx(dp: Float): Int = StatusBarHelper.dp2px(dp)

fun dp2px(context: Context, dp: Float): Int = StatusBarHelper.dpToPx(context, dp)

fun getColor(@ColorRes id: Int): Int = ColorCompat.getColor(id)

fun getAppString(id: Int): String = AppActivityHolder.getString(id)

fun getScreenSize(): Point = Point(StatusBarHelper.getScreenWidth(), StatusBarHelper.getScreenHeight())

/** The screen width, which the frame's percent width is taken of. */
fun getRatio(screenSize: Point): Int = screenSize.x

/** The white rounded background of the Crop page's Solve button (radius in dp). */
fun roundRect(context: Context, radiusDp: Float): Drawable = CornerBackground.create(context, radiusDp)

fun findNavControllerSafely(fragment: Fragment, @IdRes destinationId: Int) =
    NavigationHelper.findNavControllerSafely(fragment, destinationId)

fun decodeFile(path: String): Bitmap? = BitmapFactory.decodeFile(path)

/** The picture as [pictureView] shows it, cut to the part under [frame]; null before both are laid out. */
fun cropViewToBitmap(frame: View, pictureView: View): Bitmap? {
    if (pictureView.width == 0 || pictureView.height == 0 || frame.width == 0 || frame.height == 0) return null
    val shown = Bitmap.createBitmap(pictureView.width, pictureView.height, Bitmap.Config.ARGB_8888)
    pictureView.draw(Canvas(shown))
    val frameAt = IntArray(2).also { frame.getLocationInWindow(it) }
    val pictureAt = IntArray(2).also { pictureView.getLocationInWindow(it) }
    val left = (frameAt[0] - pictureAt[0]).coerceIn(0, shown.width - 1)
    val top = (frameAt[1] - pictureAt[1]).coerceIn(0, shown.height - 1)
    return Bitmap.createBitmap(
        shown, left, top,
        frame.width.coerceAtMost(shown.width - left),
        frame.height.coerceAtMost(shown.height - top)
    )
}
