package com.taltato.searcher.features.homescreen.ui.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Chip
import androidx.compose.material.ChipDefaults
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.capitalize
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.intl.Locale
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.taltato.searcher.R
import com.taltato.searcher.components.Dialog
import com.taltato.searcher.components.EmptySection
import com.taltato.searcher.components.KnowledgeBaseChipSection
import com.taltato.searcher.components.SectionHeader
import com.taltato.searcher.components.buttons.FunctionButton
import com.taltato.searcher.components.dialog.ExitDialog
import com.taltato.searcher.components.error.ErrorDialog
import com.taltato.searcher.components.getColor
import com.taltato.searcher.event.SearchEvent
import com.taltato.searcher.features.adDetail.AdDetailArgs
import com.taltato.searcher.features.authentication.ui.view.AuthExplanationData
import com.taltato.searcher.features.homescreen.service.dto.News
import com.taltato.searcher.features.homescreen.ui.viewmodel.HomeViewModel
import com.taltato.searcher.features.homescreen.ui.viewmodel.HomeViewSate
import com.taltato.searcher.features.moneycheck.ui.view.MoneyCheckWebViewActivity
import com.taltato.searcher.features.search.ui.DialogType
import com.taltato.searcher.features.searchHistory.SearchHistory
import com.taltato.searcher.navigation.GlobalNavigator
import com.taltato.searcher.remoteconfig.RemoteConstants
import com.taltato.searcher.settings.SettingsManager
import com.taltato.searcher.ui.AppComposeTheme
import com.taltato.searcher.util.NavigationUtils
import com.taltato.searcher.util.ext.collectAsStateLifecycleAware
import de.palm.composestateevents.EventEffect
import org.koin.androidx.viewmodel.ext.android.viewModel

class HomeFragmentC : Fragment() {

    /**
     * The view model is obtained through Koin and scoped to this fragment.
     */
    val vm: HomeViewModel by viewModel()

    /**
     * The callback starts enabled, so back presses are intercepted from the moment it is
     * registered.
     */
    private val onBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            vm.showExitDialog()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registering against viewLifecycleOwner removes the callback when the view is destroyed.
        // While the view exists, back never pops the fragment and only asks the view model for the
        // exit dialog.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, onBackPressedCallback)
    }

    /**
     * onCreate runs once per fragment instance, not each time the view is rebuilt, so the screen
     * view is logged and content is fetched once per instance. Returning from the back stack
     * recreates only the view.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        vm.gA4Tracking.logScreenView("home")
        vm.fetchContent()
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = ComposeView(requireContext()).apply {
        // The view model's state stream is collected in a lifecycle-aware way, so the state is
        // only collected while the view's lifecycle allows it.
        setContent {
            val sate by vm.stateStream.collectAsStateLifecycleAware()
            val loggedInState = vm.sessionManager.userLoggedIn.observeAsState()

            // The key is the State holder from observeAsState, which stays the same instance
            // across recompositions, so this effect runs when the content is first composed rather
            // than on every login change. It reads the value once at that moment, and a null or
            // false value skips the fetch.
            LaunchedEffect(key1 = loggedInState) {
                loggedInState.value?.let { if (it) vm.fetchContent() }
            }

            AppComposeTheme(false) {
                HomeScreen(
                    viewState = sate,
                    loggedInState = loggedInState
                )
            }
        }
    }


    /**
     * HomeScreen is a member of the fragment so that its lambdas can reach vm and the navigation
     * helpers directly.
     */
    @Suppress("LongMethod")
    @Composable
    fun HomeScreen(
        modifier: Modifier = Modifier,
        viewState: HomeViewSate,
        loggedInState: State<Boolean?>
    ) {

        // At most one dialog is drawn at a time, and an error takes precedence over any pending
        // dialogEvent.
        if (viewState.errorEvent != null) {
            ErrorDialog(
                errorEvent = viewState.errorEvent,
                onRetryClick = { vm.consumeError() },
                onRetryDismiss = { vm.consumeError() }
            )
        } else if (viewState.dialogEvent != null) {
            ShowDialogByType(viewState)
        } else {
            // empty box
        }

        // EventEffect runs the action and then onConsumed, which clears the event in the view
        // model, so a later recomposition does not show the same toast again.
        EventEffect(
            event = viewState.toastEvent,
            onConsumed = {
                vm.onConsumeToastEvent()
            },
            action = { message ->
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
            }
        )

        // A search event opens the result list with showFilter false, skipping the filter screen.
        // Other callers go through the default of true.
        EventEffect(
            event = viewState.searchEvent,
            onConsumed = {
                vm.onConsumeSearchEvent()
            },
            action = { event: SearchEvent ->
                navigateToSearchList(searchModelString = event.model, showFilter = false)
            }
        )

        // The saved order is a list of section values matched against Home entries. Because the
        // when has no else branch, unknown values add nothing. A value listed twice adds its
        // section twice. The order is read again on every recomposition of HomeScreen.
        val homeOrder = SettingsManager.getHomeOrder()

        LazyColumn(
            modifier = Modifier.fillMaxHeight(),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            contentPadding = PaddingValues(vertical = 16.dp),
            content = {
                homeOrder.forEach {
                    when (it) {
                        Home.OFFERED_ADS_SECTION.value -> {
                            item { OfferedAdsSection(viewState) }
                        }

                        Home.SAVED_SEARCHES_SECTION.value -> {
                            // Sections that need an account are left out while the login value is
                            // null or false.
                            if (loggedInState.value == true) {
                                item { SavedSearchesSection(viewState) }
                            }
                        }

                        Home.REAL_ESTATE_NEWS_SECTION.value -> {
                            item { RealEstateNewsSection(viewState) }
                        }

                        Home.SAVED_ADS_SECTION.value -> {
                            if (loggedInState.value == true) {
                                item { SavedAdsSection(viewState) }
                            }
                        }

                        Home.SEARCH_HISTORY_SECTION.value -> {
                            if (loggedInState.value == true) {
                                item { SearchHistorySection(viewState) }
                            }
                        }

                        Home.EDIT_HOME_SECTION_BUTTON.value -> {
                            item { HomeEditSection() }
                        }
                    }
                }
            }
        )
    }

    @Composable
    private fun ShowDialogByType(sate: HomeViewSate) {
        // This is only called when dialogEvent is non-null. Dialog types other than these two draw
        // nothing.
        when (sate.dialogEvent?.dialogType) {
            DialogType.EXIT -> {
                ExitDialog(onConfirm = { vm.consumeDialog() }, activity = requireActivity())
            }

            DialogType.REMOVE_ALL_HISTORY -> {
                // With no history list loaded, nothing is drawn here even though dialogEvent stays
                // set.
                sate.searchHistoryList?.let { RemoveAllHistoryDialog(it) }
            }

            else -> {
                // Do nothing
            }
        }
    }

    @Composable
    internal fun SearchHistorySection(sate: HomeViewSate) {
        val searchHistoryList = sate.searchHistoryList

        Column {
            SectionHeader(
                modifier = Modifier.padding(start = 16.dp, end = 16.dp, bottom = 16.dp),
                title = stringResource(R.string.search_history),
                actionButtonName = getString(R.string.remove_all),
                showAllButtonName = !searchHistoryList.isNullOrEmpty(),
                onClick = vm::showRemoveAllHistoryDialog
            )

            if (!searchHistoryList.isNullOrEmpty()) {
                Card(
                    modifier = Modifier
                        .padding(horizontal = 16.dp)
                        .fillMaxWidth(),
                    backgroundColor = getColor(R.attr.secondaryBackgroundNew),
                    shape = RoundedCornerShape(size = 16.dp),
                    elevation = 12.dp
                ) {
                    HistoryListSection(searchHistoryList)
                }
            } else {
                // While historyLoading is set, the empty state shows a loading indicator. Its
                // button opens the filter.
                EmptySection(
                    title = stringResource(R.string.empty_search_history_label),
                    message =stringResource(R.string.search_history_empty_content),
                    icon = painterResource(R.drawable.ic_history),
                    needLoadingIndicator = sate.historyLoading,
                    onButtonClick = { navigateToFilter() }
                )
            }
        }
    }


    @Composable
    fun RemoveAllHistoryDialog(searchHistories: ArrayList<SearchHistory>) {

        Dialog(
            title = stringResource(R.string.remove_search_history_title),
            message =  stringResource(R.string.remove_search_history_message),
            positiveButtonText = R.string.delete,
            negativeButtonText = R.string.cancel,
            needCloseIconButton = true,
            onNegativeButtonClick = vm::consumeDialog,
            onPositiveButtonClick = { vm.removeAllSearchHistory(searchHistories) },
        )
    }

    @Composable
    internal fun SavedAdsSection(sate: HomeViewSate) {
        val savedAdsList = sate.savedAdsList
        // The "all" header button and the trailing SeeAllItem appear only when more than 5 ads are
        // saved in total. With 6 saved ads both show; with 5 neither does.
        val needAllButton = sate.savedAdsTotalFound > 5

        Column {
            SectionHeader(
                modifier = Modifier.padding(start = 16.dp),
                title = stringResource(R.string.saved_ads),
                actionButtonName = stringResource(R.string.all_label),
                showAllButtonName = needAllButton,
                onClick = {
                    vm.trackHome(
                        screen = "all",
                        targetType = "saved_ad"
                    )
                    navigateToSaved(0)
                }
            )

            if (!savedAdsList.isNullOrEmpty() ) {
                LazyRow(
                    modifier = Modifier.wrapContentHeight(),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(16.dp),
                    contentPadding = PaddingValues(16.dp, 0.dp),
                    content = {
                        savedAdsList.forEach { savedAd ->
                            item {
                                SavedAdCard(
                                    stateItem = savedAd,
                                    maxWidth = (LocalConfiguration.current.screenWidthDp * 2 / 3),
                                    onClick = vm::onAdClick,
                                    additionalAction = vm::trackHome
                                )
                            }
                        }
                        if (needAllButton) {
                            item {
                                SeeAllItem(
                                    onClick = {
                                        vm.trackHome(
                                            screen = "all",
                                            targetType = "saved_ad"
                                        )
                                        navigateToSaved(0)
                                    }
                                )
                            }
                        }
                    }
                )
            } else {
                EmptySection(
                    title = stringResource(R.string.empty_saved_ads_label),
                    message =  stringResource(R.string.saved_ads_empty_content),
                    icon = if (RemoteConstants.needHeartIcon()) painterResource(R.drawable.ic_heart) else painterResource(R.drawable.ic_star_black),
                    needLoadingIndicator = sate.savedAdsLoading,
                    onButtonClick = { navigateToFilter() }
                )
            }
        }
    }

    @Composable
    internal fun SavedSearchesSection(sate: HomeViewSate) {
        val savedSearchesList = sate.savedSearchesList
        // Both "all" entry points depend on there being more than one page of saved searches.
        val needAllButton = sate.savedSearchesTotalPages > 1

        Column {
            SectionHeader(
                modifier = Modifier.padding(start = 16.dp, bottom = 16.dp),
                title = stringResource(R.string.saved_searches),
                actionButtonName = stringResource(R.string.all_label),
                showAllButtonName = needAllButton,
                onClick = {
                    vm.trackHome(
                        screen = "all",
                        targetType = "saved_search"
                    )
                    navigateToSaved(1)
                }
            )

            if (!savedSearchesList.isNullOrEmpty()) {
                Card(
                    modifier = Modifier
                        .padding(horizontal = 16.dp)
                        .fillMaxWidth(),
                    backgroundColor = getColor(R.attr.secondaryBackgroundNew),
                    shape = RoundedCornerShape(size = 16.dp),
                    elevation = 12.dp,
                    content = {
                        SavedSearchesListSection(savedSearchesList)
                    }
                )
            } else {
                val isDarkMode = SettingsManager.isDarkMode

                EmptySection(
                    title = stringResource(R.string.empty_saved_searches_label),
                    message = stringResource(R.string.saved_search_empty_content),
                    icon = painterResource(
                        when {
                            // The heart flag is checked before dark mode, so the four combinations
                            // each map to exactly one drawable.
                            RemoteConstants.needHeartIcon() && isDarkMode ->
                                R.drawable.ic_saved_search_heart_dark
                            RemoteConstants.needHeartIcon() ->
                                R.drawable.ic_saved_search_heart
                            isDarkMode ->
                                R.drawable.ic_saved_search_dark
                            else ->
                                R.drawable.ic_saved_search
                        }
                    ),
                    needLoadingIndicator = sate.savedSearchesLoading,
                    onButtonClick = { navigateToFilter() }
                )
            }
        }
    }

    @Composable
    internal fun OfferedAdsSection(sate: HomeViewSate) {
        val offeredAdsList = sate.offeredAdsList

        Column {
            // The offered-ads header and row appear only when the list has items. The money check
            // card below is shown independently of them.
            if (!offeredAdsList.isNullOrEmpty()) {
                SectionHeader(
                    modifier = Modifier.padding(16.dp, 0.dp, 16.dp, 16.dp),
                    title = stringResource(R.string.offered_ads)
                )

                LazyRow(
                    modifier = Modifier.wrapContentHeight(),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(16.dp),
                    contentPadding = PaddingValues(16.dp, 0.dp),
                    content = {
                        offeredAdsList.forEach { offerAd ->
                            item {
                                BPDetailCard(
                                    stateItem = offerAd,
                                    maxWidth = (LocalConfiguration.current.screenWidthDp * 2 / 3),
                                    onCardClick = vm::onPartnerClickByCard,
                                    onNumberClick = vm::onPhoneNumberClick,
                                    additionalAction = vm::trackHome
                                )
                            }
                        }
                    }
                )
            }

            // The card animates out once moneyCheckIsClosed is set, and it stays hidden while that
            // flag remains true.
            AnimatedVisibility(visible = !sate.moneyCheckIsClosed) {
                Card(
                    modifier = Modifier
                        .padding(16.dp, 16.dp, 16.dp, 0.dp)
                        .fillMaxWidth()
                        .wrapContentHeight(),
                    backgroundColor = getColor(R.attr.secondaryBackgroundNew),
                    shape = RoundedCornerShape(CornerSize(16.dp)),
                    elevation = 12.dp,
                    content = {
                        MoneycheckSection(
                            onMoneyCheckStarted = vm::reportMoneyCheckClick,
                            onMoneyCheckClosed = vm::reportMoneyCheckClosed,
                            onNavigateToMoneyCheckWebView = ::openMoneyCheckWebView,
                            onNavigateToWebView = ::openWebView,
                            trackHome = vm::trackHome

                        )
                    }
                )
            }
        }
    }

    @Composable
    internal fun RealEstateNewsSection(sate: HomeViewSate) {
        val newsList = sate.newsList
        Column {
            SectionHeader(
                modifier = Modifier.padding(16.dp, 0.dp, 16.dp, 16.dp),
                title = stringResource(R.string.real_estate_news)
            )
            // The news header is always drawn, even when there are no news items to show.
            if(!newsList.isNullOrEmpty()) {
                LazyRow(
                    modifier = Modifier.wrapContentHeight(),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(16.dp),
                    contentPadding = PaddingValues(16.dp, 0.dp),
                    content = {
                        newsList.forEach { news ->
                            item {
                                NewsCard(news)
                            }
                        }
                    }
                )
            }

            Spacer(modifier = Modifier.height(16.dp))

            Text(
                modifier = Modifier.padding(16.dp, 0.dp, 0.dp, 0.dp),
                text = stringResource(R.string.knowledge_base),
                color = getColor(R.attr.secondaryTextNew),
                style = MaterialTheme.typography.subtitle2,
            )

            Spacer(modifier = Modifier.height(8.dp))

            // The whole knowledge base chip block is left out when knowledgeBaseTips is null.
            sate.knowledgeBaseTips?.let {
                Column {
                    KnowledgeBaseChipSection(
                        items = it,
                        onTagClick = { item ->
                            val url = item.url
                            val title = item.title

                            if (url != null && title != null) {
                                vm.trackHome("tag", "knowledge_base_article", title)
                                GlobalNavigator.navigateToWebView(pageUrl = url, pageTitle = title.capitalize(Locale.current))
                            }
                        },
                        onAllClick = {
                            vm.trackHome("all", "knowledge_base_article", getString(R.string.other_news))
                            GlobalNavigator.navigateToWebView(pageUrl = "https://knowledge-base.example", pageTitle = getString(R.string.knowledge_base))
                        }
                    )
                }
            }
        }
    }

    @OptIn(ExperimentalMaterialApi::class)
    @Composable
    fun NewsCard(
        news: News
    ) {
        // Cards have a fixed width of 276 dp and a 120 dp image area. Title and description are
        // each cut to one ellipsised line.
        Card(
            onClick = {
                vm.onCardClick(item = news)
            },
            modifier = Modifier
                .width(276.dp)
                .wrapContentHeight(),
            backgroundColor = getColor(R.attr.secondaryBackgroundNew),
            shape = RoundedCornerShape(CornerSize(16.dp)),
            elevation = 12.dp,
            content = {
                Column(
                    content = {
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(120.dp),
                            content = {
                                CustomAsyncImage(
                                    imageUrl =  news.image,
                                    colorOverlayAlpha = 0f,
                                    errorImageResource = R.drawable.news_placeholder,
                                    elementId = "news_card_image",
                                    contextName = "home"
                                )
                                Chip(
                                    modifier = Modifier
                                        .padding(start = 12.dp, end = 12.dp, top = 12.dp)
                                        .align(Alignment.TopStart),
                                    onClick = {},
                                    shape = CircleShape,
                                    border = BorderStroke(0.dp, Color.Transparent),
                                    colors = ChipDefaults.chipColors(
                                        backgroundColor = getColor(R.attr.backgroundNew),
                                        contentColor = getColor(R.attr.primaryButtonBackgroundNew),
                                        disabledBackgroundColor = Color.Transparent,
                                        disabledContentColor = Color.Transparent
                                    ),
                                    content = {
                                        Text(text = news.baseImage, maxLines = 1, overflow = TextOverflow.Ellipsis)
                                    }
                                )
                            }
                        )
                        Column(
                            modifier = Modifier
                                .padding(16.dp)
                                .wrapContentHeight(),
                            verticalArrangement = Arrangement.spacedBy(8.dp),
                            content = {
                                Text(
                                    text = news.title,
                                    color = getColor(R.attr.primaryTextNew),
                                    style = MaterialTheme.typography.caption3,
                                    fontWeight = FontWeight.SemiBold,
                                    maxLines = 1,
                                    overflow = TextOverflow.Ellipsis
                                )
                                Text(
                                    text = news.description,
                                    color = getColor(R.attr.secondaryTextNew),
                                    style = MaterialTheme.typography.caption2,
                                    maxLines = 1,
                                    overflow = TextOverflow.Ellipsis
                                )
                            }
                        )
                    },
                    verticalArrangement = Arrangement.spacedBy(16.dp)
                )
            }
        )
    }


    @Composable
    internal fun HomeEditSection() {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 16.dp),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.Top,
            content = {
                FunctionButton(
                    modifier = Modifier,
                    name = stringResource(R.string.home_settings),
                    onClick = {
                        navigateToRearrangement()
                    }
                )
            }
        )
    }

    /**
     * "from" records the flow that asked for login. A null authExplanationData is stored as null
     * under its key.
     */
    internal fun navigateToLogin(flow: String, authExplanationData: AuthExplanationData? = null) {
        val args = Bundle().apply {
            this.putString("from", flow)
            this.putParcelable("authExplanationData", authExplanationData)
        }

        findNavController().navigate(R.id.login, args)
    }


    internal fun navigateToPartnerDetail(bpId: Long) {
        val navController = findNavController()
        navController.navigate(
            HomeFragmentCDirections.actionNavigateToPartnerDetail(bpId, "home")
        )
    }

    internal fun navigateToPartnerList() {
        val navController = findNavController()
        navController.navigate(
            HomeFragmentCDirections.actionNavigateToNavPartners()
                .setNeedLocations(false)
                .setAllowBack(false)
        )
    }

    internal fun navigateToAdDetail(adDetailArgs: AdDetailArgs) {
        val navController = findNavController()
        navController.navigate(
            HomeFragmentCDirections.actionNavigateToAdDetail(adDetailArgs),
            NavigationUtils.popUpToWithSlideUpAnimation(from = R.id.ad_detail, inclusive = false)
        )
    }

    /**
     * The previous search is reset first. The list then opens with no search model and with the
     * filter shown, because showFilter defaults to true.
     */
    internal fun navigateToFilter() {
        vm.resetPreviousSearch()
        navigateToSearchList(null)
    }

    /**
     * The tab index selects which tab the saved screen opens on.
     */
    internal fun navigateToSaved(tab: Int) {
        val navController = findNavController()
        navController.navigate(
            HomeFragmentCDirections.actionNavHomeToNavSaved(tab),
            NavigationUtils.popUpToWithDefaultAnimation(fromId = R.id.nav_home, inclusive = false)
        )
    }

    private fun navigateToRearrangement() {
        val navController = findNavController()
        navController.navigate(
            HomeFragmentCDirections.actionNavigateToRearrangement()
        )
    }

    /**
     * showFilter defaults to true. Only search events pass false, so that results open directly.
     */
    private fun navigateToSearchList(searchModelString: String?, showFilter: Boolean = true) {
        val navController = findNavController()
        navController.navigate(
            HomeFragmentCDirections.actionNavHomeToSearchList(searchModelString)
                .setShowFilter(showFilter)
        )
    }

    /**
     * This is kept as a member so it can be passed by reference into the money check section.
     */
    internal fun openWebView(pageUrl: String, pageTitle: String) {
        GlobalNavigator.navigateToWebView(pageUrl = pageUrl, pageTitle = pageTitle)
    }

    /**
     * This does nothing when the fragment has no context or when either token is null, and the
     * user gets no feedback in that case.
     */
    internal fun openMoneyCheckWebView() {
        val authToken = vm.getAccessToken()
        val refreshToken = vm.getRefreshToken()

        context?.let {
            if (authToken != null && refreshToken != null) {
                val url = vm.generateUrlForMoneyCheck()
                val intent = MoneyCheckWebViewActivity.newIntent(it, url, authToken, refreshToken, "")
                startActivity(intent)
            }
        }
    }
}
