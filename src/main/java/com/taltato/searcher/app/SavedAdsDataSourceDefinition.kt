/*
 * Koin definition that builds a SavedAdsDataSource, resolving its api from the scope by type and
 * ignoring the passed parameters.
 */
package com.taltato.searcher.app

import com.taltato.searcher.features.adSaved.service.datasource.SavedAdsDataSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SavedAdsDataSourceDefinition : (Scope, ParametersHolder) -> SavedAdsDataSource {
    /**
     * If no api definition is registered in the scope, get() throws here.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): SavedAdsDataSource {
        return SavedAdsDataSource(
            api = scope.get()
        )
    }
}
