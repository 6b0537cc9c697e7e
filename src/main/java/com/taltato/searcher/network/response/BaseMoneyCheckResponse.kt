/*
 * Gson response carrying a status string and a loan options model; it counts as successful only
 * when status is exactly "success".
 */
package com.taltato.searcher.network.response

import com.google.gson.annotations.SerializedName
import com.taltato.searcher.features.moneycheck.service.model.LoanOptionsResponseModel

open class BaseMoneyCheckResponse {
    @SerializedName("status")
    private var status: String? = null

    /**
     * The comparison is case-sensitive, and a null or missing status counts as failure.
     */
    fun isSuccess(): Boolean = "success" == status

    @SerializedName("data")
    val data: LoanOptionsResponseModel? = null
}
