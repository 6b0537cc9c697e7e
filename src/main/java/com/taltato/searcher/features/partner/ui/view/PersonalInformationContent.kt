/*
 * Builds the Compose layout for a partner's personal information, reading everything from the
 * partner model held in the view state. It draws a header row with an optional status badge and
 * the name, then a qualifications line and a separator. For any status other than NORMAL it adds
 * an office row with the agency logo and name, clickable when a web page is present. It ends by
 * rendering the fragment's callback and save-phone sections in that order, and keeps no state of
 * its own.
 */
package com.taltato.searcher.features.partner.ui.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import coil.compose.AsyncImage

import com.taltato.searcher.R
import com.taltato.searcher.components.Separator
import com.taltato.searcher.components.buttons.FunctionImageButton
import com.taltato.searcher.features.partner.service.dto.PartnerStatus
import com.taltato.searcher.features.partner.ui.viewmodel.PartnerDetailViewState
import com.taltato.searcher.settings.SettingsManager

/**
 * Both constructor values are fixed, so Content only reflects a different view state if a new
 * instance is built with it.
 */
internal class PersonalInformationContent(
    private val viewState: PartnerDetailViewState,
    private val fragment: PartnerDetailFragment,
) {

    /**
     * When partnerModel is null, this shows no badge, an empty name and an empty qualifications
     * line, and still shows the office row with the default agency name.
     */
    @Composable
    fun Content() {
        Column(
            modifier = Modifier
                .padding(horizontal = 16.dp, vertical = 16.dp)
                .fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            Row(
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // A null model or status falls into the else branch, so only VERIFIED and PREMIUM
                // partners get a 20dp badge.
                val icon = when (viewState.partnerModel?.status) {
                    PartnerStatus.VERIFIED ->
                        ImageVector.vectorResource(id = R.drawable.ic_verified_badge)

                    PartnerStatus.PREMIUM ->
                        ImageVector.vectorResource(id = R.drawable.ic_premium_badge)

                    else -> null
                }

                icon?.let {
                    Image(
                        imageVector = it,
                        contentDescription = null,
                        modifier = Modifier.size(20.dp)
                    )
                    // The spacer sits inside the let so that, without a badge, the name starts
                    // flush with the column edge.
                    Spacer(modifier = Modifier.width(8.dp))
                }

                Text(
                    text = viewState.partnerModel?.name.orEmpty(),
                    color = com.taltato.searcher.components.getColor(R.attr.primaryTextColor),
                    style = MaterialTheme.typography.h1,
                )
            }

            // The list is joined first and only the first character of the result is uppercased,
            // so ["agent", "appraiser"] becomes "Agent, appraiser". An empty list gives "" and a
            // null list gives "" through orEmpty.
            Text(
                text = viewState.partnerModel?.qualifications
                    ?.joinToString(", ")
                    ?.replaceFirstChar { it.uppercase() }
                    .orEmpty(),
                color = com.taltato.searcher.components.getColor(R.attr.secondaryTextColor),
                style = MaterialTheme.typography.subtitle2,
                textAlign = TextAlign.Start
            )
            Separator()

            // This is read once and drives both whether the row is clickable and whether the arrow
            // button appears, so the two always agree.
            val officeWebPage = viewState.partnerModel?.officeWebPage

            // A null partnerModel makes this comparison true, so the office row is shown for a
            // missing model as well as for VERIFIED and PREMIUM partners.
            if (viewState.partnerModel?.status != PartnerStatus.NORMAL) {
                // With a null or empty web page the row is disabled and ignores taps, though it is
                // still drawn.
                Row(
                    modifier = Modifier.clickable(
                        enabled = !officeWebPage.isNullOrEmpty(),
                        onClick = PersonalInformationOfficeClick(viewState, fragment)
                    ),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Without a logo URL the model is null and the image shows its fallback
                    val realEstateAgencyLogoUrl = viewState.partnerModel?.realEstateAgencyLogoUrl
                    // The placeholder, error and fallback painters all pick the same drawable,
                    // chosen by SettingsManager.isDarkMode() on each composition.
                    AsyncImage(
                        model = realEstateAgencyLogoUrl,
                        contentDescription = null,
                        modifier = Modifier
                            .size(44.dp)
                            .clip(RoundedCornerShape(4.dp))
                            .border(
                                width = 1.dp,
                                color = com.taltato.searcher.components.getColor(R.attr.strokeColor),
                                shape = RoundedCornerShape(4.dp)
                            ),
                        contentScale = ContentScale.Crop,
                        placeholder = painterResource(
                            id = if (SettingsManager.isDarkMode())
                                R.drawable.placeholder_img_dark
                            else
                                R.drawable.placeholder_img
                        ),
                        error = painterResource(
                            id = if (SettingsManager.isDarkMode())
                                R.drawable.placeholder_img_dark
                            else
                                R.drawable.placeholder_img
                        ),
                        fallback = painterResource(
                            id = if (SettingsManager.isDarkMode())
                                R.drawable.placeholder_img_dark
                            else
                                R.drawable.placeholder_img
                        ),
                    )
                    Spacer(modifier = Modifier.width(16.dp))
                    // weight(1f) gives the text column the width left after the logo, spacer and
                    // optional button, which keeps the arrow button at the row's end.
                    Column(
                        modifier = Modifier.weight(1f),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // A null agency name falls back to this fixed literal rather than to a
                        // string resource.
                        Text(
                            text = viewState.partnerModel?.realEstateAgencyName
                                ?: "Taltato iroda",
                            color = com.taltato.searcher.components.getColor(R.attr.primaryTextColor),
                            style = MaterialTheme.typography.subtitle1,
                        )
                        Text(
                            text = stringResource(R.string.office_all_ad),
                            modifier = Modifier.padding(top = 4.dp),
                            color = com.taltato.searcher.components.getColor(R.attr.secondaryTextNew),
                            style = MaterialTheme.typography.subtitle2,
                        )
                    }
                    // The button gets its own instance of the same click handler as the row, so
                    // tapping the arrow or the row body leads to the same action.
                    if (!officeWebPage.isNullOrEmpty()) {
                        FunctionImageButton(
                            onClick = PersonalInformationOfficeClick(viewState, fragment),
                            painter = painterResource(id = R.drawable.ic_arrow_right),
                            iconTint = com.taltato.searcher.components.getColor(R.attr.secondaryBackgroundNew),
                        )
                    }
                }
            }

            // These two fragment sections come after the office block, so they always render below
            // it, with the callback section placed first.
            fragment.CallBackSection(viewState)

            fragment.SavePhoneNumber(viewState)
        }
    }
}
