/*
 * Draws the partner cards from a PartnerModel. Both public cards put the same private header and
 * body in a rounded, outlined Card, and they differ in width, header height and loading handling.
 * The header loads the agency logo with a placeholder that follows the dark-mode setting. It marks
 * a PREMIUM partner with a badge and any other non-null partner with a watermark. The body shows
 * the agent's photo, name and agency in one row. SmallPartnerCard passes isLoading to every
 * skeleton modifier, while PrimaryPartnerCard always passes false.
 */
package com.taltato.searcher.components.partnercard

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.taltato.searcher.R
import com.taltato.searcher.components.getColor
import com.taltato.searcher.features.partner.service.dto.PartnerModel
import com.taltato.searcher.features.partner.service.dto.PartnerStatus
import com.taltato.searcher.settings.SettingsManager
import com.taltato.searcher.util.ext.skeleton

/**
 * Full-width partner card of the partner list: agency logo header (with the premium badge or the
 * watermark), the agent's photo, name and agency.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun PrimaryPartnerCard(
    partner: PartnerModel,
    onClick: () -> Unit
) {
    Card(
        onClick = onClick,
        modifier = Modifier
            .padding(horizontal = 16.dp, vertical = 8.dp)
            .fillMaxWidth(),
        shape = RoundedCornerShape(16.dp),
        backgroundColor = getColor(R.attr.primaryBackground),
        border = BorderStroke(0.5.dp, getColor(R.attr.lineColor)),
        elevation = 1.dp
    ) {
        Column {
            // The box is 120dp tall but the logo image is fixed at 96dp, which leaves 24dp below
            // it for the badge; in the small card the box is 96dp and the logo fills it.
            PartnerCardHeader(partner, Modifier.fillMaxWidth().height(120.dp))
            // The primary card never loads, so no part of it is ever drawn as a skeleton.
            PartnerCardBody(partner, isLoading = false)
        }
    }
}

/**
 * Small partner card of the horizontal premium-partner row. A null model draws an empty card;
 * while isLoading, every part is a skeleton.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun SmallPartnerCard(
    model: PartnerModel?,
    isLoading: Boolean,
    onClick: () -> Unit
) {
    // Clicks are disabled while loading or when the model is null, so the empty and skeleton cards
    // never call onClick.
    Card(
        onClick = onClick,
        enabled = !isLoading && model != null,
        modifier = Modifier.width(260.dp),
        shape = RoundedCornerShape(16.dp),
        backgroundColor = getColor(R.attr.primaryBackground),
        border = BorderStroke(0.5.dp, getColor(R.attr.lineColor)),
        elevation = 1.dp
    ) {
        Column {
            PartnerCardHeader(
                model,
                Modifier
                    .fillMaxWidth()
                    .height(96.dp)
                    .skeleton(visible = isLoading, cornerSize = 0.dp)
            )
            PartnerCardBody(model, isLoading)
        }
    }
}

@Composable
private fun PartnerCardHeader(partner: PartnerModel?, modifier: Modifier) {
    // The dark-mode setting is read while composing, and the same painter serves as placeholder,
    // error and fallback, so a null logo URL or a failed load looks the same as loading.
    val placeholder = painterResource(
        if (SettingsManager.isDarkMode()) R.drawable.placeholder_img_dark else R.drawable.placeholder_img
    )
    Box(modifier = modifier) {
        AsyncImage(
            model = partner?.realEstateAgencyLogoUrl,
            contentDescription = partner?.realEstateAgencyName,
            modifier = Modifier.fillMaxWidth().height(96.dp).padding(16.dp),
            placeholder = placeholder,
            error = placeholder,
            fallback = placeholder,
            contentScale = ContentScale.Fit
        )
        // A null partner gets neither badge nor watermark, which keeps the empty small card blank.
        if (partner?.status == PartnerStatus.PREMIUM) {
            PremiumBadge(Modifier.align(Alignment.BottomStart))
        } else if (partner != null) {
            WaterMark()
        }
    }
}

@Composable
private fun PartnerCardBody(partner: PartnerModel?, isLoading: Boolean) {
    Row(
        modifier = Modifier.padding(16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The photo has only a loading placeholder, picked by the same dark-mode check, and is
        // cropped to a 48dp circle.
        AsyncImage(
            model = partner?.photo,
            contentDescription = partner?.name,
            modifier = Modifier
                .size(48.dp)
                .clip(CircleShape)
                .skeleton(visible = isLoading, cornerSize = 24.dp),
            placeholder = painterResource(
                if (SettingsManager.isDarkMode()) R.drawable.ic_person_transparent_placeholder_dark
                else R.drawable.ic_person_transparent_placeholder_light
            ),
            contentScale = ContentScale.Crop
        )
        Spacer(modifier = Modifier.width(12.dp))
        Column {
            // A null model gives empty text; one line with an ellipsis keeps long names from
            // growing the card.
            Text(
                text = partner?.name ?: "",
                modifier = Modifier.skeleton(visible = isLoading, cornerSize = 8.dp),
                color = getColor(R.attr.primaryTextColor),
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                style = MaterialTheme.typography.h3
            )
            Text(
                text = partner?.realEstateAgencyName ?: "",
                modifier = Modifier
                    .padding(top = 4.dp)
                    .skeleton(visible = isLoading, cornerSize = 8.dp),
                color = getColor(R.attr.secondaryTextColor),
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                style = MaterialTheme.typography.subtitle2
            )
        }
    }
}
