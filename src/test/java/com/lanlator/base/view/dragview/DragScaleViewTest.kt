/*
 * Checks that dragging the bottom-right corner in SCALE mode grows the frame equally on both sides
 * while its centre stays put, and that the new size reaches both the draw-change listener and
 * cutWidth and cutHeight.
 */
package com.lanlator.base.view.dragview

import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DragScaleViewTest {

    @Test
    fun draggingACornerInScaleModeResizesTheFrameAboutItsCentre() {
        val context = RuntimeEnvironment.getApplication()
        val parent = FrameLayout(context)
        val frame = DragScaleView(context)
        frame.setModel(DragModel.SCALE)
        // After layout, CENTER puts the 400x200 frame at left 300, top 900, right 700, bottom 1100
        // in the 1000x2000 parent.
        parent.addView(frame, FrameLayout.LayoutParams(400, 200, Gravity.CENTER))
        parent.measure(
            View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY)
        )
        parent.layout(0, 0, 1000, 2000)
        var reported: Pair<Int, Int>? = null
        frame.setOnDrawChangeListener { width, height -> reported = width to height }

        // Grab the bottom-right corner and pull it 50px right and 30px down.
        frame.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 395f, 195f, 0))
        frame.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 445f, 225f, 0))

        // Each side moves by the drag offset: 400 + 2×50 = 500 and 200 + 2×30 = 260.
        assertEquals(500 to 260, reported)
        assertEquals(500 to 260, frame.cutWidth to frame.cutHeight)
        // 300−50, 900−30, 700+50 and 1100+30; the centre is still (500, 1000).
        assertEquals(listOf(250, 870, 750, 1130), listOf(frame.left, frame.top, frame.right, frame.bottom))
    }
}
