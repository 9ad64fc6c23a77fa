/*
 * Draws this layout's background through a mask shaped like one child, the scan area, with rounded
 * corners. The constructor reads the corner radius and the scan-area id from XML and, when a
 * background exists, replaces it with a MaskDrawable that holds the old background and a black
 * paint. After each layout pass, updateMaskPath builds a rounded rectangle from the child's
 * current bounds and gives it to the mask. setScanAreaId requests a layout, so the path follows
 * the new child.
 */
package com.lanlator.base.view.maskconstraintlayout

import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.util.Log
import android.util.TypedValue
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.lanlator.base.R
import unnamed.MaskDrawable

class MaskConstraintLayout(
    context: Context,
    attrs: AttributeSet?,
) : ConstraintLayout(context, attrs) {
    private var maskDrawable: MaskDrawable? = null
    private val cornerRadius: Float
    private var scanAreaId: Int = -1

    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.MaskConstraintLayout)
        // The default is 16dp converted to pixels, for example 32px at a density of 2.
        cornerRadius = typedArray.getDimension(
            R.styleable.MaskConstraintLayout_corner_radius,
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                16f,
                resources.displayMetrics
            )
        )
        // Without the attribute this stays -1, so findViewById finds nothing and every layout logs
        // the error below.
        scanAreaId = typedArray.getResourceId(R.styleable.MaskConstraintLayout_id_scan_area, -1)
        typedArray.recycle()

        // With no background the mask is never created, and updateMaskPath can then only log.
        background?.let {
            val maskDrawable = MaskDrawable()
            maskDrawable.background = it
            val maskPaint = Paint(Paint.ANTI_ALIAS_FLAG)
            maskDrawable.paint = maskPaint.apply {
                color = Color.BLACK
            }
            this.maskDrawable = maskDrawable
            background = this.maskDrawable
        }
    }

    fun updateMaskPath() {
        findViewById<View?>(scanAreaId)?.let { targetView ->
            val maskPath = Path().apply {
                // cornerRadius is already in pixels.
                addRoundRect(
                    targetView.left.toFloat(),
                    targetView.top.toFloat(),
                    targetView.right.toFloat(),
                    targetView.bottom.toFloat(),
                    cornerRadius,
                    cornerRadius,
                    Path.Direction.CW
                )
            }

            // The return skips the log, so the log is reached only when the view or the mask is
            // missing.
            maskDrawable?.let {
                it.path = maskPath
                return
            }
        }

        Log.e("MaskConstraintLayout", "you must define app:id_scan_area='@id/scan_area' for current view in xml.")
    }


    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        // The parent pass runs first so the child's left, top, right and bottom are current when
        // the path reads them.
        super.onLayout(changed, left, top, right, bottom)
        updateMaskPath()
    }

    fun setScanAreaId(scanAreaId: Int) {
        this.scanAreaId = scanAreaId
        requestLayout()
    }
}
