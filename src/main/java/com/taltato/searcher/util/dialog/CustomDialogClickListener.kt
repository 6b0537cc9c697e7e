package com.taltato.searcher.util.dialog

import android.view.View

/**
 * which is AlertDialog.BUTTON_POSITIVE, BUTTON_NEGATIVE or BUTTON_NEUTRAL.
 */
interface CustomDialogClickListener {

    /**
     * Called when a dialog button is clicked
     * @param root View
     * @param which Int
     * @return Boolean: true to dismiss the dialog
     */
    fun onClicked(root: View, which: Int): Boolean
}
