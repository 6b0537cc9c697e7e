/*
 * Connects the chat screens to the chat use cases. On construction it opens the socket connection
 * if the user is logged in and not yet connected. It then wraps each use-case stream in a
 * MediatorLiveData whose observer re-posts the value, wrapped in a Resource, into a matching
 * MutableLiveData that the screen reads. MediatorLiveData only listens to its sources while it has
 * an active observer, so a screen must observe a mediator such as chatRooms for roomsData to be
 * fed. Thread actions such as remove or hide run on Dispatchers.IO and report through one-shot
 * onceLiveEvent events, and onCleared clears the use-case streams.
 */
package com.taltato.searcher.features.chat.ui.viewmodel

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.taltato.searcher.account.SessionManager
import com.taltato.searcher.base.viewmodel.BaseViewModel
import com.taltato.searcher.data.userData.service.model.UserResponse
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
import com.taltato.searcher.features.chat.service.dto.requestmodel.ThreadFilter
import com.taltato.searcher.features.chat.service.dto.requestmodel.TypingDataModel
import com.taltato.searcher.features.chat.service.dto.responsemodel.ChatRoomReadStateDataModel
import com.taltato.searcher.features.chat.service.dto.responsemodel.ErrorEventDataModel
import com.taltato.searcher.features.chat.service.dto.responsemodel.ErrorEventModel
import com.taltato.searcher.features.chat.ui.adapter.ChatMessageItem
import com.taltato.searcher.features.chat.ui.adapter.ChatRoomItem
import com.taltato.searcher.features.chat.ui.adapter.ChatRoomItemType
import com.taltato.searcher.features.chat.ui.adapter.OwnMessageItem
import com.taltato.searcher.tracking.ga4.TrackingParamBuilder
import com.taltato.searcher.util.network.ErrorResource
import com.taltato.searcher.util.network.LoadingResource
import com.taltato.searcher.util.network.NeedLoginResource
import com.taltato.searcher.util.network.Resource
import com.taltato.searcher.util.network.SuccessResource
import com.skydoves.sandwich.ApiResponse
import java.util.ArrayList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Holds no chat data of its own beyond the LiveData below; every request and action is delegated
 * to one of the injected use cases.
 */
class MessagesViewModel(
    val sessionManager: SessionManager,
    private val fetchChatRoomsUseCase: FetchChatRoomsUseCase,
    private val requestChatRoomsUseCase: RequestChatRoomsUseCase,
    private val requestCreateChatRoomUseCase: RequestCreateChatRoomUseCase,
    private val fetchChatRoomUseCase: FetchChatRoomUseCase,
    private val errorOccurredUseCase: ErrorOccurredUseCase,
    private val requestMessageHistoryUseCase: RequestMessageHistoryUseCase,
    private val fetchMessageHistoryUseCase: FetchMessageHistoryUseCase,
    private val sendMessageUseCase: SendMessageUseCase,
    private val messageReceivedUseCase: MessageReceivedUseCase,
    private val messageDeliveredUseCase: MessageDeliveredUseCase,
    private val requestChatRoomUseCase: RequestChatRoomUseCase,
    private val markChatRoomReadUseCase: MarkChatRoomReadUseCase,
    private val fetchChatRoomStateUseCase: FetchChatRoomStateUseCase,
    private val typingUseCase: TypingUseCase,
    private val participantTypingUseCase: ParticipantTypingUseCase,
    private val clearStreamsUseCase: ClearStreamsUseCase,
    private val setPhonePublicSettingsUseCase: SetPhonePublicSettingsUseCase,
    private val connectionUseCase: ConnectionUseCase,
    private val removeDiscussionUseCase: RemoveDiscussionUseCase,
    private val hideDiscussionUseCase: HideDiscussionUseCase,
    private val markDiscussionAsSpamUseCase: MarkDiscussionAsSpamUseCase,
    private val requestHiddenChatRoomsUseCase: RequestHiddenChatRoomsUseCase,
    private val fetchHiddenChatRoomsUseCase: FetchHiddenChatRoomsUseCase,
    private val reconvertDiscussionUseCase: ReconvertDiscussionUseCase,
    private val markChatRoomAsImportantUseCase: MarkDiscussionAsImportantUseCase,
    private val markChatRoomAsNormalUseCase: MarkThreadAsNormalUseCase,
) : BaseViewModel() {

    // Resource-wrapped outputs the screen observes: each is written only with postValue from the
    // mediator observers in init or from the request methods, so any thread may write it.
    val roomsData: MutableLiveData<Resource<ArrayList<ChatRoomItemType>>> = MutableLiveData()
    val hiddenChatRoomsData: MutableLiveData<Resource<ArrayList<ChatRoomItemType>>> =
        MutableLiveData()
    val roomData: MutableLiveData<Resource<ChatRoomItemType?>> =
        MutableLiveData()
    val errorData: MutableLiveData<Resource<ErrorEventModel>> = MutableLiveData()
    val messageHistoryData: MutableLiveData<Resource<ArrayList<ChatMessageItem>>> =
        MutableLiveData()
    val receivedMessageData: MutableLiveData<Resource<ChatMessageItem?>> =
        MutableLiveData()
    val deliveredMessageData: MutableLiveData<Resource<OwnMessageItem?>> =
        MutableLiveData()
    val chatRoomReadStateData: MutableLiveData<Resource<ChatRoomReadStateDataModel?>> =
        MutableLiveData()
    val participantTypingData: MutableLiveData<Resource<TypingDataModel?>> =
        MutableLiveData()
    // Carries the raw Boolean from the phone settings stream with no Resource wrapper, so it has
    // no loading or login state.
    val phoneSettingResponseData: MutableLiveData<Boolean> = MutableLiveData()

    // Each mediator is assigned in init, so all are initialised once construction finishes; their
    // own values are never set, and they exist to keep their source streams observed.
    lateinit var chatRooms: MediatorLiveData<ArrayList<ChatRoomItemType>>
    lateinit var hiddenChatRooms: MediatorLiveData<ArrayList<ChatRoomItemType>>
    lateinit var chatRoom: MediatorLiveData<ChatRoomItemType?>
    lateinit var error: MediatorLiveData<ErrorEventDataModel>
    lateinit var messageHistory: MediatorLiveData<ArrayList<ChatMessageItem>>
    lateinit var receivedMessage: MediatorLiveData<ChatMessageItem>
    lateinit var deliveredMessage: MediatorLiveData<String>
    lateinit var chatRoomReadState: MediatorLiveData<ChatRoomReadStateDataModel>
    lateinit var participantTyping: MediatorLiveData<TypingDataModel>
    lateinit var phoneSettingsOk: MediatorLiveData<Boolean>

    var currentChatRoom: ChatRoomItem? = null
    var selectedChatRoom: ChatRoomItem? = null

    // The connection attempt runs once, here; a user who logs in after this model is built is not
    // connected by any code in this class.
    init {
        establishSocketConnection()

        phoneSettingsOk = MediatorLiveData<Boolean>().apply {
            addSource(setPhonePublicSettingsUseCase.getPhoneSettingsResponse()) {
                phoneSettingResponseData.postValue(it)
            }
        }

        participantTyping = MediatorLiveData<TypingDataModel>().apply {
            addSource(participantTypingUseCase.execute()) {
                participantTypingData.postValue(SuccessResource.success(it))
            }
        }

        deliveredMessage = MediatorLiveData<String>().apply {
            addSource(messageDeliveredUseCase.execute()) {
                deliveredMessageData.postValue(SuccessResource.success(it))
            }
        }

        receivedMessage = MediatorLiveData<ChatMessageItem>().apply {
            addSource(messageReceivedUseCase.execute()) {
                receivedMessageData.postValue(SuccessResource.success(it))
            }
        }

        messageHistory = MediatorLiveData<ArrayList<ChatMessageItem>>().apply {
            addSource(fetchMessageHistoryUseCase.execute()) {
                // postValue coalesces: when loading and then success are posted in the same
                // callback before the main thread runs, observers usually see only the success, so
                // loading is not a reliable signal.
                messageHistoryData.postValue(LoadingResource.loading(null))
                // When logged out only the loading value is posted; unlike chatRooms, no login
                // prompt is sent for history.
                if (sessionManager.isLoggedIn()) {
                    if (it != null) {
                        // An empty list and a non-empty list both end as success, the empty case
                        // with a fresh list, so the screen can tell an empty history from the null
                        // case that stays loading.
                        if (it.isEmpty()) {
                            messageHistoryData.postValue(SuccessResource.success(arrayListOf()))
                        } else {
                            messageHistoryData.postValue(SuccessResource.success(it))
                        }
                    } else {
                        messageHistoryData.postValue(LoadingResource.loading(null))
                    }
                }
            }
        }

        error = MediatorLiveData<ErrorEventDataModel>().apply {
            addSource(errorOccurredUseCase.execute()) {
                // Error codes: logged in with an event posts code 0, logged out posts a login
                // prompt tagged "chat_screen", and a null event posts code -1 whatever the login
                // state.
                if (it != null) {
                    if (sessionManager.isLoggedIn()) {
                        errorData.postValue(ErrorResource.error("", it, 0))
                    } else {
                        errorData.postValue(NeedLoginResource.login(null, "chat_screen", 0))
                    }
                } else {
                    errorData.postValue(ErrorResource.error("", it, -1))
                }
            }
        }

        // Logged in with a list gives success (empty or not); logged in with null gives an error
        // on errorData rather than roomsData, leaving roomsData at loading; logged out gives a
        // login prompt on roomsData.
        chatRooms = MediatorLiveData<ArrayList<ChatRoomItemType>>().apply {
            addSource(fetchChatRoomsUseCase.execute()) {
                roomsData.postValue(LoadingResource.loading(null))
                if (sessionManager.isLoggedIn()) {
                    if (it != null) {
                        if (it.isEmpty()) {
                            roomsData.postValue(SuccessResource.success(arrayListOf()))
                        } else {
                            roomsData.postValue(SuccessResource.success(it))
                        }
                    } else {
                        errorData.postValue(ErrorResource.error("", it, 0))
                    }
                } else {
                    roomsData.postValue(NeedLoginResource.login(null, "chat_screen", 0))
                }
            }
        }

        // Same as chatRooms for a logged-in user, but a logged-out user gets only the loading
        // value and no login prompt.
        hiddenChatRooms = MediatorLiveData<ArrayList<ChatRoomItemType>>().apply {
            addSource(fetchHiddenChatRoomsUseCase.execute()) {
                hiddenChatRoomsData.postValue(LoadingResource.loading(null))
                if (sessionManager.isLoggedIn()) {
                    if (it != null) {
                        if (it.isEmpty()) {
                            hiddenChatRoomsData.postValue(SuccessResource.success(arrayListOf()))
                        } else {
                            hiddenChatRoomsData.postValue(SuccessResource.success(it))
                        }
                    } else {
                        errorData.postValue(ErrorResource.error("", it, 0))
                    }
                }
            }
        }

        // A null room is reported as success with null, not as an error, so observers must handle
        // a successful null.
        chatRoom = MediatorLiveData<ChatRoomItemType?>().apply {
            addSource(fetchChatRoomUseCase.execute()) {
                roomData.postValue(LoadingResource.loading(null))
                if (sessionManager.isLoggedIn()) {
                    if (it != null) {
                        roomData.postValue(SuccessResource.success(it))
                    } else {
                        roomData.postValue(SuccessResource.success(null))
                    }
                }
            }
        }

        // No loading value is posted here, and logged-out updates are dropped entirely.
        chatRoomReadState = MediatorLiveData<ChatRoomReadStateDataModel>().apply {
            addSource(fetchChatRoomStateUseCase.execute()) {
                if (sessionManager.isLoggedIn()) {
                    chatRoomReadStateData.postValue(SuccessResource.success(it))
                }
            }
        }
    }

    // Checks isConnected first so a second model built while a connection exists does not call
    // connect again.
    private fun establishSocketConnection() {
        if (sessionManager.isLoggedIn() && !connectionUseCase.isConnected()) {
            connectionUseCase.connect()
        }
    }

    // requestedPage and pageSize are handed to the use case unchanged, for paging. With no filter,
    // only NORMAL and IMPORTANT threads are requested. Hidden ones come through
    // requestHiddenChatRooms.
    fun requestChatRooms(
        requestedPage: Long,
        pageSize: Int,
        filter: ThreadFilter? = null
    ) {
        // Logged out, nothing is requested and the login prompt goes straight to roomsData; the
        // same case on the stream side is handled in init.
        if (sessionManager.isLoggedIn()) {
            requestChatRoomsUseCase.execute(
                requestedPage,
                pageSize,
                filter ?: ThreadFilter(listOf("NORMAL", "IMPORTANT"))
            )
        } else roomsData.postValue(NeedLoginResource.login(null, "chat_screen", 0))
    }

    // Unlike requestChatRooms, a logged-out call does nothing and posts no login prompt.
    fun requestHiddenChatRooms(oldestTimeStamp: Long, ipp: Int) {
        if (sessionManager.isLoggedIn()) {
            requestHiddenChatRoomsUseCase.execute(oldestTimeStamp, ipp)
        }
    }

    // This and the pass-through methods below do no login check and return nothing that this class
    // uses; they only forward their arguments to the use case.
    fun requestChatRoom(chatRoomId: Int) {
        requestChatRoomUseCase.execute(chatRoomId)
    }

    fun createNewChatRoomRequest(adId: Int) {
        requestCreateChatRoomUseCase.execute(adId)
    }

    fun requestMessageHistory(chatRoomId: Int, oldestMessageTimestamp: Long, ipp: Int) {
        requestMessageHistoryUseCase.execute(chatRoomId, oldestMessageTimestamp, ipp)
    }

    fun sendMessage(chatRoomId: Int, messageUuid: String, message: String) {
        sendMessageUseCase.execute(chatRoomId, messageUuid, message)
    }

    fun typing(chatRoomId: Int, isTyping: Boolean) {
        typingUseCase.execute(chatRoomId, isTyping)
    }

    fun markChatRoomRead(chatRoomId: Int) {
        markChatRoomReadUseCase.execute(chatRoomId)
    }

    fun setPhonePublicSettings(chatRoomId: Int, isPublic: Boolean) {
        setPhonePublicSettingsUseCase.execute(chatRoomId, isPublic)
    }

    fun removeDiscussion(chatRoomId: Int) {
        // Runs on IO because the use case is awaited here; postValue is used since setValue may
        // only be called from the main thread.
        viewModelScope.launch(Dispatchers.IO) {
            val response: ApiResponse<UserResponse> = removeDiscussionUseCase.execute(chatRoomId)
            if (response is ApiResponse.Success) {
                // Success needs both an empty data payload and isSuccess(). Any other success
                // body, a Failure.Error and a Failure.Exception post the error event.
                if (response.data.data == null && response.data.isSuccess()) {
                    onceLiveEvent.postValue(RemoveThreadSuccessfulEvent)
                } else {
                    onceLiveEvent.postValue(RemoveThreadErrorEvent(null))
                }
            }
            // The three checks are separate ifs, but the response types are disjoint, so at most
            // one of them posts an event.
            if (response is ApiResponse.Failure.Error) {
                onceLiveEvent.postValue(RemoveThreadErrorEvent(null))
            }
            if (response is ApiResponse.Failure.Exception) {
                // localizedMessage may be null, so the error event can carry a null message just
                // like the other failure branches.
                onceLiveEvent.postValue(RemoveThreadErrorEvent(response.exception.localizedMessage))
            }
        }
    }

    fun hideDiscussion(chatRoomId: Int) {
        // Same shape as removeDiscussion: success needs a null data payload and isSuccess(), and
        // every other outcome posts a hide error event.
        viewModelScope.launch(Dispatchers.IO) {
            val response: ApiResponse<UserResponse> = hideDiscussionUseCase.execute(chatRoomId)
            if (response is ApiResponse.Success) {
                if (response.data.data == null && response.data.isSuccess()) {
                    onceLiveEvent.postValue(HideThreadSuccessfulEvent)
                } else {
                    onceLiveEvent.postValue(HideThreadErrorEvent(null))
                }
            }
            if (response is ApiResponse.Failure.Error) {
                onceLiveEvent.postValue(HideThreadErrorEvent(null))
            }
            if (response is ApiResponse.Failure.Exception) {
                onceLiveEvent.postValue(HideThreadErrorEvent(response.exception.localizedMessage))
            }
        }
    }

    fun reconvertDiscussion(chatRoomId: Int) {
        // Posts the reconvert events for an empty successful body or a Failure.Exception.
        viewModelScope.launch(Dispatchers.IO) {
            val response: ApiResponse<UserResponse> = reconvertDiscussionUseCase.execute(chatRoomId)
            if (response is ApiResponse.Success) {
                if (response.data.data == null && response.data.isSuccess()) {
                    onceLiveEvent.postValue(ReconvertThreadSuccessfulEvent)
                }
            }
            // A Success that fails the check and a Failure.Error post nothing, so the screen
            // receives no event for those outcomes.
            if (response is ApiResponse.Failure.Exception) {
                onceLiveEvent.postValue(ReconvertThreadErrorEvent(response.exception.localizedMessage))
            }
        }
    }

    fun markDiscussionAsSpam(chatRoomId: Int) {
        // Posts the spam events for an empty successful body or a Failure.Exception.
        viewModelScope.launch(Dispatchers.IO) {
            val response: ApiResponse<UserResponse> = markDiscussionAsSpamUseCase.execute(chatRoomId)
            if (response is ApiResponse.Success) {
                if (response.data.data == null && response.data.isSuccess()) {
                    onceLiveEvent.postValue(MarkThreadAsSpamSuccessfulEvent)
                }
            }
            // The exception's localizedMessage, which may be null, is passed as the event's
            // message.
            if (response is ApiResponse.Failure.Exception) {
                onceLiveEvent.postValue(MarkThreadAsSpamErrorEvent(response.exception.localizedMessage))
            }
        }
    }

    fun markDiscussionAsImportant(chatRoomId: Int) {
        // Posts the important events for an empty successful body or a Failure.Exception.
        viewModelScope.launch(Dispatchers.IO) {
            val response: ApiResponse<UserResponse> =
                markChatRoomAsImportantUseCase.execute(chatRoomId)
            if (response is ApiResponse.Success) {
                if (response.data.data == null && response.data.isSuccess()) {
                    onceLiveEvent.postValue(MarkThreadAsImportantSuccessfulEvent)
                }
            }
            // Only a Failure.Exception reaches this branch; a Failure.Error falls through all
            // checks without an event.
            if (response is ApiResponse.Failure.Exception) {
                onceLiveEvent
                    .postValue(MarkThreadAsImportantErrorEvent(response.exception.localizedMessage))
            }
        }
    }

    fun markDiscussionAsNormal(chatRoomId: Int) {
        // Posts the normal events for an empty successful body or a Failure.Exception.
        viewModelScope.launch(Dispatchers.IO) {
            val response: ApiResponse<UserResponse> = markChatRoomAsNormalUseCase.execute(chatRoomId)
            if (response is ApiResponse.Success) {
                if (response.data.data == null && response.data.isSuccess()) {
                    onceLiveEvent.postValue(MarkThreadAsNormalSuccessfulEvent)
                }
            }
            // As in the other thread-status actions, the error event carries the exception's
            // localized message, possibly null.
            if (response is ApiResponse.Failure.Exception) {
                onceLiveEvent
                    .postValue(MarkThreadAsNormalErrorEvent(response.exception.localizedMessage))
            }
        }
    }

    // Also called from onCleared, so the streams are cleared when the model is destroyed even if
    // the screen never calls this.
    fun clearStreams() = clearStreamsUseCase.clearStreams()

    fun trackChatAction(actionValue: String, adId: String? = null) {
        val paramBuilder = TrackingParamBuilder()
            .setAction(actionValue)
        // The ad id is set only when given, so an action without an ad is logged with the action
        // parameter alone.
        if (adId != null) {
            paramBuilder.setAdId(adId)
        }
        gA4Tracking.logEvent("chat_action", paramBuilder.build())
    }

    fun trackChatFirstMessage(adId: String) {
        // The event name depends on the account type: an office session logs
        // "chat_first_message_office", any other logs "chat_first_message_private"; the type
        // parameter is always "sticky".
        gA4Tracking.logEvent(
            if (sessionManager.isOffice()) "chat_first_message_office" else "chat_first_message_private",
            TrackingParamBuilder()
                .setType("sticky")
                .setAdId(adId)
                .build()
        )
    }

    override fun onCleared() {
        super.onCleared()
        // Runs after the framework has cancelled viewModelScope, so unfinished remove, hide or
        // status jobs post nothing once the model is cleared.
        clearStreams()
    }
}
