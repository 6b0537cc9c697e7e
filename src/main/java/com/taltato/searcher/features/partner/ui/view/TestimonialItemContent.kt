/*
 * Draws one testimonial as a rounded, elevated card whose inner content comes from
 * TestimonialCardContent for the given index into the shared array.
 */
package com.taltato.searcher.features.partner.ui.view

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.taltato.searcher.R
import com.taltato.searcher.components.getColor
import com.taltato.searcher.features.partner.service.dto.PartnerReviewModel

internal class TestimonialItemContent(private val testimonials: Array<PartnerReviewModel>) {
    @Composable
    operator fun invoke(lazyItemScope: LazyItemScope, index: Int) {
        // Vertical padding is zero because TestimonialsScaffoldContent spaces the cards 16 dp
        // apart. fillMaxWidth stretches each card across the width left after the column's 16 dp
        // side padding.
        Card(
            modifier = Modifier
                .padding(vertical = 0.dp)
                .fillMaxWidth()
                .wrapContentHeight(),
            shape = RoundedCornerShape(size = 16.dp),
            backgroundColor = getColor(R.attr.primaryBackground),
            elevation = 12.dp,
            content = { TestimonialCardContent(testimonials, index)() }
        )
    }

}
