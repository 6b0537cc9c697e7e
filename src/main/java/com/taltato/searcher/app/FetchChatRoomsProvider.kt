/*
 * Koin factory for FetchChatRoomsUseCase that ignores its call parameters. It builds the use case
 * from two dependencies looked up in the calling scope, ChatRepositoryImpl and SessionManager, and
 * Koin's lookup fails if either is not registered.
 */
package com.taltato.searcher.app

import com.taltato.searcher.account.SessionManager
import com.taltato.searcher.features.chat.domain.FetchChatRoomsUseCase
import com.taltato.searcher.features.chat.service.repository.ChatRepositoryImpl
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object FetchChatRoomsProvider : Lambda<FetchChatRoomsUseCase>(2), Function2<Scope, ParametersHolder, FetchChatRoomsUseCase> {
  override fun invoke(scope: Scope, parameters: ParametersHolder): FetchChatRoomsUseCase {
    return FetchChatRoomsUseCase(scope.get<ChatRepositoryImpl>(), scope.get<SessionManager>())
  }
}
