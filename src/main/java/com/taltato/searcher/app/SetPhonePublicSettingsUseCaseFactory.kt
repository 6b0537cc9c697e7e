/*
 * Provides SetPhonePublicSettingsUseCase to Koin, constructed over the concrete ChatRepositoryImpl
 * resolved from the scope.
 */
package com.taltato.searcher.app

internal object SetPhonePublicSettingsUseCaseFactory :
    Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, com.taltato.searcher.features.chat.domain.SetPhonePublicSettingsUseCase> {
    override fun invoke(
        scope: org.koin.core.scope.Scope,
        parameters: org.koin.core.parameter.ParametersHolder,
    ): com.taltato.searcher.features.chat.domain.SetPhonePublicSettingsUseCase {
        // A definition registered only under an interface type, without a bind to
        // ChatRepositoryImpl, does not match this get; the qualifier is null and parameters goes
        // unused.
        return com.taltato.searcher.features.chat.domain.SetPhonePublicSettingsUseCase(
            scope.get<com.taltato.searcher.features.chat.service.repository.ChatRepositoryImpl>(
                com.taltato.searcher.features.chat.service.repository.ChatRepositoryImpl::class,
                null,
                null,
            ),
        )
    }
}
