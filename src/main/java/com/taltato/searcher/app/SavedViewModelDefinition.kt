/*
 * Builds a SavedViewModel for Koin from ten dependencies resolved from the calling scope: session,
 * rating, tracking, three processors, and the use cases for ads, saved ads and ad observers.
 */
package com.taltato.searcher.app

import com.taltato.searcher.features.adSaved.ui.viewmodel.SavedViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin definition that builds [SavedViewModel] from the scope's dependencies.
 */
internal object SavedViewModelDefinition : (Scope, ParametersHolder) -> SavedViewModel {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): SavedViewModel {
        // Every argument is resolved eagerly in source order before the constructor runs, so a
        // missing registration for any of the ten stops the whole build.
        return SavedViewModel(
            sessionManager = scope.get(),
            ratingManager = scope.get(),
            gA4Tracking = scope.get(),
            reverseProcessor = scope.get(),
            filterProcessor = scope.get(),
            searchUrlProcessor = scope.get(),
            adUseCases = scope.get(),
            fetchSavedAdsUseCase = scope.get(),
            fetchAdObserversUseCase = scope.get(),
            changeAdObserverUseCase = scope.get(),
        )
    }
}
