package com.lanlator.base.view.drawabletollbox

import android.graphics.drawable.Drawable
import android.graphics.drawable.RotateDrawable
import unnamed.DrawableWrapper

/**
 * Wraps a drawable in a RotateDrawable built from the receiver's properties, or returns it
 * unchanged.
 */
internal class WrapRotateFunction(private val receiver: DrawableWrapper) : (Drawable) -> Drawable {
    /**
     * WrapRotate: wrap with [RotateDrawable]
     *
     * @param drawable the [Drawable] to wrap
     * @return the wrapped [RotateDrawable] if the properties defining [RotateDrawable] are set. Otherwise the given drawable.
     */
    override fun invoke(drawable: Drawable): Drawable {
        val p = receiver.properties
        // A centred pivot with both angles at 0 would draw the drawable unchanged, so it is
        // returned as is instead of being wrapped.
        return if (!p.useRotate || (p.pivotX == 0.5f && p.pivotY == 0.5f && p.fromDegrees == 0f && p.toDegrees == 0f)) {
            drawable
        } else {
            // Copied to locals so the bare names inside apply resolve to these values, not to the
            // RotateDrawable's own properties.
            val pivotX = p.pivotX
            val pivotY = p.pivotY
            val fromDegrees = p.fromDegrees
            val toDegrees = p.toDegrees
            RotateDrawable().apply {
                drawable?.let {
                    this.drawable = it
                    this.pivotX = pivotX
                    this.pivotY = pivotY
                    this.fromDegrees = fromDegrees
                    this.toDegrees = toDegrees
                }
            }
        }
    }
}
