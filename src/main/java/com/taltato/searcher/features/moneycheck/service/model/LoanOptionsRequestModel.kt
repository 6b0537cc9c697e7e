/*
 * Input for requesting loan options for one ad, with the property details passed as strings.
 */
package com.taltato.searcher.features.moneycheck.service.model

/**
 * Only realEstateLocation may be null.
 */
data class LoanOptionsRequestModel(
    val adId: Long,
    val realEstatePrice: String,
    val realEstateStatus: String,
    val realEstateSqm: String,
    val realEstateType: String,
    val realEstateLocation: String?,
    val isSaved: Int,
)
