/*
 * Forwards a picker dialog request for a filter field to the fragment's filter view model, passing
 * its five arguments through in the order received.
 */
package com.taltato.searcher.features.search.ui

import java.util.LinkedHashMap
import kotlin.jvm.internal.Lambda

internal class OpenPickerDialog(private val fragment: SearchListFragmentC) :
    Lambda<Unit>(5),
    Function5<String, String, LinkedHashMap<String, String>?, LinkedHashMap<String, String>?, List<LinkedHashMap<String, String>>, Unit> {
    /**
     * Both nullable maps are passed on unchanged, even when null, and selectableValues is a
     * non-null list holding one string map per entry.
     */
    override fun invoke(
        fieldId: String,
        fieldLabel: String,
        stringStringLinkedHashMap: LinkedHashMap<String, String>?,
        stringStringLinkedHashMap1: LinkedHashMap<String, String>?,
        selectableValues: List<LinkedHashMap<String, String>>
    ) {
        fragment.filterVm.showPickerDialog(
            fieldId,
            fieldLabel,
            stringStringLinkedHashMap,
            stringStringLinkedHashMap1,
            selectableValues
        )
    }
}
