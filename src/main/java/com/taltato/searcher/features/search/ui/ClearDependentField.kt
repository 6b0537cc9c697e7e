/*
 * Clears a filter field by passing its id with a null value to the fragment's filter view model.
 */
package com.taltato.searcher.features.search.ui

import kotlin.jvm.internal.Lambda

internal class ClearDependentField(private val fragment: SearchListFragmentC) :
    Lambda<Unit>(1), Function1<String, Unit> {
    override fun invoke(fieldId: String) {
        fragment.filterVm.handleDependenciesAndChangeParam(fieldId, null)
    }
}
