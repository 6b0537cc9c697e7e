/*
 * Kinds of user actions reported as recommendation events, from listing views to phone clicks.
 */
package com.taltato.searcher.features.similarAds

enum class RecommendationEventType(value: String) {
    VIEW("VIEW"),
    REC_CLICK("REC_CLICK"),
    ADD_TO_FAVORITES("ADD_TO_FAVORITES"),
    PHONE_CLICK("PHONE_CLICK"),
    GALLERY_CLICK("GALLERY_CLICK");
}
