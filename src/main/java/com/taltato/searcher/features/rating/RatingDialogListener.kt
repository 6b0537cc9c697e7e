/*
 * Callback interface for the two buttons of the rating stars dialog.
 */
package com.taltato.searcher.features.rating

interface RatingDialogListener {
    fun onPositiveButtonClicked()
    fun onNegativeButtonClicked()
}
