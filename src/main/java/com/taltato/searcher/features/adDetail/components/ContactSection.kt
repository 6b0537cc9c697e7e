/*
 * Builds the contact part of an ad detail screen: a section header, then a card that may hold a
 * partner badge, a contact row, an office row, and either a hidden-phones notice or a save-number
 * button. Every choice of what to show is read from the ad's contactData and listing owner type at
 * composition time. The code keeps no state of its own. Taps are handed back to the caller through
 * four callbacks. The dark mode setting decides which placeholder images are used.
 */
package com.taltato.searcher.features.adDetail.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Icon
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
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.taltato.searcher.R
import com.taltato.searcher.R.attr
import com.taltato.searcher.components.InfoBox
import com.taltato.searcher.components.SectionHeader
import com.taltato.searcher.components.Separator
import com.taltato.searcher.components.buttons.FunctionImageButton
import com.taltato.searcher.components.buttons.SecondaryButton
import com.taltato.searcher.components.getColor
import com.taltato.searcher.data.adData.AdModel
import com.taltato.searcher.data.adData.ListingOwnerType
import com.taltato.searcher.features.partner.service.dto.PartnerStatus
import com.taltato.searcher.settings.SettingsManager
import com.taltato.searcher.util.ext.conditional

/**
 * Emits two sibling nodes into the caller's layout: the header and the card. The caller owns all
 * navigation and actions. onInfoClick fires from the badge row. onContactClick fires from the
 * contact row and its arrow. onOfficeClick fires from the office row and its arrow.
 * onSaveNumberClick fires from the bottom button.
 */
@Composable
fun ContactSection(
    ad: AdModel,
    onContactClick: () -> Unit,
    onInfoClick: () -> Unit,
    onSaveNumberClick: () -> Unit,
    onOfficeClick: () -> Unit,
) {
    // The header sits outside the Card, so its 16dp start padding lines it up with the card's 16dp
    // horizontal inset rather than with the card's contents.
    SectionHeader(
        Modifier.padding(start = 16.dp),
        stringResource(id = R.string.get_in_touch),
    )

    // The padding comes after fillMaxWidth, so the card fills the width and is then inset by 16dp
    // on each side.
    Card(
        modifier =
            Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .padding(horizontal = 16.dp),
        shape = RoundedCornerShape(16.dp),
        backgroundColor = getColor(attr.secondaryBackgroundNew),
        elevation = 12.dp,
    ) {
        // spacedBy(16dp) puts a fixed gap between whichever of the badge, contact, office and
        // phone rows are present, so leaving a row out does not leave an empty gap.
        Column(
            modifier =
                Modifier
                    .padding(horizontal = 16.dp, vertical = 16.dp)
                    .fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            // Partner badge row, only for non-normal partners that want their status shown
            if (ad.contactData?.getPartnerStatusEnum != PartnerStatus.NORMAL) {
                // When contactData is null the outer check still passes, because null is not
                // NORMAL, but this check then fails and no badge is drawn.
                if (ad.contactData?.shouldShowPartnerStatus == true) {
                    // The click is applied before clip and background, so the rounded shape and
                    // line-colour fill come from the modifiers that follow it.
                    Row(
                        modifier =
                            Modifier
                                .clickable { onInfoClick() }
                                .clip(RoundedCornerShape(12.dp))
                                .background(getColor(attr.lineColor)),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // Despite the name, this holds a vector image rather than a resource id.
                        // It is null for every status except VERIFIED and PREMIUM.
                        val badgeResId: ImageVector? =
                            when (ad.contactData?.getPartnerStatusEnum) {
                                PartnerStatus.VERIFIED -> ImageVector.vectorResource(id = R.drawable.ic_verified_badge)
                                PartnerStatus.PREMIUM -> ImageVector.vectorResource(id = R.drawable.ic_premium_badge)
                                else -> null
                            }

                        // With a null icon, both the image and its 8dp spacer are skipped, so the
                        // row starts with the status text.
                        badgeResId?.let {
                            Image(
                                imageVector = it,
                                contentDescription = null,
                                Modifier
                                    .size(32.dp)
                                    .padding(start = 12.dp),
                            )
                            Spacer(modifier = Modifier.width(8.dp))
                        }

                        // Only PREMIUM gets the premium label. Any other status that reaches this
                        // point, including ones with no icon, is labelled as verified.
                        val status =
                            when (ad.contactData?.getPartnerStatusEnum) {
                                PartnerStatus.PREMIUM -> stringResource(id = R.string.premium_partner)
                                else -> stringResource(id = R.string.verified_partner)
                            }
                        Text(
                            text = status,
                            modifier = Modifier.padding(top = 6.dp, bottom = 6.dp),
                            color = getColor(attr.primaryTextNew),
                            textAlign = TextAlign.Center,
                            style = MaterialTheme.typography.subtitle2,
                        )

                        Spacer(modifier = Modifier.width(6.dp))

                        // The trailing info icon has no click handler of its own. Tapping anywhere
                        // in the row calls onInfoClick.
                        Icon(
                            imageVector = ImageVector.vectorResource(id = R.drawable.ic_information_outline),
                            contentDescription = null,
                            modifier =
                                Modifier
                                    .padding(end = 12.dp)
                                    .size(18.dp),
                            tint = getColor(attr.secondaryTextNew),
                        )
                    }
                }
            }

            // The clickable block is passed to conditional together with the check that the owner
            // type is not RESIDENTAL. The arrow button further down uses the same check, and also
            // requires a non-null partnerStatus.
            Row(
                modifier =
                    Modifier.conditional(ad.getListingOwnerType() != ListingOwnerType.RESIDENTAL) {
                        clickable { onContactClick() }
                    },
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Contacts without a name get a placeholder avatar
                val img =
                    if (ad.contactData?.name != null) {
                        // A named contact with a null image leaves the model null, and AsyncImage
                        // then draws the fallback painter defined below.
                        ad.contactData?.image
                    } else {
                        // For contacts without a name, the model is a drawable resource id rather
                        // than a URL, chosen to match the current dark mode setting.
                        if (SettingsManager.isDarkMode()) {
                            R.drawable.ic_person_transparent_placeholder_dark
                        } else {
                            R.drawable.ic_person_transparent_placeholder_light
                        }
                    }
                // The placeholder, error and fallback painters all pick the same themed image, so
                // loading, failure and a null model all look alike.
                AsyncImage(
                    model = img,
                    contentDescription = null,
                    modifier =
                        Modifier
                            .size(54.dp)
                            .clip(RoundedCornerShape(8.dp))
                            .border(1.dp, getColor(attr.strokeColor), RoundedCornerShape(8.dp)),
                    placeholder =
                        painterResource(if (SettingsManager.isDarkMode()) R.drawable.placeholder_img_dark else R.drawable.placeholder_img),
                    error =
                        painterResource(if (SettingsManager.isDarkMode()) R.drawable.placeholder_img_dark else R.drawable.placeholder_img),
                    fallback =
                        painterResource(if (SettingsManager.isDarkMode()) R.drawable.placeholder_img_dark else R.drawable.placeholder_img),
                    contentScale = ContentScale.Crop,
                )
                Spacer(modifier = Modifier.width(8.dp))
                Column(
                    modifier = Modifier,
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // The name and the private-person label share one Text, so both use the same
                    // h3 style and ellipsis.
                    val shownName = ad.contactData?.name ?: stringResource(R.string.private_person)
                    Text(
                        text = shownName,
                        color = getColor(attr.primaryTextNew),
                        overflow = TextOverflow.Ellipsis,
                        style = MaterialTheme.typography.h3,
                    )
                    // The agencies-allowed note appears only for unnamed contacts. A named contact
                    // never shows it, even when agenciesAccepted is true.
                    if (ad.contactData?.name == null && ad.agenciesAccepted) {
                        Text(
                            text = stringResource(R.string.ad_detail_contact_agencies_allowed),
                            modifier = Modifier.padding(top = 4.dp),
                            color = getColor(attr.secondaryTextNew),
                            style = MaterialTheme.typography.subtitle2,
                        )
                    }
                    // Shown for every non-null partner status other than NORMAL. Unlike the badge row, this
                    // does not check shouldShowPartnerStatus.
                    val documentsStatus = ad.contactData?.getPartnerStatusEnum
                    // Reading the status into a local val lets both checks test the same value.
                    // For example, a null contactData gives null and hides the row, and VERIFIED
                    // shows it.
                    if (documentsStatus != null && documentsStatus != PartnerStatus.NORMAL) {
                        Row(
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            Text(
                                text = stringResource(R.string.verified_documents),
                                color = getColor(attr.secondaryTextNew),
                                style = MaterialTheme.typography.body1,
                            )
                            Spacer(modifier = Modifier.width(4.dp))
                            Icon(
                                imageVector = ImageVector.vectorResource(id = R.drawable.ic_verified_documents),
                                contentDescription = null,
                                modifier = Modifier.size(14.dp),
                                tint = getColor(attr.secondaryTextNew),
                            )
                        }
                    }
                }
                // A weighted spacer takes up the leftover width so that the arrow button sits at
                // the row's end edge.
                Spacer(modifier = Modifier.weight(1f))

                // This checks the raw partnerStatus rather than the enum, the same field that
                // gates the office section below.
                if (ad.contactData?.partnerStatus != null && ad.getListingOwnerType() != ListingOwnerType.RESIDENTAL) {
                    FunctionImageButton(
                        painter = painterResource(id = R.drawable.ic_arrow_right),
                        forcedBackground = getColor(attr.secondaryBackgroundNew),
                        onClick = onContactClick,
                    )
                }
            }

            // The office section, with its separating line, appears whenever partnerStatus is
            // non-null, whatever the listing owner type.
            if (ad.contactData?.partnerStatus != null) {
                Separator()

                // isClickable is true only for a non-null, non-empty web page. clickable(false)
                // keeps the modifier but turns off taps and their ripple.
                val isClickable = !ad.contactData?.officeWebPage.isNullOrEmpty()
                Row(
                    modifier =
                        Modifier.clickable(isClickable) { onOfficeClick() },
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // agencyImage may be null, and then the themed fallback painter is drawn.
                    AsyncImage(
                        model = ad.contactData?.agencyImage,
                        contentDescription = null,
                        modifier =
                            Modifier
                                .size(54.dp)
                                .clip(RoundedCornerShape(8.dp))
                                .border(1.dp, getColor(attr.strokeColor), RoundedCornerShape(8.dp)),
                        placeholder =
                            painterResource(if (SettingsManager.isDarkMode()) R.drawable.placeholder_img_dark else R.drawable.placeholder_img),
                        error =
                            painterResource(if (SettingsManager.isDarkMode()) R.drawable.placeholder_img_dark else R.drawable.placeholder_img),
                        fallback =
                            painterResource(if (SettingsManager.isDarkMode()) R.drawable.placeholder_img_dark else R.drawable.placeholder_img),
                        contentScale = ContentScale.Crop,
                    )
                    Spacer(modifier = Modifier.width(8.dp))
                    // The weight lets the text column fill the space between the logo and the
                    // arrow, so long agency names do not push the arrow off the row.
                    Column(
                        modifier = Modifier.weight(1f),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                    ) {
                        // When agencyName is null, a fixed literal is shown instead of a string
                        // resource.
                        Text(
                            text = ad.contactData?.agencyName ?: "Taltato iroda",
                            color = getColor(attr.primaryTextColor),
                            style = MaterialTheme.typography.subtitle1,
                        )
                        Text(
                            text = stringResource(R.string.office_all_ad),
                            modifier = Modifier.padding(top = 4.dp),
                            color = getColor(attr.secondaryTextNew),
                            style = MaterialTheme.typography.subtitle2,
                        )
                    }
                    // The arrow is shown exactly when the row is tappable, and both call
                    // onOfficeClick.
                    if (isClickable) {
                        FunctionImageButton(
                            painter = painterResource(id = R.drawable.ic_arrow_right),
                            forcedBackground = getColor(attr.secondaryBackgroundNew),
                            onClick = onOfficeClick,
                        )
                    }
                }
            }

            // Only a non-null but empty list shows the hidden-phones notice. A null contactData or
            // a null phoneNumbers list gives null here, which is not true, so the save button is
            // shown instead.
            if (ad.contactData?.phoneNumbers?.isEmpty() == true) {
                InfoBox(
                    image = painterResource(id = R.drawable.ic_information_outline),
                    text = stringResource(id = R.string.owner_with_hidden_phones),
                )
            } else {
                // The button is always enabled. Whether saving has any numbers to work with is
                // left to onSaveNumberClick.
                SecondaryButton(
                    enabled = true,
                    text = stringResource(R.string.save_phone_number),
                    modifier = Modifier.fillMaxWidth(),
                    onClick = onSaveNumberClick,
                )
            }
        }
    }
}
