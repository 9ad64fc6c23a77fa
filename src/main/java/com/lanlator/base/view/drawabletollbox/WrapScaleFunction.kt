package com.lanlator.base.view.drawabletollbox

import android.graphics.drawable.Drawable
import android.graphics.drawable.ScaleDrawable
import unnamed.DrawableWrapper

/**
 * WrapScale: wrap with [ScaleDrawable]
 *
 * @param drawable the [Drawable] to wrap
 * @return the wrapped [ScaleDrawable] if the properties defining [ScaleDrawable] are set. Otherwise the given drawable.
 */
internal class WrapScaleFunction(private val receiver: DrawableWrapper) : (Drawable) -> Drawable {
    override fun invoke(drawable: Drawable): Drawable {
        val p = receiver.properties
        // With useScale off, the input is returned as is and the scale properties are never read.
        return if (!p.useScale) {
            drawable
        } else {
            val scaleLevel = p.scaleLevel
            val scaleGravity = p.scaleGravity
            val scaleWidth = p.scaleWidth
            val scaleHeight = p.scaleHeight

            return ScaleDrawable(drawable, scaleGravity, scaleWidth, scaleHeight).apply {
                // A ScaleDrawable sizes itself by its level, from 0 to 10000, and draws nothing at
                // level 0, so the level must be set here.
                level = scaleLevel
            }
        }
    }
}
