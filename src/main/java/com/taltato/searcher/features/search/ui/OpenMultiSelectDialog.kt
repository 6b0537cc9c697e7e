/*
 * Forwards a multi-select dialog request for a filter field to the filter view model, with its
 * label and the selectable values as string pairs.
 */
package com.taltato.searcher.features.search.ui

import java.util.ArrayList
import kotlin.jvm.internal.Lambda

internal class OpenMultiSelectDialog(private val fragment: SearchListFragmentC) :
    Lambda<Unit>(3), Function3<String, String, ArrayList<Pair<String, String>>, Unit> {
    override fun invoke(fieldId: String, fieldLabel: String, selectableValues: ArrayList<Pair<String, String>>) {
        fragment.filterVm.showMultiSelectDialog(fieldId, fieldLabel, selectableValues)
    }
}
