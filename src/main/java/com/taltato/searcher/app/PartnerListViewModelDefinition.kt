/*
 * Creates a PartnerListViewModel whose four constructor arguments are each resolved from the
 * requesting Koin scope.
 */
package com.taltato.searcher.app

import com.taltato.searcher.features.partner.ui.viewmodel.PartnerListViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin definition that builds [PartnerListViewModel] from the scope's dependencies.
 */
internal object PartnerListViewModelDefinition : (Scope, ParametersHolder) -> PartnerListViewModel {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): PartnerListViewModel {
        // A new constructor parameter needs a matching scope.get() here, and its type must be
        // registered, or resolution throws when this definition runs.
        return PartnerListViewModel(
            fetchPartnerListUseCase = scope.get(),
            fetchAutoSuggestsUseCase = scope.get(),
            gA4Tracking = scope.get(),
            sessionManager = scope.get(),
        )
    }
}
