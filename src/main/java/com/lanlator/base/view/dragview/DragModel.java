package com.lanlator.base.view.dragview;

/**
 * How a DragScaleView follows a drag: BORDER moves the touched edges (or the whole frame when
 * touched inside), SCALE resizes the frame about its centre from any corner.
 */
public enum DragModel {
    BORDER,
    SCALE
}
