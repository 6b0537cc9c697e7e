/*
 * Lays out the scaffold body as a scrolling column of testimonial cards and leaves item creation
 * to TestimonialsLazyListBuilder.
 */
package com.taltato.searcher.features.partner.ui.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.taltato.searcher.features.partner.service.dto.PartnerReviewModel

internal class TestimonialsScaffoldContent(private val testimonials: Array<PartnerReviewModel>) {
    @Composable
    operator fun invoke(paddingValues: PaddingValues) {
        // Nothing is shown when there are no testimonials
        if (testimonials.isNotEmpty()) {
            // rememberLazyListState keeps the scroll position across recompositions. With 16 dp
            // content padding and 16 dp spacedBy, neighbouring cards sit 16 dp apart, and the
            // first card starts 16 dp below the top.
            LazyColumn(
                modifier = Modifier,
                state = androidx.compose.foundation.lazy.rememberLazyListState(),
                contentPadding = PaddingValues(horizontal = 16.dp, vertical = 16.dp),
                reverseLayout = false,
                verticalArrangement = Arrangement.spacedBy(16.dp),
                userScrollEnabled = true,
                content = TestimonialsLazyListBuilder(testimonials)
            )
        }
    }
}
