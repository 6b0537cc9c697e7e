/*
 * Fetches loan options through ApiService and turns the raw response into a LoanOptionsModel.
 * getLoanOptions spreads the request model's fields into the API call. On success, the private
 * toModel extension passes the body to getLoanOptionsModel. That function matches the server's
 * moneyCheckStatus string against the companion's constants to pick a MoneyCheckStatusCode, then
 * copies the other response fields across.
 */
package com.taltato.searcher.features.moneycheck.service.datasource

import com.taltato.searcher.features.moneycheck.service.dto.LoanOptionsModel
import com.taltato.searcher.features.moneycheck.service.model.LoanOptionsRequestModel
import com.taltato.searcher.features.moneycheck.service.model.LoanOptionsResponseModel
import com.taltato.searcher.network.ApiService
import com.skydoves.sandwich.ApiResponse
import com.skydoves.sandwich.mapSuccess

class MoneyCheckDataSource(
    private val apiService: ApiService,
) {

    /**
     * `with` puts the request's properties in scope, so each named argument below reads from
     * loanOptionsRequestModel.
     */
    suspend fun getLoanOptions(
        loanOptionsRequestModel: LoanOptionsRequestModel
    ): ApiResponse<LoanOptionsModel> = with(loanOptionsRequestModel) {
        // realEstateLocation must be set on the request, because `!!` throws before the call is
        // made when it is null.
        apiService.getLoanOptions(
            adId = adId,
            realEstatePrice = realEstatePrice,
            realEstateStatus = realEstateStatus,
            realEstateSqm = realEstateSqm,
            realEstateType = realEstateType,
            realEstateLocation = realEstateLocation!!,
            isSaved = isSaved
        ).mapSuccess {
            // mapSuccess runs this only for a successful response, so error responses pass through
            // without mapping. `data` is the body, which may be null, and that is why toModel
            // accepts a nullable receiver.
            data.toModel()
        }

    }

    private fun LoanOptionsResponseModel?.toModel(): LoanOptionsModel = getLoanOptionsModel(this)

    /**
     * A null response or a null status gives ERROR, with every copied field null and
     * wasLoanAndSubsidy false.
     */
    private fun getLoanOptionsModel(loanOptionsResponseModel: LoanOptionsResponseModel?): LoanOptionsModel {
        // This flag is set only in the buyWithLoanAndSubsidy branch and becomes wasLoanAndSubsidy
        // in the result.
        var openWithEmptyState = false
        val moneyCheckStatusStr = loanOptionsResponseModel?.moneyCheckStatus
        var description: MoneyCheckStatusCode
        description = moneyCheckStatusStr?.let {
            when (it) {
                // Two server statuses share one code here: incompleteMoneycheck and
                // buyWithLoanMissingSubsidy both give INCOMPLETE_MONEY_CHECK.
                incompleteMoneycheck,
                buyWithLoanMissingSubsidy -> {
                    MoneyCheckStatusCode.INCOMPLETE_MONEY_CHECK
                }
                notLoggedIn -> {
                    MoneyCheckStatusCode.NOT_LOGGED_IN
                }
                emptyMoneycheck -> {
                    MoneyCheckStatusCode.EMPTY_MONEY_CHECK
                }
                buyWithDownPayment -> {
                    MoneyCheckStatusCode.BUY_WITH_DOWN_PAYMENT
                }
                buyWithDownPaymentAndSubsidy -> {
                    MoneyCheckStatusCode.BUY_WITH_DOWN_PAYMENT_AND_SUBSIDY
                }
                // Only the first loan result is checked. If loanResults is null or empty, or its
                // first entry has no loanAmounts, the status becomes BUY_WITH_LOAN_WITHOUT_SUBSIDY
                // and the flag is set. For example, loanResults = [] gives WITHOUT_SUBSIDY with
                // wasLoanAndSubsidy true.
                buyWithLoanAndSubsidy -> {
                    val loanAmounts = loanOptionsResponseModel.loanResults?.firstOrNull()?.loanAmounts
                    if (loanAmounts == null) {
                        openWithEmptyState = true
                        MoneyCheckStatusCode.BUY_WITH_LOAN_WITHOUT_SUBSIDY
                    } else {
                        MoneyCheckStatusCode.BUY_WITH_LOAN_AND_SUBSIDY
                    }
                }
                buyWithLoanWithoutSubsidy -> {
                    MoneyCheckStatusCode.BUY_WITH_LOAN_WITHOUT_SUBSIDY
                }
                error -> {
                    MoneyCheckStatusCode.ERROR
                }
                insufficientMoneyWithSubsidy -> {
                    MoneyCheckStatusCode.INSUFFICIENT_MONEY_WITH_SUBSIDY
                }
                insufficientMoneyMissingSubsidy -> {
                    MoneyCheckStatusCode.INCOMPLETE_MONEY_CHECK
                }
                officeUserLoggedIn -> {
                    MoneyCheckStatusCode.OFFICE_USER_LOGGED_IN
                }
                else -> {
                    MoneyCheckStatusCode.ERROR
                }
            }
        } ?: MoneyCheckStatusCode.ERROR

        // Apart from the status and the flag, the fields are copied unchanged from the response,
        // and all of them are null when the response is null.
        return LoanOptionsModel(
            moneyCheckStatus = description,
            downPayment = loanOptionsResponseModel?.downPayment,
            subsidy = loanOptionsResponseModel?.subsidy,
            loanAmountPlan = loanOptionsResponseModel?.loanAmountPlan,
            realEstatePrice = loanOptionsResponseModel?.realEstatePrice,
            loanResults = loanOptionsResponseModel?.loanResults,
            wasLoanAndSubsidy = openWithEmptyState,
        )
    }

    /**
     * These strings must match the server's moneyCheckStatus values exactly, because the `when`
     * above compares them for equality.
     */
    companion object {
        const val buyWithDownPayment = "buyWithDownPayment"
        const val buyWithDownPaymentAndSubsidy = "buyWithDownPaymentAndSubsidy"
        const val buyWithLoanAndSubsidy = "buyWithLoanAndSubsidy"
        const val buyWithLoanMissingSubsidy = "buyWithLoanMissingSubsidy"
        const val buyWithLoanWithoutSubsidy = "buyWithLoanWithoutSubsidy"
        const val emptyMoneycheck = "emptyMoneycheck"
        const val error = "error"
        const val incompleteMoneycheck = "incompleteMoneycheck"
        const val insufficientMoneyMissingSubsidy = "insufficientMoneyMissingSubsidy"
        const val insufficientMoneyWithSubsidy = "insufficientMoneyWithSubsidy"
        const val notLoggedIn = "notLoggedIn"
        const val officeUserLoggedIn = "officeUserLoggedIn"
    }

}
