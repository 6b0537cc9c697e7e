/*
 * Keeps ten distinct string request codes as compile-time constants in one object; since each is
 * const, its value is inlined wherever it is used.
 */
package com.taltato.searcher.features.more

object RequestCodes {
    const val savedSearchRequestCode = "123"
    const val saveAdRequestCode = "124"
    const val hideAdRequestCode = "125"
    const val loginRequestCode = "126"
    const val adReportRequestCode = "127"
    const val sendMessageRequestCode = "128"
    const val moneyCheckRequestCode = "129"
    const val galleryRequestCode = "131"
    const val saveAllAdsRequestCode = "132"
    const val reviewRequestCode = "133"
}
