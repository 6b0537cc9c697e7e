/*
 * Koin definition that wraps an ownAdsDataSource, looked up by type in the calling scope, into a
 * new OwnAdsRepository on every invocation.
 */
package com.taltato.searcher.app

import com.taltato.searcher.features.ownAds.service.repository.OwnAdsRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object OwnAdsRepositoryDefinition : Function2<Scope, ParametersHolder, OwnAdsRepository> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder) =
        OwnAdsRepository(
            ownAdsDataSource = scope.get())
}
