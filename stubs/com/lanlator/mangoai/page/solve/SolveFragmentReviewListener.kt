/*
 * Stand-in for the compiled class that unnamed ReviewCompleteListener (kind 0) names: SolveFragment's
 * listener on the in-app review flow, doing what that listener does in SolveFragment.
 */
package com.lanlator.mangoai.page.solve

import com.google.android.gms.tasks.Task
import unnamed.AppHolder
import unnamed.UserPreferences
import unnamed.toast

object `SolveFragment$fetchData$2$1$1$dialog$1` {
    fun onDialogTaskComplete(fragment: SolveFragment, task: Task<*>) {
        if (task.isSuccessful) {
            UserPreferences().hasRated = true
            fragment.reviewInfo = null
        }
        toast(AppHolder.getString(com.lanlator.base.R.string.common_feedback_toast))
    }
}
