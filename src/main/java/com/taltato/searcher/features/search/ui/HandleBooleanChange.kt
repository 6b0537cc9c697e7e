/*
 * Turns a checkbox toggle for a filter field into a parameter change on the fragment's filter view
 * model.
 */
package com.taltato.searcher.features.search.ui

import kotlin.jvm.internal.Lambda

internal class HandleBooleanChange(private val fragment: SearchListFragmentC) :
    Lambda<Unit>(2), Function2<String, Boolean, Unit> {
    override fun invoke(fieldId: String, checked: Boolean) {
        // An unchecked box clears the parameter instead of storing false
        if (checked) {
            // This is the only branch that stores a value, and that value is always true.
            fragment.filterVm.handleDependenciesAndChangeParam(fieldId, checked)
        } else {
            fragment.filterVm.handleDependenciesAndChangeParam(fieldId, null)
        }
    }
}
