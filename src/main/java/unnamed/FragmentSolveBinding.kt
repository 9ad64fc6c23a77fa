/*
 * Inflates fragment_solve and gathers its question, solution, action and ad views into one
 * ViewBinding. The inflate function is the entry point: it passes the parent and attach flag on to
 * LayoutInflater, then looks up each child by id under the inflated root and hands them to the
 * constructor in order.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.lanlator.base.view.CommonTopBar
import com.lanlator.mangoai.R

/** The views of fragment_solve that SolveFragment uses. */
class FragmentSolveBinding(
    private val rootView: LinearLayout,
    val topBar: CommonTopBar,
    val nsv: NestedScrollView,
    val tvQuestionTitle: TextView,
    val tvQuestion: TextView,
    val tvSolutionTitle: TextView,
    val tvSolution: TextView,
    val clResolve: View,
    val tvToResolve: TextView,
    val clSub: View,
    val tvToSub: TextView,
    val clSatisfy: View,
    val tvSatisfy: TextView,
    val tvUnsatisfy: TextView,
    val bannerAd: FrameLayout,
) : ViewBinding {
    /**
     * The return type is narrowed to LinearLayout, the root type that inflate casts to.
     */
    override fun getRoot(): LinearLayout = rootView

    companion object {
        /**
         * Lets Java callers write FragmentSolveBinding.inflate without going through Companion.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentSolveBinding {
            val root = inflater.inflate(R.layout.fragment_solve, parent, attachToParent)
            // Searches the root's descendants for the id. The !! throws as soon as the layout
            // lacks an id, so a missing view fails during inflation rather than at first use. T is
            // inferred from the constructor parameter each call fills.
            fun <T : View> find(id: Int): T = ViewBindings.findChildViewById(root, id)!!
            // The arguments are positional, so their order must match the constructor's parameter
            // order exactly.
            return FragmentSolveBinding(
                root as LinearLayout, find(R.id.top_bar), find(R.id.nsv), find(R.id.tv_question_title),
                find(R.id.tv_question), find(R.id.tv_solution_title), find(R.id.tv_solution), find(R.id.cl_resolve),
                find(R.id.tv_to_resolve), find(R.id.cl_sub), find(R.id.tv_to_sub), find(R.id.cl_satisfy),
                find(R.id.tv_satisfy), find(R.id.tv_unsatisfy), find(R.id.banner_ad),
            )
        }
    }
}
