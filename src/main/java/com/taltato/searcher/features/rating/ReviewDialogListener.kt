/*
 * Callback interface for the feedback and cancel buttons of the review dialog.
 */
package com.taltato.searcher.features.rating

interface ReviewDialogListener {
    fun onPositiveButtonClicked()
    fun onNegativeButtonClicked()
}
