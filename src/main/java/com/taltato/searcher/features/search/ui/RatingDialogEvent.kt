/*
 * Carries a RatingManager instance in a dialog event typed RATING.
 */
package com.taltato.searcher.features.search.ui

import com.taltato.searcher.features.rating.RatingManager

class RatingDialogEvent(
		val ratingManager: RatingManager
): DialogEvent(DialogType.RATING)
