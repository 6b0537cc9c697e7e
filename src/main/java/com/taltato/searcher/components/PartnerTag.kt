/*
 * Draws a clickable rounded tag for a partner's status, made of a background brush, a label and
 * the given icon tinted white. The brush and the label are each chosen from the status on their
 * own. The brush `when` is exhaustive, so a new PartnerStatus value must be added there before the
 * code compiles, while the label quietly falls back to empty text. Clicks go straight to onClick.
 */
package com.taltato.searcher.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.taltato.searcher.R
import com.taltato.searcher.features.partner.service.dto.PartnerStatus

@Composable
fun PartnerTag(
    modifier: Modifier = Modifier,
    postIcon: Painter,
    partnerStatus: PartnerStatus,
    onClick: () -> Unit
) {
    Card(
        onClick = onClick,
        modifier = modifier,
        shape = RoundedCornerShape(4.dp)
    ) {
        // NORMAL and VERIFIED get flat fills from theme color attributes via nonGradientBrush, and
        // PREMIUM gets premiumGradient.
        val brush = when (partnerStatus) {
            PartnerStatus.NORMAL -> nonGradientBrush(getColor(R.attr.secondaryBackgroundNew))
            PartnerStatus.VERIFIED -> nonGradientBrush(getColor(R.attr.brandColor))
            PartnerStatus.PREMIUM -> premiumGradient()
        }

        Row(
            modifier = Modifier
                .background(brush)
                .padding(horizontal = 8.dp, vertical = 6.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // NORMAL yields an empty label, so a normal tag shows only the 4dp spacer and the
            // icon.
            Text(
                text = when (partnerStatus) {
                    PartnerStatus.VERIFIED -> stringResource(R.string.verified_partner)
                    PartnerStatus.PREMIUM -> stringResource(R.string.premium_partner)
                    else -> ""
                },
                style = MaterialTheme.typography.h3,
                color = Color.White
            )
            Spacer(modifier = Modifier.width(4.dp))
            // The icon is tinted white for every status, to match the white label text.
            Image(
                painter = postIcon,
                contentDescription = stringResource(id = R.string.information),
                modifier = Modifier.size(20.dp),
                colorFilter = ColorFilter.tint(Color.White)
            )
        }

    }
}
