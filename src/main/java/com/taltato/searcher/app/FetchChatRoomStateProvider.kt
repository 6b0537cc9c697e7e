/*
 * Koin factory for FetchChatRoomStateUseCase. When Koin calls invoke with the requesting scope and
 * call parameters, it ignores the parameters and builds the use case around the ChatRepositoryImpl
 * resolved from that scope.
 */
package com.taltato.searcher.app

import com.taltato.searcher.features.chat.domain.FetchChatRoomStateUseCase
import com.taltato.searcher.features.chat.service.repository.ChatRepositoryImpl
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object FetchChatRoomStateProvider : Lambda<FetchChatRoomStateUseCase>(2), Function2<Scope, ParametersHolder, FetchChatRoomStateUseCase> {
  override fun invoke(scope: Scope, parameters: ParametersHolder): FetchChatRoomStateUseCase {
    return FetchChatRoomStateUseCase(scope.get<ChatRepositoryImpl>())
  }
}
