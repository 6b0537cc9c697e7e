/*
 * Forwards the string chosen for a filter field, unchanged, to the fragment's filter view model as
 * the new parameter value.
 */
package com.taltato.searcher.features.search.ui

import kotlin.jvm.internal.Lambda

internal class HandleDependencyChange(private val fragment: SearchListFragmentC) :
    Lambda<Unit>(2), Function2<String, String, Unit> {
    override fun invoke(fieldId: String, selected: String) {
        fragment.filterVm.handleDependenciesAndChangeParam(fieldId, selected)
    }
}
