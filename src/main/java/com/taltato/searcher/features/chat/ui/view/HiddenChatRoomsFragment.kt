/*
 * Shows the user's hidden chat rooms as a paged list inside a view flipper that switches between
 * loading, content, error, empty and login screens. onStart asks MessagesViewModel for the first
 * page, and the fragment observes the view model's LiveData streams: hiddenChatRoomsData fills or
 * extends ChatRoomsAdapter, receivedMessageData and roomData move or insert rooms just below the
 * header, and errorData picks a fallback screen. The row callbacks for delete and
 * mark-as-important store the affected room in vm.selectedChatRoom, which onEvent reads back when
 * the matching success event arrives. Paging state (currentPage, isLastPage, isLoading) is shared
 * between onStart, the scroll listener and the data observer.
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
import com.taltato.searcher.features.chat.ui.adapter.ChatRoomHeader
import com.taltato.searcher.features.chat.ui.adapter.ChatRoomItem
import com.taltato.searcher.features.chat.ui.adapter.ChatRoomItemType
import com.taltato.searcher.features.chat.ui.adapter.ChatRoomsAdapter
import com.taltato.searcher.features.chat.ui.viewmodel.MarkThreadAsImportantErrorEvent
import com.taltato.searcher.features.chat.ui.viewmodel.MarkThreadAsImportantSuccessfulEvent
import com.taltato.searcher.features.chat.ui.viewmodel.MessagesViewModel
import com.taltato.searcher.features.chat.ui.viewmodel.RemoveThreadErrorEvent
import com.taltato.searcher.features.chat.ui.viewmodel.RemoveThreadSuccessfulEvent
import com.taltato.searcher.settings.SettingsManager
import com.taltato.searcher.util.NavigationUtils
import com.taltato.searcher.util.arch.SingleEvent
import com.taltato.searcher.util.ext.hideKeyboard
import com.taltato.searcher.util.ext.isOnline
import com.taltato.searcher.util.ext.observe
import com.taltato.searcher.util.ext.showChildById
import com.taltato.searcher.util.ext.showChildByIndex
import com.taltato.searcher.util.network.ErrorResource
import com.taltato.searcher.util.network.LoadingResource
import com.taltato.searcher.util.network.NeedLoginResource
import com.taltato.searcher.util.network.SuccessResource
import com.taltato.searcher.util.pagination.PaginationListener
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber

/**
 * Overrides onEvent, onViewModelCreated and provideViewModel from BaseFragment, and gets its
 * MessagesViewModel from Koin in provideViewModel.
 */
class HiddenChatRoomsFragment : BaseFragment<MessagesViewModel>() {

    companion object {
        /**
         * Request key for fragment results; the listener set up in onViewCreated shows a toast for
         * each result, choosing the text by whether the bundle has an "important" key.
         */
        const val rcReconversion = "102"

        /**
         * Index of the first room row, because index 0 holds the list header
         * (handleNewMessageOnFetchedRoom inserts a ChatRoomHeader there), so rooms with new
         * messages are placed at index 1.
         */
        private const val TOP_ROOM_POSITION = 1

        /**
         * Child indices passed to showChildByIndex on chatViewFlipper, so they must match the
         * order of the flipper's children in the layout.
         */
        private const val LOADING = 0
        private const val CONTENT = 1
        private const val ERROR = 2
        private const val EMPTY = 3
        private const val LOGIN = 4
    }

    private lateinit var linearLayoutManager: LinearLayoutManager

    /**
     * Paging cursor: 0 means the first page, otherwise it holds the lastMessageTimestamp of the
     * last loaded room and is sent as the start of the next request.
     */
    private var currentPage: Long = 0
    /**
     * Set when a page comes back empty and handed to PaginationListener through isLastPage();
     * reset by onStart and by any non-empty page.
     */
    private var isLastPage = false
    /**
     * True from loadMoreItems until the next data or error result, and handed to
     * PaginationListener through isLoading().
     */
    private var isLoading = false

    lateinit var binding: FragmentChatRoomsBinding
    lateinit var chatRoomsAdapter: ChatRoomsAdapter

    /**
     * Runs on each start and also on pull-to-refresh, and resets currentPage to 0 so the data
     * observer replaces the list instead of appending to it.
     */
    override fun onStart() {
        super.onStart()

        currentPage = 0
        isLastPage = false

        if (requireContext().isOnline()) {
            binding.chatViewFlipper.showChildByIndex(LOADING)
            vm.requestHiddenChatRooms(0, PaginationListener.ITEMS_PER_PAGE)
        } else {
            // Offline: the refresh spinner is stopped and the error screen is shown without
            // sending any request.
            binding.swipeRefreshLayout.isRefreshing = false
            binding.chatViewFlipper.showChildByIndex(ERROR)
        }
    }

    override fun getTrackingName(): String {
        return "chat_rooms_hidden"
    }

    override fun onStop() {
        super.onStop()
        // The list is emptied on stop, and the next onStart fetches page one again; because
        // currentPage is 0 then, the result replaces the empty list.
        chatRoomsAdapter.data = arrayListOf()
    }

    override fun onDestroy() {
        super.onDestroy()
        vm.clearStreams()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_chat_rooms,
            container,
            false
        )

        binding.root.hideKeyboard()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViewFlipper(binding)
        setupToolbar()
        configureSwipeRefresh()
        val typedValue = TypedValue()
        val background = TypedValue()

        // With resolveRefs set to true, each TypedValue's data holds the value the theme attribute
        // resolves to, used below as the spinner color and its background color.
        requireActivity().theme.resolveAttribute(R.attr.pullToRefreshCircle, typedValue, true)
        requireActivity().theme.resolveAttribute(R.attr.pullToRefreshBackground, background, true)

        binding.swipeRefreshLayout.setColorSchemeColors(typedValue.data)
        binding.swipeRefreshLayout.setProgressBackgroundColorSchemeColor(background.data)

        // Pull-to-refresh reuses onStart, which resets paging and requests the first page again.
        binding.swipeRefreshLayout.setOnRefreshListener {
            onStart()
        }

        // Results sent back under rcReconversion only produce a toast and leave the list
        // unchanged.
        setFragmentResultListener(rcReconversion) { _, bundle ->
            if (bundle.containsKey("important")) {
                Toast.makeText(context, getString(R.string.discussion_marked_import), Toast.LENGTH_SHORT).show()
            } else {
                Toast.makeText(context, getString(R.string.discussion_replaced_info), Toast.LENGTH_SHORT).show()
            }
        }

    }

    private fun configureSwipeRefresh() {
        val initialProgressViewEndOffset = binding.swipeRefreshLayout.progressViewEndOffset
        val initialProgressViewStartOffset = binding.swipeRefreshLayout.progressViewEndOffset
        binding.swipeRefreshLayout.setProgressViewOffset(
            true,
            initialProgressViewStartOffset,
            initialProgressViewEndOffset
        )
        binding.swipeRefreshLayout.setSlingshotDistance(initialProgressViewEndOffset)
    }

    /**
     * All flipper children are configured here in onViewCreated, which runs before onStart first
     * calls showChildByIndex.
     */
    private fun setupViewFlipper(binding: FragmentChatRoomsBinding) {
        setupContentScreen()
        setupEmptyScreen(binding.emptyLayout)
        setupErrorScreen()
        binding.chatViewFlipper.setInAnimation(requireContext(), android.R.anim.fade_in)
        binding.chatViewFlipper.setOutAnimation(requireContext(), android.R.anim.fade_out)
    }

    private fun setupContentScreen() {
        binding.recyclerView.apply {
            linearLayoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
            layoutManager = linearLayoutManager
            // The adapter takes three row callbacks (open, delete, mark as important) plus the
            // session manager; the open callback reacts only to ChatRoomItem rows.
            chatRoomsAdapter = ChatRoomsAdapter(
                {
                    when (it) {
                        is ChatRoomItem -> {
                            // The room is marked read through the view model before navigating to
                            // its messages.
                            vm.markChatRoomRead(it.chatRoomId)
                            navigateToMessage(
                                MessageFragmentArguments(
                                    it,
                                    it.adId,
                                    it.lastMessageTimestamp,
                                    it.property,
                                    it.users,
                                    false
                                )
                            )
                        }
                    }
                },
                { model, position ->
                    if (model is ChatRoomItem && context != null) {
                        // Deletion is tracked twice: once when the row button is tapped and again
                        // only if the user confirms in the dialog.
                        vm.trackChatAction("delete_button_click", model.adId.toString())
                        AlertDialog.Builder(context).apply {
                            setTitle(R.string.remove_discussion_title)
                            setMessage(R.string.remove_discussion_content)
                            setPositiveButton(R.string.delete) { _, _ ->
                                vm.trackChatAction("delete", model.adId.toString())
                                // The item is taken from the captured model, so later list
                                // changes cannot swap in a different room.
                                if (::chatRoomsAdapter.isInitialized) {
                                    val selectedItem = model
                                    // onEvent reads selectedChatRoom when
                                    // RemoveThreadSuccessfulEvent arrives to know which row to
                                    // remove; cancelling the dialog leaves it untouched.
                                    vm.selectedChatRoom = selectedItem
                                    vm.removeDiscussion(selectedItem.chatRoomId)
                                }
                            }
                            setNegativeButton(R.string.cancel) { dialog, _ ->
                                dialog.dismiss()
                            }
                            show()
                        }
                    }
                },
                { model, position ->
                    if (::chatRoomsAdapter.isInitialized && chatRoomsAdapter.data[position] is ChatRoomItem) {
                        val selectedItem = chatRoomsAdapter.data[position] as ChatRoomItem
                        // Stored so that MarkThreadAsImportantSuccessfulEvent can drop this row
                        // from the hidden list.
                        vm.selectedChatRoom = selectedItem
                        vm.trackChatAction("important", model.adId.toString())
                        vm.markDiscussionAsImportant(selectedItem.chatRoomId)
                    }
                },
                vm.sessionManager
            )
            adapter = chatRoomsAdapter

            //pagination
            this.addOnScrollListener(object : PaginationListener(linearLayoutManager) {
                override fun loadMoreItems() {
                    isLoading = true
                    binding.progressBar.visibility = View.VISIBLE
                    // The next page starts at the last row's timestamp: if the last room has
                    // lastMessageTimestamp 5000, currentPage becomes 5000 and
                    // requestHiddenChatRooms(5000, ITEMS_PER_PAGE) is sent, and the observer then
                    // appends because currentPage is no longer 0.
                    val lastItem = chatRoomsAdapter.data[chatRoomsAdapter.data.lastIndex] as ChatRoomItem
                    currentPage = lastItem.lastMessageTimestamp
                    vm.requestHiddenChatRooms(currentPage, PaginationListener.ITEMS_PER_PAGE)
                }

                override fun isLastPage(): Boolean = isLastPage

                override fun isLoading(): Boolean = isLoading

                override fun onScrolled() {
                }

                override fun onReachFirst() {
                }
            })

        }
    }

    /**
     * The empty screen gets a visible action button leading home, and its image is chosen by the
     * dark mode setting.
     */
    private fun setupEmptyScreen(layout: ViewEmptyScreenBinding) {
        layout.smallImage.visibility = View.VISIBLE
        layout.action.visibility = View.VISIBLE
        layout.action.text = getString(R.string.back_to_home)
        layout.action.setOnClickListener { navigateToHome() }
        layout.setData(
            EmptyScreenViewData(
                if (SettingsManager.isDarkMode()) R.drawable.ic_empty_chat_dark else R.drawable.ic_empty_chat,
                R.string.empty_hidden_messages_title,
                R.string.empty_description,
                true
            )
        )
    }

    private fun setupErrorScreen() {
        binding.errorLayout.apply {
            image.setImageResource(if (SettingsManager.isDarkMode()) R.drawable.ic_empty_error_dark else R.drawable.ic_empty_error)
            title.text = getString(R.string.list_error_title)
            subTitle.text = getString(R.string.list_error_subtitle)
            // Retry requests from offset 0 and shows the loading screen, leaving currentPage and
            // isLastPage as they are.
            retry.setOnClickListener {
                binding.chatViewFlipper.showChildByIndex(LOADING)
                vm.requestHiddenChatRooms(0, PaginationListener.ITEMS_PER_PAGE)
            }
        }
    }

    /**
     * The settings icon is hidden, a branded drawable replaces the title, and the up button
     * navigates back.
     */
    private fun setupToolbar() {
        binding.chatRoomsToolbar!!.settings.visibility = View.GONE
        binding.chatRoomsToolbar!!.title.setImageDrawable(
            ContextCompat.getDrawable(
                requireContext(),
                R.drawable.ic_branded_hidden_messages
            )
        )
        binding.chatRoomsToolbar!!.up.visibility = View.VISIBLE
        binding.chatRoomsToolbar!!.up.setOnClickListener { findNavController().navigateUp() }
    }

    /**
     * Success cases read vm.selectedChatRoom, set by the row callbacks, and clear it afterwards;
     * error cases log and show a toast.
     */
    override fun onEvent(event: SingleEvent) {
        when (event) {
            is RemoveThreadErrorEvent -> {
                Timber.tag(javaClass.simpleName).e("Failed to remove thread:\n${event.errorMessage ?: ""}")
                Toast.makeText(context, getString(R.string.remove_discussion_error_message), Toast.LENGTH_SHORT).show()
            }
            is RemoveThreadSuccessfulEvent -> {
                Timber.i(javaClass.simpleName, "Thread removed successfully.")
                // Removes whichever room the delete dialog stored, then clears selectedChatRoom so
                // a later event cannot act on it again.
                chatRoomsAdapter.removeItem(vm.selectedChatRoom)
                vm.selectedChatRoom = null

            }
            is MarkThreadAsImportantSuccessfulEvent -> {
                vm.selectedChatRoom?.let { item ->
                    Timber.i(javaClass.simpleName, "Thread marked as important successfully.")
                    chatRoomsAdapter.removeItem(item)
                    // A size of 1 after the removal means only the header row is left, so the
                    // empty screen is shown.
                    if (chatRoomsAdapter.data.size == 1) {
                        binding.chatViewFlipper.showChildById(R.id.emptyLayout)
                    }
                    Toast.makeText(context, getString(R.string.discussion_marked_import), Toast.LENGTH_SHORT).show()
                    vm.selectedChatRoom = null
                }

            }
            is MarkThreadAsImportantErrorEvent -> {
                Timber.tag(javaClass.simpleName).e("Failed to mark thread as important:\n${event.errorMessage ?: ""}")
                Toast.makeText(
                    context,
                    getString(R.string.mark_discussion_as_important_error_message),
                    Toast.LENGTH_SHORT
                ).show()
            }
            else -> super.onEvent(event)
        }
    }

    override fun onViewModelCreated(vm: MessagesViewModel) {
        super.onViewModelCreated(vm)

        observe(vm.hiddenChatRooms) {
        }

        observe(vm.receivedMessage) {
        }

        observe(vm.chatRoom) {
        }

        observe(vm.error) {
        }

        // A new message for a room already in the list moves that room just below the header and
        // marks it unread; messages for rooms not in the list are ignored here.
        vm.receivedMessageData.observe(this) { resource ->
            when (resource) {
                is SuccessResource -> {
                    val message = resource.data
                    message?.let {
                        val chatRoomWithNewMessage = chatRoomsAdapter.data.firstOrNull { item ->
                            item is ChatRoomItem && message.chatRoomId == item.chatRoomId
                        }
                        chatRoomWithNewMessage?.let { chatRoom ->
                            handleNewMessageOnExistingRoom(chatRoom, message.createdAt)
                        }
                    }
                }
            }
        }

        // A non-empty page either replaces the list (currentPage 0) or is appended with duplicates
        // removed; an empty page marks the end and shows the empty screen only if nothing was
        // loaded before.
        vm.hiddenChatRoomsData.observe(this) { resource ->
            when (resource) {
                is SuccessResource -> {
                    val rooms = resource.data
                    rooms?.let { data ->
                        binding.swipeRefreshLayout.isRefreshing = false
                        if (data.isNotEmpty()) {
                            isLastPage = false
                            if (::chatRoomsAdapter.isInitialized) {
                                binding.progressBar.visibility = View.GONE
                                isLoading = false
                                if (currentPage == 0L) {
                                    chatRoomsAdapter.data = data
                                } else {
                                    // Example: current [header, A, B] plus page [B, C] gives
                                    // [header, A, B, C]; distinctBy keeps the first occurrence of
                                    // each key, and rows that are not ChatRoomItem all share the
                                    // null key, so only the first of them stays.
                                    val prevData = ArrayList(chatRoomsAdapter.data)
                                    prevData.addAll(data)
                                    chatRoomsAdapter.data =
                                        ArrayList(prevData.distinctBy { (it as? ChatRoomItem)?.chatRoomId })
                                }
                                binding.chatViewFlipper.showChildByIndex(CONTENT)
                            }
                        } else {
                            isLastPage = true
                            binding.progressBar.visibility = View.GONE
                            if (::chatRoomsAdapter.isInitialized && chatRoomsAdapter.data.isEmpty()) {
                                binding.chatViewFlipper.showChildByIndex(EMPTY)
                            }
                        }
                        // Cleared on both the empty and non-empty branch, so paging can continue
                        // after any successful result.
                        isLoading = false
                    }
                }
                is NeedLoginResource -> binding.chatViewFlipper.showChildByIndex(LOGIN)
                is LoadingResource -> binding.chatViewFlipper.showChildByIndex(LOADING)
            }
        }

        // A fetched room missing from the list is inserted at index 1 and marked unread; one
        // already listed is only marked read.
        vm.roomData.observe(this) { resource ->
            when (resource) {
                is SuccessResource -> {
                    val freshChatRoom = resource.data
                    freshChatRoom?.let {
                        // A room that is not a ChatRoomItem gives a null id here, which matches
                        // the first list row whose id is also null.
                        val newItemId = (freshChatRoom as? ChatRoomItem)?.chatRoomId
                        val existingRoom = chatRoomsAdapter.data.firstOrNull { item ->
                            (item as? ChatRoomItem)?.chatRoomId == newItemId
                        }

                        if (existingRoom == null)
                            handleNewMessageOnFetchedRoom(
                                freshChatRoom,
                                (freshChatRoom as ChatRoomItem).lastMessageTimestamp
                            )
                        else {
                            if (chatRoomsAdapter.data.contains(existingRoom)) {
                                vm.markChatRoomRead((existingRoom as ChatRoomItem).chatRoomId)
                            }
                        }
                    }
                }
            }
        }

        // Every result here stops the refresh spinner and the footer progress and releases
        // isLoading, so paging can be tried again.
        vm.errorData.observe(this) { resource ->
            binding.swipeRefreshLayout.isRefreshing = false
            binding.progressBar.visibility = View.GONE
            isLoading = false
            when (resource) {
                is ErrorResource -> {
                    // Code -1 picks a screen by state: online and logged in shows content, online
                    // and logged out shows login, offline shows the error screen; any other code
                    // shows the error screen.
                    if (resource.code == -1) {
                        if (requireContext().isOnline()) {
                            if (vm.sessionManager.isLoggedIn())
                                binding.chatViewFlipper.showChildByIndex(CONTENT)
                            else
                                binding.chatViewFlipper.showChildByIndex(LOGIN)
                        } else
                            binding.chatViewFlipper.showChildByIndex(ERROR)
                    } else {
                        binding.chatViewFlipper.showChildByIndex(ERROR)
                    }
                }
                is NeedLoginResource -> binding.chatViewFlipper.showChildByIndex(LOGIN)
            }
        }
    }

    /**
     * Marks the row at index 1 unread and sets its timestamp, redrawing only that row, so each
     * caller places the affected room there first.
     */
    private fun applyDataChangesOnUnreadRoom(lastMessageTimestamp: Long) {
        val topRoom = chatRoomsAdapter.data[TOP_ROOM_POSITION] as ChatRoomItem
        topRoom.isUnread = true
        topRoom.lastMessageTimestamp = lastMessageTimestamp
        chatRoomsAdapter.notifyItemChanged(TOP_ROOM_POSITION)
    }

    private fun handleNewMessageOnExistingRoom(
        chatRoomWithNewMessage: ChatRoomItemType,
        createdAt: Long
    ) {
        // The room moves from its current index to index 1: with [header, A, B, C] and a message
        // for C, C is removed from index 3 and reinserted, giving [header, C, A, B].
        val position = chatRoomsAdapter.data.indexOf(chatRoomWithNewMessage)
        // tempData is the list returned by the adapter's data property; the edits below are made
        // to it and then announced with notifyDataSetChanged.
        val tempData = chatRoomsAdapter.data

        tempData.removeAt(position)
        tempData.add(1, chatRoomWithNewMessage)

        chatRoomsAdapter.notifyDataSetChanged()
        applyDataChangesOnUnreadRoom(createdAt)
    }

    private fun handleNewMessageOnFetchedRoom(
        newChatRoom: ChatRoomItemType,
        lastMessageTimestamp: Long
    ) {
        val tempData = chatRoomsAdapter.data
        // An empty list first gets a ChatRoomHeader at index 0, so the check that follows holds in
        // both cases and the new room always lands at index 1 below the header.
        if (tempData.isEmpty()) {
            tempData.add(0, ChatRoomHeader())
        }
        if (tempData.isNotEmpty()) {
            tempData.add(1, newChatRoom)
        }
        chatRoomsAdapter.notifyDataSetChanged()
        applyDataChangesOnUnreadRoom(lastMessageTimestamp)
    }

    override fun provideViewModel(): MessagesViewModel {
        // Koin's viewModel delegate supplies the instance when it is first read on the return
        // line.
        val messagesViewModel: MessagesViewModel by viewModel()
        return messagesViewModel
    }

    /**
     * The message arguments are passed with null as the second argument, and the navigation
     * options pop back to the hidden_messages destination through NavigationUtils.
     */
    private fun navigateToMessage(messageFragmentArguments: MessageFragmentArguments) {
        findNavController().navigate(
            HiddenChatRoomsFragmentDirections.actionHiddenMessagesToMessage(
                messageFragmentArguments,
                null
            ), navOptions = NavigationUtils.popUpToWithDefaultAnimation(R.id.hidden_messages, false)
        )
    }

    private fun navigateToHome() {
        // The home navigation also pops back to hidden_messages through NavigationUtils.
        findNavController().navigate(
            HiddenChatRoomsFragmentDirections.actionHiddenMessagesToNavHome(),
            navOptions = NavigationUtils.popUpToWithDefaultAnimation(R.id.hidden_messages)
        )
    }


    private fun navigateToLogin(
        from: String,
        authExplanationData: AuthExplanationData? = null,
        requestCode: String = ""
    ) {
        findNavController().navigate(
            HiddenChatRoomsFragmentDirections.actionHiddenMessagesToLogin(
                from,
                authExplanationData,
                requestCode
            )
        )
    }
}
