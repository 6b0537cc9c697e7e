/*
 * Supplies Koin with a FetchAdReportFormUseCase wired to the AdReportRepository found in the
 * calling scope; invocation parameters go unused.
 */
package com.taltato.searcher.app

import com.taltato.searcher.features.adReport.domain.FetchAdReportFormUseCase
import com.taltato.searcher.features.adReport.service.repository.AdReportRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object FetchAdReportFormUseCaseFactory : Function2<Scope, ParametersHolder, FetchAdReportFormUseCase> {
    /**
     * Each call constructs a new use case; whether Koin shares it depends on how this definition
     * is registered.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): FetchAdReportFormUseCase = FetchAdReportFormUseCase(scope.get<AdReportRepository>())
}
