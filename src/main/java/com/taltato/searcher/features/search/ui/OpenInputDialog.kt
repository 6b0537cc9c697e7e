/*
 * Forwards a request for a text input dialog for a filter field, with its label, current text and
 * placeholder, to the filter view model.
 */
package com.taltato.searcher.features.search.ui

import kotlin.jvm.internal.Lambda

internal class OpenInputDialog(private val fragment: SearchListFragmentC) :
    Lambda<Unit>(4), Function4<String, String, String, String, Unit> {
    override fun invoke(fieldId: String, fieldLabel: String, currentText: String, placeHolder: String) {
        fragment.filterVm.showInputDialog(fieldId, fieldLabel, currentText, placeHolder)
    }
}
