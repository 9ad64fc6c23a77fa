/*
 * Passes the resolve and feedback requests from the UI to the repository. Each method builds a
 * request object, launches a coroutine in viewModelScope, and copies every value the repository's
 * flow emits into its LiveData. Observers therefore see each emission in order, and the coroutines
 * are cancelled when the ViewModel is cleared.
 */
package com.lanlator.mangoai.page.solve

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lanlator.mangoai.page.solve.data.ProblemFeedbackRequest
import com.lanlator.mangoai.page.solve.data.ResolveRequest
import com.lanlator.mangoai.page.solve.repository.SolveRepository
import com.lanlator.mangoai.page.main.data.ProblemSolveResult
import com.lanlator.mangoai.page.solve.data.ProblemFeedbackResult
import kotlinx.coroutines.launch
import unnamed.DataResult

/**
 * Each result is the DataResult of the last call: Success with its payload, or Error with its code.
 */
class SolveViewModel(private val repository: SolveRepository) : ViewModel() {
    val resolveResult = MutableLiveData<DataResult<ProblemSolveResult?>>()
    val feedbackResult = MutableLiveData<DataResult<ProblemFeedbackResult?>>()

    fun problemFeedback(id: Int, type: ProblemFeedbackType) {
        viewModelScope.launch {
            // type.type supplies the feedback_status code, so SATISFY sends 1.
            repository.problemFeedback(ProblemFeedbackRequest(type.type, id)).collect {
                feedbackResult.value = it
            }
        }
    }

    fun problemResolve(id: Int) {
        viewModelScope.launch {
            // byService keeps its default of true.
            repository.problemResolve(ResolveRequest(id = id)).collect {
                resolveResult.value = it
            }
        }
    }
}
