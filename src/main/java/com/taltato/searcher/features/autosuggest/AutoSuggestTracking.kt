/*
 * Logs a GA4 "autosuggest" select event pairing the chosen suggest with lastTypeString, the text
 * the user last typed.
 */
package com.taltato.searcher.features.autosuggest

import com.taltato.searcher.features.autosuggest.service.model.Suggest
import com.taltato.searcher.tracking.ga4.GA4Tracking
import com.taltato.searcher.tracking.ga4.TrackingParamBuilder

class AutoSuggestTracking(
    val ga4tracking: GA4Tracking,
) {
    var lastTypeString: String? = null

    fun trackSelectedSuggest(
        indexOf: Int?,
        suggest: Suggest?
    ) {
        ga4tracking.logEvent(
            "autosuggest",
            TrackingParamBuilder()
                .setAction("select")
                .setInput(lastTypeString ?: "unknown")
                .setSelectedSuggestionValue(suggest?.labelFormatted ?: "unknown")
                .setPosition(indexOf ?: -1)
                .build()
        )
    }
}
