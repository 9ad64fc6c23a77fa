/*
 * Draws four corner brackets over its own bounds and lets a finger move or resize the view inside
 * its parent. ACTION_DOWN records which edges were grabbed, the raw touch point and the view's
 * starting bounds. Each ACTION_MOVE turns the total offset since then into new bounds. In BORDER
 * mode drag does this, and in SCALE mode scale does; both clamp the bounds to the parent and to
 * the top and bottom margins. change applies the bounds with layout(), and the onLayout that
 * follows refreshes the cut size and top-left location before the listener is told the new size.
 */
package com.lanlator.base.view.dragview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.lanlator.base.R;

/**
 * The scan/crop frame: four corner brackets that the user drags to resize the frame (and, in
 * BORDER mode, to move it). Each change of the frame is reported to the OnDrawChangeListener with
 * the new size in pixels.
 */
public class DragScaleView extends View {

    /**
     * Called after each drag step that changed the bounds, with the view's new width and height in
     * pixels.
     */
    public interface OnDrawChangeListener {
        void onDrawChange(int width, int height);
    }

    /**
     * Bit flags for the grabbed edges, so a corner is two bits at once (LEFT|TOP is 3); MOVE means
     * no edge was near the touch.
     */
    private static final int LEFT = 1;
    private static final int TOP = 2;
    private static final int RIGHT = 4;
    private static final int BOTTOM = 8;
    private static final int MOVE = 16;

    private final Drawable leftTop;
    private final Drawable rightTop;
    private final Drawable leftBottom;
    private final Drawable rightBottom;
    // Edges within this distance of a touch are grabbed; the frame never gets smaller than twice it.
    private final int touchArea;

    private DragModel model = DragModel.BORDER;
    private int topMargin;
    private int bottomMargin;
    private OnDrawChangeListener onDrawChangeListener;
    private int cutWidth;
    private int cutHeight;
    private int[] leftTopLocation;

    /**
     * Gesture state set on ACTION_DOWN. Each move is measured from these start values, not from
     * the previous move, so rounding does not build up.
     */
    private int touched;
    private float downX;
    private float downY;
    private int startLeft;
    private int startTop;
    private int startRight;
    private int startBottom;

    public DragScaleView(Context context) {
        this(context, null);
    }

    public DragScaleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        leftTop = ContextCompat.getDrawable(context, R.drawable.ic_left_top_rect);
        rightTop = ContextCompat.getDrawable(context, R.drawable.ic_right_top_rect);
        leftBottom = ContextCompat.getDrawable(context, R.drawable.ic_left_bottom_rect);
        rightBottom = ContextCompat.getDrawable(context, R.drawable.ic_right_bottom_rect);
        // 24dp in pixels: at density 2 this is 48, so the smallest frame side is 96 px.
        touchArea = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24f, getResources().getDisplayMetrics());
    }

    public DragModel getModel() {
        return model;
    }

    public void setModel(DragModel model) {
        this.model = model;
    }

    /** The frame's top may not be dragged above this many pixels from the parent's top. */
    public void setTopMargin(int topMargin) {
        this.topMargin = topMargin;
    }

    /** The frame's bottom may not be dragged below this many pixels from the parent's bottom. */
    public void setBottomMargin(int bottomMargin) {
        this.bottomMargin = bottomMargin;
    }

    public void setOnDrawChangeListener(OnDrawChangeListener onDrawChangeListener) {
        this.onDrawChangeListener = onDrawChangeListener;
    }

    public int getCutWidth() {
        return cutWidth;
    }

    public int getCutHeight() {
        return cutHeight;
    }

    /** The frame's top-left corner in its parent, null before the first layout. */
    public int[] getLeftTopLocation() {
        return leftTopLocation;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // change calls layout() only with new bounds, which runs this at once, so these values are
        // current when the listener reads them.
        cutWidth = right - left;
        cutHeight = bottom - top;
        leftTopLocation = new int[]{left, top};
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        // Bounds are set again on every draw because the view's size changes during a drag.
        drawCorner(canvas, leftTop, 0, 0);
        drawCorner(canvas, rightTop, w - rightTop.getIntrinsicWidth(), 0);
        drawCorner(canvas, leftBottom, 0, h - leftBottom.getIntrinsicHeight());
        drawCorner(canvas, rightBottom, w - rightBottom.getIntrinsicWidth(), h - rightBottom.getIntrinsicHeight());
    }

    private void drawCorner(Canvas canvas, Drawable corner, int x, int y) {
        corner.setBounds(x, y, x + corner.getIntrinsicWidth(), y + corner.getIntrinsicHeight());
        corner.draw(canvas);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Consuming ACTION_DOWN keeps the move events coming. UP and CANCEL need no clean-up,
        // since the next DOWN overwrites the gesture state.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touched = touchedEdges(event.getX(), event.getY());
                // Raw screen coordinates, because the view moves under the finger and local
                // coordinates would shift with it.
                downX = event.getRawX();
                downY = event.getRawY();
                startLeft = getLeft();
                startTop = getTop();
                startRight = getRight();
                startBottom = getBottom();
                return true;
            case MotionEvent.ACTION_MOVE:
                int dx = (int) (event.getRawX() - downX);
                int dy = (int) (event.getRawY() - downY);
                if (model == DragModel.SCALE) {
                    scale(dx, dy);
                } else {
                    drag(dx, dy);
                }
                return true;
            default:
                return true;
        }
    }

    /**
     * With a 300 x 200 view and touchArea 48, a touch at (10, 190) gives LEFT|BOTTOM (9) and one
     * at (150, 100) gives MOVE.
     */
    private int touchedEdges(float x, float y) {
        int edges = 0;
        if (x < touchArea) edges |= LEFT;
        if (x > getWidth() - touchArea) edges |= RIGHT;
        if (y < touchArea) edges |= TOP;
        if (y > getHeight() - touchArea) edges |= BOTTOM;
        return edges == 0 ? MOVE : edges;
    }

    // BORDER: each grabbed edge follows the finger; a touch inside the frame moves the whole frame.
    private void drag(int dx, int dy) {
        int parentWidth = ((View) getParent()).getWidth();
        int parentHeight = ((View) getParent()).getHeight();
        int minTop = topMargin;
        int maxBottom = parentHeight - bottomMargin;
        int left = startLeft;
        int top = startTop;
        int right = startRight;
        int bottom = startBottom;
        if (touched == MOVE) {
            // With startLeft 50, startRight 350 and a 400 px parent, dx is held to -50..50, so dx
            // 80 moves the frame to 100..400.
            dx = Math.max(-startLeft, Math.min(dx, parentWidth - startRight));
            dy = Math.max(minTop - startTop, Math.min(dy, maxBottom - startBottom));
            left += dx;
            right += dx;
            top += dy;
            bottom += dy;
        } else {
            int min = 2 * touchArea;
            // Each grabbed edge stops at the parent or margin and keeps min pixels from the
            // opposite edge. For example, startLeft 50, right 350, min 96 and dx 300 give left =
            // min(350, 254) = 254. RIGHT and BOTTOM use the left and top just set.
            if ((touched & LEFT) != 0) left = Math.max(0, Math.min(startLeft + dx, right - min));
            if ((touched & RIGHT) != 0) right = Math.min(parentWidth, Math.max(startRight + dx, left + min));
            if ((touched & TOP) != 0) top = Math.max(minTop, Math.min(startTop + dy, bottom - min));
            if ((touched & BOTTOM) != 0) bottom = Math.min(maxBottom, Math.max(startBottom + dy, top + min));
        }
        change(left, top, right, bottom);
    }

    // SCALE: a grabbed edge or corner resizes the frame by the same amount on both sides, so its
    // centre stays where it is.
    private void scale(int dx, int dy) {
        // In this mode a touch away from every edge does nothing.
        if (touched == MOVE) return;
        int parentWidth = ((View) getParent()).getWidth();
        int parentHeight = ((View) getParent()).getHeight();
        int centerX = (startLeft + startRight) / 2;
        int centerY = (startTop + startBottom) / 2;
        int min = 2 * touchArea;
        int halfWidth = (startRight - startLeft) / 2;
        int halfHeight = (startBottom - startTop) / 2;
        // A left or top edge pulled outward has a negative offset, so subtracting it grows the
        // half size.
        if ((touched & LEFT) != 0) halfWidth -= dx;
        if ((touched & RIGHT) != 0) halfWidth += dx;
        if ((touched & TOP) != 0) halfHeight -= dy;
        if ((touched & BOTTOM) != 0) halfHeight += dy;
        // The half size stays between touchArea and the centre's distance to the nearer parent
        // side or margin. For example, a frame at 100..300 in a 360 px parent with its right edge
        // dragged 40 gets half width 140, under a limit of min(200, 160), so it becomes 60..340.
        halfWidth = Math.max(min / 2, Math.min(halfWidth, Math.min(centerX, parentWidth - centerX)));
        halfHeight = Math.max(min / 2, Math.min(halfHeight,
                Math.min(centerY - topMargin, parentHeight - bottomMargin - centerY)));
        change(centerX - halfWidth, centerY - halfHeight, centerX + halfWidth, centerY + halfHeight);
    }

    private void change(int left, int top, int right, int bottom) {
        // Nothing is laid out, redrawn or reported when the clamped bounds are unchanged, such as
        // while pushing against a limit.
        if (left == getLeft() && top == getTop() && right == getRight() && bottom == getBottom()) return;
        layout(left, top, right, bottom);
        invalidate();
        if (onDrawChangeListener != null) {
            onDrawChangeListener.onDrawChange(cutWidth, cutHeight);
        }
    }
}
