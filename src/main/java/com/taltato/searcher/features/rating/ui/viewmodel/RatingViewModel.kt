/*
 * Logs a rating_popup analytics event whose button parameter holds the choice string passed in
 * from the rating dialogs.
 */
package com.taltato.searcher.features.rating.ui.viewmodel

import com.taltato.searcher.base.viewmodel.BaseViewModel
import com.taltato.searcher.tracking.ga4.TrackingParamBuilder

class RatingViewModel : BaseViewModel() {

    fun trackRating(buttonValue: String) {
        gA4Tracking.logEvent(
            "rating_popup",
            TrackingParamBuilder().setButton(buttonValue).build()
        )
    }
}
