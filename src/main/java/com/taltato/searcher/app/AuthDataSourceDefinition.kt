/*
 * Koin definition that builds an AuthDataSource, resolving its api from the scope by type and
 * ignoring the passed parameters.
 */
package com.taltato.searcher.app

import com.taltato.searcher.features.authentication.service.datasource.AuthDataSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AuthDataSourceDefinition : (Scope, ParametersHolder) -> AuthDataSource {
    /**
     * If no api definition is registered in the scope, get() throws here.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): AuthDataSource {
        return AuthDataSource(
            api = scope.get()
        )
    }
}
