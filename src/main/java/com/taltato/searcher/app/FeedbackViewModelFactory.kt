/*
 * Builds a FeedbackViewModel by resolving its session, feedback-sending use case and GA4 tracker
 * from the given Koin scope. Parameters passed at lookup are not used.
 */
package com.taltato.searcher.app

import com.taltato.searcher.account.SessionManager
import com.taltato.searcher.features.feedback.domain.SendFeedbackUseCase
import com.taltato.searcher.features.feedback.ui.viewmodel.FeedbackViewModel
import com.taltato.searcher.tracking.ga4.GA4Tracking

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object FeedbackViewModelFactory: (Scope, ParametersHolder) -> FeedbackViewModel {
    /**
     * The gets are matched to the constructor by position, so reordering them without changing the
     * constructor would misassign arguments or fail to compile.
     */
    override operator fun invoke(scope: Scope, parameters: ParametersHolder): FeedbackViewModel =
        FeedbackViewModel(scope.get(SessionManager::class),
            scope.get(SendFeedbackUseCase::class),
            scope.get(GA4Tracking::class)
        )
}
