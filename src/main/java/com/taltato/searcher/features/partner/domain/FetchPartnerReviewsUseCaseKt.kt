/*
 * Maps raw type strings to partner enums by exact, case-sensitive match, with a fallback for
 * anything unknown.
 */
@file:JvmName("FetchPartnerReviewsUseCaseKt")

package com.taltato.searcher.features.partner.domain

/**
 * Unmatched input, such as "seller", becomes SELLER.
 */
fun getClientTypeDto(type: String) =
    when (type) {
        ClientType.RENTER.type -> ClientType.RENTER
        ClientType.LANDLORD.type -> ClientType.LANDLORD
        ClientType.SEARCHER.type -> ClientType.SEARCHER
        ClientType.CLIENT.type -> ClientType.CLIENT
        else -> ClientType.SELLER
    }

/**
 * Anything but an exact "Testimonial" becomes REVIEW.
 */
fun getPartnerReviewTypeDto(type: String) =
    if (type == PartnerReviewType.TESTIMONIAL.type) PartnerReviewType.TESTIMONIAL
    else PartnerReviewType.REVIEW
