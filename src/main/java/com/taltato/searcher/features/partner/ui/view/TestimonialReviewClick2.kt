/*
 * Opens the full-review dialog for the testimonial at the stored index. The list is indexed at
 * click time, so an index past its end throws.
 */
package com.taltato.searcher.features.partner.ui.view

import com.taltato.searcher.features.partner.service.dto.PartnerReviewModel

class TestimonialReviewClick2(
    private val fragment: PartnerDetailFragment,
    private val testimonials: ArrayList<PartnerReviewModel>,
    private val index:Int
) : () -> Unit {
    override fun invoke() {
        fragment.vm.showFullReviewDialog(testimonials[index])
    }
}
