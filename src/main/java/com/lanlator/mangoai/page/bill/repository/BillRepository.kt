/*
 * Wraps three remote billing calls (product listing, SKU creation and subscription purchase) as
 * cold flows, each emitting one safeApiCall result when collected. The network work runs on
 * Dispatchers.IO, so collectors need not switch threads.
 */
package com.lanlator.mangoai.page.bill.repository

import com.lanlator.mangoai.http.BaseApiResponse
import com.lanlator.mangoai.page.bill.data.BuyRequest
import com.lanlator.mangoai.page.bill.data.ProductRequest
import com.lanlator.mangoai.page.bill.data.SkuRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import unnamed.BillRemoteDataSource

class BillRepository(private val remoteDataSource: BillRemoteDataSource): BaseApiResponse() {
    /**
     * flowOn moves only the upstream emit block to IO; collection stays in the caller's context.
     */
    fun getProductList(request:ProductRequest) = flow {
        emit(safeApiCall {
            remoteDataSource.api.getProductList(request)
        })
    }.flowOn(Dispatchers.IO)

    fun productCreate(request: SkuRequest) = flow {
        emit(safeApiCall {
            remoteDataSource.api.productCreate(request)
        })
    }.flowOn(Dispatchers.IO)

    fun buySubs(request: BuyRequest) = flow{
        emit(safeApiCall {
            remoteDataSource.api.buySubs(request = request)
        })
    }.flowOn(Dispatchers.IO)

}
