/*
 * Draws a screen header: a top bar with an optional back icon, the title, an optional
 * brand-colored dot and a count, followed by two rows of filter chips and a bottom shadow. Each
 * chip row keeps its own selected item in remembered state, starting with the first entry of its
 * list. On every selection it updates that state, then passes the selected map's first key to the
 * caller.
 */
package com.taltato.searcher.components.appbar.toolbar

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.paddingFromBaseline
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp

import com.taltato.searcher.R
import com.taltato.searcher.components.BottomShadow
import com.taltato.searcher.components.FilterChipGroup
import com.taltato.searcher.components.FilterChipGroupLazy
import com.taltato.searcher.components.getColor

/**
 * Both lists must be non-empty, because first() throws NoSuchElementException on an empty list.
 * The first key of each map is the value passed back through the click callbacks.
 */
@Composable
fun AssignmentsToolbar(
    screenTitle: String,
    totalNumber: Int,
    backImageVector: ImageVector? = null,
    needBrandDot: Boolean = true,
    onBackClick: (() -> Unit)? = null,
    listingTypes: ArrayList<Map<String, String>>,
    propertyTypes: ArrayList<Map<String, String>>,
    onListingTypeClick: (String) -> Unit,
    onPropertyTypeClick: (String) -> Unit,
) {
    Column(
        modifier = Modifier.background(getColor(R.attr.primaryBackground)),
        verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.Start,
    ) {
        TopAppBar(
            modifier = Modifier.shadow(
                elevation = 0.dp,
            ),
            backgroundColor = getColor(R.attr.primaryBackground),
            elevation = 0.dp
        ) {
            // The icon is drawn only when backImageVector is given; with an icon but no
            // onBackClick, taps on it do nothing.
            backImageVector?.let {
                Icon(
                    imageVector = it,
                    contentDescription = null,
                    modifier = Modifier
                        .padding(12.dp)
                        .noRippleClickable {
                            onBackClick?.invoke()
                        },
                    tint = getColor(R.attr.primaryTextColor)
                )
            }
            Text(
                text = screenTitle,
                style = MaterialTheme.typography.h2,
                color = getColor(R.attr.primaryTextColor),
            )
            // The dot gets 16.dp of space below its baseline, which lifts it relative to the title
            // so it reads as a brand-colored suffix.
            if (needBrandDot) {
                Text(
                    text = ".",
                    style = MaterialTheme.typography.caption,
                    color = getColor(R.attr.brandColor),
                    modifier = Modifier.paddingFromBaseline(bottom = 16.dp)
                )
            }
            // The weighted spacer takes all leftover width in the bar and pushes the count to the
            // trailing edge; for example, totalNumber 12 shows "12 db".
            Spacer(modifier = Modifier.weight(1f))
            Text(
                text = "$totalNumber db",
                style = MaterialTheme.typography.h4,
                color = getColor(R.attr.secondaryTextColor),
                modifier = Modifier.padding(horizontal = 16.dp)
            )
        }
        // remember has no key, so if a different listingTypes list arrives later, the old
        // selection stays until this composable leaves the composition.
        var listingType = remember {
            mutableStateOf(listingTypes.first())
        }
        FilterChipGroup(
            modifier = Modifier.weight(0.5f),
            items = listingTypes,
            selected = listingType.value,
            onSelectedChanged = {
                listingType.value = it
                onListingTypeClick(it.keys.first())
            })
        var propertyType = remember {
            mutableStateOf(propertyTypes.first())
        }
        // Works like the listing row above, but uses the lazy chip group and applies no weight.
        FilterChipGroupLazy(items = propertyTypes, selected = propertyType.value, onSelectedChanged = {
            propertyType.value = it
            onPropertyTypeClick(it.keys.first())
        })
        BottomShadow(0.1f, height = 4.dp)
    }
}
