/*
 * Feeds the testimonials to LazyListScope, one lazily composed card per array element. An instance
 * is passed directly as a LazyColumn's content.
 */
package com.taltato.searcher.features.partner.ui.view

import androidx.compose.foundation.lazy.LazyListScope
import com.taltato.searcher.features.partner.service.dto.PartnerReviewModel
import kotlin.jvm.internal.Lambda

internal class TestimonialsLazyListBuilder(private val testimonials: Array<PartnerReviewModel>) : Lambda<Unit>(1),
    Function1<LazyListScope, Unit> {
    override fun invoke(lazyColumn: LazyListScope) {
        // With a null key, items are keyed by position, so index i shows testimonials[i].
        lazyColumn.items(
            count = testimonials.size,
            key = null,
            itemContent = { index -> TestimonialItemContent(testimonials)(this, index) }
        )
    }
}
