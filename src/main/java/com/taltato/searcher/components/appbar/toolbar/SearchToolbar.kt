/*
 * Draws a search screen's top bar as a column: a first row with an optional back icon, a title
 * button that fires onFilterClick and a sort button that fires onActionClick; then, only when
 * needSecondRow is true, a second row picked by toolbarType; then a bottom shadow strip. For
 * AD_SEARCH the second row shows the found count and a save-search button, and for PARTNER_SEARCH
 * it shows location chips that can be closed. Every tap is passed up through the callback
 * parameters, and the function keeps no state of its own besides the remembered click wrappers.
 */
package com.taltato.searcher.components.appbar.toolbar

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material.AppBarDefaults
import androidx.compose.material.Icon
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Edit
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp

import com.taltato.searcher.R
import com.taltato.searcher.components.BottomShadow
import com.taltato.searcher.components.PrimaryChip
import com.taltato.searcher.components.buttons.FunctionButton
import com.taltato.searcher.components.buttons.FunctionImageButton
import com.taltato.searcher.components.getColor
import com.taltato.searcher.features.autosuggest.service.model.Suggest
import com.taltato.searcher.remoteconfig.RemoteConstants
import com.taltato.searcher.settings.SettingsManager
import com.taltato.searcher.util.ext.conditional

/**
 * search toolbar
 *
 */
@Composable
fun SearchToolbar(
    screenTitle: String,
    backImageVector: ImageVector? = null,
    searchImageVector: ImageVector? = null,
    needSecondRow: Boolean = true,
    onBackClick: (() -> Unit)? = null,
    onActionClick: () -> Unit,
    onFilterClick: () -> Unit,
    onTotalFoundClick: (() -> Unit)? = null,
    totalFound: String? = null,
    onSaveSearchClick: (() -> Unit)? = null,
    needCustomShadow:Boolean = true,
    toolbarType: ToolbarType = ToolbarType.AD_SEARCH,
    locationSuggests: List<Suggest>? = null,
    onLocationCloseClick: ((Suggest) -> Unit)? = null,
    needLocations: Boolean = true
) {
    // The column carries the same background as the app bar, so the space around the second row
    // matches the first row.
    Column(
        modifier = Modifier.background(getColor(R.attr.primaryBackground)),
        verticalArrangement = Arrangement.SpaceBetween
    ) {
        // Exactly one of the two conditionals applies. With a single row the bar casts the
        // standard app bar shadow. With a second row its shadow is zero, so no line splits the two
        // rows. The bar's own elevation is always zero, so only the modifier shadow is drawn.
        TopAppBar(
            modifier = Modifier.conditional(!needSecondRow) {
                shadow(elevation = AppBarDefaults.TopAppBarElevation)
            }.conditional(needSecondRow) {
                shadow(elevation = 0.dp)
            },
            backgroundColor = getColor(R.attr.primaryBackground),
            elevation = 0.dp
        ) {
            // The back icon appears only when backImageVector is non-null. onBackClick may still
            // be null, and then a tap does nothing.
            backImageVector?.let {
                // The wrapper is remembered with onBackClick as its key, so it is rebuilt only
                // when that callback changes. The null-safe invoke gives the click modifier an
                // action that is never null.
                val clickBack: () -> Unit = remember(onBackClick) { { onBackClick?.invoke() } }
                Icon(
                    imageVector = it,
                    contentDescription = null,
                    modifier = Modifier
                        .padding(12.dp)
                        .noRippleClickable(clickBack),
                    tint = getColor(R.attr.primaryTextColor)
                )
            }
            // The 16dp start padding is added only without a back icon, because the icon's own
            // 12dp padding already leaves a gap. weight(1f) takes all free width, which pushes the
            // sort button to the end. A null searchImageVector falls back to the Edit icon.
            FunctionButton(
                modifier = Modifier
                    .conditional(backImageVector == null) {
                        padding(start = 16.dp)
                    }
                    .weight(1f),
                onClick = onFilterClick,
                text = screenTitle,
                preIconVector = searchImageVector ?: Icons.Default.Edit
            )
            FunctionImageButton(
                modifier = Modifier.padding(start = 8.dp, end = 16.dp),
                onClick = onActionClick,
                painter = painterResource(id = R.drawable.ic_sort)
            )
        }

        // When needSecondRow is false, toolbarType is ignored and only the first row and the
        // shadow strip are drawn.
        if (needSecondRow) {
            when (toolbarType) {
                ToolbarType.AD_SEARCH -> {
                    Row(
                        modifier = Modifier
                            .padding(start = 16.dp, end = 16.dp)
                            .height(56.dp),
                        horizontalArrangement = Arrangement.spacedBy(8.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // This uses the same remembered null-safe wrapper as the back click, keyed
                        // on onTotalFoundClick.
                        val totalFoundClick: () -> Unit = remember(onTotalFoundClick) { { onTotalFoundClick?.invoke() } }
                        // The button wraps its content, so its width follows the text. For
                        // example, totalFound "1 234" shows "1 234 db", and null shows an empty
                        // label.
                        FunctionButton(
                            modifier = Modifier
                                .wrapContentWidth()
                                .padding(bottom = 8.dp, top = 0.dp),
                            onClick = totalFoundClick,
                            text = totalFound?.let { "$it db" } ?: "",
                            preIconVector = ImageVector.vectorResource(id = R.drawable.ic_information_outline)
                        )

                        // -- the save search icon has a separate variant for the dark theme --
                        val isDarkMode = SettingsManager.isDarkMode()
                        // Two flags pick one of four drawables. The remote flag chooses the heart
                        // or plain form, and dark mode chooses the dark variant. For example,
                        // heart off with dark mode on gives ic_saved_search_dark.
                        val saveSearchIcon = if (RemoteConstants.needHeartIcon()) {
                            ImageVector.vectorResource(id = if (isDarkMode) R.drawable.ic_saved_search_heart_dark else R.drawable.ic_saved_search_heart)
                        } else {
                            ImageVector.vectorResource(id = if (isDarkMode) R.drawable.ic_saved_search_dark else R.drawable.ic_saved_search)
                        }
                        val saveSearchClick: () -> Unit = remember(onSaveSearchClick) { { onSaveSearchClick?.invoke() } }
                        // weight(1f) lets the save button fill whatever width the count button
                        // leaves.
                        FunctionButton(
                            modifier = Modifier
                                .weight(1f)
                                .padding(bottom = 8.dp, top = 0.dp),
                            onClick = saveSearchClick,
                            text = stringResource(id = R.string.save_search),
                            preIconVector = saveSearchIcon
                        )
                    }
                }

                // A null locationSuggests draws nothing. A list that is empty, or needLocations
                // set to false, makes AnimatedVisibility hide the row with an animation instead of
                // removing it at once.
                ToolbarType.PARTNER_SEARCH -> {
                    locationSuggests?.let { locations ->
                        AnimatedVisibility(visible = locations.isNotEmpty() && needLocations) {
                            LazyRow(
                                modifier = Modifier
                                    .padding(start = 0.dp, end = 0.dp)
                                    .height(56.dp),
                                contentPadding = PaddingValues(horizontal = 12.dp),
                                horizontalArrangement = Arrangement.spacedBy(0.dp),
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                // Chips are keyed by Suggest id so each one keeps its identity
                                // when another is removed. LazyRow rejects duplicate keys, so ids
                                // must be unique in the list. A close tap passes the Suggest at
                                // that index, and a null labelFormatted shows as an empty name.
                                items(count = locations.size, key = { index -> locations[index].id }) { index ->
                                    PrimaryChip(
                                        name = locations[index].labelFormatted ?: "",
                                        textColor = getColor(R.attr.brandColor),
                                        tint = getColor(R.attr.secondaryButtonColor),
                                        onCloseIconClicked = { onLocationCloseClick?.invoke(locations[index]) }
                                    )
                                }
                            }
                        }
                    }
                }

                else -> {
                }
            }
        }

        // The strip is always composed with a fixed alpha of 0.1. Its height is 4dp when
        // needCustomShadow is true and 0dp otherwise, so it vanishes without changing the layout
        // code.
        BottomShadow(alpha = 0.1f, height = if (needCustomShadow) 4.dp else 0.dp)
    }
}
