// Stand-in: Material's DeterminateDrawable with the indicator fraction (`scale`) that FloatPropertyAdapter animates.
package unnamed

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable

open class ScalableDrawable : Drawable() {
    @JvmField
    var scale = 0f

    /**
     * Draws nothing, unlike Material's DeterminateDrawable, which paints the indicator.
     */
    override fun draw(canvas: Canvas) {
    }

    override fun setAlpha(alpha: Int) {
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity() = PixelFormat.TRANSLUCENT
}
