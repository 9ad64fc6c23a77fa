/*
 * Draws a background drawable with a clear, path-shaped hole cut out of it. The background goes
 * into an offscreen layer, the path is then drawn with a paint set to DST_OUT, which erases the
 * layer's pixels under the path, and restoring the layer composites the result. Each setter
 * invalidates the drawable so the next frame redraws.
 */
package unnamed

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.drawable.Drawable

/**
 * Draws [background] and cuts [path] out of it with [paint], leaving a clear window.
 */
class MaskDrawable : Drawable() {
    /**
     * Gives a newly set background the current bounds at once, instead of waiting for the next
     * bounds change.
     */
    var background: Drawable? = null
        set(value) { field = value; value?.bounds = bounds; invalidateSelf() }
    var paint: Paint? = null
        set(value) { field = value?.apply { xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT) }; invalidateSelf() }
    var path: Path? = null
        set(value) { field = value; invalidateSelf() }

    override fun draw(canvas: Canvas) {
        // The layer confines DST_OUT to the background drawn here; without it, the path would
        // erase whatever the canvas already held beneath this drawable.
        val layer = canvas.saveLayer(null, null)
        background?.draw(canvas)
        val path = path
        val paint = paint
        // Without a path or paint, the background is drawn whole, with no hole.
        if (path != null && paint != null) canvas.drawPath(path, paint)
        canvas.restoreToCount(layer)
    }

    override fun onBoundsChange(bounds: Rect) {
        background?.bounds = bounds
    }

    override fun setAlpha(alpha: Int) {
        background?.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        background?.colorFilter = colorFilter
    }

    /**
     * Reported as translucent because the cut-out lets whatever lies beneath show through.
     */
    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
