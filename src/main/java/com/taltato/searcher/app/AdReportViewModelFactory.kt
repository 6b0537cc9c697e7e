/*
 * Builds an AdReportViewModel from a Koin scope and has the same shape as a Koin definition
 * function. The ParametersHolder is ignored, and all four dependencies come from the scope.
 */
package com.taltato.searcher.app

import com.taltato.searcher.account.SessionManager
import com.taltato.searcher.features.adReport.domain.FetchAdReportFormUseCase
import com.taltato.searcher.features.adReport.domain.SendAdReportUseCase
import com.taltato.searcher.features.adReport.ui.viewmodel.AdReportViewModel
import com.taltato.searcher.tracking.ga4.GA4Tracking

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object AdReportViewModelFactory: (Scope, ParametersHolder) -> AdReportViewModel {
    /**
     * Arguments are positional, so the gets must follow the constructor order. If any type has no
     * definition in the scope, Koin's get throws and no view model is built.
     */
    override operator fun invoke(scope: Scope, parameters: ParametersHolder): AdReportViewModel =
        AdReportViewModel(scope.get(SessionManager::class),
            scope.get(FetchAdReportFormUseCase::class),
            scope.get(SendAdReportUseCase::class),
            scope.get(GA4Tracking::class)
        )
}
