/*
 * Review kinds; type is the exact string that getPartnerReviewTypeDto compares against.
 */
package com.taltato.searcher.features.partner.domain

enum class PartnerReviewType(val type: String) {
    TESTIMONIAL(type = "Testimonial"),
    REVIEW(type = "Review")
}
