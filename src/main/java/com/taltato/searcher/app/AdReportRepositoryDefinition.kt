/*
 * Creates an AdReportRepository for Koin and ignores injection parameters, filling its one
 * argument from the scope.
 */
package com.taltato.searcher.app

import com.taltato.searcher.features.adReport.service.repository.AdReportRepository

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val AdReportRepositoryDefinition: Scope.(ParametersHolder) -> AdReportRepository = {
    AdReportRepository(get())
}
