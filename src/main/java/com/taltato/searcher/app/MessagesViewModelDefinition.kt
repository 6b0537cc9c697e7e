/*
 * Builds the chat MessagesViewModel by resolving twenty-seven dependencies from the Koin scope.
 * These are the session manager plus use cases named for requesting and fetching chat rooms,
 * hidden rooms and message history, and for sending, receiving and delivering messages. Others
 * cover typing, connection, errors, stream clearing, phone visibility settings, and removing,
 * hiding, reconverting or marking discussions.
 */
package com.taltato.searcher.app

import com.taltato.searcher.account.SessionManager
import com.taltato.searcher.features.chat.domain.ClearStreamsUseCase
import com.taltato.searcher.features.chat.domain.ConnectionUseCase
import com.taltato.searcher.features.chat.domain.ErrorOccurredUseCase
import com.taltato.searcher.features.chat.domain.FetchChatRoomStateUseCase
import com.taltato.searcher.features.chat.domain.FetchChatRoomUseCase
import com.taltato.searcher.features.chat.domain.FetchChatRoomsUseCase
import com.taltato.searcher.features.chat.domain.FetchHiddenChatRoomsUseCase
import com.taltato.searcher.features.chat.domain.FetchMessageHistoryUseCase
import com.taltato.searcher.features.chat.domain.HideDiscussionUseCase
import com.taltato.searcher.features.chat.domain.MarkChatRoomReadUseCase
import com.taltato.searcher.features.chat.domain.MarkDiscussionAsImportantUseCase
import com.taltato.searcher.features.chat.domain.MarkDiscussionAsSpamUseCase
import com.taltato.searcher.features.chat.domain.MarkThreadAsNormalUseCase
import com.taltato.searcher.features.chat.domain.MessageDeliveredUseCase
import com.taltato.searcher.features.chat.domain.MessageReceivedUseCase
import com.taltato.searcher.features.chat.domain.ParticipantTypingUseCase
import com.taltato.searcher.features.chat.domain.ReconvertDiscussionUseCase
import com.taltato.searcher.features.chat.domain.RemoveDiscussionUseCase
import com.taltato.searcher.features.chat.domain.RequestChatRoomUseCase
import com.taltato.searcher.features.chat.domain.RequestChatRoomsUseCase
import com.taltato.searcher.features.chat.domain.RequestCreateChatRoomUseCase
import com.taltato.searcher.features.chat.domain.RequestHiddenChatRoomsUseCase
import com.taltato.searcher.features.chat.domain.RequestMessageHistoryUseCase
import com.taltato.searcher.features.chat.domain.SendMessageUseCase
import com.taltato.searcher.features.chat.domain.SetPhonePublicSettingsUseCase
import com.taltato.searcher.features.chat.domain.TypingUseCase
import com.taltato.searcher.features.chat.ui.viewmodel.MessagesViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * The invoke operator lets this object be called like a function, as
 * MessagesViewModelDefinition(scope, parameters), and every call constructs a new
 * MessagesViewModel.
 */
internal object MessagesViewModelDefinition {
    operator fun invoke(scope: Scope, parameters: ParametersHolder): MessagesViewModel {
        // Request and fetch use cases come in separately typed pairs for chat rooms, message
        // history and hidden chat rooms, so each pair member is resolved by its own get. The list
        // is positional and must stay in the constructor's parameter order. A missing definition
        // for any of the types throws before the constructor runs.
        return MessagesViewModel(
            scope.get<SessionManager>(),
            scope.get<FetchChatRoomsUseCase>(),
            scope.get<RequestChatRoomsUseCase>(),
            scope.get<RequestCreateChatRoomUseCase>(),
            scope.get<FetchChatRoomUseCase>(),
            scope.get<ErrorOccurredUseCase>(),
            scope.get<RequestMessageHistoryUseCase>(),
            scope.get<FetchMessageHistoryUseCase>(),
            scope.get<SendMessageUseCase>(),
            scope.get<MessageReceivedUseCase>(),
            scope.get<MessageDeliveredUseCase>(),
            scope.get<RequestChatRoomUseCase>(),
            scope.get<MarkChatRoomReadUseCase>(),
            scope.get<FetchChatRoomStateUseCase>(),
            scope.get<TypingUseCase>(),
            scope.get<ParticipantTypingUseCase>(),
            scope.get<ClearStreamsUseCase>(),
            scope.get<SetPhonePublicSettingsUseCase>(),
            scope.get<ConnectionUseCase>(),
            scope.get<RemoveDiscussionUseCase>(),
            scope.get<HideDiscussionUseCase>(),
            scope.get<MarkDiscussionAsSpamUseCase>(),
            scope.get<RequestHiddenChatRoomsUseCase>(),
            scope.get<FetchHiddenChatRoomsUseCase>(),
            scope.get<ReconvertDiscussionUseCase>(),
            scope.get<MarkDiscussionAsImportantUseCase>(),
            scope.get<MarkThreadAsNormalUseCase>(),
        )
    }
}
