/*
 * Use case that fetches the report form for one ad by passing its id to
 * AdReportRepository.fetchAdReportForm and returning that ApiResponse as is.
 */
package com.taltato.searcher.features.adReport.domain

import com.taltato.searcher.features.adReport.service.model.response.AdReportsResponse
import com.taltato.searcher.features.adReport.service.repository.AdReportRepository
import com.skydoves.sandwich.ApiResponse

class FetchAdReportFormUseCase(private val adReportRepository: AdReportRepository) {
    suspend fun execute(adId: Long): ApiResponse<AdReportsResponse> = adReportRepository.fetchAdReportForm(adId)
}
