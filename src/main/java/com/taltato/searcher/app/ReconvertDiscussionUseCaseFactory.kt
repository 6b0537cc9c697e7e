/*
 * Supplies ReconvertDiscussionUseCase to Koin, resolving its ThreadRepository through the scope
 * given to invoke.
 */
package com.taltato.searcher.app

internal object ReconvertDiscussionUseCaseFactory :
    Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, com.taltato.searcher.features.chat.domain.ReconvertDiscussionUseCase> {
    override fun invoke(
        scope: org.koin.core.scope.Scope,
        parameters: org.koin.core.parameter.ParametersHolder,
    ): com.taltato.searcher.features.chat.domain.ReconvertDiscussionUseCase {
        // ThreadRepository is found by KClass with a null qualifier and null parameters, so only
        // the plain definition matches; if it cannot be resolved, get throws and nothing is built.
        return com.taltato.searcher.features.chat.domain.ReconvertDiscussionUseCase(
            scope.get<com.taltato.searcher.features.chat.service.repository.ThreadRepository>(
                com.taltato.searcher.features.chat.service.repository.ThreadRepository::class,
                null,
                null,
            ),
        )
    }
}
