package com.lanlator.mangoai.page.bill.repository

import com.lanlator.mangoai.http.BaseApiResponse
import com.lanlator.mangoai.page.bill.data.BuyRequest
import com.lanlator.mangoai.page.bill.data.ProductRequest
import com.lanlator.mangoai.page.bill.data.SkuRequest
import kotlinx.coroutines.flow.flow
import unnamed.BillRemoteDataSource
import unnamed.dx2
import unnamed.g21

/**
 * Each method wraps one API call in the same single-value flow.
 */
class BillRepository(private val remoteDataSource: BillRemoteDataSource): BaseApiResponse() {
    /**
     * The flow is cold: the request runs only when collected, again on every collection, and emits
     * exactly one safeApiCall result.
     */
    fun getProductList(request:ProductRequest) = dx2.f0(flow {
        emit(safeApiCall {
            remoteDataSource.api.getProductList(request)
        })
    }, g21.b)

    fun productCreate(request: SkuRequest) = dx2.f0(flow {
        emit(safeApiCall {
            remoteDataSource.api.productCreate(request)
        })
    },g21.b)

    fun buySubs(request: BuyRequest) = dx2.f0(flow{
        emit(safeApiCall {
            remoteDataSource.api.buySubs(request = request)
        })
    },g21.b)

}
