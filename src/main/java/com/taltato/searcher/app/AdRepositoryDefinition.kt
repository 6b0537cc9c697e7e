/*
 * Koin definition that builds an AdRepository. Its adDataSource is resolved from the given scope
 * by type, and the parameters holder is ignored.
 */
package com.taltato.searcher.app

import com.taltato.searcher.data.adData.service.repository.AdRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AdRepositoryDefinition : Function2<Scope, ParametersHolder, AdRepository> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder) =
        AdRepository(
            adDataSource = scope.get()
        )
}
