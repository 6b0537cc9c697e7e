/*
 * Passes the range chosen for a filter field to the fragment's filter view model, including a null
 * range as is.
 */
package com.taltato.searcher.features.search.ui

import com.taltato.searcher.data.Range
import kotlin.jvm.internal.Lambda

internal class HandleRangeChange(private val fragment: SearchListFragmentC) :
    Lambda<Unit>(2), Function2<String, Range?, Unit> {
    override fun invoke(fieldId: String, range: Range?) {
        fragment.filterVm.handleDependenciesAndChangeParam(fieldId, range)
    }
}
