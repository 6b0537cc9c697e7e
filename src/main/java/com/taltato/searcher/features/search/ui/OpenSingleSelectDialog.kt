/*
 * Forwards a single-select dialog request for a filter field to the fragment's filter view model,
 * keeping the argument order.
 */
package com.taltato.searcher.features.search.ui

import java.util.LinkedHashMap
import kotlin.jvm.internal.Lambda

internal class OpenSingleSelectDialog(private val fragment: SearchListFragmentC) :
    Lambda<Unit>(4),
    Function4<String, String, LinkedHashMap<String, String>?, LinkedHashMap<String, String>, Unit> {
    /**
     * The first map may be null, but selectableValues must not be; as a LinkedHashMap it keeps its
     * entries in insertion order.
     */
    override fun invoke(
        fieldId: String,
        fieldLabel: String,
        stringStringLinkedHashMap: LinkedHashMap<String, String>?,
        selectableValues: LinkedHashMap<String, String>
    ) {
        fragment.filterVm.showSingleSelectDialog(
            fieldId,
            fieldLabel,
            stringStringLinkedHashMap,
            selectableValues
        )
    }
}
