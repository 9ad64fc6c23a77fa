/*
 * SolveFragment's listener on the in-app review flow, which ReviewCompleteListener (kind 0) calls:
 * it does what that listener does in SolveFragment.
 */
package com.lanlator.mangoai.page.solve

import com.google.android.gms.tasks.Task
import unnamed.AppHolder
import unnamed.UserPreferences
import unnamed.toast

object SolveFragmentReviewListener {
    fun onDialogTaskComplete(fragment: SolveFragment, task: Task<*>) {
        if (task.isSuccessful) {
            UserPreferences().hasRated = true
            fragment.reviewInfo = null
        }
        toast(AppHolder.getString(com.lanlator.base.R.string.common_feedback_toast))
    }
}
