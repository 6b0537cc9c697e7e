/*
 * Produces a HideDiscussionUseCase for Koin by wiring in the ThreadRepository looked up from the
 * current scope; parameters stay unused.
 */
package com.taltato.searcher.app

import com.taltato.searcher.features.chat.domain.HideDiscussionUseCase
import com.taltato.searcher.features.chat.service.repository.ThreadRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object HideDiscussionUseCaseFactory : Function2<Scope, ParametersHolder, HideDiscussionUseCase> {
    /**
     * Koin's get throws if ThreadRepository cannot be resolved.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): HideDiscussionUseCase = HideDiscussionUseCase(scope.get<ThreadRepository>())
}
