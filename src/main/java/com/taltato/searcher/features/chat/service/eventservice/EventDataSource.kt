/*
 * Keeps one Socket.IO connection to the chat service and turns its events into LiveData streams.
 * connect() first gets a fresh OAuth token, then builds a new socket whose transport handshakes
 * carry that token, and registers the handlers. Every public request method goes through
 * reconnectSilentlyIfNeeded, which connects on demand and emits only once connected. Server
 * replies are parsed with Gson, their event ids are recorded, and each reply is posted to its
 * stream. SERVER:ERROR replies are counted per request event id and, up to three times, rebuilt
 * from the echoed client data and resent. Some token error codes trigger a reconnect or a logout
 * instead.
 */
package com.taltato.searcher.features.chat.service.eventservice

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.taltato.searcher.account.SessionManager
import com.taltato.searcher.app.TaltatoActivity
import com.taltato.searcher.features.chat.service.dto.requestmodel.ChatRoomRequestDataModel
import com.taltato.searcher.features.chat.service.dto.requestmodel.ChatRoomRequestModel
import com.taltato.searcher.features.chat.service.dto.requestmodel.ChatRoomsRequestDataModel
import com.taltato.searcher.features.chat.service.dto.requestmodel.ChatRoomsRequestModel
import com.taltato.searcher.features.chat.service.dto.requestmodel.CreateChatRoomRequestDataModel
import com.taltato.searcher.features.chat.service.dto.requestmodel.CreateChatRoomRequestModel
import com.taltato.searcher.features.chat.service.dto.requestmodel.MessageHistoryRequestDataModel
import com.taltato.searcher.features.chat.service.dto.requestmodel.MessageHistoryRequestModel
import com.taltato.searcher.features.chat.service.dto.requestmodel.PhonePublicSettingsDataModel
import com.taltato.searcher.features.chat.service.dto.requestmodel.PhonePublicSettingsModel
import com.taltato.searcher.features.chat.service.dto.requestmodel.SendMessageDataModel
import com.taltato.searcher.features.chat.service.dto.requestmodel.SendMessageModel
import com.taltato.searcher.features.chat.service.dto.requestmodel.TypingModel
import com.taltato.searcher.features.chat.service.dto.responsemodel.ChatRoomEventData
import com.taltato.searcher.features.chat.service.dto.responsemodel.ChatRoomReadStateEventModel
import com.taltato.searcher.features.chat.service.dto.responsemodel.ChatRoomsEventData
import com.taltato.searcher.features.chat.service.dto.responsemodel.ErrorEventModel
import com.taltato.searcher.features.chat.service.dto.responsemodel.MessageEventModel
import com.taltato.searcher.features.chat.service.dto.responsemodel.MessageHistoryEventModel
import com.taltato.searcher.settings.SettingsManager
import com.taltato.searcher.util.ext.getActivityContext
import io.socket.client.Ack
import io.socket.client.IO
import io.socket.client.Manager
import io.socket.client.Socket
import io.socket.engineio.client.Transport
import net.openid.appauth.AuthorizationException
import net.openid.appauth.ClientAuthentication
import net.openid.appauth.ClientSecretPost
import org.json.JSONObject
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import timber.log.Timber
import java.util.TreeMap

/**
 * Its fields have no synchronization and are read and written both from the socket's event
 * callbacks and from callers of the public methods. The context is used only to reach an activity
 * for logout.
 */
class EventDataSource(private val context: Context) : KoinComponent {

    /**
     * Resolved lazily through Koin on first use. It supplies the login state, the user id, and the
     * auth state used for token refresh and header persistence.
     */
    private val sessionManager by inject<SessionManager>()
    /**
     * Replaced by a new instance on each connect() that gets a token. It is lateinit, so
     * isConnected() and the socket.disconnect() calls check isInitialized before touching it.
     */
    internal lateinit var socket: Socket
    /**
     * Pending callback stored by reconnectSilentlyIfNeeded; onConnect runs it and clears it. A
     * second silent reconnect before the socket connects overwrites it, so only the latest pending
     * body runs.
     */
    private var connectionState: ConnectionState? = null
    /**
     * Last model parsed for each server event. Only the handler that sets one of these reads it
     * back, and it posts that same object to its stream.
     */
    private var errorEventModel: ErrorEventModel? = null
    private var phonePublicSettingsModel: PhonePublicSettingsModel? = null
    private var chatRoomListEventDataModel: ChatRoomsEventData? = null
    private var hiddenChatRoomListEventDataModel: ChatRoomsEventData? = null
    private var chatRoomEventDataModel: ChatRoomEventData? = null
    private var messageHistoryEventModel: MessageHistoryEventModel? = null
    private var messageEventModel: MessageEventModel? = null
    private var chatRoomStateModel: ChatRoomReadStateEventModel? = null
    private var typingModel: TypingModel? = null
    /**
     * Rebuilt on every connect(), so the query always carries the user id that is current at that
     * moment.
     */
    private var options: IO.Options? = null
    /**
     * Auth headers go only on transport requests made while this is true. connect() and each
     * reconnection attempt set it, and onConnect() and disconnect() clear it, so only handshakes
     * carry the token.
     */
    private var shouldAddHeader = true
    /**
     * sendMessage appends each outgoing message UUID here, including resends from
     * invokeFailedEvent.
     */
    private var messageUUIDList = arrayListOf<String>()

    /**
     * Event names exchanged with the chat server, and the error codes it can put in SERVER:ERROR
     * data. Only TokenExpiredError, NotBeforeError, JsonWebTokenError and IdentityError get
     * special handling in this class. Any other code takes the resend-or-report path in onError.
     */
    object SocketIOEvent {

        // Events from client to server
        const val CLIENT_GET_THREAD_LIST = "CLIENT:GET_THREAD_LIST"
        const val CLIENT_GET_HIDDEN_AND_SPAM_LIST = "CLIENT:GET_HIDDEN_AND_SPAM_LIST"
        const val CLIENT_GET_THREAD = "CLIENT:GET_THREAD"
        const val CLIENT_GET_CREATE_THREAD = "CLIENT:GET_CREATE_THREAD"
        const val CLIENT_GET_MESSAGE_LIST = "CLIENT:GET_MESSAGE_LIST"
        const val CLIENT_SEND_MESSAGE = "CLIENT:SEND_MESSAGE"
        const val CLIENT_MARK_THREAD_READ = "CLIENT:MARK_THREAD_READ"
        const val CLIENT_IS_TYPING = "CLIENT:IS_TYPING"
        const val CLIENT_CHANGE_SETTINGS = "CLIENT:CHANGE_SETTINGS"

        // Events from server to client
        const val SERVER_THREAD_LIST = "SERVER:THREAD_LIST"
        const val SERVER_HIDDEN_AND_SPAM_LIST = "SERVER:HIDDEN_AND_SPAM_LIST"
        const val SERVER_THREAD = "SERVER:THREAD"
        const val SERVER_MESSAGE_LIST = "SERVER:MESSAGE_LIST"
        const val SERVER_MESSAGE = "SERVER:MESSAGE"
        const val SERVER_THREAD_READ_BY_BUSINESSPARTNER = "SERVER:THREAD_READ_BY_BUSINESSPARTNER"
        const val SERVER_IS_TYPING = "SERVER:IS_TYPING"
        const val SERVER_ERROR = "SERVER:ERROR"
        const val SERVER_SETTINGS = "SERVER:SETTINGS"

        // Errors
        const val tokenExpiredError = "TokenExpiredError"
        const val notBeforeError = "NotBeforeError"
        const val jsonWebTokenError = "JsonWebTokenError"
        const val identityError = "IdentityError"
        const val notMemberOfThread = "NotMemberOfThread"
        const val internalServerError = "InternalServerError"
        const val notAuthenticated = "NotAuthenticated"
        const val userDeleted = "UserDeleted"
        const val invalidSettings = "InvalidSettings"
        const val messageAlreadyExists = "MessageAlreadyExists"
        const val settingNotExists = "SettingNotExists"
        const val selfMessagingError = "SelfMessagingError"
        const val invalidEvent = "InvalidEvent"
        const val adNotFound = "AdNotFound"
        const val rateLimitExceeded = "RateLimitExceeded"

    }

    /**
     * CONNECTION_TIMEOUT is in milliseconds and serves both as the connect timeout and as the
     * reconnection delay. RETRY_THRESHOLD bounds resends: an error whose counter is 1, 2 or 3 is
     * resent, while the fourth is posted to errorStream.
     */
    companion object {
        private const val CONNECTION_TIMEOUT = 5000L
        private const val RECONNECTION_ATTEMPT = 3
        private const val RETRY_THRESHOLD = 3
    }

    /**
     * One LiveData per server event, handed out by the accessor methods below. Handlers run on the
     * socket's event thread, so they use postValue. If several values are posted before the main
     * thread runs, observers see only the latest.
     */
    private val chatRoomsStream = MutableLiveData<ChatRoomsEventData?>()
    private val hiddenChatRoomsStream = MutableLiveData<ChatRoomsEventData?>()
    private val chatRoomStream = MutableLiveData<ChatRoomEventData?>()
    private val errorStream = MutableLiveData<ErrorEventModel?>()
    private val messageHistoryStream = MutableLiveData<MessageHistoryEventModel?>()
    private val messageStream = MutableLiveData<MessageEventModel?>()
    private val messageDeliveredStream = MutableLiveData<MessageEventModel?>()
    private val chatRoomStateStream = MutableLiveData<ChatRoomReadStateEventModel?>()
    private val typingStream = MutableLiveData<TypingModel?>()
    private val phoneSettingsStream = MutableLiveData<PhonePublicSettingsModel?>()

    /**
     * Every emitted request appends its eventId here, and each resend appends the same id again.
     * disconnect() empties it.
     */
    internal val requestEventIds = mutableListOf<String>()
    /**
     * Event ids of handled server events. Only onMessageReceived checks it, to drop a repeated
     * message from another sender. disconnect() empties it, so a repeat that arrives after a
     * reconnect is posted again.
     */
    private val responseEventIds = mutableListOf<String>()

    /**
     * One counter list per client event, each holding an ErrorEvent per failed request eventId.
     * storeErrorByType and getErrorListByClientEvent map event names to these eight lists, and
     * disconnect() clears all of them, which resets every counter.
     */
    private val getCreateThreadErrorEvents = arrayListOf<ErrorEvent>()
    private val getThreadListErrorEvents = arrayListOf<ErrorEvent>()
    private val getHiddenThreadListErrorEvents = arrayListOf<ErrorEvent>()
    private val getThreadErrorEvents = arrayListOf<ErrorEvent>()
    private val getMessageListErrorEvents = arrayListOf<ErrorEvent>()
    private val sendMessageErrorEvents = arrayListOf<ErrorEvent>()
    private val markThreadReadErrorEvents = arrayListOf<ErrorEvent>()
    private val phoneSettingErrorEvents = arrayListOf<ErrorEvent>()

    /**
     * Asks the stored AppAuth state for an access token, which it refreshes with the client secret
     * posted in the request body when needed. The callback gets the token, or null when the
     * refresh fails, because the exception is ignored. If there is no auth state at all, the
     * callback never runs.
     */
    private fun refreshToken(onTokenRefreshCompletion: ((String?) -> Unit)) {
        val clientAuthentication: ClientAuthentication =
            ClientSecretPost(SettingsManager.clientSecret)
        sessionManager.getCurrentAuthState()?.performActionWithFreshTokens(
            sessionManager.authService,
            clientAuthentication
        ) { accessToken: String?, _: String?, _: AuthorizationException? ->
            Timber.tag("SocketIO").i("Token refreshed")
            onTokenRefreshCompletion(accessToken)
        }
    }

    /**
     * Every step runs inside the token callback, so it happens asynchronously and only with a
     * non-null token; a failed refresh leaves the old socket untouched. The token captured here is
     * what every later handshake on this socket sends, including automatic reconnects.
     */
    fun connect() {
        refreshToken { accessToken ->
            accessToken?.let {
                // Set again so the first handshake of the new socket carries the headers, even if
                // onConnect had cleared the flag.
                shouldAddHeader = true
                options = configSocketOptions()
                // Replaces any query, so the current user id is the only query parameter.
                options?.query = "businessPartnerId=" + sessionManager.getUserId()
                // The old connection is closed before the field is overwritten. forceNew keeps the
                // new socket on a Manager of its own.
                if (::socket.isInitialized) {
                    socket.disconnect()
                }
                socket = IO.socket(SettingsManager.chatServiceUrl, options)
                // Each transport the manager creates passes through onTransportEvent, which
                // attaches the header hook bound to this token.
                socket.io().on(Manager.EVENT_TRANSPORT) { args ->
                    Timber.tag("SocketIO").i("Event transport")
                    onTransportEvent(args, it)
                }
                socket.io().on(Manager.EVENT_OPEN) {
                    Timber.tag("SocketIO").i("Event open")
                }
                socket.io().on(Manager.EVENT_CLOSE) {
                    Timber.tag("SocketIO").i("Event close")
                }
                socket.io().on(Manager.EVENT_ERROR) {
                    Timber.tag("SocketIO").i("Event connect error")
                }
                // Each automatic reconnect attempt performs a new handshake, so the headers must
                // be sent again.
                socket.io().on(Manager.EVENT_RECONNECT_ATTEMPT) {
                    shouldAddHeader = true
                }
                // When logged out, disconnect() clears the listeners and all request and retry
                // state instead of opening the socket.
                if (sessionManager.isLoggedIn && !isConnected()) {
                    // Listeners are registered before socket.connect(). That way the connect
                    // event, which runs a pending silent-reconnect body, cannot be missed.
                    setEventListeners()
                    socket.connect()
                } else {
                    disconnect()
                }
            }
        }
    }

    /**
     * 5000 ms connect timeout, then up to 3 automatic reconnection attempts 5000 ms apart. Only
     * the websocket transport is used, and forceNew gives each socket its own Manager instead of a
     * shared cached one.
     */
    private fun configSocketOptions() = IO.Options().apply {
        timeout = CONNECTION_TIMEOUT
        reconnection = true
        reconnectionAttempts = RECONNECTION_ATTEMPT
        reconnectionDelay = CONNECTION_TIMEOUT
        transports = listOf("websocket").toTypedArray()
        forceNew = true
    }

    /**
     * Clears the header flag first so no later handshake carries the token, then detaches the
     * listeners and closes the socket. It also empties both event id lists and all eight retry
     * lists, so counters restart from 1 after any disconnect() followed by connect().
     */
    fun disconnect() {
        shouldAddHeader = false

        clearEventListeners()
        if (::socket.isInitialized) {
            socket.disconnect()
        }

        requestEventIds.clear()
        responseEventIds.clear()
        getCreateThreadErrorEvents.clear()
        getThreadListErrorEvents.clear()
        getHiddenThreadListErrorEvents.clear()
        getThreadErrorEvents.clear()
        getMessageListErrorEvents.clear()
        sendMessageErrorEvents.clear()
        markThreadReadErrorEvents.clear()
        phoneSettingErrorEvents.clear()
    }

    /**
     * Returns false until the first connect() has built a socket.
     */
    fun isConnected() = if (::socket.isInitialized) socket.connected() else false

    /**
     * Runs body(true) at once when connected and body(false) when logged out. Otherwise it starts
     * a connect() and defers body(true) until onConnect. Callers emit only on true, so a request
     * made while logged out is dropped. A deferred request never runs if the token refresh fails
     * or the socket never connects.
     */
    private fun reconnectSilentlyIfNeeded(body: ((Boolean) -> Unit)) {
        if (sessionManager.isLoggedIn) {
            if (!isConnected()) {
                Timber.tag("SocketIO").i("Reconnect silently...")
                connectionState = object : ConnectionState {
                    override fun onConnected() {
                        body(true)
                    }
                }
                connect()
            } else {
                body(true)
            }
        } else {
            body(false)
        }
    }

    private fun clearEventListeners() {
        socket
            .off(Socket.EVENT_CONNECT) { onConnect(it) }
            .off(Socket.EVENT_DISCONNECT) { onDisconnect(it) }
            .off(Socket.EVENT_CONNECT_ERROR) { onConnectionError(it) }
            .off("connect_timeout") { onConnectionError(it) }
            .off(SocketIOEvent.SERVER_MESSAGE) { onMessageReceived(it) }
            .off(SocketIOEvent.SERVER_THREAD_LIST) { onChatRoomsLoad(it) }
            .off(SocketIOEvent.SERVER_HIDDEN_AND_SPAM_LIST) { onHiddenChatRoomsLoad(it) }
            .off(SocketIOEvent.SERVER_THREAD) { onChatRoomLoad(it) }
            .off(SocketIOEvent.SERVER_MESSAGE_LIST) { onMessageHistoryLoad(it) }
            .off(SocketIOEvent.SERVER_IS_TYPING) { onParticipantTyping(it) }
            .off(SocketIOEvent.SERVER_SETTINGS) { onPhonePublicSettings(it) }
            .off(SocketIOEvent.SERVER_THREAD_READ_BY_BUSINESSPARTNER) { onChatRoomReadByUser(it) }
    }

    /**
     * Each server handler casts args[0] to JSONObject, so every server event must carry a JSON
     * object payload. Called once for each new socket in connect().
     */
    private fun setEventListeners() {
        socket
            .on(Socket.EVENT_CONNECT) { onConnect(it) }
            .on(Socket.EVENT_DISCONNECT) { onDisconnect(it) }
            .on(Socket.EVENT_CONNECT_ERROR) { onConnectionError(it) }
            .on("connect_timeout") { onConnectionError(it) }
            .on(SocketIOEvent.SERVER_MESSAGE) { onMessageReceived(it) }
            .on(SocketIOEvent.SERVER_THREAD_LIST) { onChatRoomsLoad(it) }
            .on(SocketIOEvent.SERVER_HIDDEN_AND_SPAM_LIST) { onHiddenChatRoomsLoad(it) }
            .on(SocketIOEvent.SERVER_THREAD) { onChatRoomLoad(it) }
            .on(SocketIOEvent.SERVER_MESSAGE_LIST) { onMessageHistoryLoad(it) }
            .on(SocketIOEvent.SERVER_IS_TYPING) { onParticipantTyping(it) }
            .on(SocketIOEvent.SERVER_THREAD_READ_BY_BUSINESSPARTNER) { onChatRoomReadByUser(it) }
            .on(SocketIOEvent.SERVER_ERROR) { onError(it) }
            .on(SocketIOEvent.SERVER_SETTINGS) {  onPhonePublicSettings(it) }
    }

    /**
     * The order matters: the error is counted first, then the code-specific reconnect or logout
     * runs, then the counter decides between resending and reporting. With RETRY_THRESHOLD 3, a
     * request eventId that fails a first, second and third time is resent each time with that same
     * id. The fourth failure has counter 4, so it is posted to errorStream and its counter entry
     * is removed.
     */
    private fun onError(it: Array<Any>) {
        val args = it[0] as JSONObject
        Timber.tag("SocketIO").i("onError:\n $args")

        errorEventModel = Gson().fromJson(args.toString(), ErrorEventModel::class.java)
        // The lambda works on the non-null local copy, while the field keeps the last parsed
        // error.
        errorEventModel?.let { errorEventModel ->
            val errorEvent = storeErrorByType(errorEventModel)
            processErrorByCode(errorEventModel)
            // A reconnect in processErrorByCode clears the error lists, so this counter is kept.
            if (errorEvent != null && !getErrorListByClientEvent(errorEvent.clientEvent).contains(errorEvent)) {
                getErrorListByClientEvent(errorEvent.clientEvent).add(errorEvent)
            }

            // TokenExpiredError is neither resent nor reported. Instead, the socket is rebuilt
            // with a freshly refreshed token, and disconnect() wipes the counter that was just
            // stored.
            when (errorEventModel.data?.code) {
                SocketIOEvent.tokenExpiredError -> {
                    Timber.tag("SocketIO").i("token expired")
                    disconnect()
                    connect()
                }
                else -> {
                    // An error for a missing or unlisted client event has no counter and goes
                    // straight to errorStream. NotBeforeError, IdentityError and JsonWebTokenError
                    // also reach this branch after their reconnect or logout.
                    if (errorEvent != null) {
                        if (errorEvent.counter <= RETRY_THRESHOLD) {
                            // The resend goes through the public request method, so it waits for a
                            // connection again before emitting.
                            invokeFailedEvent(errorEventModel)
                        } else {
                            errorStream.postValue(errorEventModel)
                            // After removal, a later error with the same eventId starts counting
                            // from 1 again.
                            getErrorListByClientEvent(errorEvent.clientEvent).remove(errorEvent)
                        }
                    } else {
                        errorStream.postValue(errorEventModel)
                    }
                }
            }
        }
    }

    private fun onConnect(it: Array<Any?>?) {
        Timber.tag("SocketIO").i("Connected")
        shouldAddHeader = false
        // Runs the body from reconnectSilentlyIfNeeded once. connectionState is reset, so a later
        // connect does not run it again.
        val state = connectionState
        connectionState = null
        state?.onConnected()
    }

    private fun onDisconnect(it: Array<Any?>?) {
        Timber.tag("SocketIO").i("Disconnected")
    }

    private fun onConnectionError(it: Array<Any?>?) {
        Timber.tag("SocketIO").i("onConnectionError: " + it?.get(0))
    }

    /**
     * args[0] is the Transport the manager has just created. The hook added to it runs before each
     * request that transport sends. While shouldAddHeader is true, it writes the token as given
     * into Authorization, along with a fixed channel and User-Agent, and asks sessionManager to
     * persist the auth state.
     */
    private fun onTransportEvent(it: Array<Any?>?, accessToken: String) {
        Timber.tag("SocketIO").i("Adding extra headers")
        val transport = it?.get(0) as Transport
        transport.on(Transport.EVENT_REQUEST_HEADERS) { args ->
            Timber.tag("SocketIO").i("Transport event request headers")
            if (shouldAddHeader) {
                // The header map is changed in place, and the transport sends whatever it holds
                // once this listener returns.
                val headers = args[0] as TreeMap<String, List<String>>
                headers["Authorization"] = listOf(accessToken)
                headers["channel"] = listOf("ANDROID")
                headers["User-Agent"] = listOf("icom-mobile-android-203")
                sessionManager.persistAuthState()
                Timber.tag("SocketIO").i("Adding Authorization header")
            }
        }
        transport.on(Transport.EVENT_OPEN) {
            Timber.tag("SocketIO").i("Transport event open")
        }
    }

    /**
     * Same pattern as the other reply handlers: parse args[0] with Gson into the event's model,
     * record its eventId in responseEventIds, then post the model to the matching stream.
     */
    private fun onChatRoomsLoad(it: Array<Any>) {
        val args = it[0] as JSONObject
        Timber.tag("SocketIO").i("onChatRoomsLoad:\n $args")

        chatRoomListEventDataModel = Gson().fromJson(args.toString(), ChatRoomsEventData::class.java)
        chatRoomListEventDataModel?.let {
            responseEventIds.add(it.eventId)
            chatRoomsStream.postValue(chatRoomListEventDataModel)
        }
    }

    /**
     * Uses the same model type as the visible room list but its own stream, so observers tell the
     * two lists apart only by which stream fires.
     */
    private fun onHiddenChatRoomsLoad(it: Array<Any>) {
        val args = it[0] as JSONObject
        Timber.tag("SocketIO").i("onHiddenChatRoomsLoad:\n $args")

        hiddenChatRoomListEventDataModel = Gson().fromJson(args.toString(), ChatRoomsEventData::class.java)
        hiddenChatRoomListEventDataModel?.let {
            responseEventIds.add(it.eventId)
            hiddenChatRoomsStream.postValue(hiddenChatRoomListEventDataModel)
        }
    }

    private fun onChatRoomLoad(it: Array<Any>) {
        val args = it[0] as JSONObject
        Timber.tag("SocketIO").i("onChatRoomLoad:\n $args")

        chatRoomEventDataModel = Gson().fromJson(args.toString(), ChatRoomEventData::class.java)
        chatRoomEventDataModel?.let {
            responseEventIds.add(it.eventId)
            chatRoomStream.postValue(chatRoomEventDataModel)
        }
    }

    private fun onMessageHistoryLoad(it: Array<Any>) {
        val args = it[0] as JSONObject
        Timber.tag("SocketIO").i("onMessageHistoryLoad:\n $args")

        messageHistoryEventModel = Gson().fromJson(args.toString(), MessageHistoryEventModel::class.java)
        messageHistoryEventModel?.let {
            responseEventIds.add(it.eventId)
            messageHistoryStream.postValue(messageHistoryEventModel)
        }
    }

    /**
     * A message counts as the user's own when the user is logged in and the sender id, as a
     * string, equals the current user id. Own messages go to both streams on every arrival, with
     * no duplicate check and no eventId recorded. Other senders' messages are posted once per
     * eventId. Example: two events with eventId e1 from another user post one message, while the
     * same two from the current user post two values to each stream.
     */
    private fun onMessageReceived(it: Array<Any>) {
        val args = it[0] as JSONObject
        Timber.tag("SocketIO").i("onMessageReceived:\n $args")

        messageEventModel = Gson().fromJson(args.toString(), MessageEventModel::class.java)
        messageEventModel?.let {
            if (sessionManager.isLoggedIn && sessionManager.getUserId() == it.data?.senderUserId.toString()) {
                Timber.tag("SocketIO").i("own message delivered")
                messageStream.postValue(it)
                messageDeliveredStream.postValue(it)
            } else {
                if (!responseEventIds.contains(it.eventId)) {
                    Timber.tag("SocketIO").i("new message received")
                    responseEventIds.add(it.eventId)
                    messageStream.postValue(it)
                }
            }
        }
    }

    private fun onChatRoomReadByUser(it: Array<Any>) {
        val args = it[0] as JSONObject
        Timber.tag("SocketIO").i("onChatRoomReadByUser: \n $args")

        chatRoomStateModel = Gson().fromJson(args.toString(), ChatRoomReadStateEventModel::class.java)
        chatRoomStateModel?.let {
            responseEventIds.add(it.eventId)
            chatRoomStateStream.postValue(chatRoomStateModel)
        }
    }

    private fun onParticipantTyping(it: Array<Any>) {
        val args = it[0] as JSONObject
        Timber.tag("SocketIO").i("onParticipantTyping:\n $args")

        typingModel = Gson().fromJson(args.toString(), TypingModel::class.java)
        typingModel?.let {
            responseEventIds.add(it.eventId)
            typingStream.postValue(typingModel)
        }
    }

    /**
     * The reply goes to phoneSettingsStream, which clearStreams leaves untouched.
     */
    private fun onPhonePublicSettings(it: Array<Any>) {
        val args = it[0] as JSONObject
        Timber.tag("SocketIO").i("onPhonePublicSettings:\n $args")

        phonePublicSettingsModel = Gson().fromJson(args.toString(), PhonePublicSettingsModel::class.java)
        phonePublicSettingsModel?.let {
            responseEventIds.add(it.eventId)
            phoneSettingsStream.postValue(phonePublicSettingsModel)
        }
    }

    /**
     * Posts null to nine of the ten streams, all except phoneSettingsStream, so observers must
     * accept null values.
     */
    fun clearStreams() {
        chatRoomsStream.postValue(null)
        hiddenChatRoomsStream.postValue(null)
        chatRoomStream.postValue(null)
        errorStream.postValue(null)
        messageHistoryStream.postValue(null)
        messageStream.postValue(null)
        messageDeliveredStream.postValue(null)
        chatRoomStateStream.postValue(null)
        typingStream.postValue(null)
    }

    /**
     * Like every request method below, it emits only when reconnectSilentlyIfNeeded reports a
     * connection. It records the eventId before the emit and sends the model as a JSONObject
     * produced through Gson.
     */
    fun requestChatRooms(chatRoomsRequestModel: ChatRoomsRequestModel) {
        reconnectSilentlyIfNeeded { isConnected ->
            if (isConnected) {
                Timber.tag("SocketIO").i("requestChatRooms with request model:\n ${chatRoomsRequestModel.toJson()}")

                requestEventIds.add(chatRoomsRequestModel.eventId)
                socket.emit(SocketIOEvent.CLIENT_GET_THREAD_LIST, chatRoomsRequestModel.toJson().toJsonObject())
            }
        }
    }

    fun requestHiddenChatRooms(chatRoomsRequestModel: ChatRoomsRequestModel) {
        reconnectSilentlyIfNeeded { isConnected ->
            if (isConnected) {
                Timber.tag("SocketIO").i("requestHiddenChatRooms with request model:\n ${chatRoomsRequestModel.toJson()}")

                requestEventIds.add(chatRoomsRequestModel.eventId)
                socket.emit(SocketIOEvent.CLIENT_GET_HIDDEN_AND_SPAM_LIST, chatRoomsRequestModel.toJson().toJsonObject())
            }
        }
    }

    fun requestChatRoom(chatRoomRequestModel: ChatRoomRequestModel) {
        reconnectSilentlyIfNeeded { isConnected ->
            if (isConnected) {
                Timber.tag("SocketIO").i("requestChatRoom with request model:\n ${chatRoomRequestModel.toJson()}")

                requestEventIds.add(chatRoomRequestModel.eventId)
                socket.emit(SocketIOEvent.CLIENT_GET_THREAD, chatRoomRequestModel.toJson().toJsonObject())
            }
        }
    }

    fun requestCreateNewChatRoom(createChatRoomRequestModel: CreateChatRoomRequestModel) {
        reconnectSilentlyIfNeeded { isConnected ->
            if (isConnected) {
                Timber.tag("SocketIO").i("requestCreateNewChatRoom with request model:\n ${createChatRoomRequestModel.toJson()}")

                requestEventIds.add(createChatRoomRequestModel.eventId)
                socket.emit(SocketIOEvent.CLIENT_GET_CREATE_THREAD, createChatRoomRequestModel.toJson().toJsonObject())
            }
        }
    }

    fun requestMessageHistory(messageHistoryRequestModel: MessageHistoryRequestModel) {
        reconnectSilentlyIfNeeded { isConnected ->
            if (isConnected) {
                Timber.tag("SocketIO").i("requestMessageHistory with request model:\n ${messageHistoryRequestModel.toJson()}")

                requestEventIds.add(messageHistoryRequestModel.eventId)
                socket.emit(SocketIOEvent.CLIENT_GET_MESSAGE_LIST, messageHistoryRequestModel.toJson().toJsonObject())
            }
        }
    }

    /**
     * The UUID is stored before the connection check, so it is kept even when the send is dropped
     * because the user is logged out. The empty Ack ignores any acknowledgement;
     * messageDeliveredStream is fed only by own-message echoes in onMessageReceived.
     */
    fun sendMessage(sendMessageModel: SendMessageModel) {
        messageUUIDList.add(sendMessageModel.data.messageUuid)
        reconnectSilentlyIfNeeded { isConnected ->
            if (isConnected) {
                Timber.tag("SocketIO").i("sendMessage:\n ${sendMessageModel.toJson()}")

                requestEventIds.add(sendMessageModel.eventId)
                socket.emit(
                    SocketIOEvent.CLIENT_SEND_MESSAGE,
                    sendMessageModel.toJson().toJsonObject(),
                    Ack {
                    }
                )
            }
        }
    }

    fun setPhonePublicSettings(phonePublicSettingsModel: PhonePublicSettingsModel) {
        reconnectSilentlyIfNeeded { isConnected ->
            if (isConnected) {
                Timber.tag("SocketIO").i("setPhonePublicSettings:\n ${phonePublicSettingsModel.toJson()}")

                requestEventIds.add(phonePublicSettingsModel.eventId)
                socket.emit(SocketIOEvent.CLIENT_CHANGE_SETTINGS, phonePublicSettingsModel.toJson().toJsonObject())
            }
        }
    }

    fun markChatRoomRead(requestModel: ChatRoomRequestModel) {
        reconnectSilentlyIfNeeded { isConnected ->
            if (isConnected) {
                Timber.tag("SocketIO").i("markChatRoomRead: \n ${requestModel.toJson()}")

                requestEventIds.add(requestModel.eventId)
                socket.emit(SocketIOEvent.CLIENT_MARK_THREAD_READ, requestModel.toJson().toJsonObject())
            }
        }
    }

    /**
     * Sends the same TypingModel type that the server returns in SERVER:IS_TYPING.
     */
    fun typing(typingModel: TypingModel) {
        reconnectSilentlyIfNeeded { isConnected ->
            if (isConnected) {
                Timber.tag("SocketIO").i("typing: \n ${typingModel.toJson()}")

                requestEventIds.add(typingModel.eventId)
                socket.emit(SocketIOEvent.CLIENT_IS_TYPING, typingModel.toJson().toJsonObject())
            }
        }
    }

    /**
     * These return the mutable streams themselves, so callers can also post to them.
     */
    fun fetchChatRooms() = chatRoomsStream

    fun fetchHiddenChatRooms() = hiddenChatRoomsStream

    fun fetchChatRoom() = chatRoomStream

    fun errorOccurred() = errorStream

    fun fetchMessageHistory() = messageHistoryStream

    fun messageReceived() = messageStream

    fun messageDelivered() = messageDeliveredStream

    fun fetchChatRoomState() = chatRoomStateStream

    fun participantTyping() = typingStream

    fun phoneSettingsResponse() = phoneSettingsStream

    /**
     * onError calls this only with one of the eight names storeErrorByType recognises. Any other
     * name yields a new empty list, so changes made to it are lost.
     */
    private fun getErrorListByClientEvent(clientEvent: String) = when (clientEvent) {
        SocketIOEvent.CLIENT_GET_THREAD_LIST -> getThreadListErrorEvents
        SocketIOEvent.CLIENT_GET_HIDDEN_AND_SPAM_LIST -> getHiddenThreadListErrorEvents
        SocketIOEvent.CLIENT_GET_MESSAGE_LIST -> getMessageListErrorEvents
        SocketIOEvent.CLIENT_GET_THREAD -> getThreadErrorEvents
        SocketIOEvent.CLIENT_MARK_THREAD_READ -> markThreadReadErrorEvents
        SocketIOEvent.CLIENT_CHANGE_SETTINGS -> phoneSettingErrorEvents
        SocketIOEvent.CLIENT_GET_CREATE_THREAD -> getCreateThreadErrorEvents
        SocketIOEvent.CLIENT_SEND_MESSAGE -> sendMessageErrorEvents
        else -> arrayListOf()
    }

    /**
     * NotBeforeError and IdentityError rebuild the connection, which clears every counter,
     * including the one onError has just stored. JsonWebTokenError starts a logout. Other codes,
     * or a null data block, do nothing here.
     */
    private fun processErrorByCode(errorEventModel: ErrorEventModel) {
        errorEventModel.data?.let { data ->
            when (data.code) {
                SocketIOEvent.notBeforeError -> {
                    disconnect()
                    connect()
                }
                SocketIOEvent.jsonWebTokenError -> {
                    logout()
                }
                SocketIOEvent.identityError -> {
                    disconnect()
                    connect()
                }
            }
        }
    }

    /**
     * Picks the counter list by the clientEvent the server echoed back and counts the error there.
     * A missing or unrecognised clientEvent returns null, which onError treats as "report
     * immediately".
     */
    private fun storeErrorByType(errorEventModel: ErrorEventModel): ErrorEvent? {
        var newErrorEvent: ErrorEvent? = null
        when (errorEventModel.data?.clientEvent) {
            SocketIOEvent.CLIENT_GET_CREATE_THREAD -> {
                newErrorEvent =
                    storeAndCountErrorEvent(
                        getCreateThreadErrorEvents,
                        errorEventModel,
                        SocketIOEvent.CLIENT_GET_CREATE_THREAD
                    )
            }
            SocketIOEvent.CLIENT_GET_THREAD_LIST -> {
                newErrorEvent =
                    storeAndCountErrorEvent(
                        getThreadListErrorEvents,
                        errorEventModel,
                        SocketIOEvent.CLIENT_GET_THREAD_LIST
                    )
            }
            SocketIOEvent.CLIENT_GET_HIDDEN_AND_SPAM_LIST -> {
                newErrorEvent =
                    storeAndCountErrorEvent(
                        getHiddenThreadListErrorEvents,
                        errorEventModel,
                        SocketIOEvent.CLIENT_GET_HIDDEN_AND_SPAM_LIST
                    )
            }
            SocketIOEvent.CLIENT_GET_THREAD -> {
                newErrorEvent = storeAndCountErrorEvent(
                    getThreadErrorEvents,
                    errorEventModel,
                    SocketIOEvent.CLIENT_GET_THREAD
                )
            }
            SocketIOEvent.CLIENT_GET_MESSAGE_LIST -> {
                newErrorEvent =
                    storeAndCountErrorEvent(
                        getMessageListErrorEvents,
                        errorEventModel,
                        SocketIOEvent.CLIENT_GET_MESSAGE_LIST
                    )
            }
            SocketIOEvent.CLIENT_MARK_THREAD_READ -> {
                newErrorEvent =
                    storeAndCountErrorEvent(
                        markThreadReadErrorEvents,
                        errorEventModel,
                        SocketIOEvent.CLIENT_MARK_THREAD_READ
                    )
            }
            SocketIOEvent.CLIENT_SEND_MESSAGE -> {
                newErrorEvent =
                    storeAndCountErrorEvent(
                        sendMessageErrorEvents,
                        errorEventModel,
                        SocketIOEvent.CLIENT_SEND_MESSAGE
                    )
            }
            SocketIOEvent.CLIENT_CHANGE_SETTINGS -> {
                newErrorEvent =
                    storeAndCountErrorEvent(
                        phoneSettingErrorEvents,
                        errorEventModel,
                        SocketIOEvent.CLIENT_CHANGE_SETTINGS
                    )
            }
        }
        return newErrorEvent
    }

    /**
     * Matches by request eventId only. Example: the first error for e1 adds ErrorEvent(e1, counter
     * 1). A second error for e1 in the same list raises the counter to 2 and returns the same
     * object, which is why onError's contains check finds it.
     */
    private fun storeAndCountErrorEvent(
        errorEventsList: ArrayList<ErrorEvent>,
        errorEventModel: ErrorEventModel,
        clientEvent: String
    ): ErrorEvent {
        var errorEvent = errorEventsList.firstOrNull { it.eventId == errorEventModel.eventId }
        if (errorEvent != null) {
            errorEvent.counter += 1
            Timber.tag("SocketIO").i("Already exist ErrorEvent: \n $errorEvent")
        } else {
            errorEvent = ErrorEvent(errorEventModel.eventId, clientEvent = clientEvent)
            errorEventsList.add(errorEvent)
            Timber.tag("SocketIO").i("New ErrorEvent: \n $errorEvent")
        }
        return errorEvent
    }

    private fun logout() {
        // Logout only starts when the context leads to an TaltatoActivity. Otherwise the error is
        // only handled by the retry logic.
        context.getActivityContext().let { context ->
            if (context is TaltatoActivity) {
                context.startLogoutProcess()
            }
        }
    }

    /**
     * Rebuilds the original request from data.clientData, the payload the server echoed back,
     * using the error's eventId so the resend is counted against the same ErrorEvent. Each resend
     * appends that eventId to requestEventIds again, and a resent message also adds its UUID
     * again. A null data block or an unknown clientEvent sends nothing.
     */
    private fun invokeFailedEvent(errorEventModel: ErrorEventModel) {
        errorEventModel.data?.let { data ->
            val clientData = data.clientData
            when (data.clientEvent) {
                SocketIOEvent.CLIENT_GET_CREATE_THREAD -> {
                    val jsonType = object : TypeToken<CreateChatRoomRequestDataModel>() {}.type
                    val requestDataModel = Gson().fromJson<CreateChatRoomRequestDataModel>(clientData, jsonType)
                    requestCreateNewChatRoom(CreateChatRoomRequestModel(errorEventModel.eventId, requestDataModel))
                }
                SocketIOEvent.CLIENT_GET_THREAD_LIST -> {
                    val jsonType = object : TypeToken<ChatRoomsRequestDataModel>() {}.type
                    val requestDataModel = Gson().fromJson<ChatRoomsRequestDataModel>(clientData, jsonType)
                    requestChatRooms(ChatRoomsRequestModel(errorEventModel.eventId, requestDataModel))
                }
                SocketIOEvent.CLIENT_GET_HIDDEN_AND_SPAM_LIST -> {
                    val jsonType = object : TypeToken<ChatRoomsRequestDataModel>() {}.type
                    val requestDataModel = Gson().fromJson<ChatRoomsRequestDataModel>(clientData, jsonType)
                    requestHiddenChatRooms(ChatRoomsRequestModel(errorEventModel.eventId, requestDataModel))
                }
                SocketIOEvent.CLIENT_GET_THREAD -> {
                    val jsonType = object : TypeToken<ChatRoomRequestDataModel>() {}.type
                    val requestDataModel = Gson().fromJson<ChatRoomRequestDataModel>(clientData, jsonType)
                    requestChatRoom(ChatRoomRequestModel(errorEventModel.eventId, requestDataModel))
                }
                SocketIOEvent.CLIENT_GET_MESSAGE_LIST -> {
                    val jsonType = object : TypeToken<MessageHistoryRequestDataModel>() {}.type
                    val requestDataModel = Gson().fromJson<MessageHistoryRequestDataModel>(clientData, jsonType)
                    requestMessageHistory(MessageHistoryRequestModel(errorEventModel.eventId, requestDataModel))
                }
                SocketIOEvent.CLIENT_MARK_THREAD_READ -> {
                    val jsonType = object : TypeToken<ChatRoomRequestDataModel>() {}.type
                    val requestDataModel = Gson().fromJson<ChatRoomRequestDataModel>(clientData, jsonType)
                    markChatRoomRead(ChatRoomRequestModel(errorEventModel.eventId, requestDataModel))
                }
                SocketIOEvent.CLIENT_SEND_MESSAGE -> {
                    val jsonType = object : TypeToken<SendMessageDataModel>() {}.type
                    val requestDataModel = Gson().fromJson<SendMessageDataModel>(clientData, jsonType)
                    sendMessage(SendMessageModel(errorEventModel.eventId, requestDataModel))
                }
                SocketIOEvent.CLIENT_CHANGE_SETTINGS -> {
                    val jsonType = object : TypeToken<PhonePublicSettingsDataModel>() {}.type
                    val requestDataModel = Gson().fromJson<PhonePublicSettingsDataModel>(clientData, jsonType)
                    setPhonePublicSettings(PhonePublicSettingsModel(errorEventModel.eventId, requestDataModel))
                }
            }
        }
    }
}

/**
 * Serialises the receiver with a new Gson instance; the result is used both for logging and for
 * the emitted payload.
 */
fun Any.toJson(): String {
    return Gson().toJson(this)
}

/**
 * Throws JSONException unless the string is a JSON object, so only models that Gson serialises to
 * an object can be emitted.
 */
fun String.toJsonObject(): JSONObject {
    return JSONObject(this)
}
