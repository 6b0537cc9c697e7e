/*
 * Carries a money-check status code plus optional price, payment, subsidy and loan figures.
 */
package com.taltato.searcher.features.moneycheck.service.dto

import com.taltato.searcher.features.moneycheck.service.datasource.MoneyCheckStatusCode
import com.taltato.searcher.features.moneycheck.service.model.LoanResult

/**
 * Only the status is required; the other fields default to null, and the flag defaults to false.
 */
data class LoanOptionsModel(
    val moneyCheckStatus: MoneyCheckStatusCode,
    val downPayment: Long? = null,
    val subsidy: Long? = null,
    val loanAmountPlan: Long? = null,
    val realEstatePrice: Long? = null,
    val loanResults: List<LoanResult>? = null,
    val wasLoanAndSubsidy: Boolean = false,
)
