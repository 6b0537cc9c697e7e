/*
 * Produces a NotificationsViewModel for Koin, resolving its session, notification-fetching and
 * tracking dependencies from the scope given to invoke.
 */
package com.taltato.searcher.app

import com.taltato.searcher.features.notifications.NotificationsViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin definition that builds [NotificationsViewModel] from the scope's dependencies.
 */
internal object NotificationsViewModelDefinition : (Scope, ParametersHolder) -> NotificationsViewModel {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): NotificationsViewModel {
        // The arguments are resolved one by one in source order, and a failure in any scope.get()
        // stops construction before the constructor runs.
        return NotificationsViewModel(
            sessionManager = scope.get(),
            fetchNotificationsUseCase = scope.get(),
            gA4Tracking = scope.get(),
        )
    }
}
