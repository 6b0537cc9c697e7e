/*
 * Koin definition that builds a RecommendationRepository around a recommendationDataSource, looked
 * up in the scope by type, and ignores any injection parameters.
 */
package com.taltato.searcher.app

import com.taltato.searcher.features.similarAds.RecommendationRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object RecommendationRepositoryDefinition :
    Function2<Scope, ParametersHolder, RecommendationRepository> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder) =
        RecommendationRepository(recommendationDataSource = scope.get())
}
