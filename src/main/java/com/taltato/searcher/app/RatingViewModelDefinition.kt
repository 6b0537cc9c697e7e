/*
 * Creates a RatingViewModel through its no-argument constructor, and takes nothing from the Koin
 * scope or the parameters.
 */
package com.taltato.searcher.app

import com.taltato.searcher.features.rating.ui.viewmodel.RatingViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object RatingViewModelDefinition {
    operator fun invoke(scope: Scope, parameters: ParametersHolder): RatingViewModel {
        return RatingViewModel(
        )
    }
}
