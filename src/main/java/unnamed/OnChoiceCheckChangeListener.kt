package unnamed

import com.lanlator.base.view.choicelist.CommonChoiceListView

/**
 * Told the id of the one checked item after a click changes the check in a CommonChoiceListView.
 */
fun interface OnChoiceCheckChangeListener {
    fun onCheckChanged(view: CommonChoiceListView, checkedId: Int)
}
