/*
 * Builds RemoveDiscussionUseCase for Koin with the ThreadRepository visible from the passed scope.
 */
package com.taltato.searcher.app

internal object RemoveDiscussionUseCaseFactory :
    Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, com.taltato.searcher.features.chat.domain.RemoveDiscussionUseCase> {
    override fun invoke(
        scope: org.koin.core.scope.Scope,
        parameters: org.koin.core.parameter.ParametersHolder,
    ): com.taltato.searcher.features.chat.domain.RemoveDiscussionUseCase {
        // The repository is fetched during invoke, so it must already be resolvable when Koin
        // first asks for this use case, and arguments in parameters are discarded.
        return com.taltato.searcher.features.chat.domain.RemoveDiscussionUseCase(
            scope.get<com.taltato.searcher.features.chat.service.repository.ThreadRepository>(
                com.taltato.searcher.features.chat.service.repository.ThreadRepository::class,
                null,
                null,
            ),
        )
    }
}
