/*
 * Passes loan-option requests straight to MoneyCheckDataSource and returns its ApiResponse
 * unchanged, so callers handle success and error cases themselves; it keeps no state and does no
 * caching.
 */
package com.taltato.searcher.features.moneycheck.service.repository

import com.taltato.searcher.features.moneycheck.service.datasource.MoneyCheckDataSource
import com.taltato.searcher.features.moneycheck.service.dto.LoanOptionsModel
import com.taltato.searcher.features.moneycheck.service.model.LoanOptionsRequestModel
import com.skydoves.sandwich.ApiResponse

class MoneyCheckRepository(private val moneyCheckDataSource: MoneyCheckDataSource) {
    suspend fun getLoanOptions(loanOptionsRequestModel: LoanOptionsRequestModel): ApiResponse<LoanOptionsModel> {
        return moneyCheckDataSource.getLoanOptions(loanOptionsRequestModel)
    }
}
