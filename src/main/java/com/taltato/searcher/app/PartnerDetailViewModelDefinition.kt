/*
 * Builds a PartnerDetailViewModel for Koin from five scope-resolved dependencies covering partner
 * detail, assignments, reviews, tracking and session.
 */
package com.taltato.searcher.app

import com.taltato.searcher.features.partner.ui.viewmodel.PartnerDetailViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin definition that builds [PartnerDetailViewModel] from the scope's dependencies.
 */
internal object PartnerDetailViewModelDefinition : (Scope, ParametersHolder) -> PartnerDetailViewModel {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): PartnerDetailViewModel {
        // Parameters are matched by name, so reordering the PartnerDetailViewModel constructor
        // needs no change here, but renaming a parameter does.
        return PartnerDetailViewModel(
            partnerDetailUseCase = scope.get(),
            fetchAssignmentsUseCase = scope.get(),
            fetchPartnerReviewsUseCase = scope.get(),
            gA4Tracking = scope.get(),
            sessionManager = scope.get(),
        )
    }
}
