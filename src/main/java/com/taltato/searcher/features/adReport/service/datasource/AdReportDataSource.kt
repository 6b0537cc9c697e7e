/*
 * Network access for ad reports: fetchAdReportForm loads the form for an ad id through
 * ApiService.adReports, and sendAdReport posts an AdReportsRequest through ApiService.sendReports;
 * both return the ApiResponse unchanged.
 */
package com.taltato.searcher.features.adReport.service.datasource

import com.taltato.searcher.features.adReport.service.model.request.AdReportsRequest
import com.taltato.searcher.features.adReport.service.model.response.AdReportsResponse
import com.taltato.searcher.network.ApiService
import com.taltato.searcher.network.response.BaseResponse
import com.skydoves.sandwich.ApiResponse

class AdReportDataSource(private val api: ApiService) {

    suspend fun fetchAdReportForm(adId: Long): ApiResponse<AdReportsResponse> = api.adReports(adId)

    suspend fun sendAdReport(request: AdReportsRequest): ApiResponse<BaseResponse> = api.sendReports(request)
}
