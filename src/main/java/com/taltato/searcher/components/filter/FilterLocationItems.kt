/*
 * Emits one removable chip per selected location into a lazy list, as a callback on LazyListScope.
 * Each chip shows the formatted label plus any appendix in parentheses. Chips animate to their new
 * places when the list changes, and tapping a close icon asks the view model to remove that
 * location.
 */
package com.taltato.searcher.components.filter

import androidx.compose.animation.core.tween
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import com.taltato.searcher.R
import com.taltato.searcher.components.PrimaryChip
import com.taltato.searcher.components.getColor
import com.taltato.searcher.features.filter.viewmodel.FilterViewModelC
import com.taltato.searcher.features.filter.viewmodel.FilterViewState

class FilterLocationItems(
    private val filterState: FilterViewState,
    private val filterVm: FilterViewModelC,
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        scope.items(
            count = filterState.filterLocations.size,
            key = { it }
        ) { index ->
            var labelText = "${filterState.filterLocations[index].labelFormatted}"
            // With label A and appendix B the chip reads "A (B)". A null or empty appendix leaves
            // the label as it is.
            if (!filterState.filterLocations[index].appendix.isNullOrEmpty()) {
                labelText += " (${filterState.filterLocations[index].appendix})"
            }
            PrimaryChip(
                modifier = Modifier.animateItemPlacement(
                    animationSpec = tween(
                        durationMillis = 400
                    )
                ),
                name = labelText,
                onCloseIconClicked = {
                    filterVm.removeLocation(
                        filterState.filterLocations[index]
                    )
                },
                tint = getColor(R.attr.secondaryButtonColor),
                textColor = getColor(R.attr.brandColor),
                textWidthIn = Dp.Unspecified
            )
        }
    }
}
