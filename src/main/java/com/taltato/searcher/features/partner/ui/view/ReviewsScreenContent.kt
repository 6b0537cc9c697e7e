/*
 * Builds the partner reviews screen. When invoked during composition, it lays out AppScaffold with
 * a top bar from AppBarContent bound to the fragment, a body listing the testimonials, and an
 * empty bottom bar.
 */
package com.taltato.searcher.features.partner.ui.view

import androidx.compose.runtime.Composable
import com.taltato.searcher.components.appbar.AppScaffold
import com.taltato.searcher.features.partner.service.dto.PartnerReviewModel

internal class ReviewsScreenContent(
    private val fragment: PartnerReviewsFragment,
    private val testimonials: Array<PartnerReviewModel>
) {
    @Composable
    operator fun invoke() {
        AppScaffold(
            topBar = { AppBarContent(fragment)() },
            content = { TestimonialsScaffoldContent(testimonials)(it) },
            bottomBar = {}
        )
    }

}
