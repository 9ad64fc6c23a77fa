/*
 * Holds screen state as LiveData and fills it from MainRepository flows: the fetch methods launch
 * in viewModelScope, collect the flow and write every emitted value to the matching LiveData.
 * uploadImage chains two steps. It first runs OCR on a bitmap through MathPixManager, then sends a
 * solve request built from the text and the ScanRequest's subject, and the answer lands in
 * solveResult. clearResults resets the nullable results so observers see null.
 */
package com.lanlator.mangoai.page.main

import android.graphics.Bitmap
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lanlator.mangoai.mathpix.MathPixManager.FailedType
import com.lanlator.mangoai.mathpix.MathPixManager
import com.lanlator.mangoai.page.main.data.ProblemSolveRequest
import com.lanlator.mangoai.page.main.data.UserUpdateRequest
import com.lanlator.mangoai.page.main.repository.MainRepository
import kotlinx.coroutines.launch
import unnamed.ScanRequest

class MainViewModel(private val repository: MainRepository) : ViewModel() {

    val adsCount = MutableLiveData<AdsCountResponse?>()
    val pixToken = MutableLiveData<PixConfigResponse?>()
    val topResume = MutableLiveData<Boolean>()
    val solveResult = MutableLiveData<ProblemSolveResponse?>()

    /**
     * Clears adsCount, pixToken and solveResult, so their observers receive null.
     */
    fun clearResults() {
        adsCount.value = null
        pixToken.value = null
        solveResult.value = null
    }

    fun fetchAdsCount() {
        viewModelScope.launch {
            repository.adsCount().collect {
                // viewModelScope runs on the main dispatcher, so setting value directly is
                // allowed; a later emission replaces an earlier one.
                adsCount.value = it
            }
        }
    }

    fun changeTopResume(resumed: Boolean) {
        viewModelScope.launch {
            topResume.value = resumed
        }
    }

    fun fetchPixToken() {
        viewModelScope.launch {
            repository.getPixConfig().collect {
                pixToken.value = it
            }
        }
    }

    fun userUpdate(token: String) {
        viewModelScope.launch {
            // The flow is collected only so the update runs; its values are dropped.
            repository.userUpdate(UserUpdateRequest(token)).collect {

            }
        }
    }

    fun uploadImage(pixConfig: ScanRequest, bitmap: Bitmap, failedCallback: (FailedType) -> Unit) {
        viewModelScope.launch {
            // The uploader hands back the recognised text (null on failure), which is then sent off to be solved
            MathPixManager.uploadImage(bitmap, pixConfig) { ocrString ->
                viewModelScope.launch {
                    if (ocrString == null) {
                        failedCallback.invoke(FailedType.FAILED)
                        return@launch
                    }
                    // Text such as "  " is blank but not null, so it reports NOTHING instead of
                    // FAILED.
                    if (ocrString.isBlank()) {
                        failedCallback.invoke(FailedType.NOTHING)
                        return@launch
                    }
                    repository.problemSolve(
                        ProblemSolveRequest(ocrString, pixConfig.subject())
                    ).collect {
                        solveResult.value = it
                    }
                }
            }
        }
    }

    /** Runs the Crop page's solve; no ad is shown before it (InterstitialAdManager holds none). */
    fun checkAds(block: () -> Unit) = block()
}
