/*
 * Supplies Koin with a definition that creates MoneyCheckDataSource around the scope's ApiService.
 */
package com.taltato.searcher.app

import com.taltato.searcher.features.moneycheck.service.datasource.MoneyCheckDataSource
import com.taltato.searcher.network.ApiService

import kotlin.jvm.functions.Function2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object MoneyCheckDataSourceFactory : Function2<Scope, ParametersHolder, MoneyCheckDataSource> {
    /**
     * Nothing from the ParametersHolder is read, so every call builds from the scope's contents
     * alone.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder) = MoneyCheckDataSource(
        scope.get<ApiService>(),
    )
}
