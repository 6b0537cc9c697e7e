/*
 * Creates FeedbackRepository for Koin, with get() resolving its one constructor argument from the
 * scope.
 */
package com.taltato.searcher.app

import com.taltato.searcher.features.feedback.service.repository.FeedbackRepository

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val FeedbackRepositoryDefinition: Scope.(ParametersHolder) -> FeedbackRepository = {
    FeedbackRepository(get())
}
