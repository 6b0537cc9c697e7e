/*
 * Builds a DebugViewModel from a Koin scope, taking the session, rating and upgrade dependencies
 * from the scope and ignoring any runtime parameters.
 */
package com.taltato.searcher.app

import com.taltato.searcher.account.SessionManager
import com.taltato.searcher.features.rating.RatingManager
import com.taltato.searcher.features.testDebug.DebugViewModel
import com.taltato.searcher.network.AppUpgradeService

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object DebugViewModelFactory: (Scope, ParametersHolder) -> DebugViewModel {
    /**
     * Each call constructs a new view model. The three lookups go in constructor order, and any
     * type that cannot be resolved makes get throw.
     */
    override operator fun invoke(scope: Scope, parameters: ParametersHolder): DebugViewModel =
        DebugViewModel(scope.get(SessionManager::class),
            scope.get(RatingManager::class),
            scope.get(AppUpgradeService::class)
        )
}
