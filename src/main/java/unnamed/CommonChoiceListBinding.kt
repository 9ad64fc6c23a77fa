package unnamed

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

/**
 * View binding of layout_common_choice_list (a merge layout, so the root is the list view itself).
 */
class CommonChoiceListBinding(
    val rvChoice: RecyclerView,
    val root: ConstraintLayout,
)
