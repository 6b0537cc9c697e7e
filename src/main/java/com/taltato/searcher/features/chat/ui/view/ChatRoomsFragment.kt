/*
 * Shows the user's chat rooms as a paged list inside a view flipper that switches between loading,
 * content, error, empty and login screens. onStart resets paging and asks MessagesViewModel for
 * the first page. The roomsData observer then replaces or appends adapter data and picks the
 * screen, while the scroll listener requests later pages keyed by the last room's message
 * timestamp. Row actions store the acted-on room in vm.selectedChatRoom before calling the view
 * model, and onEvent reads that stored room when the matching success event arrives. Incoming
 * messages move a listed room to the top, or fetch the unknown room through roomData and insert it
 * below the header.
 */
package com.taltato.searcher.features.chat.ui.view

import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.activity.OnBackPressedCallback
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.setFragmentResultListener
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.taltato.searcher.R
import com.taltato.searcher.base.view.BaseFragment
import com.taltato.searcher.base.view.EmptyScreenViewData
import com.taltato.searcher.base.view.NeedLoginViewData
import com.taltato.searcher.databinding.FragmentChatRoomsBinding
import com.taltato.searcher.databinding.ViewEmptyScreenBinding
import com.taltato.searcher.databinding.ViewListNeedLoginBinding
import com.taltato.searcher.features.authentication.ui.view.AuthExplanationData
import com.taltato.searcher.features.chat.ui.adapter.ChatRoomHeader
import com.taltato.searcher.features.chat.ui.adapter.ChatRoomItem
import com.taltato.searcher.features.chat.ui.adapter.ChatRoomItemType
import com.taltato.searcher.features.chat.ui.adapter.ChatRoomsAdapter
import com.taltato.searcher.features.chat.ui.viewmodel.MarkThreadAsImportantErrorEvent
import com.taltato.searcher.features.chat.ui.viewmodel.MarkThreadAsImportantSuccessfulEvent
import com.taltato.searcher.features.chat.ui.viewmodel.MarkThreadAsNormalErrorEvent
import com.taltato.searcher.features.chat.ui.viewmodel.MarkThreadAsNormalSuccessfulEvent
import com.taltato.searcher.features.chat.ui.viewmodel.MessagesViewModel
import com.taltato.searcher.features.chat.ui.viewmodel.RemoveThreadErrorEvent
import com.taltato.searcher.features.chat.ui.viewmodel.RemoveThreadSuccessfulEvent
import com.taltato.searcher.settings.SettingsManager
import com.taltato.searcher.util.NavigationUtils
import com.taltato.searcher.util.arch.SingleEvent
import com.taltato.searcher.util.ext.hideKeyboard
import com.taltato.searcher.util.ext.isOnline
import com.taltato.searcher.util.ext.observe
import com.taltato.searcher.util.ext.setupPopup
import com.taltato.searcher.util.ext.showChildByIndex
import com.taltato.searcher.util.network.ErrorResource
import com.taltato.searcher.util.network.LoadingResource
import com.taltato.searcher.util.network.NeedLoginResource
import com.taltato.searcher.util.network.SuccessResource
import com.taltato.searcher.util.pagination.PaginationListener
import com.taltato.searcher.util.visibleOrGone

import org.koin.androidx.viewmodel.ext.android.viewModel

import timber.log.Timber

class ChatRoomsFragment : BaseFragment<MessagesViewModel>() {

    /**
     * Child indices passed to showChildByIndex to pick the visible screen: 0 loading, 1 content, 2
     * error, 3 empty, 4 login.
     */
    companion object {
        private const val LOADING: Int = 0
        private const val CONTENT: Int = 1
        private const val ERROR: Int = 2
        private const val EMPTY: Int = 3
        private const val LOGIN: Int = 4

        /**
         * Index where the newest room is placed. Index 0 holds the header item
         * (handleNewMessageOnFetchedRoom inserts a ChatRoomHeader there when the list is empty),
         * so the top room sits at 1.
         */
        private const val TOP_ROOM_POSITION: Int = 1

        /**
         * Request key for the fragment result listener registered in onViewCreated; results posted
         * under this key can trigger the one-time hint dialogs.
         */
        const val rcHintDialog = "101"
    }

    /**
     * Both are public lateinit fields; chatRoomsAdapter is assigned in setupContentScreen, and the
     * isInitialized checks in callbacks and observers test for it before use.
     */
    lateinit var binding: FragmentChatRoomsBinding
    lateinit var chatRoomsAdapter: ChatRoomsAdapter

    private lateinit var linearLayoutManager: LinearLayoutManager

    /**
     * Pagination cursor: 0 means the first page, otherwise it holds the lastMessageTimestamp of
     * the last loaded room; roomsData uses it to choose between replacing and appending.
     */
    private var currentPage: Long = 0L
    /**
     * Set when a page comes back empty and reported through isLastPage() to the scroll listener;
     * onStart resets it.
     */
    private var isLastPage: Boolean = false
    /**
     * True while a further page is in flight and reported through isLoading(); cleared by a
     * roomsData success and by errorData.
     */
    private var isLoading: Boolean = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_chat_rooms, container, false)
        binding.root.hideKeyboard()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Builds chatRoomsAdapter and every flipper screen; onStop writes to chatRoomsAdapter, so
        // this setup has to have run before the fragment stops.
        setupViewFlipper(binding)

        setupToolbar()

        configureSwipeRefresh()

        // The pull-to-refresh colors come from theme attributes, so the spinner follows the active
        // theme; with resolveRefs true, resolveAttribute follows references down to the final
        // value, whose data field holds the color.
        val typedValueCircle = TypedValue()
        val typedValueBackground = TypedValue()

        requireActivity().theme.resolveAttribute(
            R.attr.pullToRefreshCircle,
            typedValueCircle,
            true
        )

        requireActivity().theme.resolveAttribute(
            R.attr.pullToRefreshBackground,
            typedValueBackground,
            true
        )

        binding.swipeRefreshLayout.setColorSchemeColors(typedValueCircle.data)
        binding.swipeRefreshLayout.setProgressBackgroundColorSchemeColor(typedValueBackground.data)
        // A pull runs the same reset-and-reload path as onStart: the cursor goes back to 0 and the
        // first page is requested, so roomsData replaces the list instead of appending to it.
        binding.swipeRefreshLayout.setOnRefreshListener {
            onStart()
        }

        // Each hint appears only while its SettingsManager flag is unset; the flag is set before
        // the dialog opens, so a repeated event with the same key shows nothing. Values other than
        // the two known keys are ignored.
        setFragmentResultListener(rcHintDialog) { _, bundle ->
            val result = bundle.get("dialogEventKey")

            when(result) {
                "hideDialogEvent" -> {
                    if (SettingsManager.isHideDialogShown.not()) {
                        SettingsManager.setHideDialogShown()
                        showHintDialog(R.string.hide, R.string.hide_popup_text)
                    }
                }
                "spamDialogEvent" -> {
                    if (SettingsManager.isSpamDialogShown.not()) {
                        SettingsManager.setSpamDialogShown()
                        showHintDialog(R.string.spam, R.string.spam_popup_text)
                    }
                }
            }
        }

        // Bound to viewLifecycleOwner, so the callback is removed together with the view; while it
        // is registered, back navigates up.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object: OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                findNavController().navigateUp()
            }
        })
    }

    /**
     * Runs on every start, including the return from a conversation, so the list is reloaded from
     * the first page each time. Offline, no request is made: any refresh spinner stops and the
     * error screen is shown.
     */
    override fun onStart() {
        super.onStart()
        currentPage = 0L
        isLastPage = false

        if (requireContext().isOnline()) {
            binding.chatViewFlipper.showChildByIndex(LOADING)
            vm.requestChatRooms(0L, PaginationListener.ITEMS_PER_PAGE)
        } else {
            binding.swipeRefreshLayout.isRefreshing = false
            binding.chatViewFlipper.showChildByIndex(ERROR)
        }
    }

    /**
     * Empties the adapter and clears the view model's streams on stop, so the next onStart begins
     * from an empty list with currentPage at 0.
     */
    override fun onStop() {
        super.onStop()
        chatRoomsAdapter.data = arrayListOf()
        vm.clearStreams()
    }

    override fun onDestroy() {
        super.onDestroy()
        vm.clearStreams()
    }

    /**
     * Configuring the layout and the default values for swipe to refresh.
     */
    private fun configureSwipeRefresh() {
        // Both offsets read the layout's current end offset, so the spinner is set to scale in and
        // come to rest at that same position, and the slingshot distance is set to that value too.
        val swipeRefreshLayoutDefaultOffset =
            binding.swipeRefreshLayout.progressViewEndOffset
        val swipeRefreshLayoutVisibleCustomOffset =
            binding.swipeRefreshLayout.progressViewEndOffset
        binding.swipeRefreshLayout.setProgressViewOffset(
            true,
            swipeRefreshLayoutVisibleCustomOffset,
            swipeRefreshLayoutDefaultOffset
        )
        binding.swipeRefreshLayout.setSlingshotDistance(
            swipeRefreshLayoutDefaultOffset
        )
    }

    /**
     * ViewFlipper's content swap with a simple fade in-out effect
     */
    private fun setupViewFlipper(binding: FragmentChatRoomsBinding) {
        setupContentScreen()

        setupEmptyScreen(binding.emptyLayout)

        setupErrorScreen()

        setupLoginScreen(binding.loginLayout)

        // Every switch between flipper children fades the old screen out and the new one in.
        binding.chatViewFlipper.setInAnimation(
            requireContext(),
            android.R.anim.fade_in
        )
        binding.chatViewFlipper.setOutAnimation(
            requireContext(),
            android.R.anim.fade_out
        )

    }

    /**
     * Creates the vertical list and the adapter with three row callbacks (open, delete, toggle
     * importance), then attaches the scroll listener that drives paging.
     */
    private fun setupContentScreen() {
        val recyclerView = binding.recyclerView
        linearLayoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        recyclerView.layoutManager = linearLayoutManager
        chatRoomsAdapter = ChatRoomsAdapter(
            { item ->
                if (item is ChatRoomItem) {
                    // Marks the room as read before leaving, then opens the conversation with the
                    // item and its adId, lastMessageTimestamp, property and users.
                    vm.markChatRoomRead(item.chatRoomId)
                    navigateToMessage(
                        MessageFragmentArguments(
                            item,
                            item.adId,
                            item.lastMessageTimestamp,
                            item.property,
                            item.users,
                            false
                        )
                    )
                }
            },
            { item, position ->
                if (item is ChatRoomItem) {
                    // The confirmation dialog needs a context; when the list has none, the click
                    // is dropped, including its tracking call.
                    recyclerView.context?.let { context ->
                        vm.trackChatAction("delete_button_click", item.adId.toString())
                        // Deletion starts only from the positive button; cancel just dismisses,
                        // and nothing reaches the view model beyond the click tracking.
                        AlertDialog.Builder(context)
                            .setTitle(R.string.remove_discussion_title)
                            .setMessage(R.string.remove_discussion_content)
                            .setPositiveButton(R.string.delete) { dialogInterface, _ ->
                                vm.trackChatAction("delete", item.adId.toString())
                                // The room tapped when the dialog opened is stored as
                                // selectedChatRoom. RemoveThreadSuccessfulEvent removes
                                // that stored room.
                                if (this::chatRoomsAdapter.isInitialized) {
                                    vm.selectedChatRoom = item
                                    vm.removeDiscussion(item.chatRoomId)
                                }
                            }
                            .setNegativeButton(R.string.cancel) { dialogInterface, _ ->
                                dialogInterface.dismiss()
                            }
                            .show()
                    }
                }
            },
            { item, position ->
                if (this::chatRoomsAdapter.isInitialized && chatRoomsAdapter.data[position] is ChatRoomItem) {
                    // The room is read from adapter data at the reported position, while the
                    // important flag and the tracking use the passed item; storing the room in
                    // selectedChatRoom lets onEvent update that row once the result arrives.
                    val selectedRoom = chatRoomsAdapter.data[position] as ChatRoomItem
                    vm.selectedChatRoom = selectedRoom
                    // Toggle: an important room is set back to normal and any other room is marked
                    // important, each path sending its own tracking action.
                    if (item.isImportant) {
                        vm.trackChatAction("important_undo", item.adId.toString())
                        vm.markDiscussionAsNormal(selectedRoom.chatRoomId)
                    } else {
                        vm.trackChatAction("important", item.adId.toString())
                        vm.markDiscussionAsImportant(selectedRoom.chatRoomId)
                    }
                }
            },
            vm.sessionManager
        )
        recyclerView.adapter = chatRoomsAdapter
        binding.recyclerView.addOnScrollListener(object :
            PaginationListener(linearLayoutManager) {
            override fun loadMoreItems() {
                isLoading = true
                binding.progressBar.visibility = View.VISIBLE
                // The cursor for the next page is the last item's lastMessageTimestamp, cast to
                // ChatRoomItem. For example, if the last room's message timestamp is 1700,
                // currentPage becomes 1700 and requestChatRooms(1700, ITEMS_PER_PAGE) follows.
                currentPage = chatRoomsAdapter.data[chatRoomsAdapter.data.lastIndex].let { room ->
                    (room as ChatRoomItem).lastMessageTimestamp
                }
                vm.requestChatRooms(currentPage, PaginationListener.ITEMS_PER_PAGE)
            }

            // These hand the fragment's flags to the listener; isLastPage is set by roomsData,
            // isLoading by loadMoreItems and the observers.
            override fun isLastPage(): Boolean {
                return isLastPage
            }

            override fun isLoading(): Boolean {
                return isLoading
            }

            // Reaching the first item and plain scrolling need no action on this screen.
            override fun onReachFirst() {
            }

            override fun onScrolled() {
            }

        })
    }

    /**
     * The empty screen offers a way back home; the dark-mode setting is read once here, so the
     * image matches the mode active when the view was set up.
     */
    private fun setupEmptyScreen(layout: ViewEmptyScreenBinding) {
        layout.smallImage.visibility = View.VISIBLE

        layout.action.visibility = View.VISIBLE
        layout.action.text = getString(R.string.back_to_home)
        layout.action.setOnClickListener {
            navigateToHome()
        }

        val image = if (SettingsManager.isDarkMode) R.drawable.ic_empty_chat_dark else R.drawable.ic_empty_chat
        layout.data = EmptyScreenViewData(
            image,
            R.string.empty_messages_title, R.string.empty_messages_description,
            true
        )
    }

    /**
     * The login screen's button opens login with chat_screen as the source and an explanation that
     * uses the same dark or light artwork; the login layout's own app bar is hidden.
     */
    private fun setupLoginScreen(layout: ViewListNeedLoginBinding) {
        val isDarkMode = SettingsManager.isDarkMode
        val image = if (isDarkMode) R.drawable.ic_login_chat_dark else R.drawable.ic_need_login_chat
        val loginButtonText = getString(R.string.empty_messages_description)
        layout.data = NeedLoginViewData(
            image,
            loginButtonText,
            getString(R.string.login_for)
        )

        layout.login.setOnClickListener {
            val explanation = AuthExplanationData(
                if(isDarkMode) R.drawable.ic_login_chat_dark else R.drawable.ic_need_login_chat,
                R.string.send_message_explanation,
                ""
            )
            navigateToLogin(from = "chat_screen", authExplanationData = explanation)
        }
        layout.appbar.visibleOrGone(false)

    }

    /**
     * Error screen's ui setup and listeners.
     */
    private fun setupErrorScreen() {
        binding.errorLayout.image.setImageResource(
            if (SettingsManager.isDarkMode) R.drawable.ic_empty_error_dark else R.drawable.ic_empty_error
        )
        binding.errorLayout.title.text = getString(R.string.list_error_title)
        binding.errorLayout.subTitle.text = getString(R.string.list_error_subtitle)
        // Retry shows the loading screen and requests the first page, the same request onStart
        // makes when online.
        binding.errorLayout.retry.setOnClickListener {
            binding.chatViewFlipper.showChildByIndex(LOADING)
            vm.requestChatRooms(0L, PaginationListener.ITEMS_PER_PAGE)
        }
    }

    private fun setupToolbar() {
        // The toolbar binding is nullable and asserted present with !!; its title is a branded
        // image and its up button navigates back.
        binding.chatRoomsToolbar!!.title.setImageDrawable(
            ContextCompat.getDrawable(
                requireContext(),
                R.drawable.ic_branded_messages
            )
        )
        binding.chatRoomsToolbar!!.up.visibility = View.VISIBLE
        binding.chatRoomsToolbar!!.up.setOnClickListener {
            findNavController().navigateUp()
        }

        // The overflow menu is visible only to logged-in users; a roomsData success calls this
        // again, so the menu appears once rooms have loaded.
        showMenuIfNeeded()
        // The popup handler returns true for the two entries it handles and false for any other
        // id.
        binding.chatRoomsToolbar!!.settings.setupPopup(
            R.menu.menu_chat
        ) { itemId ->
            when (itemId) {
                R.id.hidden_messages -> {
                    navigateToHiddenChatRooms()
                    true
                }

                R.id.important_messages -> {
                    navigateToImportantChatRooms()
                    true
                }

                else -> {
                    false
                }
            }
        }
    }

    /**
     * Handles the results of the thread actions (remove, mark as important or normal).
     */
    override fun onEvent(event: SingleEvent) {
        // Success events act on vm.selectedChatRoom, which the row action set, and reset it to
        // null afterwards. Error events only log and show a short toast, so the list keeps its
        // current state.
        when (event) {
            is RemoveThreadErrorEvent -> {
                Timber.tag(javaClass.simpleName).e(
                    "Failed to remove thread:\n${event.errorMessage ?: ""}"
                )
                Toast.makeText(
                    context,
                    getString(R.string.remove_discussion_error_message),
                    Toast.LENGTH_SHORT
                ).show()
            }

            is RemoveThreadSuccessfulEvent -> {
                Timber.i(javaClass.simpleName, "Thread removed successfully.")
                chatRoomsAdapter.removeItem(vm.selectedChatRoom)
                vm.selectedChatRoom = null
            }

            is MarkThreadAsImportantSuccessfulEvent -> {
                // Only this success branch checks the stored room for null; with no room stored it
                // does nothing.
                vm.selectedChatRoom?.let {
                    Timber.i(javaClass.simpleName, "Thread marked as important successfully.")
                    chatRoomsAdapter.markItemAsImportant(it)
                    vm.selectedChatRoom = null
                }
            }

            is MarkThreadAsNormalSuccessfulEvent -> {
                Timber.i(javaClass.simpleName, "Thread marked as normal successfully.")
                chatRoomsAdapter.markItemAsNormal(vm.selectedChatRoom)
                vm.selectedChatRoom = null
            }

            is MarkThreadAsImportantErrorEvent -> {
                Timber.tag(javaClass.simpleName).e(
                    "Failed to mark thread as important:\n${event.errorMessage ?: ""}"
                )
                Toast.makeText(
                    context,
                    getString(R.string.mark_discussion_as_important_error_message),
                    Toast.LENGTH_SHORT
                ).show()
            }

            is MarkThreadAsNormalErrorEvent -> {
                Timber.tag(javaClass.simpleName).e(
                    "Failed to mark thread as normal:\n${event.errorMessage ?: ""}"
                )
                Toast.makeText(
                    context,
                    getString(R.string.reconvert_discussion_error_message),
                    Toast.LENGTH_SHORT
                ).show()
            }

            else -> {
                // Events not handled here go to BaseFragment's handling.
                super.onEvent(event)
            }
        }
    }

    /**
     * Shows a one-button hint whose button only dismisses it; with no attached context nothing is
     * shown.
     */
    private fun showHintDialog(
        @StringRes header: Int,
        @StringRes text: Int
    ) {
        context?.let {
            val builder: AlertDialog.Builder = it.let { context ->
                AlertDialog.Builder(context)
            }
            builder.setTitle(header)
            builder.setMessage(text)
            builder.setPositiveButton(R.string.all_right) { dialog, which ->
                dialog.dismiss()
            }
            builder.show()
        }
    }

    private fun showMenuIfNeeded() {
        binding.chatRoomsToolbar!!.settings.isVisible = vm.sessionManager.isLoggedIn()
    }

    /**
     * Observers here are bound to the fragment's own lifecycle (this), not to viewLifecycleOwner.
     */
    override fun onViewModelCreated(vm: MessagesViewModel) {
        super.onViewModelCreated(vm)

        // These four streams are observed with empty handlers; the data acted on below comes from
        // receivedMessageData, roomsData, roomData and errorData.
        observe(vm.chatRooms) {}
        observe(vm.receivedMessage) {}
        observe(vm.chatRoom) {}
        observe(vm.error) {}

        // New-message routing: a listed room is moved to the top and marked unread; when the list
        // has items but not this room, only that room is fetched and handled by roomData; when the
        // list is empty, the first page is requested.
        vm.receivedMessageData.observe(this) {
            if (it is SuccessResource) {
                it.data?.let { messageReceived ->

                    val existingChatRoom = chatRoomsAdapter.data.firstOrNull { room ->
                        if (room is ChatRoomItem) {
                            // Header and other non-room items never match an incoming message.
                            messageReceived.chatRoomId == room.chatRoomId
                        } else {
                            false
                        }
                    }

                    when {
                        existingChatRoom != null -> {
                            handleNewMessageOnExistingRoom(existingChatRoom, messageReceived.createdAt)
                        }

                        chatRoomsAdapter.data.isNotEmpty() -> {
                            vm.requestChatRoom(messageReceived.chatRoomId)
                        }

                        else -> {
                            vm.requestChatRooms(0L, PaginationListener.ITEMS_PER_PAGE)
                        }
                    }
                }
            }
        }

        // Page results: an empty page marks the end and shows the empty screen only if the adapter
        // holds nothing. A non-empty page replaces the list when currentPage is 0; otherwise it is
        // appended and deduplicated by chatRoomId.
        vm.roomsData.observe(this) { resource ->
            when (resource) {
                is SuccessResource -> {
                    showMenuIfNeeded()
                    resource.data?.let { list ->
                        binding.swipeRefreshLayout.isRefreshing = false
                        if (list.isEmpty()) {
                            isLastPage = true
                            binding.progressBar.visibility = View.GONE
                            if (this::chatRoomsAdapter.isInitialized) {
                                if (chatRoomsAdapter.data.isEmpty()) {
                                    binding.chatViewFlipper.showChildByIndex(EMPTY)
                                }
                            }
                        } else {
                            isLastPage = false
                            if (this::chatRoomsAdapter.isInitialized) {
                                binding.progressBar.visibility = View.GONE
                                isLoading = false
                                // currentPage is 0 after onStart, so the first page after each
                                // start replaces the list instead of extending it.
                                if (currentPage == 0L) {
                                    chatRoomsAdapter.data = list
                                } else {
                                    val newData = arrayListOf<ChatRoomItemType>().apply {
                                        addAll(chatRoomsAdapter.data)
                                        addAll(list)
                                    }
                                    // Deduplication keeps the first item per chatRoomId, in order:
                                    // existing [header, 5, 7] plus page [7, 9] gives [header, 5,
                                    // 7, 9]. Every non-room item maps to a null id, so only the
                                    // first of them survives.
                                    val uniqueData = linkedSetOf<Int?>()
                                    chatRoomsAdapter.data = newData.filter { room ->
                                        val id = (room as? ChatRoomItem)?.chatRoomId
                                        return@filter uniqueData.add(id)
                                    }.let {
                                        arrayListOf<ChatRoomItemType>().apply { addAll(it) }
                                    }
                                }
                                binding.chatViewFlipper.showChildByIndex(CONTENT)
                            }
                        }
                        isLoading = false
                    }
                }

                is NeedLoginResource -> {
                    // Need-login and loading results only switch the screen; other resource types
                    // are ignored here.
                    binding.chatViewFlipper.showChildByIndex(LOGIN)
                }

                is LoadingResource -> {
                    binding.chatViewFlipper.showChildByIndex(LOADING)
                }
            }
        }

        // Single-room result for a message in an unlisted room: if a room with that id is already
        // present it is marked read, otherwise the fetched room is inserted at the top and flagged
        // unread.
        vm.roomData.observe(this) {
            if (it is SuccessResource) {
                it.data?.let { existingChatRoom ->

                    val roomExistsOnList = chatRoomsAdapter.data.firstOrNull { room ->
                        (existingChatRoom as? ChatRoomItem).let { item ->
                            item?.chatRoomId
                        } == (room as? ChatRoomItem).let { item ->
                            item?.chatRoomId
                        }
                    }

                    if (roomExistsOnList != null) {
                        if (chatRoomsAdapter.data.contains(roomExistsOnList)) {
                            vm.markChatRoomRead((roomExistsOnList as ChatRoomItem).chatRoomId)
                        }
                    } else {
                        // The fetched room's own lastMessageTimestamp is used as its new
                        // timestamp.
                        handleNewMessageOnFetchedRoom(existingChatRoom, (existingChatRoom as ChatRoomItem).lastMessageTimestamp)
                    }
                }
            }
        }

        // Any error stops the refresh spinner and the bottom loader and clears isLoading. For code
        // -1, the screen depends on connectivity and session: online and logged in shows content,
        // online and logged out shows login, offline shows the error screen. Any other code shows
        // the error screen.
        vm.errorData.observe(this) { error ->
            binding.swipeRefreshLayout.isRefreshing = false
            binding.progressBar.visibility = View.GONE
            isLoading = false
            if (error is ErrorResource) {
                if (error.code == -1) {
                    if (requireContext().isOnline()) {
                        if (vm.sessionManager.isLoggedIn()) {
                            binding.chatViewFlipper.showChildByIndex(CONTENT)
                        } else {
                            binding.chatViewFlipper.showChildByIndex(LOGIN)
                        }
                    } else {
                        binding.chatViewFlipper.showChildByIndex(ERROR)
                    }
                } else {
                    binding.chatViewFlipper.showChildByIndex(ERROR)
                }
            } else if (error is NeedLoginResource) {
                binding.chatViewFlipper.showChildByIndex(LOGIN)
            }
        }
    }

    /**
     * Marks the top room of the list as unread and updates its last message timestamp.
     */
    private fun applyDataChangesOnUnreadRoom(timestamp: Long) {
        // Expects a ChatRoomItem at index 1; with [header, A, B], A is flagged unread with the new
        // timestamp and only row 1 is redrawn.
        val newItem = chatRoomsAdapter.data[TOP_ROOM_POSITION] as ChatRoomItem
        newItem.isUnread = true
        newItem.lastMessageTimestamp = timestamp
        chatRoomsAdapter.notifyItemChanged(TOP_ROOM_POSITION)
    }

    private fun handleNewMessageOnExistingRoom(chatRoomWithNewMessage: ChatRoomItemType, createdAt: Long) {
        // Moves the room to index 1: with [header, A, B, C] and a message for C, indexOf returns
        // 3, removal leaves [header, A, B], and insertion gives [header, C, A, B] before C is
        // flagged unread.
        val index = chatRoomsAdapter.data.indexOf(chatRoomWithNewMessage)
        val adapterList = chatRoomsAdapter.data

        adapterList.removeAt(index)
        adapterList.add(TOP_ROOM_POSITION, chatRoomWithNewMessage)
        chatRoomsAdapter.notifyDataSetChanged()

        applyDataChangesOnUnreadRoom(createdAt)
    }

    private fun handleNewMessageOnFetchedRoom(newChatRoom: ChatRoomItemType, createdAt: Long) {
        val adapterList = chatRoomsAdapter.data

        // An empty list first gets a ChatRoomHeader at 0 so the new room lands at
        // TOP_ROOM_POSITION; [] becomes [header, R].
        if (adapterList.isEmpty()) {
            adapterList.add(0, ChatRoomHeader())
        }

        if (adapterList.isNotEmpty()) {
            adapterList.add(TOP_ROOM_POSITION, newChatRoom)
        }

        chatRoomsAdapter.notifyDataSetChanged()

        applyDataChangesOnUnreadRoom(createdAt)
    }

    /**
     * Resolves MessagesViewModel from Koin with the viewModel delegate, which scopes it to this
     * fragment.
     */
    override fun provideViewModel(): MessagesViewModel {
        val viewModel: MessagesViewModel by viewModel()
        return viewModel
    }

    /**
     * The hidden and important lists and the conversation all pass false as the second argument to
     * the pop-up-to helper; navigateToHome relies on that helper's default instead.
     */
    private fun navigateToHiddenChatRooms() {
        findNavController().navigate(
            ChatRoomsFragmentDirections.actionNavMessagesToHiddenMessages(),
            NavigationUtils.popUpToWithDefaultAnimation(R.id.nav_messages, false)
        )
    }

    private fun navigateToImportantChatRooms() {
        findNavController().navigate(
            ChatRoomsFragmentDirections.actionNavMessagesToImportantMessages(),
            NavigationUtils.popUpToWithDefaultAnimation(R.id.nav_messages, false)
        )
    }

    /**
     * The conversation opens with a slide animation and null as the first argument; the room data
     * travels in MessageFragmentArguments.
     */
    private fun navigateToMessage(messageFragmentArguments: MessageFragmentArguments) {
        findNavController().navigate(
            ChatRoomsFragmentDirections.actionNavMessagesToMessage(
                null,
                messageFragmentArguments
            ),
            NavigationUtils.popUpToWithSlideAnimation(R.id.nav_messages, false)
        )
    }

    private fun navigateToHome() {
        findNavController().navigate(
            ChatRoomsFragmentDirections.actionNavMessagesToNavHome(),
            NavigationUtils.popUpToWithDefaultAnimation(R.id.nav_messages)
        )
    }

    /**
     * Opens login without extra navigation options, passing the source screen, an optional
     * explanation and the request code.
     */
    private fun navigateToLogin(
        from: String,
        authExplanationData: AuthExplanationData? = null,
        requestCode: String = ""
    ) {
        findNavController().navigate(
            ChatRoomsFragmentDirections.actionNavMessagesToLogin(
                from,
                authExplanationData,
                requestCode
            )
        )
    }

    /**
     * Returns the fixed screen name chat_rooms for tracking.
     */
    override fun getTrackingName(): String = "chat_rooms"

}
