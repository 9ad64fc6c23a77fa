package com.lanlator.mangoai.page.bill

import com.lanlator.mangoai.page.bill.data.BuyRequest
import com.lanlator.mangoai.page.bill.data.ProductRequest
import com.lanlator.mangoai.page.bill.data.SkuRequest
import com.lanlator.mangoai.page.bill.repository.BillRepository
import unnamed.no3
import unnamed.q62
import unnamed.s83
import unnamed.y85

class BillViewModel(private val billRepository: BillRepository) : y85() {

  val productListState = s83<NetworkResult<ProductResponse>>()

  val buyState = s83<NetworkResult<BuyResponse>>()

  val orderState = s83<NetworkResult<CreateResponse>>()

  /**
   * Only the latest emitted result is kept in productListState; each call starts a new collection
   * in the model's scope.
   */
  fun getProductList(type: Int) {
    no3.U(q62.B(this)) {
      val resultFlow = billRepository.getProductList(ProductRequest(type))
      resultFlow.a { productListState.f(it) }
    }
  }

  fun buySubs(
    sku: String,
    token: String,
    signature: String
  ) {
    no3.U(q62.B(this)) {
      // BuyRequest takes the signature first, so the arguments are reordered from this method's
      // parameter order.
      val resultFlow = billRepository.buySubs(BuyRequest(signature, sku, token))
      resultFlow.a { buyState.f(it) }
    }
  }

  fun productCreate(skuId: Int, isNewSku: Boolean) {
    no3.U(q62.B(this)) {
      val resultFlow = billRepository.productCreate(SkuRequest(skuId, isNewSku))
      resultFlow.a { orderState.f(it) }
    }
  }
}
