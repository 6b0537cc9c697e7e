/*
 * Builds a ClusterViewModel by resolving its five dependencies from the Koin scope passed to
 * invoke.
 */
package com.taltato.searcher.app

import com.taltato.searcher.features.clusterList.ClusterViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin definition that builds [ClusterViewModel] from the scope's dependencies.
 */
internal object ClusterViewModelDefinition : (Scope, ParametersHolder) -> ClusterViewModel {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): ClusterViewModel {
        // Each argument's type is inferred from the ClusterViewModel constructor, so changing a
        // parameter type changes which registered definition scope.get() looks up.
        return ClusterViewModel(
            fetchClusterListUseCase = scope.get(),
            adUseCases = scope.get(),
            sendRecommendationEventUseCase = scope.get(),
            gA4Tracking = scope.get(),
            sessionManager = scope.get(),
        )
    }
}
