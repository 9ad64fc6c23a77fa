package unnamed

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * View binding of layout_common_row, written by hand in the form the view-binding generator gives.
 */
class LayoutCommonRowBinding(
    val root: ConstraintLayout,
    val ivArrow: AppCompatImageView,
    val tvContent: AppCompatTextView,
    val tvOptional: AppCompatTextView,
    val tvTitle: AppCompatTextView,
    val viewDivider: View,
)
