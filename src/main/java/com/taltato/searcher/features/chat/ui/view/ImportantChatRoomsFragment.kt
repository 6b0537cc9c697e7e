/*
 * Shows the chat rooms filtered as "IMPORTANT" in a paged list, and switches a view flipper
 * between loading, content, error, empty and login screens. onStart resets paging and requests the
 * first page. The scroll listener asks for more pages keyed on the last item's
 * lastMessageTimestamp. Results arrive through roomsData, which either replaces the adapter list
 * or appends to it while dropping repeated room ids. Row callbacks open, remove or toggle a room,
 * storing the tapped room on vm.selectedChatRoom so onEvent can update that same item when the
 * success event arrives. Live message and room updates move or insert rooms at position 1, below
 * the header at index 0.
 */
package com.taltato.searcher.features.chat.ui.view

import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.setFragmentResultListener
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.taltato.searcher.R
import com.taltato.searcher.base.view.BaseFragment
import com.taltato.searcher.base.view.EmptyScreenViewData
import com.taltato.searcher.databinding.FragmentChatRoomsBinding
import com.taltato.searcher.databinding.ViewEmptyScreenBinding
import com.taltato.searcher.features.authentication.ui.view.AuthExplanationData
import com.taltato.searcher.features.chat.service.dto.requestmodel.ThreadFilter
import com.taltato.searcher.features.chat.ui.adapter.ChatRoomHeader
import com.taltato.searcher.features.chat.ui.adapter.ChatRoomItem
import com.taltato.searcher.features.chat.ui.adapter.ChatRoomItemType
import com.taltato.searcher.features.chat.ui.adapter.ChatRoomsAdapter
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
import com.taltato.searcher.util.ext.showChildByIndex
import com.taltato.searcher.util.network.ErrorResource
import com.taltato.searcher.util.network.LoadingResource
import com.taltato.searcher.util.network.NeedLoginResource
import com.taltato.searcher.util.network.SuccessResource
import com.taltato.searcher.util.pagination.PaginationListener
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber

class ImportantChatRoomsFragment : BaseFragment<MessagesViewModel>() {
    override fun getTrackingName(): String = "chat_rooms_important"

    private lateinit var linearLayoutManager: LinearLayoutManager

    lateinit var chatRoomsAdapter: ChatRoomsAdapter

    /**
     * The PaginationListener reads these two flags to decide whether to call loadMoreItems.
     * isLoading is set true when a page is requested and false again when roomsData or errorData
     * delivers.
     */
    private var isLastPage = false
    private var isLoading = false

    /**
     * Zero means the first page. After a scroll load it holds the last item's
     * lastMessageTimestamp, which is sent as requestedPage. The roomsData observer tests it
     * against 0L to choose between replacing the list and appending to it.
     */
    private var currentPage = 0L

    lateinit var binding: FragmentChatRoomsBinding

    companion object {
        /**
         * Child indices passed to showChildByIndex to pick which screen of chatViewFlipper is
         * visible.
         */
        private const val LOADING = 0
        private const val CONTENT = 1
        private const val ERROR = 2
        private const val EMPTY = 3
        private const val LOGIN = 4
        /**
         * New or updated rooms are placed at index 1, because handleNewMessageOnFetchedRoom puts a
         * ChatRoomHeader at index 0.
         */
        private const val TOP_ROOM_POSITION = 1

        /**
         * Request key for the fragment result listener set in onViewCreated. Any result under this
         * key shows the replaced-discussion toast.
         */
        const val rcMarkRoomAsNormal = "112"
    }

    /**
     * Also called by swipe refresh and after a successful mark-as-normal, so each of these reloads
     * from page 0.
     */
    override fun onStart() {
        super.onStart()
        // Resetting to 0 makes the next roomsData success replace the adapter list instead of
        // appending to it.
        currentPage = 0
        isLastPage = false

        if (requireContext().isOnline()) {
            binding.chatViewFlipper.showChildByIndex(LOADING)
            vm.requestChatRooms(
                requestedPage = 0L,
                pageSize = PaginationListener.ITEMS_PER_PAGE,
                filter = ThreadFilter(listOf("IMPORTANT")),
            )
        } else {
            // Stops the spinner in case this run was started by a swipe refresh.
            binding.swipeRefreshLayout.isRefreshing = false
            binding.chatViewFlipper.showChildByIndex(ERROR)
        }
    }

    override fun onStop() {
        super.onStop()
        // The list is emptied on stop, so after returning the first-page result fills an empty
        // adapter. An empty result then shows the EMPTY screen, because that check needs adapter
        // data to be empty.
        chatRoomsAdapter.data = arrayListOf()
    }

    override fun onDestroy() {
        super.onDestroy()
        vm.clearStreams()
    }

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

        // Setup views
        setupViewFlipper(binding)
        setupToolbar()
        configureSwipeRefresh()

        // Setup click listeners
        binding.swipeRefreshLayout.setOnRefreshListener { onStart() }

        // Shows a toast whenever a result arrives under rcMarkRoomAsNormal; the bundle is ignored.
        setFragmentResultListener(rcMarkRoomAsNormal) { _, _ ->
            Toast.makeText(context, getString(R.string.discussion_replaced_info), Toast.LENGTH_SHORT)
                .show()
        }
    }

    private fun configureSwipeRefresh() {
        val refreshSpinnerColor = TypedValue()
        val refreshSpinnerColorBackground = TypedValue()
        requireActivity().theme.resolveAttribute(
            R.attr.pullToRefreshCircle,
            refreshSpinnerColor,
            true
        )
        requireActivity().theme.resolveAttribute(
            R.attr.pullToRefreshBackground,
            refreshSpinnerColorBackground,
            true
        )
        // With resolveRefs set to true, TypedValue.data holds the resolved color int for each
        // theme attribute.
        binding.swipeRefreshLayout.setColorSchemeColors(refreshSpinnerColor.data)
        binding.swipeRefreshLayout.setProgressBackgroundColorSchemeColor(refreshSpinnerColorBackground.data)

        // Set custom offsets
        val triggerOffset: Int = binding.swipeRefreshLayout.progressViewEndOffset
        val startOffset: Int = binding.swipeRefreshLayout.progressViewEndOffset
        // The start and end offsets are both read from progressViewEndOffset before this call, so
        // the spinner appears at that fixed offset, and the slingshot distance equals it too.
        binding.swipeRefreshLayout.setProgressViewOffset(true, startOffset, triggerOffset)
        binding.swipeRefreshLayout.setSlingshotDistance(triggerOffset)
    }

    private fun setupViewFlipper(binding: FragmentChatRoomsBinding) {
        setupContentScreen()
        setupEmptyScreen(binding.emptyLayout)
        setupErrorScreen()

        // Animations
        binding.chatViewFlipper.setInAnimation(requireContext(), android.R.anim.fade_in)
        binding.chatViewFlipper.setOutAnimation(requireContext(), android.R.anim.fade_out)
    }

    private fun setupContentScreen() {
        val recyclerView = binding.recyclerView
        // Vertical, not reversed; loadMoreItems treats the last index as the oldest loaded room.
        linearLayoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        recyclerView.layoutManager = linearLayoutManager

        // The adapter gets three row callbacks in order (open, remove, toggle importance), plus
        // the session manager.
        chatRoomsAdapter = ChatRoomsAdapter(
            { item: ChatRoomItemType ->
                // Start chat message
                if (item is ChatRoomItem) {
                    // The room is marked read before navigation, and the message screen gets the
                    // room's ad id, timestamp, property and users.
                    vm.markChatRoomRead(item.chatRoomId)

                    val messageFragmentArguments = MessageFragmentArguments(
                        item,
                        item.adId,
                        item.lastMessageTimestamp,
                        item.property,
                        item.users,
                        false,
                    )

                    navigateToMessage(messageFragmentArguments)
                }
            },
            { item: ChatRoomItemType, position ->
                // Remove item
                if (item is ChatRoomItem) {
                    // run makes the Context the receiver for AlertDialog.Builder, so the fragment
                    // itself must be named as this@ImportantChatRoomsFragment below.
                    recyclerView.context?.run {
                        vm.trackChatAction("delete_button_click", item.adId.toString())
                        AlertDialog.Builder(this)
                            .setTitle(R.string.remove_discussion_title)
                            .setMessage(R.string.remove_discussion_content)
                            .setPositiveButton(
                                R.string.delete
                            ) { _, _ ->
                                vm.trackChatAction("delete", item.adId.toString())
                                // The room is stored before the request because
                                // RemoveThreadSuccessfulEvent in onEvent removes
                                // vm.selectedChatRoom from the adapter.
                                if (this@ImportantChatRoomsFragment::chatRoomsAdapter.isInitialized) {
                                    val selectedChatRoom = item
                                    // The chosen room is kept on the view model so the success
                                    // event can remove that exact item later. It is the room
                                    // tapped when the dialog opened.
                                    vm.selectedChatRoom = selectedChatRoom
                                    vm.removeDiscussion(selectedChatRoom.chatRoomId)
                                }
                            }
                            .setNegativeButton(R.string.cancel) { dialog, _ -> dialog.dismiss() }
                            .show()
                    }
                }
            },
            { item: ChatRoomItem, position ->
                // Toggle the chat room's important state
                if (this::chatRoomsAdapter.isInitialized && chatRoomsAdapter.data[position] is ChatRoomItem) {
                    // The room stored on the view model is read from adapter data at the given
                    // position, and the is-check skips non-room rows such as the header. The
                    // passed item's isImportant picks which request is sent.
                    val selectedChatRoom = chatRoomsAdapter.data[position] as ChatRoomItem
                    vm.selectedChatRoom = selectedChatRoom
                    if (item.isImportant) {
                        vm.trackChatAction("important_undo", item.adId.toString())
                        vm.markDiscussionAsNormal(selectedChatRoom.chatRoomId)
                    } else {
                        vm.trackChatAction("important", item.adId.toString())
                        vm.markDiscussionAsImportant(selectedChatRoom.chatRoomId)
                    }
                }
            },
            vm.sessionManager
        )

        recyclerView.adapter = chatRoomsAdapter
        recyclerView.addOnScrollListener(object : PaginationListener(linearLayoutManager) {
            override fun loadMoreItems() {
                isLoading = true
                binding.progressBar.visibility = View.VISIBLE

                // The cast assumes the last row is a ChatRoomItem. For example, if the last room's
                // lastMessageTimestamp is 5000, the next request is sent with requestedPage 5000.
                currentPage =
                    (chatRoomsAdapter.data[chatRoomsAdapter.data.lastIndex] as ChatRoomItem).lastMessageTimestamp

                vm.requestChatRooms(
                    requestedPage = currentPage,
                    pageSize = PaginationListener.ITEMS_PER_PAGE,
                    filter = ThreadFilter(listOf("IMPORTANT")),
                )
            }

            override fun isLastPage() = isLastPage

            override fun isLoading() = isLoading

            override fun onScrolled() {
                // Do nothing
            }

            override fun onReachFirst() {
                // Do nothing
            }
        })
    }

    /**
     * The empty screen offers a button back to home and picks the drawable by
     * SettingsManager.isDarkMode.
     */
    private fun setupEmptyScreen(layout: ViewEmptyScreenBinding) {
        layout.smallImage.visibility = View.VISIBLE
        layout.action.visibility = View.VISIBLE
        layout.action.text = getString(R.string.back_to_home)
        layout.action.setOnClickListener { navigateToHome() }
        layout.data = EmptyScreenViewData(
            image = if (SettingsManager.isDarkMode) {
                R.drawable.ic_empty_chat_dark
            } else {
                R.drawable.ic_empty_chat
            },
            title = R.string.empty_important_messages_title,
            desc = R.string.empty_description,
            needAction = true
        )
    }

    private fun setupErrorScreen() {
        binding.errorLayout.image.setImageResource(
            if (SettingsManager.isDarkMode) {
                R.drawable.ic_empty_error_dark
            } else {
                R.drawable.ic_empty_error
            }
        )
        binding.errorLayout.title.text = getString(R.string.list_error_title)
        binding.errorLayout.subTitle.text = getString(R.string.list_error_subtitle)
        // Retry asks for page 0 but leaves currentPage as it is. roomsData treats the reply as a
        // fresh first page only when currentPage is still 0; otherwise it appends and drops
        // duplicates.
        binding.errorLayout.retry.setOnClickListener {
            binding.chatViewFlipper.showChildByIndex(LOADING)
            vm.requestChatRooms(
                requestedPage = 0L,
                pageSize = PaginationListener.ITEMS_PER_PAGE,
                filter = ThreadFilter(listOf("IMPORTANT")),
            )
        }
    }

    private fun setupToolbar() {
        // chatRoomsToolbar is nullable on the binding and is dereferenced with !!, so this throws
        // if the layout has no such toolbar.
        binding.chatRoomsToolbar!!.settings.visibility = View.GONE
        binding.chatRoomsToolbar!!.title.setImageDrawable(
            ContextCompat.getDrawable(
                requireContext(),
                R.drawable.ic_branded_important_messages
            )
        )
        binding.chatRoomsToolbar!!.up.visibility = View.VISIBLE
        binding.chatRoomsToolbar!!.up.setOnClickListener {
            findNavController().navigateUp()
        }
    }

    /**
     * Handles the results of remove and mark-as-normal requests, and passes every other event to
     * BaseFragment.
     */
    override fun onEvent(it: SingleEvent) {
        when (it) {
            is RemoveThreadErrorEvent -> {
                Timber.tag(javaClass.simpleName).e("Failed to remove thread:\n${it.errorMessage ?: ""}")
                Toast.makeText(
                    context,
                    getString(R.string.remove_discussion_error_message),
                    Toast.LENGTH_SHORT
                ).show()
            }
            is RemoveThreadSuccessfulEvent -> {
                Timber.i(javaClass.simpleName, "Thread removed successfully.")
                // Uses the room saved when the dialog was confirmed, then clears it so a later
                // event cannot act on the same room.
                chatRoomsAdapter.removeItem(vm.selectedChatRoom)
                vm.selectedChatRoom = null
            }
            is MarkThreadAsNormalSuccessfulEvent -> {
                Timber.i(javaClass.simpleName, "Thread marked as normal successfully.")
                chatRoomsAdapter.markItemAsNormal(vm.selectedChatRoom)
                vm.selectedChatRoom = null
                Toast.makeText(
                    context,
                    getString(R.string.discussion_replaced_info),
                    Toast.LENGTH_SHORT
                ).show()
                // The room no longer matches the IMPORTANT filter, so the list is reloaded from
                // the first page.
                onStart()
            }
            is MarkThreadAsNormalErrorEvent -> {
                Timber.tag(javaClass.simpleName).e("Failed to mark thread as normal:\n${it.errorMessage ?: ""}")
                Toast.makeText(
                    context,
                    getString(R.string.reconvert_discussion_error_message),
                    Toast.LENGTH_SHORT
                ).show()
            }
            else -> super.onEvent(it)
        }
    }

    override fun onViewModelCreated(vm: MessagesViewModel) {
        super.onViewModelCreated(vm)

        observe(vm.chatRooms) {
            // Observe List<ChatRoom>
        }
        observe(vm.receivedMessage) {
            // Observe Message
        }
        observe(vm.chatRoom) {
            // Observe ChatRoom
        }
        observe(vm.error) {
            // Observe Error
        }

        // A new message moves its room, found by chatRoomId, to the top and marks it unread.
        // Messages for rooms not in the list are ignored here.
        vm.receivedMessageData.observe(this) { res ->
            if (res is SuccessResource) {
                val newMessage = res.data
                if (newMessage == null) return@observe
                chatRoomsAdapter.data.firstOrNull {
                    (it as? ChatRoomItem)?.chatRoomId == newMessage.chatRoomId
                }?.let {
                    handleNewMessageOnExistingRoom(it, newMessage.createdAt)
                }
            }
        }

        vm.roomsData.observe(this) { res ->
            if (res is SuccessResource) {
                val data = res.data

                if (data != null) {
                    binding.swipeRefreshLayout.isRefreshing = false

                    // A non-empty page means more may follow. An empty page sets isLastPage, which
                    // stops further scroll loads.
                    if (data.isNotEmpty()) {
                        isLastPage = false
                        if (this::chatRoomsAdapter.isInitialized) {
                            binding.progressBar.visibility = View.GONE
                            isLoading = false

                            if (currentPage == 0L) {
                                // Submit first page
                                chatRoomsAdapter.data = data
                            } else {
                                chatRoomsAdapter.run {
                                    // Submit with precautions
                                    val current = ArrayList(this.data)
                                    current.addAll(data)

                                    // Duplicates are dropped by id, keeping the first one.
                                    // Example: [header, A1, B2] plus [B2, C3] gives ids null, 1,
                                    // 2, 2, 3; the second 2 fails the add, leaving [header, A1,
                                    // B2, C3]. Non-room rows all map to a null id, so only the
                                    // first of them survives.
                                    val seenIds = HashSet<Int?>()
                                    val safeList = current.filter { item ->
                                        val id = (item as? ChatRoomItem)?.chatRoomId
                                        seenIds.add(id) // Only returns true if the ID wasn't in the set
                                    }

                                    this.data = ArrayList(safeList)
                                }
                            }

                            binding.chatViewFlipper.showChildByIndex(CONTENT)
                        }
                    } else {
                        // An empty later page leaves the current content visible; EMPTY is shown
                        // only when the adapter holds nothing.
                        isLastPage = true
                        binding.progressBar.visibility = View.GONE
                        if (this::chatRoomsAdapter.isInitialized && chatRoomsAdapter.data.isEmpty()) {
                            binding.chatViewFlipper.showChildByIndex(EMPTY)
                        }
                    }

                    isLoading = false
                }
            } else if (res is NeedLoginResource) {
                binding.chatViewFlipper.showChildByIndex(LOGIN)
            } else if (res is LoadingResource) {
                binding.chatViewFlipper.showChildByIndex(LOADING)
            }
        }

        // Room updates not found in the list are inserted at the top as unread. Rooms already
        // listed are found by id and only marked read.
        vm.roomData.observe(this) { res ->
            if (res is SuccessResource) {
                val data = res.data
                if (data == null) return@observe
                val cachedItem = chatRoomsAdapter.data.firstOrNull {
                    (it as? ChatRoomItem)?.chatRoomId == (data as? ChatRoomItem)?.chatRoomId
                }

                when {
                    // We received an update for a chat-room that is not in the current chat list
                    cachedItem == null -> {
                        handleNewMessageOnFetchedRoom(data, (data as ChatRoomItem).lastMessageTimestamp)
                    }
                    // We received an update for a chat-room that is in the current chat list
                    chatRoomsAdapter.data.contains(cachedItem) -> {
                        vm.markChatRoomRead((cachedItem as ChatRoomItem).chatRoomId)
                    }
                }
            }
        }

        // Every error value stops the spinners and clears isLoading, so the pagination listener
        // can request again.
        vm.errorData.observe(this) { res ->
            binding.swipeRefreshLayout.isRefreshing = false
            binding.progressBar.visibility = View.GONE
            isLoading = false
            if (res is ErrorResource) {
                // Code -1 leads to one of three screens: content if online and logged in, login if
                // online but logged out, error if offline. Every other code shows the error
                // screen.
                if (res.code == -1) {
                    // If the user is online and logged in, show the content screen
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
            } else if (res is NeedLoginResource) {
                binding.chatViewFlipper.showChildByIndex(LOGIN)
            }
        }
    }

    /**
     * Changes the row at TOP_ROOM_POSITION in place and refreshes only that row. It needs at least
     * two entries in the list and a ChatRoomItem at index 1.
     */
    private fun applyDataChangesOnUnreadRoom(createdAt: Long) {
        (chatRoomsAdapter.data[TOP_ROOM_POSITION] as ChatRoomItem).run {
            isUnread = true
            lastMessageTimestamp = createdAt
            chatRoomsAdapter.notifyItemChanged(TOP_ROOM_POSITION)
        }
    }

    /**
     * Example: for [header, A, B, C] and a message for C, index 3 is removed and C is inserted at
     * 1, giving [header, C, A, B]. C is then marked unread with createdAt as its timestamp.
     */
    private fun handleNewMessageOnExistingRoom(
        chatRoomWithNewMessage: ChatRoomItemType,
        createdAt: Long
    ) = with(chatRoomsAdapter.data) {
        // Re-order list
        val newMessageChatRoomIndex = this.indexOf(chatRoomWithNewMessage)
        this.removeAt(newMessageChatRoomIndex)
        this.add(TOP_ROOM_POSITION, chatRoomWithNewMessage)
        chatRoomsAdapter.notifyDataSetChanged()

        // Modify data and notify adapter
        applyDataChangesOnUnreadRoom(createdAt)
    }

    /**
     * On an empty list a header goes in at 0 first, so the room can go in at TOP_ROOM_POSITION.
     * The second check is then always true. Example: [] becomes [header, R], and R is marked
     * unread.
     */
    private fun handleNewMessageOnFetchedRoom(
        newChatRoom: ChatRoomItemType,
        createdAt: Long
    ) = with(chatRoomsAdapter.data) {
        // Add item to list
        if (this.isEmpty()) {
            this.add(0, ChatRoomHeader())
        }
        if (this.isNotEmpty()) {
            this.add(TOP_ROOM_POSITION, newChatRoom)
        }
        chatRoomsAdapter.notifyDataSetChanged()

        // Modify data and notify adapter
        applyDataChangesOnUnreadRoom(createdAt)
    }

    /**
     * Gets the view model through Koin's viewModel delegate.
     */
    override fun provideViewModel(): MessagesViewModel {
        val viewModel: MessagesViewModel by viewModel()
        return viewModel
    }

    /**
     * Opens the message screen with the built arguments and a null second argument, using
     * NavigationUtils options tied to the important_messages destination with false passed.
     */
    private fun navigateToMessage(messageFragmentArguments: MessageFragmentArguments) {
        findNavController().navigate(
            ImportantChatRoomsFragmentDirections.actionImportantMessagesToMessage(
                messageFragmentArguments,
                null
            ),
            NavigationUtils.popUpToWithDefaultAnimation(R.id.important_messages, false)
        )
    }

    /**
     * The empty screen's button uses this to go home, with NavigationUtils options tied to
     * important_messages using that helper's default second argument.
     */
    private fun navigateToHome() {
        findNavController().navigate(
            ImportantChatRoomsFragmentDirections.actionImportantMessagesToNavHome(),
            NavigationUtils.popUpToWithDefaultAnimation(R.id.important_messages)
        )
    }

    private fun navigateToLogin(
        from: String,
        authExplanationData: AuthExplanationData? = null,
        requestCode: String = ""
    ) {
        findNavController().navigate(
            ImportantChatRoomsFragmentDirections.actionImportantMessagesToLogin(
                from,
                authExplanationData,
                requestCode
            )
        )
    }
}
