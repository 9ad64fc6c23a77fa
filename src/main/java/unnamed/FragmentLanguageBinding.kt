/*
 * Holds the views of fragment_language as a ViewBinding: the root ConstraintLayout, the choice
 * list and the top bar, with getRoot giving back the root.
 */
package unnamed

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.lanlator.base.view.CommonTopBar
import com.lanlator.base.view.choicelist.CommonChoiceListView

/** The views of fragment_language that LanguageFragment uses. */
class FragmentLanguageBinding(
    private val rootView: ConstraintLayout,
    val rvChoice: CommonChoiceListView,
    val topBar: CommonTopBar,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView
}
