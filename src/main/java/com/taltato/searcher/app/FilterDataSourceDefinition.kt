/*
 * Koin definition that builds a FilterDataSource, resolving its api from the scope by the
 * constructor's parameter type and ignoring the passed parameters.
 */
package com.taltato.searcher.app

import com.taltato.searcher.features.filter.dataSource.FilterDataSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object FilterDataSourceDefinition : (Scope, ParametersHolder) -> FilterDataSource {
    override fun invoke(scope: Scope, parameters: ParametersHolder): FilterDataSource {
        return FilterDataSource(
            api = scope.get()
        )
    }
}
