/*
 * Koin definition that builds an AdReportDataSource, taking its api from the scope by the
 * constructor's parameter type and ignoring the supplied parameters.
 */
package com.taltato.searcher.app

import com.taltato.searcher.features.adReport.service.datasource.AdReportDataSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin calls this object as a factory function; get() throws if no definition matching the api
 * type is registered.
 */
internal object AdReportDataSourceDefinition : (Scope, ParametersHolder) -> AdReportDataSource {
    override fun invoke(scope: Scope, parameters: ParametersHolder): com.taltato.searcher.features.adReport.service.datasource.AdReportDataSource {
        return AdReportDataSource(
            api = scope.get()
        )
    }
}
