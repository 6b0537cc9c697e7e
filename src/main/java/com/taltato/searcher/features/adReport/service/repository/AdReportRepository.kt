/*
 * Passes ad report calls straight to the data source and returns its Sandwich ApiResponse as is:
 * one call posts a filled report, the other fetches the report form for an ad id.
 */
package com.taltato.searcher.features.adReport.service.repository

import com.taltato.searcher.features.adReport.service.datasource.AdReportDataSource
import com.taltato.searcher.features.adReport.service.model.request.AdReportsRequest
import com.taltato.searcher.features.adReport.service.model.response.AdReportsResponse
import com.taltato.searcher.network.response.BaseResponse
import com.skydoves.sandwich.ApiResponse

class AdReportRepository(private val adReportDataSource: AdReportDataSource) {
    suspend fun sendAdReport(request: AdReportsRequest): ApiResponse<BaseResponse> =
        adReportDataSource.sendAdReport(request)

    /**
     * Call getReports on a successful body to read the form's options as one map.
     */
    suspend fun fetchAdReportForm(adId: Long): ApiResponse<AdReportsResponse> =
        adReportDataSource.fetchAdReportForm(adId)
}
