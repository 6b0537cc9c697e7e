/*
 * Koin factory that assembles MarkDiscussionAsSpamUseCase from the ThreadRepository registered in
 * the calling scope.
 */
package com.taltato.searcher.app

internal object MarkDiscussionAsSpamUseCaseFactory :
    Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, com.taltato.searcher.features.chat.domain.MarkDiscussionAsSpamUseCase> {
    override fun invoke(
        scope: org.koin.core.scope.Scope,
        parameters: org.koin.core.parameter.ParametersHolder,
    ): com.taltato.searcher.features.chat.domain.MarkDiscussionAsSpamUseCase {
        // This use case depends on ThreadRepository, not ChatRepositoryImpl; the get is
        // unqualified, carries no parameters and throws when no definition exists.
        return com.taltato.searcher.features.chat.domain.MarkDiscussionAsSpamUseCase(
            scope.get<com.taltato.searcher.features.chat.service.repository.ThreadRepository>(
                com.taltato.searcher.features.chat.service.repository.ThreadRepository::class,
                null,
                null,
            ),
        )
    }
}
