/*
 * Wires a GalleryViewModel from four dependencies looked up in the calling Koin scope.
 */
package com.taltato.searcher.app

import com.taltato.searcher.features.gallery.GalleryViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin definition that builds [GalleryViewModel] from the scope's dependencies.
 */
internal object GalleryViewModelDefinition : (Scope, ParametersHolder) -> GalleryViewModel {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): GalleryViewModel {
        // If any of these four types has no definition reachable from this scope, Koin throws
        // during resolution and no GalleryViewModel is created.
        return GalleryViewModel(
            gA4Tracking = scope.get(),
            adUseCases = scope.get(),
            sessionManager = scope.get(),
            sendRecommendationEventUseCase = scope.get(),
        )
    }
}
