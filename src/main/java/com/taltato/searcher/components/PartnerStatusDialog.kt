/*
 * Shows a dialog explaining a partner's status. PREMIUM gets the premium title and text, and every
 * other status gets the verified ones. Dismissal and positive-button clicks are handed straight
 * back to the caller.
 */
package com.taltato.searcher.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.taltato.searcher.R
import com.taltato.searcher.features.partner.service.dto.PartnerStatus

@Composable
fun PartnerStatusDialog(
    status: PartnerStatus,
    onDismiss: () -> Unit,
    onPositiveButtonClick: () -> Unit
) {
    // Any non-PREMIUM status, NORMAL included, falls through to the verified strings.
    val title = if (status == PartnerStatus.PREMIUM) {
        stringResource(R.string.premium_partner)
    } else {
        stringResource(R.string.verified_partner)
    }
    val message = if (status == PartnerStatus.PREMIUM) {
        stringResource(R.string.premium_partner_info)
    } else {
        stringResource(R.string.verified_partner_info)
    }
    // Both callbacks are passed on unchanged.
    Dialog(
        title = title,
        subTitle = message,
        onDismissRequest = onDismiss,
        onPositiveButtonClick = onPositiveButtonClick
    )
}
