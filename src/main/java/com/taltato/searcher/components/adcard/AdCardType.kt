/*
 * Lists the five kinds of ad card; this enum carries no behaviour of its own.
 */
package com.taltato.searcher.components.adcard

enum class AdCardType {
    LIST,
    SAVED,
    OWN,
    HIDDEN,
    ASSIGNMENT
}
