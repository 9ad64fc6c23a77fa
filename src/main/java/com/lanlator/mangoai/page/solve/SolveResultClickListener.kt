/*
 * Click handler for a solve result whose action picks the request: 0 asks the view model to
 * resolve the problem and shows a waiting dialog, 1 sends satisfied feedback, and any other value
 * sends unsatisfied feedback.
 */
package com.lanlator.mangoai.page.solve

import android.view.View
import com.lanlator.base.R
import com.lanlator.mangoai.page.main.data.ProblemSolveResult
import unnamed.LoadingDialog

class SolveResultClickListener(
    private val fragment: SolveFragment,
    private val result: ProblemSolveResult,
    private val action: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (action) {
            // Only the resolve branch shows a loading dialog.
            0 -> {
                fragment.viewModel.problemResolve(result.id)
                fragment.showLoadingDialog(LoadingDialog(fragment.getString(R.string.solve_problem_waiting_tips), 4))
            }
            1 -> fragment.viewModel.problemFeedback(result.id, ProblemFeedbackType.SATISFY)
            else -> fragment.viewModel.problemFeedback(result.id, ProblemFeedbackType.UNSATISFY)
        }
    }
}
