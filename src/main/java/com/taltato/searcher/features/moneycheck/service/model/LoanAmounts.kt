/*
 * Parcelable, Gson-mapped set of loan amounts, each nullable when the response omits it.
 */
package com.taltato.searcher.features.moneycheck.service.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Property names differ from the JSON keys; summary is read as sent, not summed here.
 */
@Parcelize
data class LoanAmounts(
    @SerializedName("PLoanAmount") val marketLoan: Long?,
    @SerializedName("KLoanAmount") val csokLoan: Long?,
    @SerializedName("BLoanAmount") val babyLoan: Long?,
    @SerializedName("summary") val summary: Long?,
) : Parcelable
