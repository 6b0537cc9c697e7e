/*
 * Shows a two-page screen of saved ads and saved searches inside a fragment whose view is a
 * ComposeView. The fragment collects two view-state streams from SavedViewModel and remembers a
 * pager whose first page comes from the navigation arguments. It hands the states and the pager to
 * SavedFragmentAppBarContent, which calls back into SavedScreen here. Each page checks the
 * session: logged-out users get a login prompt, and logged-in users get their lists, with the
 * first matching loader or dialog from the view state drawn on top. User actions go to the view
 * model, and its toast and search events are consumed through EventEffect.
 */
package com.taltato.searcher.features.adSaved.ui.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Tab
import androidx.compose.material.TabRow
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResultListener
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.PagerState
import com.google.accompanist.pager.rememberPagerState
import com.taltato.searcher.R
import com.taltato.searcher.components.Dialog as ComponentsDialog
import com.taltato.searcher.components.EmptyScreen
import com.taltato.searcher.components.EmptySection
import com.taltato.searcher.components.Loader
import com.taltato.searcher.components.SectionHeader
import com.taltato.searcher.components.getColor
import com.taltato.searcher.components.MenuModel
import com.taltato.searcher.components.MenuType
import com.taltato.searcher.components.adcard.AdCardType
import com.taltato.searcher.components.adcard.PrimaryAdCard
import com.taltato.searcher.components.buttons.FunctionButton
import com.taltato.searcher.components.buttons.FunctionImageButton
import com.taltato.searcher.components.error.ErrorDialog
import com.taltato.searcher.components.legal.OpenLegalContent
import com.taltato.searcher.components.login.NeedLoginScreen
import com.taltato.searcher.data.adData.AdModel
import com.taltato.searcher.features.adDetail.AdDetailArgs
import com.taltato.searcher.features.adObservers.data.AdObserver
import com.taltato.searcher.features.adSaved.ui.viewmodel.SavedAdsViewState
import com.taltato.searcher.features.adSaved.ui.viewmodel.SavedSearchesViewState
import com.taltato.searcher.features.adSaved.ui.viewmodel.SavedViewModel
import com.taltato.searcher.features.authentication.ui.view.AuthExplanationData
import com.taltato.searcher.features.more.RequestCodes
import com.taltato.searcher.features.search.ui.DialogType
import com.taltato.searcher.remoteconfig.RemoteConstants
import com.taltato.searcher.settings.SettingsManager
import com.taltato.searcher.ui.AppComposeTheme
import com.taltato.searcher.util.ext.collectAsStateLifecycleAware
import com.taltato.searcher.util.ext.openNotificationSettings
import de.palm.composestateevents.EventEffect
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Read through a lazy delegate: the block runs on first access and the cached 100 is returned
 * after that.
 */
val savedSearchNameMaxChar by lazy { 100 }

@Suppress("LongMethod", "LargeClass", "TooManyFunctions")
class SavedFragmentC: Fragment() {
    /**
     * These are the pager's page indices, where 0 selects the ads page and 1 the searches page.
     * They must stay aligned with the order of tabItems in SavedScreen and with the when in Pager.
     */
    companion object {
        const val savedAds = 0
        const val savedSearch = 1
    }
    /**
     * Koin's viewModel delegate stores the instance in this fragment's ViewModelStore, so it
     * outlives configuration changes.
     */
    val vm: SavedViewModel by viewModel()

    /**
     * Read lazily from the fragment arguments; only its tab field is used, as the pager's first
     * page.
     */
    val navArgs by navArgs<SavedFragmentCArgs>()

    /**
     * The callback is always enabled, and each back press pops one level through navigateUp. It is
     * registered in onViewCreated with the view lifecycle owner, so it stops handling presses once
     * the view is destroyed.
     */
    private val onBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            findNavController().navigateUp()
        }
    }

    @OptIn(ExperimentalPagerApi::class)
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = ComposeView(requireContext()).apply {
        setContent {
            val savedAdsState = vm.savedAdsStateStream.collectAsStateLifecycleAware()
            val savedSearchesState = vm.savedSearchesStateStream.collectAsStateLifecycleAware()
            // navArgs.tab sets the first page; for example, 1 opens on the saved searches page,
            // matching savedSearch.
            val pagerState = rememberPagerState(navArgs.tab)
            // snapshotFlow emits the current page immediately and then only on change, so
            // fetchContent runs once when the screen first composes and again for each new page.
            LaunchedEffect(key1 = pagerState) {
                // Refresh the content whenever the selected tab changes
                snapshotFlow { pagerState.currentPage }.collect {
                    vm.fetchContent()
                }
            }
            // Screen views per page and the notification permission prompt on the searches page
            LaunchedEffect(key1 = pagerState) { collectCurrentPage(pagerState, this@SavedFragmentC) }
            AppComposeTheme(false) {
                // The app bar holds the share button of the saved ads page above the tabs.
                SavedFragmentAppBarContent(pagerState, savedAdsState, this@SavedFragmentC, savedSearchesState)()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tied to viewLifecycleOwner rather than to the fragment, so the registration is removed
        // with the view, and a recreated view registers the callback again.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            onBackPressedCallback
        )
        // Both lists are fetched again whenever a result arrives under the login request code; the
        // request key and the result bundle are ignored.
        setFragmentResultListener(RequestCodes.loginRequestCode) { _, _ ->
            vm.fetchContent()
        }
    }

    /**
     * Called from SavedFragmentScaffoldContent with the padded modifier. It places the tab row
     * above the pager and gives both the same pagerState, so tapping a tab and swiping the pager
     * stay in step.
     */
    @Composable
    fun SavedScreen(
        modifier: Modifier = Modifier,
        viewStateSavedAds: SavedAdsViewState,
        viewStateSavedSearches: SavedSearchesViewState,
        pagerState: PagerState
    ) {
        val coroutineScope = rememberCoroutineScope()
        // Order matters: index 0 is SavedAds and index 1 is SavedSearches, the same indices Pager
        // maps to pages.
        val tabItems = listOf(TabItem.SavedAds, TabItem.SavedSearches)
        Column(modifier = modifier) {
            Tabs(pagerState, coroutineScope, tabItems)
            // The page count 2 is passed directly and has to equal tabItems.size, because Pager's
            // when draws nothing for any other index.
            Pager(pagerState, modifier, 2, viewStateSavedAds, viewStateSavedSearches)
        }
    }

    /**
     * The selection is read from pagerState.currentPage, so the highlight follows swipes too. A
     * tap only launches an animated scroll in the given scope, and currentPage changes as the
     * pager moves.
     */
    @OptIn(ExperimentalPagerApi::class)
    @Composable
    fun Tabs(pagerState: PagerState, coroutineScope: CoroutineScope, tabItems: List<TabItem>) {
        TabRow(
            selectedTabIndex = pagerState.currentPage,
            backgroundColor = getColor(R.attr.secondaryBackgroundNew),
            contentColor = getColor(R.attr.primaryTextNew)
        ) {
            // The list index is the target page, so a tap on the second item scrolls to page 1.
            tabItems.forEachIndexed { index, item ->
                Tab(
                    text = { Text(text = stringResource(item.titleResId), style = MaterialTheme.typography.h2) },
                    selected = pagerState.currentPage == index,
                    icon = { Icon(painter = painterResource(id = item.drawableId), contentDescription = stringResource(item.titleResId)) },
                    onClick = { coroutineScope.launch { pagerState.animateScrollToPage(index) } })
            }
        }
    }

    /**
     * The page index doubles as the page key. The when maps 0 to the ads tab and 1 to the searches
     * tab, and any other index renders nothing.
     */
    @OptIn(ExperimentalPagerApi::class)
    @Composable
    fun Pager(pagerState: PagerState,modifier: Modifier, size: Int, viewStateSavedAds: SavedAdsViewState, viewStateSavedSearches: SavedSearchesViewState) {
        HorizontalPager(
            count = size,
            state = pagerState,
            modifier = modifier.fillMaxSize(),
            key = { it }) { page ->
            when (page) {
                savedAds -> SavedAdsTab(modifier, viewStateSavedAds)
                savedSearch -> SavedSearchesTab(modifier, viewStateSavedSearches)
            }
        }
    }

    /**
     * The session is checked on every composition: logged-in users get SavedAdsScreen, everyone
     * else a login prompt. For the prompt image, the heart variant wins whenever the remote flag
     * is on, regardless of dark mode; without the flag, dark mode picks the dark image.
     */
    @Composable
    fun SavedAdsTab(modifier: Modifier, viewState: SavedAdsViewState) {
        when (vm.sessionManager.isLoggedIn()) {
            true -> SavedAdsScreen(modifier, viewState)
            false -> {
                val imageRes = if (RemoteConstants.needHeartIcon()) {
                    R.drawable.ic_need_login_save_ad_heart
                } else if (SettingsManager.isDarkMode()) {
                    R.drawable.ic_need_login_saved_ad_dark
                } else {
                    R.drawable.ic_need_login_saved_ad
                }
                // The image handed to the login flow ignores the heart flag and depends only on
                // dark mode. With the flag on, the prompt here and the login explanation can
                // therefore show different images.
                NeedLoginScreen(
                    modifier = modifier,
                    onLoginClick = {
                        navigateToLogin(
                            "save_screen",
                            AuthExplanationData(
                                img =
                                    if (SettingsManager.isDarkMode()) R.drawable.ic_need_login_saved_ad_dark else R.drawable.ic_need_login_saved_ad,
                                explanationText = R.string.saved_empty_sub_title,
                                tracking = "saved_ads"
                            )
                        )
                    },
                    drawableResId = imageRes,
                    subTitleResId = R.string.saved_ad_explanation
                )
            }
        }
    }

    /**
     * Same shape as SavedAdsTab, but the heart variant also has a dark version here, giving four
     * prompt images: heart dark, heart light, dark and light.
     */
    @Composable
    fun SavedSearchesTab(modifier: Modifier, viewState: SavedSearchesViewState) {
        when (vm.sessionManager.isLoggedIn()) {
            true -> SavedSearchesScreen(viewState)
            false -> {
                val imageRes = if (RemoteConstants.needHeartIcon()) {
                    if (SettingsManager.isDarkMode()) R.drawable.ic_saved_search_logout_empty_heart_dark
                    else R.drawable.ic_saved_search_logout_empty_heart
                } else if (SettingsManager.isDarkMode()) {
                    R.drawable.ic_need_login_saved_search_dark
                } else {
                    R.drawable.ic_need_login_saved_search
                }
                // The same string serves as this prompt's subtitle and as the explanation text
                // passed to login.
                NeedLoginScreen(
                    modifier = modifier,
                    onLoginClick = {
                        navigateToLogin(
                            "save_screen",
                            AuthExplanationData(
                                img =
                                    if (SettingsManager.isDarkMode()) R.drawable.ic_need_login_saved_search_dark else R.drawable.ic_need_login_saved_search,
                                explanationText = R.string.ad_observer_empty_subtitle,
                                tracking = "saved_searches"
                            )
                        )
                    },
                    drawableResId = imageRes,
                    subTitleResId = R.string.ad_observer_empty_subtitle
                )
            }
        }
    }

    /**
     * Renders the saved ads list with paging and toasts, plus the first pending loader or dialog
     * from viewState. The next page is requested when the last item becomes visible and nothing is
     * loading.
     */
    @OptIn(ExperimentalPagerApi::class)
    @Composable
    fun SavedAdsScreen(
        modifier: Modifier = Modifier,
        viewState: SavedAdsViewState
    ) {
        val listState = rememberLazyListState()
        val savedAds = viewState.savedAds
        // rememberUpdatedState gives a State that always holds the latest isLoading. The
        // derivedStateOf below is created only once, and through this State it still sees fresh
        // values instead of the one captured at first composition.
        val isLoading by rememberUpdatedState(viewState.isLoading)
        val loadMore = remember {
            derivedStateOf {
                // With no visible items the index falls back to 0, and an empty list has a total
                // of 0, so 0 >= -1 makes loadMore true whenever nothing is loading. Example: with
                // 20 items and index 19 visible, 19 >= 19 gives true.
                val lastVisibleItemIndex = listState.layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: 0
                !isLoading && lastVisibleItemIndex >= listState.layoutInfo.totalItemsCount - 1
            }
        }
        // snapshotFlow emits only when loadMore changes, so loadMoreSavedAds runs once per switch
        // from false to true, not on every scroll frame.
        LaunchedEffect(key1 = loadMore) {
            // Request the next page once the end of the list is reached
            snapshotFlow { loadMore.value }.collect { shouldLoadMore ->
                if (shouldLoadMore) {
                    vm.loadMoreSavedAds()
                }
            }
        }
        val context = LocalContext.current
        // The pending toast is shown once, and onConsumeToastEvent then clears it so recomposition
        // does not show it again.
        EventEffect(
            event = viewState.toast,
            onConsumed = vm::onConsumeToastEvent,
            action = { message -> Toast.makeText(context, message, Toast.LENGTH_SHORT).show() },
        )
        // Only the first matching branch renders, in this order: loader, error, comment dialog,
        // rating dialog, other dialog. At most one of them shows at a time.
        when {
            viewState.isLoading -> Loader()

            viewState.errorEvent != null -> ErrorDialog(
                event = viewState.errorEvent,
                onPositiveButtonClick = vm::consumeSavedAdsError,
                onDismissRequest = vm::consumeSavedAdsError
            )
            viewState.commentDialogEvent != null -> {
                // A comment event of another dialog type renders nothing, and it still blocks the
                // later branches because the when has already matched.
                if (viewState.commentDialogEvent.dialogType == DialogType.COMMENT) {
                    CommentDialog(viewState.commentDialogEvent.adModel)
                }
            }
            // As with the comment branch, a rating event of another type shows nothing and keeps
            // the dialogEvent branch below from running.
            viewState.ratingDialogEvent != null -> {
                if (viewState.ratingDialogEvent.dialogType == DialogType.RATING) {
                    vm.ratingManager.showDialog(requireActivity())
                }
            }
            viewState.dialogEvent != null -> ShowDialogByType(state = viewState)
        }
        // The list is drawn independently of the when above, so any dialog appears over it. A null
        // list draws nothing at all, while an empty list shows the empty screen.
        if (savedAds != null) {
            when {
                // Ad ids are the LazyColumn keys, so they must be unique within the list or
                // Compose throws. The keys also keep each card's remembered photo pager attached
                // to its own ad when items move.
                savedAds.isNotEmpty() -> LazyColumn(modifier = modifier, state = listState, contentPadding = PaddingValues(horizontal = 0.dp, vertical = 8.dp)) {
                    items(
                        count = savedAds.size,
                        key = { page -> savedAds[page].id },
                    ) { page ->
                        if (page == savedAds.size -1) {
                            // Only the last item gets a 100 dp spacer beneath it; with 10 ads,
                            // that is the card at index 9.
                            Column {
                                AdItem(savedAds[page])
                                Spacer(modifier = Modifier.height(100.dp))
                            }
                        } else {
                            AdItem(savedAds[page])
                        }
                    }
                }

                else -> {
                    // The heart flag and dark mode each choose between two options, which selects
                    // one of four empty-state images.
                    val isDarkMode = SettingsManager.isDarkMode()
                    EmptyScreen(
                        imageResource = if (RemoteConstants.needHeartIcon()) {
                            if (isDarkMode) R.drawable.empty_saved_ad_heart_dark
                            else R.drawable.empty_saved_ad_heart
                        } else {
                            if (isDarkMode) R.drawable.empty_saved_ad_dark
                            else R.drawable.empty_saved_ad
                        },
                        titleResource = R.string.saved_empty_title,
                        textResource = R.string.saved_empty_sub_title
                    )
                }
            }
        }
    }

    @Composable
    private fun ShowDialogByType(state: SavedAdsViewState) {
        when (state.dialogEvent?.dialogType) {
            DialogType.LEGAL_CREDIT -> {
                OpenLegalContent(
                    model = RemoteConstants.legalCreditInfoAdCard(),
                    onDismissRequest = { vm.consumeDialog() }
                )
            }
            else -> {}
        }
    }

    /**
     * A hidden ad composes nothing but still occupies its slot in the LazyColumn. A null photo
     * list becomes an empty list, and each card remembers its own photo pager starting at page 0.
     */
    @OptIn(ExperimentalPagerApi::class)
    @Composable
    fun AdItem(ad: AdModel) {
        val list = ad.mediumLargePhotos ?: arrayListOf()
        val pagerState = rememberPagerState(initialPage = 0)
        if (!ad.hidden) {
            val dropDownMenuItemList = arrayListOf(
                MenuModel(MenuType.MENU_AD_REPORT, stringResource(id = R.string.ad_reporting)),
                MenuModel(MenuType.MENU_HIDE, stringResource(id = R.string.hide)),
            )
            PrimaryAdCard(
                ad = ad,
                adCardType = AdCardType.SAVED,
                photos = list,
                pagerState = pagerState,
                menuItems = dropDownMenuItemList,
                showMenu = true,
                onSaveClick = {
                    AdItemUnsaveAction(ad, this@SavedFragmentC).invoke()
                    if (RemoteConstants.needHeartIcon()) {
                        // Only in heart-icon mode does toggling the save update the rating manager
                        // and possibly show its rate dialog. Otherwise the toggle only unsaves.
                        vm.updateAppRateManager()
                        vm.ratingManager.showDialog(requireActivity())
                    }
                },
                onCommentClicked = { vm.showCommentDialog(ad) },
                onCreditClick = { vm.onCreditClicked() },
                onFreshDataWarningClicked = {
                    navigateToAdDetail(
                        AdDetailArgs(ad.id),
                    )
                },
                onClick = AdItemOpenAction(ad, this@SavedFragmentC, pagerState)
            )
        }
    }

    /**
     * The field starts from the ad's current comment, or empty when it is null; the remember has
     * no key, so the text is kept across recompositions. Cancel and dismiss both call
     * consumeCommentDialog, and Save passes the text to onCommentChanged.
     */
    @Composable
    fun CommentDialog(ad: AdModel) {
        // The requester is attached to the text field and asked for focus in a LaunchedEffect at
        // the end of the dialog content. That effect runs after composition, once the modifier is
        // attached; requesting focus earlier would throw.
        val requester = remember { FocusRequester() }
        val textState = remember { mutableStateOf(TextFieldValue(ad.comment.orEmpty())) }
        Dialog(
            onDismissRequest = { vm.consumeCommentDialog() },
            content = {
                Card(
                    modifier = Modifier
                        .fillMaxWidth()
                        .fillMaxHeight(0.4f)
                        .padding(16.dp),
                    shape = RoundedCornerShape(16.dp),
                    backgroundColor = getColor(R.attr.primaryBackgroundNew),
                ) {
                    Column {
                        OutlinedTextField(
                            modifier = Modifier
                                .fillMaxWidth()
                                .focusRequester(focusRequester = requester)
                                .padding(16.dp),
                            label = { Text(text = stringResource(R.string.comment_title)) },
                            placeholder = {
                                Text(
                                    text = stringResource(R.string.comment_hint),
                                    style = MaterialTheme.typography.body1
                                )
                            },
                            value = textState.value,
                            singleLine = false,
                            maxLines = 3,
                            textStyle = MaterialTheme.typography.body1.copy(color = getColor(R.attr.secondaryTextNew)),
                            onValueChange = { textValue ->
                                if (textValue.text.length <= 120) {
                                    // An edit that would exceed 120 characters is dropped whole
                                    // rather than cut. For example, with 118 characters, pasting 5
                                    // more gives 123, and the field keeps the old 118.
                                    textState.value = textValue
                                }
                            }
                        )
                        Spacer(modifier = Modifier.weight(1.0f, false))
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Spacer(modifier = Modifier.weight(1.0f, false))
                            FunctionButton(
                                modifier = Modifier,
                                onClick = vm::consumeCommentDialog,
                                text = stringResource(id = R.string.cancel),
                                forcedBackground = getColor(R.attr.secondaryButtonColor),
                                forcedTextColor = getColor(R.attr.brandColor)
                            )
                            Spacer(modifier = Modifier.width(8.dp))
                            // Save is disabled while the text is empty, so this dialog cannot
                            // store an empty comment.
                            FunctionButton(
                                modifier = Modifier,
                                onClick = {
                                    vm.onCommentChanged(ad, textState.value.text)
                                },
                                text = stringResource(id = R.string.save),
                                forcedBackground = getColor(R.attr.brandColor),
                                enabled = textState.value.text.isNotEmpty(),
                                forcedTextColor = getColor(R.attr.brandTextDark)
                            )
                            Spacer(modifier = Modifier.width(8.dp))
                        }
                    }
                }
                LaunchedEffect(Unit) { requester.requestFocus() }
            }
        )
    }

    /**
     * Same focus pattern as CommentDialog. The field starts from the saved search's _name, its
     * state is handed to NameDialogCard together with this fragment, and dismissal calls
     * consumeNameDialog.
     */
    @Composable
    fun NameDialog(savedSearch: AdObserver, viewStateSavedSearches: SavedSearchesViewState) {
        val requester = remember { FocusRequester() }
        val textState = remember { mutableStateOf(TextFieldValue(savedSearch._name)) }
        Dialog(
            onDismissRequest = { vm.consumeNameDialog() },
            content = {
                // The form checks the name (mandatory, at most savedSearchNameMaxChar) before saving.
                NameDialogCard(requester, viewStateSavedSearches, textState, this@SavedFragmentC, savedSearch)
                LaunchedEffect(Unit) { requester.requestFocus() }
            }
        )
    }

    /**
     * Shows ad observers and saved searches in one scrolling column, with the first matching
     * loader or dialog from viewState on top. Search events from the view model navigate to the
     * search list with their model string.
     */
    @Composable
    fun SavedSearchesScreen(viewState: SavedSearchesViewState) {
        val adObservers = viewState.adObservers
        val savedSearches = viewState.savedSearches
        // As in SavedAdsScreen, only the first matching branch runs. A name event of a type other
        // than MODIFY_NAME shows nothing and still keeps the rating and permission branches from
        // running.
        when {
            viewState.isLoading -> Loader()

            viewState.errorEvent != null -> ErrorDialog(
                event = viewState.errorEvent,
                onPositiveButtonClick = vm::consumeSavedSearchesError,
                onDismissRequest = vm::consumeSavedSearchesError
            )
            viewState.nameDialogEvent != null -> {
                if (viewState.nameDialogEvent.dialogType == DialogType.MODIFY_NAME) {
                    NameDialog(viewState.nameDialogEvent.savedSearch, viewState)
                }
            }
            viewState.ratingDialogEvent != null -> {
                if (viewState.ratingDialogEvent.dialogType == DialogType.RATING) {
                    vm.ratingManager.showDialog(requireActivity())
                }
            }
            viewState.permissionDialogEvent != null -> {
                NotificationPermissionDialog()
            }

        }
        EventEffect(
            event = viewState.toast,
            onConsumed = vm::onConsumeToastEvent,
            action = { message -> Toast.makeText(context, message, Toast.LENGTH_SHORT).show() },
        )
        // Navigation happens once per event; onConsumeSearchEvent then clears the event so
        // recomposition does not navigate again.
        EventEffect(
            event = viewState.searchEvent,
            onConsumed = vm::onConsumeSearchEvent
        ) { event ->
            navigateToSearchList(event.model)
        }
        // A scrolling Column composes every row at once. The sections below add their rows with
        // forEach, which works inside this scroll, whereas a lazy list nested in the same scroll
        // direction throws when measured.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            // While loading, the sections are left out and only the loader from the when above
            // shows.
            if (!viewState.isLoading) {
                AdObserversHeaderSection()
                AdObserversSection(adObservers)
                SavedSearchesSection(savedSearches)
            }
        }
    }

    /**
     * The title has a fixed width of 260 dp, and a weighted spacer pushes the info button to the
     * end of the row; the button opens onboarding.
     */
    @Composable
    fun AdObserversHeaderSection() {
        Row(
            modifier = Modifier.padding(16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                modifier = Modifier.width(260.dp),
                text = stringResource(id = R.string.saved_search_banner_title),
                color = getColor(R.attr.primaryTextNew),
                style = MaterialTheme.typography.h2
            )

            Spacer(modifier = Modifier.weight(1.0f))

            FunctionImageButton(
                painter = painterResource(id = R.drawable.ic_information),
                onClick = { navigateToOnboarding() },
                iconTint = getColor(R.attr.brandColor),
                forcedBackground = getColor(R.attr.secondaryButtonColor)
            )
        }
    }

    @Composable
    fun AdObserversSection(adObservers: List<AdObserver>) {
        Column {
            Row(
                modifier = Modifier
                    .padding(horizontal = 16.dp),
                verticalAlignment = Alignment.Top
            ) {
                // The icon, title and count use the inactive color when the list is empty and the
                // brand color otherwise.
                Icon(
                    imageVector = ImageVector.vectorResource(R.drawable.ic_hifi_24),
                    contentDescription = stringResource(id = R.string.ad_observer),
                    tint = if (adObservers.isEmpty()) getColor(R.attr.inactiveColor) else getColor(R.attr.brandColor),
                )
                Spacer(modifier = Modifier.width(8.dp))
                Text(
                    text = stringResource(id = R.string.ad_observer),
                    color = if (adObservers.isEmpty()) getColor(R.attr.inactiveColor) else getColor(R.attr.brandColor),
                    style = MaterialTheme.typography.h2
                )
                Spacer(modifier = Modifier.weight(1.0f))
                // The count is shown against a fixed 5, so 3 observers give 3/5. The empty branch
                // gives the same 0/5 that size would, and nothing here limits the list to 5.
                Text(
                    text = if (adObservers.isEmpty()) "0/5" else "${adObservers.size}/5",
                    color = if (adObservers.isEmpty()) getColor(R.attr.inactiveColor) else getColor(R.attr.brandColor),
                    style = MaterialTheme.typography.h2
                )
            }
            Spacer(modifier = Modifier.height(16.dp))
            if (adObservers.isEmpty()) {
                EmptySection(
                    title = stringResource(id = R.string.ad_subscription_empty_title),
                    subtitle = stringResource(id = R.string.ad_subscription), painter = painterResource(
                        id = R.drawable.ic_information_dark
                    )
                )
            } else {
                // Observers use the same SavedSearchRow as the saved searches section below.
                adObservers.forEach { adObserver ->
                    SavedSearchRow(modifier = Modifier, savedSearch = adObserver)
                }
            }
        }
    }

    @Composable
    fun SavedSearchesSection(savedSearches: List<AdObserver>) {
        Column {
            SectionHeader(
                modifier = Modifier.padding(horizontal = 16.dp),
                title = stringResource(id = R.string.saved_searches)
            )
            Spacer(modifier = Modifier.height(16.dp))
            if (savedSearches.isEmpty()) {
                // The heart flag alone picks this empty-section image; dark mode plays no part
                // here.
                val imageRes = if (RemoteConstants.needHeartIcon()) {
                    painterResource(id = R.drawable.ic_saved_search_new_heart)
                } else {
                    painterResource(id = R.drawable.ic_saved_search_new)
                }
                EmptySection(
                    title = stringResource(id = R.string.empty_saved_searches_label),
                    subtitle = stringResource(id = R.string.saved_search_empty),
                    painter = imageRes
                ) {
                    // Opens the search list with a null model and showFilter set to false. The
                    // Bundle keys have to match the argument names of that destination.
                    findNavController().navigate(
                        R.id.action_global_search_list,
                        Bundle().apply {
                            putParcelable("model", null)
                            putBoolean("showFilter", false)
                        }
                    )
                }
            } else {
                savedSearches.forEach { adObserver ->
                    SavedSearchRow(modifier = Modifier, savedSearch = adObserver)
                }
            }
        }
    }

    /**
     * A tap on the card passes this row's AdObserver to onSavedSearchClick; the row content comes
     * from SavedSearchRowContent with this fragment.
     */
    @OptIn(ExperimentalMaterialApi::class)
    @Composable
    fun SavedSearchRow(
        modifier: Modifier = Modifier,
        savedSearch: AdObserver
    ) {
        Card(
            onClick = { vm.onSavedSearchClick(savedSearch) },
            modifier = modifier
                .padding(
                    start = 16.dp,
                    end = 16.dp,
                    bottom = 8.dp
                )
                .fillMaxWidth(),
            shape = RoundedCornerShape(16.dp),
            backgroundColor = getColor(R.attr.secondaryBackgroundNew),
            elevation = 6.dp,
            // The row content holds the name, the menu (remove, rename) and the notification bell.
            content = { SavedSearchRowContent(this@SavedFragmentC, savedSearch).invoke() }
        )
    }

    /**
     * Dismissal calls consumePermissionDialog, and the positive button opens the system
     * notification settings via openNotificationSettings. requireContext throws if the fragment is
     * not attached.
     */
    @Composable
    fun NotificationPermissionDialog(
    ) {
        ComponentsDialog(
            title = stringResource(id = R.string.nav_notifications),
            subTitle = stringResource(id = R.string.notification_off_info),
            positiveButtonText = R.string.enable,
            negativeButtonText = R.string.cancel,
            needNegativeButton = true,
            onDismissRequest = vm::consumePermissionDialog,
            onPositiveButtonClick = {
                requireContext().openNotificationSettings()
            }
        )
    }

    /**
     * Uses the generated direction with the model string and turns the filter off.
     */
    private fun navigateToSearchList(model: String) {
        findNavController().navigate(
            SavedFragmentCDirections.actionAdObserversToSearchList(model).setShowFilter(false)
        )
    }

    /**
     * The keys from and authExplanationData must match the login destination's argument names;
     * authExplanationData defaults to null.
     */
    fun navigateToLogin(from: String, authExplanationData: AuthExplanationData? = null) {
        findNavController().navigate(R.id.login, Bundle().apply {
            this.putString("from",from)
            this.putParcelable("authExplanationData", authExplanationData)
        })
    }

    /**
     * run only scopes the NavController. The args go under the key adDetailArgs, and the ad detail
     * destination must read them under that name.
     */
    fun navigateToAdDetail(adDetailArgs: AdDetailArgs) {
        findNavController().run {
            navigate(R.id.ad_detail, Bundle().apply {
                putParcelable("adDetailArgs", adDetailArgs)
            })
        }
    }

    private fun navigateToOnboarding() {
        findNavController().navigate(
            SavedFragmentCDirections.actionNavigateToOnboarding()
        )
    }

}
