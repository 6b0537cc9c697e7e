/*
 * Fixed zone ids, with each constant carrying one Long zoneId.
 */
package com.taltato.searcher.features.adverticum.service.const_

enum class AdverticumZone(val zoneId: Long) {
    ZONE_DETAIL(7201907L),
    ZONE_LIST(7201906L),
    ZONE_DEBUG(7224304L)
}
