/*
 * Draws the partner toolbar from the fragment's navigation arguments. The partner name is the
 * title, and a back arrow navigates up. The action click does nothing, and a badge is chosen by
 * the partner's status.
 */
package com.taltato.searcher.features.partner.ui.view

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import com.taltato.searcher.R
import com.taltato.searcher.components.appbar.toolbar.Toolbar
import com.taltato.searcher.features.partner.service.dto.PartnerStatus

@Composable
internal fun ToolbarContent(fragment: CallbackFragment) {
    Toolbar(
        fragment.navArgs.partnerModel.name,
        Icons.Default.ArrowBack,
        null,
        onBackClick = NavigateUpAction(fragment),
        onActionClick = ToolbarNoOpAction,
        badgeImageVector = when (fragment.navArgs.partnerModel.status) {
            // Verified and premium partners each get their own badge drawable; any other status
            // shows no badge.
            PartnerStatus.VERIFIED -> ImageVector.vectorResource(id = R.drawable.ic_verified_badge)
            PartnerStatus.PREMIUM -> ImageVector.vectorResource(id = R.drawable.ic_premium_badge)
            else -> null
        }
    )
}
