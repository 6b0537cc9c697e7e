/*
 * Koin factory for MarkChatRoomReadUseCase. Invoke disregards the ParametersHolder and passes the
 * ChatRepositoryImpl from the calling scope into the use case.
 */
package com.taltato.searcher.app

import com.taltato.searcher.features.chat.domain.MarkChatRoomReadUseCase
import com.taltato.searcher.features.chat.service.repository.ChatRepositoryImpl
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object MarkChatRoomReadProvider : Lambda<MarkChatRoomReadUseCase>(2), Function2<Scope, ParametersHolder, MarkChatRoomReadUseCase> {
  override fun invoke(scope: Scope, parameters: ParametersHolder): MarkChatRoomReadUseCase {
    return MarkChatRoomReadUseCase(scope.get<ChatRepositoryImpl>())
  }
}
