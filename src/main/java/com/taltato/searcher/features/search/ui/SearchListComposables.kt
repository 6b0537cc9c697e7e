/*
 * Composables and composable function objects for the search list screen and its filter bottom
 * sheet. PremiumPartnerLocationsBottomSheet wraps the list in a modal sheet and calls onApply when
 * the sheet is hidden. FilterPager fills the sheet with at most one open filter dialog, the
 * scrollable filter form and a bottom button row. The small classes hold the fragment, coroutine
 * scope, sheet state and view state so they can be passed as slot lambdas, forwarding to the
 * matching screen composable when invoked. The rest draw the result counter, loaders, the banner
 * and the ad info rows.
 */
package com.taltato.searcher.features.search.ui

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.LifecycleOwner
import com.taltato.searcher.R
import com.taltato.searcher.components.ModalBottomSheet
import com.taltato.searcher.components.adverticum.AdverticumSection
import com.taltato.searcher.components.filter.Filter
import com.taltato.searcher.components.filter.FilterInputDialog
import com.taltato.searcher.components.filter.FilterLocationDialog
import com.taltato.searcher.components.filter.FilterMultiSelectDialog
import com.taltato.searcher.components.filter.FilterPickerDialog
import com.taltato.searcher.components.filter.FilterSingleSelectDialog
import com.taltato.searcher.components.getColor
import com.taltato.searcher.data.adData.AdModel
import com.taltato.searcher.features.filter.viewmodel.FilterViewState
import com.taltato.searcher.navigation.GlobalNavigator
import kotlinx.coroutines.CoroutineScope

enum class SearchListStateEvents { ERROR_EVENT, LIKE_EVENT, DISLIKE_EVENT, REQUIRED_LOGIN }

/** The filter sheet over the search list: [content] is the sheet, [screenContent] the list. */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun PremiumPartnerLocationsBottomSheet(
    modalBottomSheetState: ModalBottomSheetState,
    onApply: () -> Unit,
    onClick: (String) -> Unit,
    screenContent: @Composable () -> Unit,
    content: @Composable ColumnScope.() -> Unit
) {
    // Keyed on visibility, the effect restarts whenever the sheet shows or hides. It calls onApply
    // only when the value is false, so it runs on each change to hidden and also once on first
    // composition if the sheet starts hidden.
    LaunchedEffect(modalBottomSheetState.isVisible) {
        if (!modalBottomSheetState.isVisible) onApply()
    }
    ModalBottomSheet(Modifier, screenContent, modalBottomSheetState, content)
}

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun SearchListFragmentC.FilterPager(
    filterUiState: FilterViewState,
    viewLifecycle: LifecycleOwner,
    modalBottomSheetState: ModalBottomSheetState
) {
    // Scope tied to FilterPager's composition and passed to the bottom bar row below; its
    // coroutines are cancelled when FilterPager leaves composition.
    val scope = rememberCoroutineScope()
    // Branches are checked in order, so if several dialog events are set only the first is shown:
    // single-select, then multi-select, input, picker, location. With none set, no dialog is
    // drawn.
    when {
        filterUiState.singleSelectDialogEvent != null -> FilterSingleSelectDialog(filterUiState, filterVm)
        filterUiState.multiSelectDialogEvent != null -> FilterMultiSelectDialog(filterUiState, filterVm)
        filterUiState.inputDialogEvent != null -> FilterInputDialog(filterUiState, filterVm)
        filterUiState.pickerDialogEvent != null -> FilterPickerDialog(filterUiState, filterVm)
        // Only the location dialog also receives a Context, from requireContext, which throws if
        // the fragment is not attached.
        filterUiState.locationDialogEvent != null ->
            FilterLocationDialog(state = filterUiState, filterVm = filterVm, context = requireContext())
    }
    Column(Modifier.fillMaxWidth()) {
        // weight(1f, fill = false) lets the form shrink to its content but take no more than the
        // height left beside the button row; longer content scrolls.
        Column(
            modifier = Modifier.weight(1f, fill = false).verticalScroll(rememberScrollState()).padding(vertical = 12.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            // The handler objects are built from this fragment on every recomposition; the same
            // HandleRangeChange type fills two consecutive parameters.
            Filter(
                filterVm, filterUiState, OpenLocationDialog(this@FilterPager), HandleDependencyChange(this@FilterPager),
                HandleBooleanChange(this@FilterPager), HandleRangeChange(this@FilterPager), HandleRangeChange(this@FilterPager),
                OpenInputDialog(this@FilterPager), ClearDependentField(this@FilterPager), ResetLocation(this@FilterPager),
                OpenSingleSelectDialog(this@FilterPager), OpenMultiSelectDialog(this@FilterPager), OpenPickerDialog(this@FilterPager)
            )
        }
        Row(Modifier.padding(vertical = 8.dp)) {
            // The Row's scope is passed in explicitly because the body object takes RowScope as a
            // plain parameter, not as a receiver.
            SearchListBottomBarBody(this@FilterPager, scope, modalBottomSheetState)(this)
        }
    }
}

/**
 * Declared on AnimatedVisibilityScope, so both this and filterCounter can only be called inside
 * AnimatedVisibility content; the spinner is a fixed 20 dp with a 2 dp stroke.
 */
@Composable
fun AnimatedVisibilityScope.filterCounterLoader() {
    CircularProgressIndicator(Modifier.size(20.dp), color = getColor(R.attr.brandColor), strokeWidth = 2.dp)
}

@Composable
fun AnimatedVisibilityScope.filterCounter(resultCounter: Int?) {
    // A null counter is formatted as 0, so a missing count reads the same as no results.
    Text(
        text = stringResource(R.string.filter_result_counter, resultCounter ?: 0),
        color = getColor(R.attr.primaryTextColor),
        style = MaterialTheme.typography.subtitle1
    )
}

@Composable
fun AdverticumContent(adverticumModel: AdverticumModelC?, fragment: SearchListFragmentC) {
    // Nothing is drawn when the model is null. A banner click first sends a tracking event through
    // vm.trackEvent, then opens model.url in the web view, titled with the advert string.
    adverticumModel?.let { model ->
        AdverticumSection(adverticumModel = model) {
            fragment.vm.trackEvent("adverticum_banner", "click", "list")
            GlobalNavigator.navigateToWebView(model.url, fragment.getString(R.string.advert), false)
        }
    }
}

@Composable
fun PlaceHolder() {
    // Full-width 64 dp row with the brand-coloured spinner centred on both axes.
    Row(Modifier.fillMaxWidth().height(64.dp), Arrangement.Center, Alignment.CenterVertically) {
        CircularProgressIndicator(color = getColor(R.attr.brandColor))
    }
}

/**
 * Header and footer share AdsInfoRow and differ only in the click: the header calls
 * vm.onLegalClicked, the footer vm.onCreditClicked.
 */
@Composable
fun SearchListFragmentC.AdsLogoHeader(ads: List<AdModel>) = AdsInfoRow(ads) { vm.onLegalClicked() }

@Composable
fun SearchListFragmentC.AdsLogoFooter(ads: List<AdModel>) = AdsInfoRow(ads) { vm.onCreditClicked() }

@Composable
private fun AdsInfoRow(ads: List<AdModel>, onClick: () -> Unit) {
    // clickable comes before padding in the chain, so the whole row, padding included, takes the
    // tap.
    Row(
        Modifier.fillMaxWidth().clickable(onClick = onClick).padding(horizontal = 16.dp, vertical = 8.dp),
        Arrangement.spacedBy(8.dp), Alignment.CenterVertically
    ) {
        // The label is ads.size followed by the advert string, so an empty list reads 0 and the
        // label.
        Text("${ads.size} ${stringResource(R.string.advert)}", color = getColor(R.attr.secondaryTextColor))
        Icon(ImageVector.vectorResource(R.drawable.ic_information_outline), null, tint = getColor(R.attr.secondaryTextColor))
    }
}

/** The search list screen: toolbar over the results. */
@OptIn(ExperimentalMaterialApi::class)
internal class SearchListSheetBody(
    private val fragment: SearchListFragmentC,
    private val scope: CoroutineScope,
    private val modalBottomSheetState: ModalBottomSheetState,
    private val viewState: State<SearchListViewState>
) {
    /**
     * Builds a new SearchListAppScaffoldContent each time and invokes it at once; the holder keeps
     * no state of its own.
     */
    @Composable
    operator fun invoke() = SearchListAppScaffoldContent(fragment, scope, modalBottomSheetState, viewState)()
}

/**
 * Top bar slot that implements the composable function type, so it can be passed where a toolbar
 * lambda is expected; it delegates to SearchListToolbar.
 */
@OptIn(ExperimentalMaterialApi::class)
internal class SearchListAppBarContent(
    private val fragment: SearchListFragmentC,
    private val scope: CoroutineScope,
    private val modalBottomSheetState: ModalBottomSheetState,
    private val viewState: State<SearchListViewState>
) : @Composable () -> Unit {
    @Composable
    override fun invoke() = SearchListToolbar(fragment, scope, modalBottomSheetState, viewState)
}

/**
 * Content slot that forwards the scaffold's padding, with the held references, to
 * SearchListContent.
 */
@OptIn(ExperimentalMaterialApi::class)
internal class SearchListBodyContent(
    private val fragment: SearchListFragmentC,
    private val scope: CoroutineScope,
    private val modalBottomSheetState: ModalBottomSheetState,
    private val viewState: State<SearchListViewState>
) : @Composable (PaddingValues) -> Unit {
    @Composable
    override fun invoke(paddingValues: PaddingValues) =
        SearchListContent(paddingValues, fragment, scope, modalBottomSheetState, viewState)
}

/** Body of the filter sheet's scaffold. */
@OptIn(ExperimentalMaterialApi::class)
internal class AppBarComposable(
    private val fragment: SearchListFragmentC,
    private val modalBottomSheetState: ModalBottomSheetState,
    private val scope: CoroutineScope,
    private val filterState: State<FilterViewState>
) {
    /**
     * Forwards the padding to a fresh SearchListBottomSheetContent. Unlike the other holders, its
     * constructor takes the sheet state before the scope.
     */
    @Composable
    operator fun invoke(paddingValues: PaddingValues) =
        SearchListBottomSheetContent(fragment, modalBottomSheetState, scope, filterState)(paddingValues)
}

@OptIn(ExperimentalMaterialApi::class)
internal class SearchListBottomBarBody(
    private val fragment: SearchListFragmentC,
    private val scope: CoroutineScope,
    private val modalBottomSheetState: ModalBottomSheetState
) {
    /**
     * Forwards the RowScope from FilterPager's Row to SearchBottomBarButton.
     */
    @Composable
    operator fun invoke(rowScope: RowScope) = SearchBottomBarButton(fragment, scope, modalBottomSheetState)(rowScope)
}
