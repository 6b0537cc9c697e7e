/*
 * Lists the two toolbar variants: ad search and partner search.
 */
package com.taltato.searcher.components.appbar.toolbar

enum class ToolbarType {
    AD_SEARCH, PARTNER_SEARCH
}
