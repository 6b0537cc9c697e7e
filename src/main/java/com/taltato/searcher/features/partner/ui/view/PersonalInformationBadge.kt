/*
 * Draws a partner badge whose background and label depend on the partner's status. PREMIUM gets
 * the premium gradient and the premium label, and every other status gets a brush built from the
 * theme's brandColor attribute and the verified label. The class is itself a composable function
 * value, so an instance can be passed wherever composable content is expected and is drawn when
 * invoked.
 */
package com.taltato.searcher.features.partner.ui.view

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.taltato.searcher.R
import com.taltato.searcher.components.getColor
import com.taltato.searcher.components.nonGradientBrush
import com.taltato.searcher.components.premiumGradient
import com.taltato.searcher.features.partner.service.dto.PartnerModel
import com.taltato.searcher.features.partner.service.dto.PartnerStatus

class PersonalInformationBadge(private val model: PartnerModel) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Any status other than PREMIUM falls to the brand colour brush, so a new status shows as
        // verified unless a branch is added here.
        val badgeBrush = when (model.status) {
            PartnerStatus.PREMIUM -> premiumGradient()
            else -> nonGradientBrush(getColor(R.attr.brandColor))
        }
        Row(
            Modifier.background(badgeBrush)
                .padding(start = 48.dp, top = 12.dp, end = 48.dp, bottom = 12.dp),
            Arrangement.Center, Alignment.CenterVertically
        ) {
            // This repeats the status test used for the brush, so keep both branches in step or
            // the label will not match the background.
            val textId = when (model.status) {
                PartnerStatus.PREMIUM -> stringResource(id = R.string.premium_partner)
                else -> stringResource(id = R.string.verified_partner)
            }
            Text(
                text = textId,
                color = Color.White,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.h3
            )
            Spacer(Modifier.width(6.dp))
            // A null content description marks the icon as decorative, so accessibility services
            // read only the label text.
            Icon(
                ImageVector.vectorResource(R.drawable.ic_information_outline),
                null,
                Modifier.size(18.dp),
                Color.White
            )
        }
    }
}
