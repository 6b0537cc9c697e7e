/*
 * Shows a horizontal row of partner cards under a header, or a promotion block when loading has
 * finished with no partners. A null list produces two card slots with null models. When more than
 * twelve partners were found, both the header's button and a trailing tile in the row call
 * onAllClick(true). The promotion is the only caller of onAllClick(false).
 */
package com.taltato.searcher.components.partner

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.taltato.searcher.R
import com.taltato.searcher.components.SectionHeader
import com.taltato.searcher.components.buttons.TertiaryButton
import com.taltato.searcher.components.partnercard.SearchListPromotion
import com.taltato.searcher.components.partnercard.SmallPartnerCard
import com.taltato.searcher.features.partner.service.dto.PartnerModel
import com.taltato.searcher.util.ext.conditional

//region composable
@Composable
fun PremiumPartnerSection(
    partners: List<PartnerModel>?,
    totalFound: Int,
    partnerLoading: Boolean,
    onAllClick: (Boolean) -> Unit,
    onItemClick: (PartnerModel?, Int) -> Unit,
    sectionTitle: String,
    needPromotion: Boolean = false,
    isOffice: Boolean? = null
) {
    // The threshold is strict: totalFound 12 gives false and 13 gives true.
    val isSmall = 12 < totalFound
    // Only a finished load with a null or empty list leads to the promotion. While loading, an
    // empty non-null list still takes the else branch and renders a header with no cards.
    if (!partnerLoading && partners.isNullOrEmpty()) {
        // When needPromotion is false, this branch renders nothing at all.
        AnimatedVisibility(needPromotion) {
            SearchListPromotion(
                onClick = remember(onAllClick) { { onAllClick(false) } },
                isOffice = isOffice
            )
        }
    } else {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = Modifier
                .padding(top = 0.dp, bottom = 8.dp)
        ) {
            SectionHeader(
                modifier = Modifier
                    .padding(start = 16.dp, bottom = 12.dp)
                    .conditional(partnerLoading) {
                        height(44.dp)
                    },
                title = sectionTitle,
                functionButtonText = stringResource(R.string.all_label),
                needAllButton = isSmall,
                onFunctionButtonClick = remember(onAllClick) { { onAllClick(true) } }
            )
            val verticalAlignment: Alignment.Vertical = Alignment.CenterVertically

            LazyRow(
                modifier = Modifier.wrapContentHeight(),
                contentPadding = PaddingValues(horizontal = 16.dp, vertical = 0.dp),
                horizontalArrangement = Arrangement.spacedBy(16.dp),
                verticalAlignment = verticalAlignment,
            ) {
                // A null list yields two slots whose model is null, so onItemClick can receive
                // null. An empty list yields zero slots.
                items(partners?.size ?: 2) { index ->
                    SmallPartnerCard(
                        model = partners?.get(index),
                        isLoading = partnerLoading,
                        onClick = { onItemClick(partners?.get(index), index) }
                    )
                }
                // The tile uses the same isSmall flag as needAllButton, so it appears exactly when
                // the header offers its button.
                if (isSmall) {
                    item {
                        TertiaryButton(
                            text = stringResource(R.string.all_partners),
                            modifier = Modifier,
                            onClick = remember(onAllClick) { { onAllClick(true) } }
                        )
                    }
                }
            }
        }
    }
}
//endregion
