/*
 * Loads the loan options for a property by passing the request straight to MoneyCheckRepository
 * and returning its ApiResponse unchanged, with no mapping or error handling here.
 */
package com.taltato.searcher.features.moneycheck.domain

import com.taltato.searcher.features.moneycheck.service.dto.LoanOptionsModel
import com.taltato.searcher.features.moneycheck.service.model.LoanOptionsRequestModel
import com.taltato.searcher.features.moneycheck.service.repository.MoneyCheckRepository
import com.skydoves.sandwich.ApiResponse

class LoadCurrentStateUseCase(
    private val moneyCheckRepository: MoneyCheckRepository,
) {

    /**
     * Success and failure both reach the caller in the returned ApiResponse rather than as a
     * thrown error.
     */
    suspend fun execute(loanOptionsRequestModel: LoanOptionsRequestModel): ApiResponse<LoanOptionsModel> {
        return moneyCheckRepository.getLoanOptions(loanOptionsRequestModel)
    }

}
