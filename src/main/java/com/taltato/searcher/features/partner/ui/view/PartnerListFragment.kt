/*
 * Hosts a Compose partner list screen inside a fragment, reading UI state from a Koin-injected
 * view model stream and sending user actions such as refresh, sorting and dismissing errors or
 * dialogs back to that view model. onCreateView builds a ComposeView that collects the state,
 * creates the bottom sheet state and a coroutine scope, and hands them to the scaffold content.
 * PartnerListScreen picks a loader, an error dialog or a typed dialog, then lays the
 * pull-to-refresh list under a modal bottom sheet. Navigation arguments decide whether locations
 * load when the view is created and whether back navigates up or asks for an exit dialog.
 */
package com.taltato.searcher.features.partner.ui.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.PullRefreshState
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.taltato.searcher.R
import com.taltato.searcher.components.Loader
import com.taltato.searcher.components.ModalBottomSheet
import com.taltato.searcher.components.SingleSelectDialog
import com.taltato.searcher.components.dialog.ExitDialog
import com.taltato.searcher.components.error.ErrorDialog
import com.taltato.searcher.features.partner.ui.viewmodel.PartnerListViewModel
import com.taltato.searcher.features.partner.ui.viewmodel.PartnerListViewState
import com.taltato.searcher.features.search.ui.DialogType
import com.taltato.searcher.ui.AppComposeTheme
import com.taltato.searcher.util.ext.collectAsStateLifecycleAware
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class PartnerListFragment : Fragment() {

    /**
     * Resolved lazily through Koin and shared by every composable here, so all user actions end up
     * in this one view model.
     */
    val vm by viewModel<PartnerListViewModel>()
    val navArgs by navArgs<PartnerListFragmentArgs>()

    override fun onStart() {
        super.onStart()
        // Runs on every onStart, so the screen is tracked again each time the fragment becomes
        // visible, not only on first creation.
        vm.trackScreen()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (navArgs.needLocations) {
            vm.initLocations()
        }
        // Bound to viewLifecycleOwner, so the callback is removed with the view; being enabled, it
        // takes every back press while the view exists.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (navArgs.allowBack) {
                    findNavController().navigateUp()
                } else {
                    // The exit dialog appears only after the view model publishes a dialog event,
                    // which ShowDialogByType renders as ExitDialog.
                    vm.showExitDialog()
                }
            }
        })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            setContent {
                // Collection is lifecycle-aware, and every new state recomposes this whole content
                // block.
                val viewState = vm.stateStream.collectAsStateLifecycleAware()

                // With skipHalfExpanded set, the sheet moves only between hidden and fully
                // expanded.
                val modalBottomSheetState = rememberModalBottomSheetState(
                    initialValue = ModalBottomSheetValue.Hidden,
                    skipHalfExpanded = true
                )
                val coroutineScope = rememberCoroutineScope()
                val keyboardController = LocalSoftwareKeyboardController.current
                // Checked on each recomposition, so the keyboard opened by the sheet's search
                // field is dismissed whenever the sheet is hidden.
                if (modalBottomSheetState.currentValue == ModalBottomSheetValue.Hidden) {
                    keyboardController?.hide()
                }
                AppComposeTheme(false) {
                    // PartnerListScaffoldContent returns a composable lambda, which the trailing
                    // parentheses invoke at once.
                    PartnerListScaffoldContent(this@PartnerListFragment, viewState, coroutineScope, modalBottomSheetState)()
                }
            }
        }
    }

    @Composable
    fun PartnerListScreen(
        modifier: Modifier = Modifier,
        viewState: PartnerListViewState,
        modalBottomSheetState: ModalBottomSheetState,
        coroutineScope: CoroutineScope
    ) {
        // Only one overlay is shown, in the order loading, then error, then dialog; the list below
        // is composed in every case.
        if (viewState.isLoading) {
            Loader()
        } else if (viewState.errorEvent != null) {
            ErrorDialog(
                event = viewState.errorEvent,
                onPositiveButtonClick = { vm.consumeError() },
                onDismissRequest = { vm.consumeError() }
            )
        } else if (viewState.dialogEvent != null) {
            ShowDialogByType(viewState = viewState)
        }
        val pullScope = rememberCoroutineScope()
        val pullRefreshing = remember { mutableStateOf(false) }

        // The indicator flag is set before vm.refresh() and cleared only after it returns, so the
        // spinner covers the whole call.
        fun refresh() = pullScope.launch {
            pullRefreshing.value = true
            vm.refresh()
            pullRefreshing.value = false
        }

        val pullRefreshState = rememberPullRefreshState(
            refreshing = pullRefreshing.value,
            onRefresh = {
                refresh()
            }
        )
        val focusRequester = remember { FocusRequester() }
        val searchFieldCurrentValue = remember { mutableStateOf(TextFieldValue("")) }
        // remember seeds this from filterPartnerName only on first composition; later state
        // changes don't overwrite what the user typed.
        val currentTextSearchState = remember { mutableStateOf(TextFieldValue(viewState.filterPartnerName)) }
        // Held here rather than in the sheet, so the search field state survives the sheet hiding
        // and showing again.
        val showDeleteIconState = remember { mutableStateOf(true) }

        ModalBottomSheet(
            modifier = modifier,
            screenContent = {
                PartnerList(
                    modifier = modifier,
                    viewState = viewState,
                    pullRefreshState = pullRefreshState,
                    refreshing = pullRefreshing.value
                )
            },
            state = modalBottomSheetState,
            sheetContent = {
               partnerListSheetContent(
                   focusRequester = focusRequester,
                   searchFieldCurrentValue = searchFieldCurrentValue,
                   viewState = viewState,
                   currentTextSearchState = currentTextSearchState,
                   showDeleteIconState = showDeleteIconState,
                   fragment = this@PartnerListFragment,
                   coroutineScope = coroutineScope,
                   modalBottomSheetState = modalBottomSheetState
               )
            }
        )
    }

    @Composable
    private fun ShowDialogByType(viewState: PartnerListViewState) {
        // A null dialog event or any other dialog type falls to else and draws nothing.
        when (viewState.dialogEvent?.dialogType) {
            DialogType.SORTING -> {
                SortingDialog(viewState.selectedSortingKey)
            }
            DialogType.EXIT -> {
                ExitDialog(
                    onDismissRequest = { vm.consumeDialog() },
                    activity = requireActivity()
                )
            }
            else -> Unit
        }
    }

    @Composable
    fun PartnerList(
        modifier: Modifier,
        viewState: PartnerListViewState,
        pullRefreshState: PullRefreshState,
        refreshing: Boolean
    ) {
        val partnerList = viewState.partners
        // The pullRefresh modifier sits on the outer Box, so a drag anywhere over the list starts
        // a refresh, and the indicator overlays the top.
        Box(
            modifier = Modifier
                .pullRefresh(state = pullRefreshState)
                .fillMaxWidth(),
            contentAlignment = Alignment.TopStart
        ) {
            Column(
                modifier = modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                LazyColumn(
                    modifier = Modifier.weight(1f),
                    contentPadding = PaddingValues(
                        vertical = 8.dp
                    ),
                    verticalArrangement = Arrangement.spacedBy(16.dp)
                ) {
                    // PartnerListContent returns a LazyListScope extension, invoked here with this
                    // scope to emit the items.
                    PartnerListContent(partnerList, viewState, this@PartnerListFragment)(this)
                }
            }
            PullRefreshIndicator(
                refreshing = refreshing,
                state = pullRefreshState,
                modifier = Modifier
                    .align(Alignment.TopCenter)
            )
        }
    }

    @Composable
    fun SortingDialog(
        selectedSortingKey: String
    ) {
        // mapOf keeps insertion order, so keys and labels share positions; that alignment is what
        // lets indexes work in both directions below.
        val sortingData = mapOf(
            "default" to "Alapértelmezett",
            "nameAsc" to "Név szerint növekvő",
            "nameDesc" to "Név szerint csökkenő",
            "yearsAsc" to "Csatlakozási idő szerint növekvő",
            "yearsDesc" to "Csatlakozási idő szerint csökkenő"
        )
        val sortingKeys = sortingData.keys
        val sortingValues = sortingData.values
        // For example "nameDesc" gives index 2, preselecting the third label; a key not in the map
        // gives -1.
        val selectedItem = sortingKeys.indexOf(selectedSortingKey)
        SingleSelectDialog(
            title = stringResource(R.string.sort),
            optionsList = sortingValues.toList(),
            defaultSelected = selectedItem,
            onSubmitButtonClick = {
                vm.applySorting(
                    sortingKeys.toTypedArray()[it]
                )
            },
            onDismissRequest = { vm.consumeDialog() }
        )
    }

    companion object {
        /**
         * Launches refreshWithDelay on the caller's scope with the caller's flag, so a refresh can
         * start without an instance-bound scope.
         */
        fun PartnerListScreenRefresh(scope: CoroutineScope, fragment: PartnerListFragment, refreshing: MutableState<Boolean>) =
            scope.launch { fragment.refreshWithDelay(refreshing) }
    }

    fun navigateToPartnerDetail(bpId: Long) {
        // Passes the partner id with a fixed source tag for the detail destination.
        findNavController().navigate(
            PartnerListFragmentDirections.actionNavigateToPartnerDetail(
                bpId,
                "pp_list"
            )
        )
    }
}
