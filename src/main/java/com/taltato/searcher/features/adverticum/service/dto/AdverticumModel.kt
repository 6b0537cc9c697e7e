/*
 * Holds one advert: type, url, width and height are required, while text, image, HTML source and
 * tracking fields may be null.
 */
package com.taltato.searcher.features.adverticum.service.dto

data class AdverticumModel (

    val type: String,
    val url: String,
    val width: Long,
    val height: Long,
    val text: String? = null,
    val image: String? = null,
    val htmlSrc: String? = null,
    val delayedTracking: String? = null,
    val customTrackingURL: String? = null
)
