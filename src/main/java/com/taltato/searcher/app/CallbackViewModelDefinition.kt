/*
 * Supplies Koin with a new CallbackViewModel on each invocation, taking the tracking, session and
 * partner-messaging dependencies from the requesting scope.
 */
package com.taltato.searcher.app

import com.taltato.searcher.features.partner.ui.viewmodel.CallbackViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin definition that builds [CallbackViewModel] from the scope's dependencies.
 */
internal object CallbackViewModelDefinition : (Scope, ParametersHolder) -> CallbackViewModel {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): CallbackViewModel {
        // Named arguments keep the wiring correct whatever the constructor's parameter order is;
        // only the types returned by scope.get() have to match.
        return CallbackViewModel(
            gA4Tracking = scope.get(),
            sessionManager = scope.get(),
            sendMessageForPartnerUseCase = scope.get(),
        )
    }
}
