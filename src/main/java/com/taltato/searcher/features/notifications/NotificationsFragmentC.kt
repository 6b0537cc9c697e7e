/*
 * Shows the user's notifications as a Compose screen hosted in a fragment, driven by the state
 * stream of NotificationsViewModel. onCreateView collects that stream and hands it to
 * NotificationsContent, while NotificationsScreen renders the loader, an error or exit dialog, and
 * either the card list or an empty screen. Scrolling near the end feeds a derived flag through
 * NotificationsLoadMoreValue and NotificationsLoadMoreCollector into vm.onLoadNextData. Tapping a
 * card marks it seen in the view model, then navigates according to the type of its push object.
 * Back presses are intercepted to raise the exit dialog instead of leaving the screen.
 */
package com.taltato.searcher.features.notifications

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.taltato.searcher.R
import com.taltato.searcher.components.EmptyScreen
import com.taltato.searcher.components.Loader
import com.taltato.searcher.components.dialog.ExitDialog
import com.taltato.searcher.components.error.ErrorDialog
import com.taltato.searcher.components.getColor
import com.taltato.searcher.features.adDetail.AdDetailArgs
import com.taltato.searcher.features.adObserverAdList.AdListObject
import com.taltato.searcher.features.authentication.ui.view.AuthExplanationData
import com.taltato.searcher.features.notifications.data.NotificationItem
import com.taltato.searcher.features.search.ui.DialogType
import com.taltato.searcher.settings.SettingsManager
import com.taltato.searcher.ui.AppComposeTheme
import com.taltato.searcher.util.NavigationUtils
import com.taltato.searcher.util.ext.collectAsStateLifecycleAware
import org.koin.androidx.viewmodel.ext.android.viewModel

class NotificationsFragmentC : Fragment() {

    /**
     * Provided by Koin; public because NotificationsLoadMoreCollector calls onLoadNextData on it
     * directly.
     */
    val vm: NotificationsViewModel by viewModel()

    /**
     * Enabled from construction, so every back press while it is registered asks the view model
     * for an exit dialog rather than popping the screen.
     */
    private val onBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            vm.showExitDialog()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Tied to viewLifecycleOwner so the callback is removed when the view is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            onBackPressedCallback
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs in onCreate, so the screen view is logged once per fragment instance, not each time
        // its view is recreated from the back stack.
        vm.gA4Tracking.logScreenView("notifications")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        setContent {
            val state = vm.stateStream.collectAsStateLifecycleAware()

            AppComposeTheme(false) {
                NotificationsContent(fragment = this@NotificationsFragmentC, state = state)
            }
        }
    }

    @Composable
    fun NotificationsScreen(
        modifier: Modifier,
        viewState: NotificationsViewState
    ) {
        val state = rememberLazyListState()
        val notifications = viewState.notifications
        // Keyed on hasMore so the derived flag is rebuilt when paging ends or resumes. It is true
        // only while the item three from the end is visible and more pages exist. Example: with 20
        // items, counting a bottom loader item, index 17 must be on screen.
        val loadMore = remember(viewState.hasMore) {
            derivedStateOf {
                state.layoutInfo.visibleItemsInfo.findLast { it.index == state.layoutInfo.totalItemsCount - 3 } != null &&
                        viewState.hasMore
            }
        }
        // Restarts whenever a new loadMore state is remembered. snapshotFlow skips repeated equal
        // values, so the collector requests the next page when the flag turns from false to true,
        // not on every scroll frame.
        LaunchedEffect(loadMore) {
            snapshotFlow { NotificationsLoadMoreValue(loadMore).invoke() }
                .collect(NotificationsLoadMoreCollector(this@NotificationsFragmentC))
        }

        when {
            // Only the first matching branch renders, so a pending error or dialog waits until
            // loading ends, and an error takes precedence over the exit dialog.
            viewState.isLoading -> Loader()
            viewState.errorEvent != null -> ErrorDialog(
                event = viewState.errorEvent,
                onDismissRequest = { vm.consumeError() },
                onPositiveButtonClick = { vm.consumeError() })

            viewState.dialogEvent != null -> ShowDialogByType(viewState)
        }

        // Rendered independently of the when above, so the list or the empty screen stays
        // underneath the loader and dialogs.
        if (notifications.isNotEmpty()) {
            LazyColumn(
                modifier = modifier.fillMaxHeight(),
                state = state,
                contentPadding = PaddingValues(vertical = 8.dp, horizontal = 16.dp),
            ) {
                notificationItems(notifications, viewState)
            }
        } else {

            EmptyScreen(
                imageResource = if (SettingsManager.isDarkMode())
                    R.drawable.view_empty_notification_dark
                else R.drawable.view_empty_notification,
                titleResource = R.string.notification_empty_title,
                textResource = R.string.notification_empty_subtitle
            )
        }
    }

    /**
     * Emits one card per notification, plus a trailing loading item while the next page is
     * fetched; that extra item raises the totalItemsCount used by the load-more check.
     */
    private fun LazyListScope.notificationItems(notifications: List<NotificationItem>, viewState: NotificationsViewState) {
        items(notifications) { NotificationCard(it) }
        if (viewState.isBottomLoading) item(content = `ComposableSingletons$NotificationsFragmentCKt`.bottomLoadingItem)
    }

    @OptIn(ExperimentalMaterialApi::class)
    @Composable
    fun NotificationCard(
        notification: NotificationItem
    ) {
        val content = notification.content

        // Marks the notification seen before navigating; a push object that is neither
        // AdDetailArgs nor AdListObject only gets marked. Unseen cards use the secondary
        // background and 8 dp elevation, seen ones a flat seen background, and dark mode adds a 1
        // dp onyx border.
        Card(
            onClick = {
                vm.setNotificationSeen(notification)
                when (val pushObject = content.pushObject) {
                    is AdDetailArgs -> navigateToAdDetail(pushObject)
                    is AdListObject -> navigateToAdObserverAdList(pushObject)
                }
            },
            modifier = Modifier
                .padding(vertical = 8.dp, horizontal = 0.dp)
                .fillMaxWidth()
                .wrapContentHeight(),
            shape = RoundedCornerShape(16.dp),
            backgroundColor = if (notification.seen)
                getColor(R.attr.seenBackground) else getColor(R.attr.secondaryBackgroundNew),
            border = if (SettingsManager.isDarkMode())
                BorderStroke(
                    1.dp,
                    colorResource(R.color.grey_onyx),
                ) else null,
            elevation = if (notification.seen) 0.dp else 8.dp
        ) {
            NotificationCardContent(content, notification)
        }
    }

    /**
     * Only DialogType.EXIT shows anything; ExitDialog is handed consumeDialog so the event can be
     * cleared from state.
     */
    @Composable
    private fun ShowDialogByType(state: NotificationsViewState) {
        when (state.dialogEvent?.dialogType) {
            DialogType.EXIT -> {
                ExitDialog({ vm.consumeDialog() }, requireActivity())
            }

            else -> {}
        }
    }

    /**
     * Navigation options come from NavigationUtils with nav_notifications as the pop-up target and
     * a slide animation.
     */
    private fun navigateToAdObserverAdList(adListObject: AdListObject) {
        val action = NotificationsFragmentCDirections
            .actionNavNotificationToAdObserverAdList(adListObject)
        findNavController().navigate(
            action,
            NavigationUtils.popUpToWithSlideAnimation(R.id.nav_notifications, false)
        )
    }

    private fun navigateToHome() {
        findNavController().navigate(
            NotificationsFragmentCDirections.actionNavNotificationsToNavHome(),
            NavigationUtils.popUpToWithDefaultAnimation(R.id.nav_notifications)
        )
    }

    /**
     * Uses no navigation options, unlike the ad-list route, so nothing is popped from the back
     * stack.
     */
    private fun navigateToAdDetail(
        adDetailArgs: AdDetailArgs
    ) {
        findNavController().navigate(
            NotificationsFragmentCDirections.actionNavigateToAdDetail(
                adDetailArgs
            )
        )
    }

    /**
     * Opens the login destination by id with a bundle whose "from" and "authExplanationData" keys
     * must match what that destination reads; authExplanationData may be null.
     */
    fun navigateToLogin(from: String, authExplanationData: AuthExplanationData? = null) {
        findNavController().navigate(
            R.id.login,
            Bundle().apply {
                putString("from", from)
                putParcelable("authExplanationData", authExplanationData)
            }
        )
    }
}
