/*
 * Renders one removable chip for the filter location at a given index of the view state, as an
 * item of a lazy list. Its close icon hands that location to vm.removeLocation on the fragment.
 */
package com.taltato.searcher.features.partner.ui.view

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.taltato.searcher.R
import com.taltato.searcher.components.PrimaryChip
import com.taltato.searcher.components.getColor
import com.taltato.searcher.features.partner.ui.viewmodel.PartnerListViewState

@ExperimentalFoundationApi
@Composable
internal fun LazyItemScope.FilterChipItem(
    viewState: PartnerListViewState,
    fragment: PartnerListFragment,
    index: Int
) {
    // The placement change is animated when neighbouring chips are added or removed. A null
    // labelFormatted shows as an empty name.
    PrimaryChip(
        modifier = Modifier.animateItemPlacement(),
        name = viewState.filterLocations[index].labelFormatted
            ?: "",
        onCloseIconClicked = {
            with(fragment) {
                // The location is looked up in viewState when the icon is clicked, not when the
                // chip is composed.
                vm.removeLocation(
                    viewState.filterLocations[index]
                )
            }
        },
        tint = getColor(R.attr.secondaryButtonColor),
        textColor = getColor(R.attr.brandColor)
    )
}
