/*
 * Renders one review from an array as three stacked texts, and wraps that card body in a rounded
 * Card for a dialog. TestimonialCardContent picks the entry at index and lays out the quote, the
 * client name and the client type text, spaced 8 dp apart inside 16 dp padding.
 * PartnerReviewDialogContent reuses it by putting its single review into a one-element array read
 * at index 0.
 */
package com.taltato.searcher.features.partner.ui.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.taltato.searcher.R
import com.taltato.searcher.components.getColor
import com.taltato.searcher.features.partner.service.dto.PartnerReviewModel

/**
 * The quote with the client's name and type below it; maxLines cuts the quote on the cards.
 */
internal class TestimonialCardContent(
    private val testimonials: Array<PartnerReviewModel>,
    private val index: Int,
    private val maxLines: Int = Int.MAX_VALUE
) {
    @Composable
    operator fun invoke() {
        // Throws ArrayIndexOutOfBoundsException during composition when index lies outside 0 until
        // testimonials.size.
        val review = testimonials[index]
        Column(modifier = Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            // With the default Int.MAX_VALUE the quote is never cut; the name and type lines have
            // no line limit at all.
            Text(
                text = review.quote,
                color = getColor(R.attr.primaryTextColor),
                style = MaterialTheme.typography.subtitle2,
                maxLines = maxLines,
                overflow = TextOverflow.Ellipsis
            )
            Text(
                text = review.clientName,
                color = getColor(R.attr.primaryTextColor),
                style = MaterialTheme.typography.subtitle1
            )
            Text(
                text = review.clientType.text,
                color = getColor(R.attr.secondaryTextColor),
                style = MaterialTheme.typography.subtitle2
            )
        }
    }
}

@Composable
internal fun PartnerReviewDialogContent(partnerReviewModel: PartnerReviewModel) {
    Card(
        shape = RoundedCornerShape(16.dp),
        backgroundColor = getColor(R.attr.primaryBackground)
    ) {
        TestimonialCardContent(arrayOf(partnerReviewModel), 0)()
    }
}
