/*
 * Composables for the home screen's sections: the search history and saved search lists, a saved
 * ad card, a see-all button, the money check panel, and an image helper with a dimming overlay.
 * The list sections and the card are extensions on HomeFragmentC, so they reach its vm and
 * navigateToAdDetail directly; the others take every action as a callback. The card and the money
 * check panel report clicks through a three-string callback before they navigate.
 */
package com.taltato.searcher.features.homescreen.ui.view

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.taltato.searcher.R
import com.taltato.searcher.components.SavedSearchRow
import com.taltato.searcher.components.SearchHistoryRow
import com.taltato.searcher.components.buttons.TertiaryButton
import com.taltato.searcher.components.getColor
import com.taltato.searcher.data.adData.AdModel
import com.taltato.searcher.features.adDetail.AdDetailArgs
import com.taltato.searcher.features.adObservers.data.AdObserver
import com.taltato.searcher.features.searchHistory.SearchHistory
import timber.log.Timber

/**
 * Each row's clicks go straight to the view model by method reference; this composable holds no
 * state of its own.
 */
@Composable
fun HomeFragmentC.HistoryListSection(searchHistoryList: List<SearchHistory>) {
    Column(Modifier.padding(vertical = 8.dp)) {
        // Rows are emitted in list order with no keys, and an empty list leaves only the padded
        // column.
        searchHistoryList.forEach {
            SearchHistoryRow(
                modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
                searchHistory = it,
                onItemClick = vm::onHistoryClick,
                onRemoveClick = vm::onSearchRemoveClick
            )
        }
    }
}

@Composable
fun HomeFragmentC.SavedSearchesListSection(savedSearchesList: List<AdObserver>) {
    Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(16.dp)) {
        // Saved searches are spaced 16dp apart, and a click goes to vm.onSavedSearchClick.
        savedSearchesList.forEach { SavedSearchRow(adObserver = it, onItemClick = vm::onSavedSearchClick) }
    }
}

/**
 * maxWidth is taken as a dp count, so a caller passing 160 gets a card 160.dp wide.
 */
@Composable
fun HomeFragmentC.SavedAdCard(
    stateItem: AdModel,
    maxWidth: Int,
    onClick: (AdModel) -> Unit,
    additionalAction: (String?, String, String?) -> Unit
) {
    Card(
        modifier = Modifier.width(maxWidth.dp).clickable {
            additionalAction("element", "saved_ad", null)
            onClick(stateItem)
            navigateToAdDetail(AdDetailArgs(id = stateItem.id, adModel = stateItem))
        },
        backgroundColor = getColor(R.attr.secondaryBackgroundNew),
        shape = RoundedCornerShape(16.dp),
        elevation = 12.dp
    ) {
        Column {
            Box(Modifier.fillMaxWidth().height(120.dp)) {
                // Shows the first medium-large photo; a null or empty list gives a null URL, and
                // the placeholder drawable is shown instead. Inactive ads get a black overlay at
                // 0.5 alpha.
                CustomAsyncImage(
                    imageUrl = stateItem.mediumLargePhotos?.firstOrNull(),
                    colorOverlayAlpha = if (stateItem.inactive) 0.5f else 0f,
                    errorImageResource = R.drawable.placeholder_img,
                    elementId = "saved_ad_image",
                    contextName = "home"
                )
            }
            Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
                // A missing price or address shows as empty text; the address is cut to one line
                // with an ellipsis.
                Text(stateItem.price ?: "", color = getColor(R.attr.primaryTextNew), style = MaterialTheme.typography.subtitle1)
                Text(
                    stateItem.addressTitle ?: "", color = getColor(R.attr.secondaryTextNew),
                    style = MaterialTheme.typography.caption, maxLines = 1, overflow = TextOverflow.Ellipsis
                )
            }
        }
    }
}

@Composable
fun SeeAllItem(onClick: () -> Unit) {
    // The caller decides where the button leads; this only supplies the shared all label.
    TertiaryButton(text = stringResource(R.string.all_label), modifier = Modifier, onClick = onClick)
}

@Composable
fun MoneycheckSection(
    onMoneyCheckStarted: () -> Unit,
    onMoneyCheckClosed: () -> Unit,
    onNavigateToMoneyCheckWebView: () -> Unit,
    onNavigateToWebView: (String, String) -> Unit,
    trackHome: (String?, String, String?) -> Unit
) {
    // Read once so that the tracking call, the button text and the web view title all use the same
    // string.
    val utilitiesTitle = stringResource(R.string.utilities_calculator)
    Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        // The weighted title takes the remaining width, which pushes the close icon to the row's
        // end.
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(
                stringResource(R.string.money_calc_title), Modifier.weight(1f),
                color = getColor(R.attr.primaryTextNew), style = MaterialTheme.typography.h4
            )
            Icon(Icons.Default.Close, null, Modifier.clickable(onClick = onMoneyCheckClosed), tint = getColor(R.attr.secondaryTextNew))
        }
        Text(stringResource(R.string.money_check_explanation), color = getColor(R.attr.secondaryTextNew))
        Row {
            // Runs the start callback before navigating, so any start handling happens first.
            TertiaryButton(text = stringResource(R.string.money_calc_label), modifier = Modifier, onClick = {
                onMoneyCheckStarted()
                onNavigateToMoneyCheckWebView()
            })
            // The spacer pushes the second button to the end of the row.
            Spacer(Modifier.weight(1f))
            // Tracks the click with the localized title as the label, then opens the fixed
            // calculator URL with that same title.
            TertiaryButton(text = utilitiesTitle, modifier = Modifier, onClick = {
                trackHome(null, "utilities_calculator", utilitiesTitle)
                onNavigateToWebView("https://www.utilities.example/calculator", utilitiesTitle)
            })
        }
    }
}

/**
 * Fills its parent. The placeholder, error and fallback painters all use the same drawable, so a
 * null URL, a pending load and a failed load look alike. Failed loads are logged with the context
 * and element names and the URL.
 */
@Composable
fun CustomAsyncImage(
    imageUrl: String?,
    colorOverlayAlpha: Float,
    @DrawableRes errorImageResource: Int,
    elementId: String,
    contextName: String
) {
    Box(Modifier.fillMaxSize()) {
        AsyncImage(
            model = imageUrl,
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop,
            placeholder = painterResource(errorImageResource),
            error = painterResource(errorImageResource),
            fallback = painterResource(errorImageResource),
            onError = { Timber.w("$contextName: $elementId could not load $imageUrl") }
        )
        // A zero alpha adds no overlay; any positive value draws black over the image at that
        // opacity, for example 0.5f for an inactive ad.
        if (colorOverlayAlpha > 0f) {
            Box(Modifier.fillMaxSize().background(Color.Black.copy(alpha = colorOverlayAlpha)))
        }
    }
}
