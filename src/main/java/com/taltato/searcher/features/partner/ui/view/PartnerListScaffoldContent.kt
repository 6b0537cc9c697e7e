package com.taltato.searcher.features.partner.ui.view

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Search
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.navigation.fragment.findNavController

import com.taltato.searcher.R
import com.taltato.searcher.components.appbar.AppScaffold
import com.taltato.searcher.components.appbar.toolbar.SearchToolbar
import com.taltato.searcher.components.appbar.toolbar.ToolbarType
import com.taltato.searcher.features.autosuggest.service.model.Suggest
import com.taltato.searcher.features.partner.ui.viewmodel.PartnerListViewState

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Screen content as a composable function object. The sheet is opened through the given scope
 * because ModalBottomSheetState.show suspends.
 */
class PartnerListScaffoldContent(
    private val fragment: PartnerListFragment,
    private val viewState: State<PartnerListViewState>,
    private val scope: CoroutineScope,
    private val modalBottomSheetState: ModalBottomSheetState
): @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // viewState.value is read inside composition, so the toolbar and list recompose on state
        // changes. The back icon and the navigate-up handler both depend on navArgs.allowBack;
        // when it is false, no icon shows and clicks do nothing.
        AppScaffold(
            topBar = {
                SearchToolbar(
                    title = stringResource(R.string.modify_partner_filter),
                    icon = if (fragment.navArgs.allowBack) Icons.Default.ArrowBack else null,
                    secondIcon = Icons.Default.Search,
                    useNavRail = true,
                    onNavIconClick = {
                        if (fragment.navArgs.allowBack) fragment.findNavController().navigateUp()
                    },
                    onSortIconClicked = { fragment.vm.onSortingClicked() },
                    onFilterIconClicked = { scope.launch { modalBottomSheetState.show() } },
                    showFilter = true,
                    toolbarType = ToolbarType.PARTNER_SEARCH,
                    locations = viewState.value.locationSuggests,
                    removeLocationClicked = { suggest: Suggest ->
                        fragment.vm.removeLocation(
                            location = suggest,
                            partner = true
                        )
                    },
                    hasFixedLocation = fragment.navArgs.needLocations
                )
            },
            { contentPadding: PaddingValues ->
                val partnerModifier = Modifier.padding(
                    top = contentPadding.calculateTopPadding(),
                    bottom = contentPadding.calculateBottomPadding()
                )
                // Only the top and bottom insets of contentPadding reach the list; horizontal
                // padding is dropped.
                fragment.PartnerListScreen(
                    modifier = partnerModifier,
                    viewState = viewState.value,
                    sheetState = modalBottomSheetState,
                    coroutineScope = scope
                )
            },
            {}
        )
    }
}
