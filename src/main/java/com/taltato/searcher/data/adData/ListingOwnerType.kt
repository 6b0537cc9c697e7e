/*
 * Lists the kinds of listing owner: PRIVATE, OFFICE and RESIDENTAL.
 */
package com.taltato.searcher.data.adData

enum class ListingOwnerType {
    PRIVATE, OFFICE, RESIDENTAL
}
