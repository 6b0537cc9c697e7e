/*
 * Lists the three partner status levels: normal, verified and premium.
 */
package com.taltato.searcher.features.partner.service.dto

enum class PartnerStatus {
    NORMAL,
    VERIFIED,
    PREMIUM
}
