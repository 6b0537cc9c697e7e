/*
 * Supplies Koin with a SharedAdsViewModel, resolving its session, ad, tracking and
 * recommendation-event dependencies from the scope passed to invoke.
 */
package com.taltato.searcher.app

import com.taltato.searcher.features.share.SharedAdsViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin definition that builds [SharedAdsViewModel] from the scope's dependencies.
 */
internal object SharedAdsViewModelDefinition : (Scope, ParametersHolder) -> SharedAdsViewModel {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): SharedAdsViewModel {
        // Named arguments bind each resolved instance to its parameter, so these four lines can be
        // reordered without changing the result.
        return SharedAdsViewModel(
            sessionManager = scope.get(),
            adUseCases = scope.get(),
            gA4Tracking = scope.get(),
            sendRecommendationEventUseCase = scope.get()
        )
    }
}
