/*
 * Completion callback for a Play review task: action 0 passes the task to
 * SolveFragmentReviewListener, and any other action keeps a successful result on the fragment.
 */
package com.lanlator.mangoai.page.solve

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo

class ReviewCompleteListener<T>(private val fragment: SolveFragment, private val action: Int) :
    OnCompleteListener<T> {

    override fun onComplete(task: Task<T>) {
        when (action) {
            0 -> SolveFragmentReviewListener.onDialogTaskComplete(fragment, task)
            else -> {
                // Keep the review info so the in-app review flow can be launched later
                if (task.isSuccessful) {
                    // Failed tasks leave reviewInfo unchanged, and a nonzero action needs a task
                    // whose result is a ReviewInfo.
                    fragment.reviewInfo = task.result as ReviewInfo
                }
            }
        }
    }
}
