/*
 * Supplies Koin with a SendAdReportUseCase backed by the AdReportRepository resolved from the
 * calling scope; parameters are unused.
 */
package com.taltato.searcher.app

import com.taltato.searcher.features.adReport.domain.SendAdReportUseCase
import com.taltato.searcher.features.adReport.service.repository.AdReportRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object SendAdReportUseCaseFactory : Function2<Scope, ParametersHolder, SendAdReportUseCase> {
    /**
     * Koin's get throws when AdReportRepository has no reachable definition.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): SendAdReportUseCase = SendAdReportUseCase(scope.get<AdReportRepository>())
}
