/*
 * Koin definition that builds a ConfigRepository with no dependencies, so neither the scope nor
 * the parameters are read.
 */
package com.taltato.searcher.app

import com.taltato.searcher.config.service.repository.ConfigRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ConfigRepositoryDefinition : Function2<Scope, ParametersHolder, ConfigRepository> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder) = ConfigRepository()
}
