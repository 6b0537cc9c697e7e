/*
 * Runs one chat conversation: it opens a room from an ad detail, a push payload or a passed-in
 * room, loads its history in pages, sends messages, and shows typing, delivered and seen
 * indicators. onStart picks how the room is obtained and asks the view model for it. Results come
 * back through the LiveData observers registered in onActivityCreated, which build the list UI
 * with setupUI and fill or extend the adapter. currentChatRoom, the paging fields and the adapter
 * are shared by all these callbacks, and most observers drop data whose chat room id differs from
 * currentChatRoom. Room actions chosen from the toolbar go to the view model, and their outcomes
 * arrive in onEvent, which toasts, sets a fragment result or leaves the screen.
 */
package com.taltato.searcher.features.chat.ui.view

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.setFragmentResult
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.taltato.searcher.R
import com.taltato.searcher.base.view.BaseFragment
import com.taltato.searcher.base.view.NeedLoginViewData
import com.taltato.searcher.data.userData.ui.viewmodel.RequestDataViewModel
import com.taltato.searcher.databinding.FragmentMessageBinding
import com.taltato.searcher.databinding.ViewListNeedLoginBinding
import com.taltato.searcher.features.adDetail.AdDetailArgs
import com.taltato.searcher.features.authentication.ui.view.AuthExplanationData
import com.taltato.searcher.features.chat.pushevent.ChatMessagePushObject
import com.taltato.searcher.features.chat.service.dto.requestmodel.SendMessageDataModel
import com.taltato.searcher.features.chat.service.model.UserData
import com.taltato.searcher.features.chat.ui.adapter.ChatMessageItem
import com.taltato.searcher.features.chat.ui.adapter.ChatRoomItem
import com.taltato.searcher.features.chat.ui.adapter.MessageAdapter
import com.taltato.searcher.features.chat.ui.adapter.OtherMessageItem
import com.taltato.searcher.features.chat.ui.adapter.OwnMessageItem
import com.taltato.searcher.features.chat.ui.viewmodel.HideThreadErrorEvent
import com.taltato.searcher.features.chat.ui.viewmodel.HideThreadSuccessfulEvent
import com.taltato.searcher.features.chat.ui.viewmodel.MarkThreadAsImportantSuccessfulEvent
import com.taltato.searcher.features.chat.ui.viewmodel.MarkThreadAsNormalSuccessfulEvent
import com.taltato.searcher.features.chat.ui.viewmodel.MarkThreadAsSpamErrorEvent
import com.taltato.searcher.features.chat.ui.viewmodel.MarkThreadAsSpamSuccessfulEvent
import com.taltato.searcher.features.chat.ui.viewmodel.MessagesViewModel
import com.taltato.searcher.features.chat.ui.viewmodel.ReconvertThreadErrorEvent
import com.taltato.searcher.features.chat.ui.viewmodel.ReconvertThreadSuccessfulEvent
import com.taltato.searcher.features.chat.ui.viewmodel.RemoveThreadErrorEvent
import com.taltato.searcher.features.chat.ui.viewmodel.RemoveThreadSuccessfulEvent
import com.taltato.searcher.settings.SettingsManager
import com.taltato.searcher.util.NavigationUtils
import com.taltato.searcher.util.TextWatcher
import com.taltato.searcher.util.arch.SingleEvent
import com.taltato.searcher.util.ext.hideKeyboard
import com.taltato.searcher.util.ext.observe
import com.taltato.searcher.util.ext.setupPopup
import com.taltato.searcher.util.ext.showChildByIndex
import com.taltato.searcher.util.ext.visibleOrGone
import com.taltato.searcher.util.network.ErrorResource
import com.taltato.searcher.util.network.LoadingResource
import com.taltato.searcher.util.network.NeedLoginResource
import com.taltato.searcher.util.network.SuccessResource
import com.taltato.searcher.util.pagination.PaginationListener
import com.taltato.searcher.view.loadPropertyUrl
import java.util.UUID
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber

class MessageFragment : BaseFragment<MessagesViewModel>() {

    /**
     * Safe Args delegate. It is read in onCreate, and the fields below copy its values there.
     */
    private val navArgs by navArgs<MessageFragmentArgs>()
    /**
     * Null when the screen was opened without message arguments. The ad-detail path and
     * showPhoneRequestScreenIfNeeded dereference it with !!, so both assume it is set.
     */
    private var args: MessageFragmentArguments? = null
    /**
     * Set when the screen was opened from a push. In onStart, and in the retry handler when the
     * screen was not opened from a detail, it wins over args.chatRoom.
     */
    private var argsFromPush: ChatMessagePushObject? = null
    /**
     * The room on screen. It stays null until onStart takes it from args or roomData delivers a
     * matching room. While it is null, the typing, received, read-state and error observers ignore
     * their events.
     */
    private var currentChatRoom: ChatRoomItem? = null
    /**
     * True while an older page is in flight. PaginationListener reads it through isLoading() so it
     * does not ask for the same page twice.
     */
    private var isLoading = false
    /**
     * Set when an older-page request comes back empty. After that, scrolling stops triggering
     * loadMoreItems until a reload resets it.
     */
    private var isLastPage = false
    /**
     * Paging cursor: 0 means the first (newest) page, and any other value is the createdAt of the
     * oldest loaded message. The history observer replaces the list at 0 and appends otherwise.
     */
    private var currentPage = 0L
    /**
     * One-shot flag for the phone request screen. It is cleared when that screen is shown, when
     * any history arrives, and when the room is not opened from an ad detail.
     */
    private var shouldShowPhoneRequest = true
    /**
     * Makes the over-limit toast appear once per crossing of CHARACTER_LIMIT. It is re-armed as
     * soon as the text is back within the limit.
     */
    private var shouldShowLimitToast = true
    /**
     * True when the last edit made the text shorter. In that case afterTextChanged sends no typing
     * event and does not reset the idle timer.
     */
    private var backspace = false
    /**
     * Set by the 2-second idle callback. The next non-deleting keystroke then sends typing=true
     * again, even though the text is longer than one character.
     */
    var writingBreak = false
    /**
     * Goes false when the first history page is empty, so the next send is tracked as the room's
     * first message. Sending sets it back to true.
     */
    private var hasMessageHistory = true
    /**
     * Both lateinit fields are created in setupUI. Lifecycle code that can run before a room
     * exists checks ::adapter.isInitialized first.
     */
    private lateinit var layoutManager: LinearLayoutManager
    private lateinit var adapter: MessageAdapter
    /**
     * Koin sharedViewModel, scoped to the host activity rather than this fragment. onStart reads
     * its phoneData when this screen starts again and clears it once used.
     */
    private val requestDataViewModel by sharedViewModel<RequestDataViewModel>()
    /**
     * A new instance is created each time the partner data menu item is picked. It is shown only
     * if not already added.
     */
    private var partnerSettingsFragment: RoomPartnerSettingsFragment? = null
    /**
     * Each instance sets these flags in onCreate from its own navigation args.
     */
    private var comingFromHiddenChatRooms = false
    /**
     * Set from navArgs in onCreate. When true, un-marking the room as important also sends result
     * "112" and navigates up.
     */
    private var comingFromImportantChatRooms = false
    /**
     * Kept so setupUI can remove the previous watcher before adding a new one. setupUI may run
     * several times (onStart, retry, room result), and without this each keystroke would fire
     * every old watcher too.
     */
    private var inputTextWatcher: TextWatcher? = null

    /**
     * A no-argument Handler attaches to the looper of the thread that builds the fragment. Here it
     * is used only to delay the "stopped typing" signal.
     */
    val handler = Handler()
    /**
     * Holds the pending stop-typing callback so the next keystroke can cancel it with
     * removeCallbacks before posting a new one.
     */
    var runnable = Runnable { }

    lateinit var binding: FragmentMessageBinding

    companion object {
        /**
         * Child indices of chatViewFlipper. The login layout has no constant; its index is looked
         * up with indexOfChild.
         */
        private const val LOADING = 0
        private const val CONTENT = 1
        private const val ERROR = 2

        /**
         * Send is enabled only for 1 to 1500 characters. For example, typing the 1501st character
         * disables Send and shows the toast once; deleting back to 1500 enables Send and re-arms
         * the toast.
         */
        private const val CHARACTER_LIMIT = 1500
    }

    /**
     * The view model comes from Koin's fragment-scoped viewModel delegate and is handed to the
     * base class.
     */
    override fun provideViewModel(): MessagesViewModel {
        val viewModel: MessagesViewModel by viewModel()
        return viewModel
    }

    /**
     * Arguments are copied before super.onCreate. If this instance already has an adapter with
     * items, they are cleared so an earlier conversation does not show while the new one loads.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        args = navArgs.messageArgs
        comingFromHiddenChatRooms = navArgs.fromHidden
        comingFromImportantChatRooms = navArgs.fromImportant
        argsFromPush = navArgs.chatPushObject
        // The isInitialized check is needed because on a fresh instance setupUI has not run, and
        // touching the lateinit adapter would throw.
        if (::adapter.isInitialized && adapter.currentList.isNotEmpty()) {
            val items = arrayListOf<ChatMessageItem>()
            adapter.submitList(items)
        }
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Data binding inflation. The binding field becomes valid here and is used by every later
        // callback.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_message, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Flipper animations, the error screen and the login screen are set up once per view. The
        // loading child stays visible until a room or history result changes it.
        setupViewFlipper(binding)
        binding.chatViewFlipper.showChildByIndex(LOADING)
    }

    /**
     * Runs on every start, so coming back to the screen reloads from page 0; onStop empties the
     * list first. phoneData being set means a return from the phone data step, so the legal panel
     * is shown instead of loading. Otherwise, a detail entry creates or fetches the room by ad id.
     * A push entry requests the room by id. A room passed in directly is shown at once and its
     * first page is requested.
     */
    override fun onStart() {
        if (requestDataViewModel.phoneData != null) {
            requestDataViewModel.phoneData?.let {
                showLegalContent(it)
                currentChatRoom?.let { chatRoomItem ->
                    setupToolbar(chatRoomItem)
                    setupUI(chatRoomItem)
                }
                // phoneData is consumed here so the legal panel shows only once per returned
                // value.
                requestDataViewModel.phoneData = null
            }
        } else {
            if (args?.fromDetail == true) {
                vm.createNewChatRoomRequest(args!!.adId.toInt())
            } else {
                // A phone request is only offered on the ad-detail path, so it is switched off for
                // push and room-list entries.
                shouldShowPhoneRequest = false
                argsFromPush?.let { argsFromPush ->
                    vm.requestChatRoom(argsFromPush.chatRoomId!!)
                } ?: run {
                    args?.chatRoom?.let { chatRoom ->
                        currentChatRoom = chatRoom
                        setupUI(chatRoom)
                        // Paging is reset before the first-page request so the history observer
                        // replaces the list instead of appending to it.
                        currentPage = 0L
                        isLastPage = false
                        vm.requestMessageHistory(chatRoom.chatRoomId, currentPage, PaginationListener.ITEMS_PER_PAGE)
                    }
                }
            }
        }
        // super.onStart runs after the requests are issued.
        super.onStart()
    }

    override fun needBottomMenu(): Boolean = false
    override fun getTrackingName(): String =
        "chat_message"

    /**
     * Shows the content child with the legal panel in place of the message list. It fills in the
     * signed-in user's name and email and the phone number. The phone row is hidden when the
     * number is empty or not public. The isPublic choice is sent for the current room only when
     * currentChatRoom is set.
     */
    private fun showLegalContent(phoneData: PhoneData) {
        binding.chatViewFlipper.showChildByIndex(CONTENT)
        binding.legalContent.visibility = View.VISIBLE
        binding.recyclerView.visibility = View.GONE
        binding.name.text = vm.sessionManager.userName
        with(binding.phone) {
            text = phoneData.phoneNumber
            visibility = if (phoneData.phoneNumber.isEmpty() || !phoneData.isPublic)
                View.GONE
            else
                View.VISIBLE
        }
        binding.email.text = vm.sessionManager.getUserEmail()
        currentChatRoom?.let {
            vm.setPhonePublicSettings(it.chatRoomId, phoneData.isPublic)
        }
    }

    /**
     * Called on the first send so the list replaces the legal panel.
     */
    private fun hideLegalContent() {
        binding.legalContent.visibility = View.GONE
        binding.recyclerView.visibility = View.VISIBLE
    }

    /**
     * Saves the room on the view model and marks it read only if messages were loaded. It then
     * empties the list because onStart reloads page 0, and hides the status indicators.
     */
    override fun onStop() {
        super.onStop()
        currentChatRoom?.let {
            vm.currentChatRoom = it
            if (::adapter.isInitialized && adapter.currentList.isNotEmpty()) {
                vm.markChatRoomRead(it.chatRoomId)
            }
        }
        if (::adapter.isInitialized) adapter.submitList(arrayListOf())
        hideMessageStates()
    }

    /**
     * Sets up the error and login children and cross-fade animations for the flipper.
     */
    private fun setupViewFlipper(binding: FragmentMessageBinding) {
        setupErrorScreen()
        setupLoginScreen(binding.loginLayout)
        with(binding) {
            chatViewFlipper.setInAnimation(requireContext(), android.R.anim.fade_in)
            chatViewFlipper.setOutAnimation(requireContext(), android.R.anim.fade_out)
        }
    }

    /**
     * This screen is reached when errorData emits NeedLoginResource. Its button opens login with
     * the chat explanation.
     */
    private fun setupLoginScreen(layout: ViewListNeedLoginBinding) {
        val title = getString(com.taltato.searcher.R.string.messages_need_login)
        layout.data = NeedLoginViewData(com.taltato.searcher.R.drawable.ic_need_login_chat, title)
        layout.login.setOnClickListener {
            navigateToLogin(
                from = "chat_screen",
                authExplanationData = AuthExplanationData(
                    com.taltato.searcher.R.drawable.ic_need_login_chat,
                    com.taltato.searcher.R.string.send_message_explanation,
                    ""
                )
            )
        }
    }

    /**
     * The retry button repeats onStart's choice. Push comes first unless the screen was opened
     * from a detail. Then a detail entry creates the room by ad id, and a passed room reloads from
     * page 0. The loading child is shown while waiting.
     */
    private fun setupErrorScreen() {
        with(binding.errorLayout) {
            image.setImageResource(
                if (SettingsManager.isDarkMode()) com.taltato.searcher.R.drawable.ic_empty_error_dark else com.taltato.searcher.R.drawable.ic_empty_error
            )
            title.text = getString(com.taltato.searcher.R.string.list_error_title)
            subTitle.text = getString(com.taltato.searcher.R.string.list_error_subtitle)
            retry.setOnClickListener {
                binding.chatViewFlipper.showChildByIndex(LOADING)
                val pushArgs = argsFromPush
                if (args?.fromDetail != true && pushArgs != null) {
                    vm.requestChatRoom(pushArgs.chatRoomId!!)
                    return@setOnClickListener
                }
                args?.let {
                    if (it.fromDetail) {
                        vm.createNewChatRoomRequest(it.adId.toInt())
                    } else {
                        args?.chatRoom?.let { chatRoom ->
                            currentChatRoom = chatRoom
                            setupUI(chatRoom)
                            currentPage = 0L
                            isLastPage = false
                            vm.requestMessageHistory(chatRoom.chatRoomId, currentPage, PaginationListener.ITEMS_PER_PAGE)
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds the whole conversation UI for a room: toolbar, list, pagination, input watcher and
     * send button. Each call replaces the layout manager and adapter, so existing list contents
     * are dropped. A null room does nothing.
     */
    private fun setupUI(chatRoom: ChatRoomItem?) {
        chatRoom?.let { chatRoomItem ->

            setupToolbar(chatRoomItem)

            // reverseLayout=true puts index 0 at the bottom. Index 0 is therefore the newest
            // message: new messages are inserted at 0 and older pages are appended at the end.
            layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, true)
            binding.recyclerView.layoutManager = layoutManager
            // Tapping a row toggles its tapped flag. Tapping an own message marked as failed also
            // resends it with its original uuid, so delivery and error events can still be matched
            // to the same row.
            adapter = MessageAdapter(
                vm.sessionManager,
                chatRoomItem.property?.photoUrl
            ) { view, position ->
                when (view) {
                    is OwnMessageItem -> {
                        // The error flag is cleared on the item at once, so the row redraws as
                        // pending. A new send failure sets it again through the errorData
                        // observer.
                        if (view.isErrorOccurred) {
                            // Resend message
                            currentChatRoom?.let {
                                vm.sendMessage(
                                    it.chatRoomId,
                                    (adapter.currentList[position] as OwnMessageItem).uuid,
                                    adapter.currentList[position].message
                                )
                                (adapter.currentList[position] as OwnMessageItem).isErrorOccurred =
                                    false
                            }

                            // Update state on UI
                            view.tapped = !view.tapped
                            // The items are changed in place, which the list diff cannot see, so
                            // the row is redrawn explicitly.
                            adapter.notifyItemChanged(position)
                        } else {
                            // Update state on UI
                            view.tapped = !view.tapped
                            adapter.notifyItemChanged(position)
                        }
                    }
                    is OtherMessageItem -> {
                        // Update state on UI
                        view.tapped = !view.tapped
                        adapter.notifyItemChanged(position)
                    }
                }
            }
            binding.recyclerView.adapter = adapter
            // Clears old listeners so repeated setupUI calls don't stack pagination listeners that
            // would each request pages.
            binding.recyclerView.clearOnScrollListeners()
            binding.recyclerView.addOnScrollListener(object :
                PaginationListener(layoutManager) {

                // The cursor becomes the createdAt of the last (oldest) item. For example, if the
                // oldest row has createdAt 1000, page 1000 is requested, and the non-zero cursor
                // makes the history observer append the result.
                override fun loadMoreItems() {
                    isLoading = true
                    binding.progressBar.visibility = View.VISIBLE
                    currentPage = adapter.currentList[adapter.currentList.lastIndex].createdAt
                    vm.requestMessageHistory(
                        currentChatRoom?.chatRoomId!!,
                        currentPage,
                        PaginationListener.ITEMS_PER_PAGE
                    )
                }

                override fun isLastPage(): Boolean {
                    return isLastPage
                }

                override fun isLoading(): Boolean {
                    return isLoading
                }

                // Delivered and seen indicators are hidden while scrolling. They are restored from
                // the newest item's stored state when the listener reports reaching the first
                // item.
                override fun onScrolled() {
                    hideMessageStates()
                }

                override fun onReachFirst() {
                    showProperMessageState()
                }
            })

            // Removes the watcher from a previous setupUI call before installing a new one.
            inputTextWatcher?.let { binding.input.removeTextChangedListener(it) }
            inputTextWatcher = object : TextWatcher() {
                // Length before the change, captured in beforeTextChanged. afterTextChanged
                // compares it with the new length to detect deletions.
                var previousLength = 0

                // Updates Send on every change. The limit toast fires when the text goes over
                // CHARACTER_LIMIT and only if it has not already been shown for this crossing.
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    setSendButtonState(s)
                    s?.let {
                        if (it.length > CHARACTER_LIMIT) {
                            if (shouldShowLimitToast) {
                                shouldShowLimitToast = false
                                Toast.makeText(
                                    context,
                                    getString(com.taltato.searcher.R.string.message_character_limitation),
                                    Toast.LENGTH_LONG
                                ).show()
                            }
                        } else
                            shouldShowLimitToast = true
                    }
                }

                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                    s?.let {
                        previousLength = it.length
                    }
                }

                // Typing signal logic, for growing text only. The first character, or the first
                // keystroke after an idle break, sends typing=true. Every keystroke then restarts
                // a 2000 ms timer that sends typing=false and sets writingBreak. For example,
                // typing "hi", pausing 3 s, then typing "!" sends true, false, true.
                override fun afterTextChanged(s: Editable?) {
                    backspace = previousLength > s!!.length

                    if (!backspace) {
                        currentChatRoom?.let { chatRoom ->
                            val chatRoomId = chatRoom.chatRoomId
                            if (s.length == 1 || writingBreak) {
                                vm.typing(chatRoomId, true)

                                writingBreak = false
                            }
                            if (s.isEmpty()) {
                                vm.typing(chatRoomId, false)
                                writingBreak = false
                            }

                            // Cancelling before re-posting keeps at most one pending stop-typing
                            // callback, so only 2 s of silence after the last keystroke sends
                            // false.
                            handler.removeCallbacks(runnable)
                            runnable = Runnable {
                                vm.typing(chatRoomId, false)
                                writingBreak = true
                            }

                            handler.postDelayed(runnable, 2000)
                        }
                    }
                }
            }
            binding.input.addTextChangedListener(inputTextWatcher)
            // With no item animator, rows toggled or replaced by submitList change without
            // animation.
            binding.recyclerView.itemAnimator = null

            // Sets the starting Send state for text already in the field. The watcher only reacts
            // to later changes.
            setSendButtonStateEnabled(binding.input.text.isNotEmpty() && binding.input.text.length <= CHARACTER_LIMIT)

            // Whitespace-only input can enable the button, but the trim check makes such clicks do
            // nothing.
            binding.send.setOnClickListener {
                if (binding.input.text.trim().isNotEmpty()) {
                    hideLegalContent()

                    // A locally created uuid tags the message. Delivered, received and error
                    // events are matched back to this row by that uuid.
                    val uuid = UUID.randomUUID().toString()

                    val userInput = binding.input.text.toString().trim()

                    // hasMessageHistory is false only after an empty first page, so this tracking
                    // fires on the room's first message.
                    if (!hasMessageHistory) {
                        currentChatRoom?.let {
                            vm.trackChatFirstMessage(it.adId.toString())
                        }
                    }
                    vm.sendMessage(currentChatRoom!!.chatRoomId, uuid, userInput)

                    hasMessageHistory = true

                    val listSize = adapter.currentList.size
                    // Falls back to 0 when the session has no user id.
                    val senderId = vm.sessionManager.userId?.toInt() ?: 0

                    // The message is inserted at once, before any server confirmation. The
                    // received-message observer skips items whose uuid is already in the list, so
                    // the echo does not add a second row.
                    addItemToAdapter(
                        OwnMessageItem(
                            uuid,
                            listSize,
                            senderId,
                            userInput,
                            System.currentTimeMillis(),
                            currentChatRoom!!.chatRoomId,
                            ""
                        )
                    )
                    // Clearing the input counts as a deletion in the watcher, which then sends
                    // nothing. typing=false is therefore sent here explicitly, and writingBreak is
                    // reset.
                    binding.input.setText("")
                    vm.typing(currentChatRoom!!.chatRoomId, false)
                    writingBreak = false
                }
            }

        }

    }

    /**
     * Releases the view model's streams when the fragment is destroyed, not when its view is.
     */
    override fun onDestroy() {
        super.onDestroy()
        vm.clearStreams()
    }

    /**
     * A null value disables Send. Otherwise Send is enabled for 1 to CHARACTER_LIMIT characters.
     */
    private fun setSendButtonState(s: CharSequence?) {
        when (s) {
            null -> setSendButtonStateEnabled(false)
            else -> setSendButtonStateEnabled(s.isNotEmpty() && s.length <= CHARACTER_LIMIT)
        }
    }

    /**
     * Sets both the enabled flag and the matching active or inactive icon for the current theme.
     */
    private fun setSendButtonStateEnabled(shouldEnabled: Boolean) {
        binding.send.isEnabled = shouldEnabled

        when {
            shouldEnabled -> {
                binding.send.setImageResource(
                    if (SettingsManager.isDarkMode()) com.taltato.searcher.R.drawable.ic_send_active_dark else com.taltato.searcher.R.drawable.ic_send_active

                )
            }
            else -> {
                binding.send.setImageResource(
                    if (SettingsManager.isDarkMode()) com.taltato.searcher.R.drawable.ic_send_inactive_dark else com.taltato.searcher.R.drawable.ic_send_inactive
                )
            }
        }
    }

    /**
     * Fills the toolbar from the room. The bookmark and settings buttons are shown only when
     * lastMessageTimestamp is non-zero.
     */
    @SuppressLint("SetTextI18n")
    private fun setupToolbar(chatRoom: ChatRoomItem) {

        binding.messageToolbar.important.visibility =
            if (chatRoom.lastMessageTimestamp != 0L) View.VISIBLE else View.GONE
        binding.messageToolbar.roomSettings.visibility =
            if (chatRoom.lastMessageTimestamp != 0L) View.VISIBLE else View.GONE

        // True when the signed-in user owns the property. The owner id is compared as a string
        // with the session's user id.
        val ownProperty = chatRoom.property?.ownerId.toString() == vm.sessionManager.userId

        // user is the first participant who is the owner or is not the signed-in user. own is the
        // first non-owner. current is the signed-in user. The title and menu below depend on which
        // of these is found.
        val user = chatRoom.users?.firstOrNull { chatRoom.property?.ownerId == it.userId || it.userId.toString() != vm.sessionManager.userId }
        val own = chatRoom.users?.firstOrNull { chatRoom.property?.ownerId != it.userId }
        val current = chatRoom.users?.firstOrNull { it.userId.toString() == vm.sessionManager.userId }
        // The picked user can equal the signed-in user only when that user is the owner, so this
        // indicator marks the user's own ad.
        binding.messageToolbar.ownAdIndicator.visibleOrGone(user?.userId?.toString() == vm.sessionManager.userId)

        binding.messageToolbar.propertyAvatar.loadPropertyUrl(chatRoom.property?.photoUrl)
        // A non-owner sees the picked user's name. An owner sees the non-owner participant's name.
        // Without a name, the property_owner or inquiring text is used. If no participant is
        // found, the removed_user text is shown.
        binding.messageToolbar.primary.text = if (!ownProperty) {
            if (user != null) {
                if (!user.userName.isNullOrEmpty()) user.userName
                else if (current != user) getText(R.string.property_owner)
                else getString(R.string.inquiring)
            } else {
                getText(R.string.removed_user)
            }
        } else {
            if (own != null) {
                if (!own.userName.isNullOrEmpty()) own.userName
                else if (current != user) getText(R.string.property_owner)
                else getText(R.string.inquiring)
            } else {
                getText(R.string.removed_user)
            }
        }
        // Without a property, the removed_ad text is shown and the separator dot is removed.
        if (chatRoom.property != null) {
            binding.messageToolbar.secondary.text = chatRoom.property!!.address
            binding.messageToolbar.secondary.setCompoundDrawablesWithIntrinsicBounds(
                0,
                0,
                R.drawable.separator_dot,
                0
            )
        } else {
            binding.messageToolbar.secondary.text = context?.getText(R.string.removed_ad)
            binding.messageToolbar.secondary.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        }

        // A removed property takes precedence over status 1 in setupViewByState. Either one hides
        // the input.
        val isPropertyRemoved = chatRoom.property == null
        val isInactiveAd = chatRoom.property?.status == 1
        setupViewByState(isPropertyRemoved, isInactiveAd)

        // listingType 1 shows the price in millions, anything else in thousands. For example,
        // 25000000 with type 1 becomes "25.0 M Ft", and 180000 with another type becomes "180.0 E
        // Ft".
        binding.messageToolbar.price.text = if (chatRoom.property?.price != null) {
            if (chatRoom.property!!.listingType != null && chatRoom.property?.listingType == 1)
                "${(chatRoom.property!!.price!!.toLong()
                    .toDouble() / 1000000)} M Ft"
            else "${(chatRoom.property!!.price!!.toLong()
                .toDouble() / 1000)} E Ft"
        } else {
            ""
        }

        // The keyboard is hidden before leaving so it does not stay over the previous screen.
        binding.messageToolbar.up.setOnClickListener {
            binding.root.hideKeyboard()
            findNavController().navigateUp()
        }

        binding.messageToolbar.openAd.setOnClickListener {
            navigateToAdDetail(
                adDetailArgs = AdDetailArgs(id = chatRoom.adId, fromChat = true)
            )
        }

        // The toggle direction comes from currentChatRoom.isImportant. That flag and the icon
        // change only when the success event arrives in onEvent.
        binding.messageToolbar.important.setOnClickListener {
            currentChatRoom?.let {
                if (it.isImportant) {
                    vm.trackChatAction("important_undo", it.adId.toString())
                    vm.markDiscussionAsNormal(it.chatRoomId)
                } else {
                    vm.trackChatAction("important", it.adId.toString())
                    vm.markDiscussionAsImportant(it.chatRoomId)
                }
            }
        }

        // The avatar, title and address all act as the open-ad button.
        binding.messageToolbar.propertyAvatar.setOnClickListener {
            binding.messageToolbar.openAd.performClick()
        }

        binding.messageToolbar.primary.setOnClickListener {
            binding.messageToolbar.openAd.performClick()
        }

        binding.messageToolbar.secondary.setOnClickListener {
            binding.messageToolbar.openAd.performClick()
        }

        // The settings menu depends on where the user came from and whether they own the property.
        setupToolbarMenu(ownProperty, own)

        // Sets the starting bookmark icon. onEvent changes it later after mark results.
        if (chatRoom.isImportant) {
            binding.messageToolbar.important.setImageDrawable(
                ContextCompat.getDrawable(requireContext(), R.drawable.ic_bookmark_filled)
            )
        } else {
            binding.messageToolbar.important.setImageDrawable(
                ContextCompat.getDrawable(requireContext(), R.drawable.ic_bookmark_white)
            )
        }
    }

    /**
     * The hidden-rooms origin takes precedence: it offers reconvert and remove, plus partner data
     * for owners. Otherwise owners get hide, partner data, remove and spam, and other users get
     * hide, remove and spam. Only owners can reach partner data. Unknown ids return false.
     */
    private fun setupToolbarMenu(isOwnProperty: Boolean, participantUser: UserData?) {
        when {
            comingFromHiddenChatRooms -> {
                if (isOwnProperty) {
                    binding.messageToolbar.roomSettings.setupPopup(com.taltato.searcher.R.menu.menu_hidden_chat_room_owner) {
                        when (it) {
                            com.taltato.searcher.R.id.partner_data -> {
                                // The selected participant user is passed to the new sheet. The
                                // isAdded check avoids adding the same instance twice.
                                partnerSettingsFragment = RoomPartnerSettingsFragment.newInstance(participantUser)
                                partnerSettingsFragment?.let { fragment ->
                                    if (!fragment.isAdded) {
                                        fragment.show(childFragmentManager)
                                    }
                                }
                                return@setupPopup true
                            }
                            com.taltato.searcher.R.id.reconvert_discussion -> {
                                reconvertDiscussion()
                                return@setupPopup true
                            }
                            com.taltato.searcher.R.id.remove_discussion -> {
                                showRemovePopup()
                                return@setupPopup true
                            }
                            else -> return@setupPopup false
                        }
                    }
                } else {
                    binding.messageToolbar.roomSettings.setupPopup(com.taltato.searcher.R.menu.menu_hidden_chat_room) {
                        when (it) {
                            com.taltato.searcher.R.id.reconvert_discussion -> {
                                reconvertDiscussion()
                                return@setupPopup true
                            }
                            com.taltato.searcher.R.id.remove_discussion -> {
                                showRemovePopup()
                                return@setupPopup true
                            }
                            else -> return@setupPopup false
                        }
                    }
                }
            }
            isOwnProperty -> {
                binding.messageToolbar.roomSettings.setupPopup(com.taltato.searcher.R.menu.menu_chat_room_owner) {

                    when (it) {
                        com.taltato.searcher.R.id.hide_discussion -> {
                            hideDiscussion()
                            return@setupPopup true
                        }
                        com.taltato.searcher.R.id.partner_data -> {
                            partnerSettingsFragment = RoomPartnerSettingsFragment.newInstance(participantUser)
                            partnerSettingsFragment?.let { fragment ->
                                if (!fragment.isAdded) {
                                    fragment.show(childFragmentManager)
                                }
                            }
                            return@setupPopup true
                        }
                        com.taltato.searcher.R.id.remove_discussion -> {
                            showRemovePopup()
                            return@setupPopup true
                        }
                        com.taltato.searcher.R.id.spam -> {
                            markDiscussionAsSpam()
                            return@setupPopup true
                        }
                        else -> return@setupPopup false
                    }
                }
            }
            else -> {
                binding.messageToolbar.roomSettings.setupPopup(com.taltato.searcher.R.menu.menu_chat_room) {
                    when (it) {
                        com.taltato.searcher.R.id.hide_discussion -> {
                            hideDiscussion()
                            return@setupPopup true
                        }
                        com.taltato.searcher.R.id.remove_discussion -> {
                            showRemovePopup()
                            return@setupPopup true
                        }
                        com.taltato.searcher.R.id.spam -> {
                            markDiscussionAsSpam()
                            return@setupPopup true
                        }
                        else -> return@setupPopup false
                    }
                }
            }
        }
    }

    /**
     * Each room action tracks the event for the ad, then asks the view model. Nothing happens when
     * no room is loaded, and the outcome is handled in onEvent.
     */
    private fun reconvertDiscussion() {
        currentChatRoom?.let {
            vm.trackChatAction("restore", it.adId.toString())
            vm.reconvertDiscussion(it.chatRoomId)
        }
    }

    private fun hideDiscussion() {
        currentChatRoom?.let {
            vm.trackChatAction("hide", it.adId.toString())
            vm.hideDiscussion(it.chatRoomId)
        }
    }

    private fun markDiscussionAsSpam() {
        currentChatRoom?.let {
            vm.trackChatAction("spam", it.adId.toString())
            vm.markDiscussionAsSpam(it.chatRoomId)
        }
    }

    /**
     * The delete-button click is tracked before confirmation. The removal and the "delete" event
     * are sent only from the positive button.
     */
    private fun showRemovePopup() {
        context?.let {
             currentChatRoom?.let { chatRoom ->
                vm.trackChatAction("delete_button_click", chatRoom.adId.toString())
            }
            AlertDialog.Builder(it)
                .setTitle(com.taltato.searcher.R.string.remove_discussion_title)
                .setMessage(com.taltato.searcher.R.string.remove_discussion_content)
                .setPositiveButton(com.taltato.searcher.R.string.delete) { dialog, _ ->
                    currentChatRoom?.let { chatRoom ->
                        vm.trackChatAction("delete", chatRoom.adId.toString())
                        vm.removeDiscussion(chatRoom.chatRoomId)
                        dialog.dismiss()
                    }
                }.setNegativeButton(com.taltato.searcher.R.string.cancel) { dialog, _ ->
                    dialog.dismiss()
                }
                .show()
        }
    }

    /**
     * Switches the bottom area between the input and the info box. The divider is re-anchored
     * above whichever is visible, and requestLayout applies the changed constraint.
     */
    private fun setupViewByState(isPropertyRemoved: Boolean, isInactiveAd: Boolean) {
        val dividerConstraint = binding.divider.layoutParams as ConstraintLayout.LayoutParams
        dividerConstraint.endToEnd = binding.parent.id
        dividerConstraint.startToStart = binding.parent.id

        when {
            isPropertyRemoved -> {
                binding.input.visibility = View.GONE
                binding.send.visibility = View.GONE
                binding.infoBox.visibility = View.VISIBLE
                binding.infoBox.text =
                    requireContext().getText(com.taltato.searcher.R.string.inactive_discussion_info)
                dividerConstraint.bottomToTop = binding.infoBox.id
            }
            isInactiveAd -> {
                binding.input.visibility = View.GONE
                binding.send.visibility = View.GONE
                binding.infoBox.visibility = View.VISIBLE
                binding.infoBox.text =
                    requireContext().getText(com.taltato.searcher.R.string.unavailable_ad_info)
                dividerConstraint.bottomToTop = binding.infoBox.id
            }
            else -> {
                binding.input.visibility = View.VISIBLE
                binding.send.visibility = View.VISIBLE
                binding.infoBox.visibility = View.GONE
                dividerConstraint.bottomToTop = binding.input.id
            }
        }
        binding.divider.requestLayout()
    }

    /**
     * Handles outcomes of room actions. After a removal it goes back. Hide and spam send result
     * "101" with a dialogEventKey, then navigate up. Reconvert reports RESULT_OK to the target
     * fragment and goes back. Important and normal results update the flag and icon, and from the
     * hidden or important lists they send "102" or "112" and navigate up. Errors are logged and
     * shown in a toast.
     */
    override fun onEvent(event: SingleEvent) {
        when (event) {
            is RemoveThreadSuccessfulEvent -> {
                Timber.tag(javaClass.simpleName).i("Thread removed successfully.")
                activity?.onBackPressed()
            }
            is RemoveThreadErrorEvent -> {
                Timber.tag(javaClass.simpleName).e(
                    "Failed to remove thread:\n${event.errorMessage ?: ""}"

                )
                Toast.makeText(
                    context,
                    getString(com.taltato.searcher.R.string.remove_discussion_error_message),
                    Toast.LENGTH_SHORT
                )
                    .show()
            }
            is HideThreadSuccessfulEvent -> {
                Timber.tag(javaClass.simpleName).i("Thread hid successfully.")
                val bundle = Bundle()
                bundle.putString("dialogEventKey", "hideDialogEvent")
                setFragmentResult("101", bundle)
                findNavController().navigateUp()
            }

            is HideThreadErrorEvent -> {
                Timber.tag(javaClass.simpleName).e(
                    "Failed to hide thread:\n${event.errorMessage ?: ""}"

                )
                Toast.makeText(
                    context,
                    getString(com.taltato.searcher.R.string.hide_discussion_error_message),
                    Toast.LENGTH_SHORT
                )
                    .show()
            }
            is MarkThreadAsSpamSuccessfulEvent -> {
                Timber.tag(javaClass.simpleName).i("Thread marked as spam successfully.")
                val bundle = Bundle()
                bundle.putString(
                    "dialogEventKey", "spamDialogEvent"
                )
                setFragmentResult("101", bundle)
                findNavController().navigateUp()
            }

            is MarkThreadAsSpamErrorEvent -> {
                Timber.tag(javaClass.simpleName).e(
                    "Failed to mark thread as spam:\n${event.errorMessage ?: ""}"

                )
                Toast.makeText(
                    context,
                    getString(com.taltato.searcher.R.string.mark_discussion_as_spam_error_messages),
                    Toast.LENGTH_SHORT
                )
                    .show()
            }
            is ReconvertThreadSuccessfulEvent -> {
                Timber.tag(javaClass.simpleName).i("Thread reconverted successfully.")
                targetFragment?.onActivityResult(targetRequestCode, Activity.RESULT_OK, Intent())
                activity?.onBackPressed()
            }
            is ReconvertThreadErrorEvent -> {
                Timber.tag(javaClass.simpleName).e(
                    "Failed reconvert thread:\n${event.errorMessage ?: ""}"

                )
                Toast.makeText(
                    context,
                    getString(com.taltato.searcher.R.string.reconvert_discussion_error_message),
                    Toast.LENGTH_SHORT
                )
                    .show()
            }
            is MarkThreadAsImportantSuccessfulEvent -> {
                // From the hidden list, marking important sends result "102" and leaves without
                // changing the local flag. Otherwise the flag and icon are updated in place.
                if (comingFromHiddenChatRooms) {
                    binding.messageToolbar.important.setImageDrawable(
                        AppCompatResources.getDrawable(
                            requireContext(),
                            R.drawable.ic_bookmark_filled
                        )
                    )
                    val bundle = Bundle()
                    bundle.putBoolean("important", true)
                    setFragmentResult("102", bundle)
                    findNavController().navigateUp()
                } else {
                    currentChatRoom?.isImportant = true
                    binding.messageToolbar.important.setImageDrawable(
                        AppCompatResources.getDrawable(
                            requireContext(),
                            R.drawable.ic_bookmark_filled
                        )
                    )
                }
            }
            is MarkThreadAsNormalSuccessfulEvent -> {
                // Ignored for rooms opened from the hidden list. From the important list, result
                // "112" is sent and the screen leaves, because the room no longer belongs there.
                if (!comingFromHiddenChatRooms) {
                    currentChatRoom?.isImportant = false
                    binding.messageToolbar.important.setImageDrawable(
                        AppCompatResources.getDrawable(
                            requireContext(),
                            R.drawable.ic_bookmark_white
                        )
                    )

                    if (comingFromImportantChatRooms) {
                        val bundle = Bundle()
                        setFragmentResult("112", bundle)
                        findNavController().navigateUp()
                    }
                }
            }
            else -> super.onEvent(event)
        }
    }

    /**
     * Each view model stream is registered through the observe extension with an empty handler.
     * The screen reacts through the *Data LiveData observers that follow, tied to the view
     * lifecycle.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        with(vm) {
            observe(error) {}
            observe(chatRoom) {}
            observe(messageHistory) {}
            observe(receivedMessage) {}
            observe(deliveredMessage) {}
            observe(participantTyping) {}
            observe(chatRoomReadState) {}
        }

        // The typing indicator is shown or hidden only for the current room, and only when the
        // typing user is the first participant who is not the signed-in user.
        vm.participantTypingData.observe(viewLifecycleOwner) {
            when (it) {
                is SuccessResource -> {
                    it.data?.let { participantTypingEventModel ->
                        val partner =
                            currentChatRoom?.users?.firstOrNull { user -> user.userId.toString() != vm.sessionManager.userId }
                        if (currentChatRoom != null && participantTypingEventModel.chatRoomId == currentChatRoom!!.chatRoomId) {
                            if (partner != null && partner.userId == participantTypingEventModel.typingUserId) {
                                binding.typingIndicator.visibleOrGone(participantTypingEventModel.isTyping)
                            }
                        }
                    }
                }
            }
        }

        // A delivery receipt finds the own message with the same uuid, stores DeliveredState on it
        // and shows the delivered indicator. The content child is shown even when no row matches.
        vm.deliveredMessageData.observe(viewLifecycleOwner) { resource ->
            when (resource) {
                is SuccessResource -> {
                    resource.data?.let { messageDeliveredModel ->
                        if (::adapter.isInitialized) {
                            val message =
                                adapter.currentList.firstOrNull { it.uuid == messageDeliveredModel.uuid }
                            when (message) {
                                is OwnMessageItem -> {
                                    binding.messageState.visibility = View.VISIBLE
                                    binding.deliveryIcon.visibility = View.VISIBLE
                                    message.messageState = DeliveredState
                                }
                                else -> {}
                            }
                        }
                    }
                    binding.chatViewFlipper.showChildByIndex(CONTENT)
                }
            }
        }

        // Incoming messages for other rooms are ignored. A partner message does not show the
        // avatar image when the newest row is already from the partner. A uuid already in the list
        // (such as the local copy of a sent message) is not added again. Each accepted event marks
        // the room read and hides the typing indicator.
        vm.receivedMessageData.observe(viewLifecycleOwner) { resource ->
            when (resource) {
                is SuccessResource -> {
                    resource.data?.let { itemView ->
                        if (currentChatRoom != null) {
                            val current = currentChatRoom
                            if (current?.chatRoomId == itemView.chatRoomId) {
                                if (adapter.currentList.isNotEmpty() && (adapter.currentList.first() is OtherMessageItem) && itemView is OtherMessageItem) {
                                    itemView.shouldShowImage = false
                                }
                                val message = adapter.currentList.firstOrNull { it.uuid == itemView.uuid }
                                if (message == null) {
                                    addItemToAdapter(itemView)
                                    if (itemView is OwnMessageItem) {
                                        binding.messageState.visibility = View.VISIBLE
                                        binding.deliveryIcon.visibility = View.VISIBLE
                                        itemView.messageState = DeliveredState
                                    }
                                }
                                vm.markChatRoomRead(current!!.chatRoomId)

                                binding.typingIndicator.visibleOrGone(false)
                                binding.chatViewFlipper.showChildByIndex(CONTENT)
                            }
                        }
                    }
                }
            }
        }

        // A result is accepted when any item belongs to the current room, or when it is empty on a
        // later page (end of history). An empty first page, or items for another room, counts as
        // no history. Then, if the room is still unknown, it is created from args; otherwise the
        // phone request is offered.
        vm.messageHistoryData.observe(viewLifecycleOwner) {
            when (it) {
                is SuccessResource -> {
                    Log.i("SocketIO", "Message history was loaded ${it.data}")
                    it.data?.let { messageHistories ->
                        if (messageHistories.filter { messageHistory -> currentChatRoom != null && messageHistory.chatRoomId == currentChatRoom!!.chatRoomId }
                                .isNotEmpty() || (messageHistories.isEmpty() && currentPage != 0L)) {
                            hasMessageHistory = true
                            shouldShowPhoneRequest = false
                            if (messageHistories.isNotEmpty()) {
                                isLastPage = false
                                if (::adapter.isInitialized) {
                                    binding.progressBar.visibility = View.GONE
                                    isLoading = false
                                    // Page 0 replaces the list and marks the room read. Later
                                    // pages are appended after the current items, so older
                                    // messages go to the top of the reversed list.
                                    if (currentPage == 0L) {
                                        adapter.submitList(messageHistories)
                                        vm.markChatRoomRead(currentChatRoom!!.chatRoomId)

                                        // Item 0 is the newest message. When it is the user's own,
                                        // its delivered or seen state is computed, stored on the
                                        // item and shown after a 300 ms delay.
                                        if (messageHistories[0] is OwnMessageItem) {
                                            val messageState = calculateMessageState()
                                            (messageHistories[0] as OwnMessageItem).messageState = messageState
                                            Handler().postDelayed({
                                                showMessageState(messageState)
                                            }, 300)
                                        }
                                    } else {
                                        val currentList = ArrayList(adapter.currentList)
                                        currentList.addAll(messageHistories)
                                        adapter.submitList(currentList)
                                    }
                                }
                            } else {
                                // An empty later page ends pagination, so loadMoreItems will not
                                // fire again.
                                isLastPage = true
                                binding.progressBar.visibility = View.GONE
                            }
                            isLoading = false

                            binding.chatViewFlipper.showChildByIndex(CONTENT)
                        } else {
                            binding.progressBar.visibility = View.GONE
                            hasMessageHistory = false
                            if (currentChatRoom == null) {
                                // No room yet and no history means the room must be created from
                                // the ad id in args.
                                args?.let { vm.createNewChatRoomRequest(it.adId.toInt()) }
                            } else {
                                showPhoneRequestScreenIfNeeded()
                            }
                        }
                    }

                }
                is LoadingResource -> {
                    binding.chatViewFlipper.showChildByIndex(LOADING)
                }
            }
        }

        // Errors without clientData are ignored. Otherwise clientData is parsed as send-message
        // JSON and handled only for the current room. A failed send marks the own row whose uuid
        // equals eventId, so tapping it resends. Other events keep the content when code is -1 and
        // show the error screen otherwise. NeedLoginResource switches to the login child.
        vm.errorData.observe(viewLifecycleOwner) {
            when (it) {
                is ErrorResource -> {
                    it.data?.data?.clientData?.let { clientData ->
                        val sendData =
                            Gson().fromJson<SendMessageDataModel>(
                                clientData,
                                object : TypeToken<SendMessageDataModel>() {}.type
                            )
                        if (currentChatRoom != null && sendData.chatRoomId == currentChatRoom!!.chatRoomId) {
                            val clientEvent = it.data?.data?.clientEvent
                            if (clientEvent == "CLIENT:SEND_MESSAGE") {
                                if (adapter.currentList.isNotEmpty()) {
                                    val message =
                                        adapter.currentList.filterIsInstance<OwnMessageItem>()
                                            .firstOrNull { msg -> msg.uuid == it.data!!.eventId }
                                    message?.let { ownMessageItem ->
                                        val index = adapter.currentList.indexOf(ownMessageItem)
                                        ownMessageItem.isErrorOccurred = true
                                        // The row is changed in place, so it must be redrawn
                                        // explicitly to show the error state.
                                        adapter.notifyItemChanged(index)
                                    }

                                }
                                binding.chatViewFlipper.showChildByIndex(CONTENT)
                            } else {
                                if (it.code == -1) {
                                    binding.chatViewFlipper.showChildByIndex(CONTENT)
                                } else {
                                    binding.chatViewFlipper.showChildByIndex(ERROR)
                                }
                            }
                        }
                    }
                }
                is NeedLoginResource -> binding.chatViewFlipper.showChildByIndex(
                    binding.chatViewFlipper.indexOfChild(binding.loginLayout.root)
                )
            }
        }

        // A room is accepted only when its adId matches args or its id matches the push payload.
        // That room then becomes current, the UI is rebuilt, and the first history page is
        // requested from cursor 0.
        vm.roomData.observe(viewLifecycleOwner) {
            when (it) {
                is SuccessResource -> {
                    Log.i("SocketIO", "Thread created: ${it.data}")
                    if (it.data is ChatRoomItem) {
                        (it.data as ChatRoomItem).let { chatRoom ->
                            if ((args != null && chatRoom.adId == args?.adId) || argsFromPush?.chatRoomId == chatRoom.chatRoomId) {
                                currentChatRoom = chatRoom
                                setupUI(chatRoom)
                                binding.chatViewFlipper.showChildByIndex(CONTENT)
                                currentPage = 0L
                                isLastPage = false
                                vm.requestMessageHistory(chatRoom.chatRoomId, 0L, PaginationListener.ITEMS_PER_PAGE)
                            }
                        }
                    }
                }
                is LoadingResource -> {
                    binding.chatViewFlipper.showChildByIndex(LOADING)
                }
            }
        }

        // The partner's read receipt for this room marks the newest message as seen when it is the
        // user's own, switching the delivered indicator to the seen one. If the newest message is
        // the partner's, all indicators are hidden.
        vm.chatRoomReadStateData.observe(viewLifecycleOwner) { resource ->
            when (resource) {
                is SuccessResource -> {
                    resource.data?.let { stateDataModel ->
                        val partner = currentChatRoom?.users?.firstOrNull { it.userId.toString() != vm.sessionManager.userId }
                        if (partner != null && partner.userId == stateDataModel.businessPartnerId) {
                            if (currentChatRoom != null && stateDataModel.chatRoomId == currentChatRoom!!.chatRoomId) {
                                if (::adapter.isInitialized) {
                                    if (adapter.currentList.isNotEmpty()) {
                                        if (adapter.currentList[0] is OwnMessageItem) {
                                            binding.messageState.visibility = View.GONE
                                            binding.deliveryIcon.visibility = View.GONE
                                            binding.messageSeenState.visibility = View.VISIBLE
                                            binding.seenIcon.visibility = View.VISIBLE
                                            (adapter.currentList[0] as OwnMessageItem).messageState = SeenState
                                        } else {
                                            hideMessageStates()
                                        }
                                    }
                                }

                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * The partner is the first participant who is not the signed-in user. For example, with
     * lastMessageTimestamp 5000 and partner lastReadTimestamp 4000 the result is DeliveredState;
     * with 5000 it is SeenState, because equal counts as seen. With no partner the result is
     * NoOpState.
     */
    private fun calculateMessageState(): MessageState {
        val participant =
            currentChatRoom?.users?.firstOrNull { it.userId.toString() != vm.sessionManager.userId }
        if (participant != null) {
            return if (currentChatRoom!!.lastMessageTimestamp > participant.lastReadTimestamp) {
                DeliveredState
            } else {
                SeenState
            }

        }
        return NoOpState
    }

    /**
     * Only shows indicators; it does not hide the other pair. Callers hide them first when needed.
     */
    private fun showMessageState(messageState: MessageState) {
        when (messageState) {
            is DeliveredState -> {
                binding.messageState.visibility = View.VISIBLE
                binding.deliveryIcon.visibility = View.VISIBLE
            }
            is SeenState -> {
                binding.messageSeenState.visibility = View.VISIBLE
                binding.seenIcon.visibility = View.VISIBLE
            }
            else -> {}
        }
    }

    /**
     * Opens the phone data step once, using args.adId. The message destination is kept on the back
     * stack, and onStart shows the legal panel when phoneData is set on the shared view model.
     */
    private fun showPhoneRequestScreenIfNeeded() {
        if (shouldShowPhoneRequest) {
            shouldShowPhoneRequest = false
            navigateToRequestDataForChat(
                requestDataForChatArguments = RequestDataForChatArguments(args!!.adId, true)
            )
        }
    }

    private fun hideMessageStates() {
        binding.messageState.visibility = View.GONE
        binding.deliveryIcon.visibility = View.GONE
        binding.messageSeenState.visibility = View.GONE
        binding.seenIcon.visibility = View.GONE
    }

    /**
     * Restores the indicator from the state stored on the newest item, when that item is the
     * user's own. Nothing is shown for NoOpState or a partner message.
     */
    private fun showProperMessageState() {
        when {
            ::adapter.isInitialized && adapter.currentList.isNotEmpty() -> {
                val firstItem = adapter.currentList[0]
                if (firstItem is OwnMessageItem) {
                    when (firstItem.messageState) {
                        is DeliveredState -> {
                            binding.messageState.visibility = View.VISIBLE
                            binding.deliveryIcon.visibility = View.VISIBLE
                        }
                        is SeenState -> {
                            binding.messageSeenState.visibility = View.VISIBLE
                            binding.seenIcon.visibility = View.VISIBLE
                        }
                        else -> {}
                    }
                }
            }
        }
    }

    /**
     * A new list is built because ListAdapter only diffs when given a different list instance. The
     * new message goes at index 0, the bottom of the reversed list, and the list scrolls there
     * after 200 ms. Status indicators are hidden until a receipt arrives.
     */
    private fun addItemToAdapter(message: ChatMessageItem) {
        val items = arrayListOf<ChatMessageItem>()
        items.addAll(adapter.currentList)
        items.add(0, message)
        adapter.submitList(items)
        hideMessageStates()
        Handler().postDelayed({ binding.recyclerView.smoothScrollToPosition(0) }, 200)
    }

    /**
     * Builds the login action from the generated directions. requestCode defaults to empty.
     */
    private fun navigateToLogin(
        from: String,
        authExplanationData: AuthExplanationData? = null,
        requestCode: String = ""
    ) {
        findNavController().navigate(
            MessageFragmentDirections.actionMessageToLogin(from, authExplanationData, requestCode)
        )
    }

    /**
     * Opens the ad detail with slide navigation options built around the message destination.
     */
    private fun navigateToAdDetail(adDetailArgs: AdDetailArgs) {
        findNavController().navigate(
            MessageFragmentDirections.actionNavigateToAdDetail(adDetailArgs),
            NavigationUtils.popUpToWithSlideAnimation(R.id.message, false)
        )
    }

    /**
     * Opens the phone data step with default-animation options built around the message
     * destination.
     */
    private fun navigateToRequestDataForChat(requestDataForChatArguments: RequestDataForChatArguments) {
        findNavController().navigate(
            MessageFragmentDirections.actionNavigateToRequestDataForChat(
                requestDataForChatArguments
            ),
            NavigationUtils.popUpToWithDefaultAnimation(R.id.message, false)
        )
    }
}
