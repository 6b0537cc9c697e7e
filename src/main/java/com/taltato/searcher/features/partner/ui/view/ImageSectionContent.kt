/*
 * Loads the partner's photo with Coil's AsyncImage, cropped to fill its box, with a graphics layer
 * configured by CircleShapeBlock. One placeholder painter, picked from the dark-mode setting at
 * composition, serves as the placeholder, error and fallback image. A null partnerModel or photo,
 * a failed load and a pending load therefore all show the same drawable.
 */
package com.taltato.searcher.features.partner.ui.view

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import coil.compose.AsyncImage
import com.taltato.searcher.R
import com.taltato.searcher.features.partner.ui.viewmodel.PartnerDetailViewState
import com.taltato.searcher.settings.SettingsManager

/**
 * The partner's photo inside the round card, with the theme's placeholder while it loads or
 * when there is none.
 */
@Composable
internal fun ImageSectionContent(viewState: PartnerDetailViewState) {
    val placeholder = painterResource(
        id = if (SettingsManager.isDarkMode()) R.drawable.placeholder_img_dark else R.drawable.placeholder_img
    )
    AsyncImage(
        model = viewState.partnerModel?.photo,
        contentDescription = null,
        modifier = Modifier.fillMaxSize().graphicsLayer(CircleShapeBlock),
        contentScale = ContentScale.Crop,
        placeholder = placeholder,
        error = placeholder,
        fallback = placeholder
    )
}
