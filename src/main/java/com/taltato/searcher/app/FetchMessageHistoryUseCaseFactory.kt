/*
 * Builds a FetchMessageHistoryUseCase for Koin from two scope lookups, the chat repository and the
 * SessionManager, and ignores the parameters holder.
 */
package com.taltato.searcher.app

import com.taltato.searcher.account.SessionManager
import com.taltato.searcher.features.chat.domain.FetchMessageHistoryUseCase
import com.taltato.searcher.features.chat.service.repository.ChatRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object FetchMessageHistoryUseCaseFactory : Function2<Scope, ParametersHolder, FetchMessageHistoryUseCase> {
    /**
     * Arguments are evaluated left to right, so a missing ChatRepositoryImpl fails before
     * SessionManager is looked up; both must resolve.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): FetchMessageHistoryUseCase = FetchMessageHistoryUseCase(scope.get<ChatRepositoryImpl>(), scope.get<SessionManager>())
}
