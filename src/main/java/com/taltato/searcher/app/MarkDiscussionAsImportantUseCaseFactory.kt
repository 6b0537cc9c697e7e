/*
 * Creates a MarkDiscussionAsImportantUseCase for Koin with the ThreadRepository taken from the
 * scope; the parameters holder is ignored.
 */
package com.taltato.searcher.app

import com.taltato.searcher.features.chat.domain.MarkDiscussionAsImportantUseCase
import com.taltato.searcher.features.chat.service.repository.ThreadRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object MarkDiscussionAsImportantUseCaseFactory : Function2<Scope, ParametersHolder, MarkDiscussionAsImportantUseCase> {
    /**
     * Each call builds a new use case, so it shares the repository instance only as far as Koin's
     * ThreadRepository binding does.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): MarkDiscussionAsImportantUseCase = MarkDiscussionAsImportantUseCase(scope.get<ThreadRepository>())
}
