package unnamed

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * View binding of layout_common_top_bar (a merge layout, so the root is the bar itself).
 */
class LayoutCommonTopBarBinding(
    val toolbar: ConstraintLayout,
    val ivBack: AppCompatImageView,
    val right: AppCompatImageView,
    val tvTitle: AppCompatTextView,
    val tvRight: AppCompatTextView,
)
