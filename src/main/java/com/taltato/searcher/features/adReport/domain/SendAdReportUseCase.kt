/*
 * Use case that submits a filled AdReportsRequest through AdReportRepository.sendAdReport and
 * returns the resulting ApiResponse of BaseResponse without inspecting or changing it.
 */
package com.taltato.searcher.features.adReport.domain

import com.taltato.searcher.features.adReport.service.model.request.AdReportsRequest
import com.taltato.searcher.features.adReport.service.repository.AdReportRepository
import com.taltato.searcher.network.response.BaseResponse
import com.skydoves.sandwich.ApiResponse

class SendAdReportUseCase(private val adReportRepository: AdReportRepository) {
    suspend fun execute(request: AdReportsRequest): ApiResponse<BaseResponse> = adReportRepository.sendAdReport(request)
}
