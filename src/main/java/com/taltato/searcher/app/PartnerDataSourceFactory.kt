/*
 * Creates PartnerDataSource for Koin with the ApiService that the scope resolves.
 */
package com.taltato.searcher.app

import com.taltato.searcher.features.partner.service.datasource.PartnerDataSource
import com.taltato.searcher.network.ApiService

import kotlin.jvm.functions.Function2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object PartnerDataSourceFactory : Function2<Scope, ParametersHolder, PartnerDataSource> {
    /**
     * The parameters argument exists only to fit Koin's definition signature and is unused.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder) = PartnerDataSource(
        scope.get<ApiService>(),
    )
}
