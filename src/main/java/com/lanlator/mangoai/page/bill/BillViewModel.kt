/*
 * Holds the bill screen's server calls and exposes each result stream as LiveData. Each method
 * launches a coroutine in viewModelScope, gets a Flow from BillRepository and posts every emitted
 * DataResult to its own LiveData. Collection is therefore cancelled when the view model is
 * cleared. Because postValue is used, emissions may come from any thread, and observers can miss
 * intermediate values if several arrive quickly.
 */
package com.lanlator.mangoai.page.bill

import com.lanlator.mangoai.page.bill.data.BuyRequest
import com.lanlator.mangoai.page.bill.data.ProductRequest
import com.lanlator.mangoai.page.bill.data.SkuRequest
import com.lanlator.mangoai.page.bill.repository.BillRepository
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lanlator.mangoai.page.bill.data.ProductCreateResult
import com.lanlator.mangoai.page.bill.data.ProductResult
import kotlinx.coroutines.launch
import unnamed.DataResult

class BillViewModel(private val billRepository: BillRepository) : ViewModel() {

  val productListState = MutableLiveData<DataResult<ProductResult?>>()

  val buyState = MutableLiveData<DataResult<ProductCreateResult?>>()

  val orderState = MutableLiveData<DataResult<Any?>>()

  /**
   * The type is passed unchanged into ProductRequest, and results land in productListState.
   */
  fun getProductList(type: Int) {
    viewModelScope.launch {
      val resultFlow = billRepository.getProductList(ProductRequest(type))
      resultFlow.collect { productListState.postValue(it) }
    }
  }

  fun buySubs(
    sku: String,
    token: String,
    signature: String
  ) {
    // The arguments are passed positionally to BuyRequest as signature, sku, token, and the
    // server's answer is posted to orderState.
    viewModelScope.launch {
      val resultFlow = billRepository.buySubs(BuyRequest(signature, sku, token))
      resultFlow.collect { orderState.postValue(it) }
    }
  }

  /**
   * Results land in buyState, which the loading dialog shown by BillClickListener waits on.
   */
  fun productCreate(skuId: Int, isNewSku: Boolean) {
    viewModelScope.launch {
      val resultFlow = billRepository.productCreate(SkuRequest(skuId, isNewSku))
      resultFlow.collect { buyState.postValue(it) }
    }
  }
}
