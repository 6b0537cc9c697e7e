/*
 * Does the same as HandleRangeChange: the field id and nullable range go straight to the filter
 * view model.
 */
package com.taltato.searcher.features.search.ui

import com.taltato.searcher.data.Range
import kotlin.jvm.internal.Lambda

internal class HandleRangeChangeCopy(private val fragment: SearchListFragmentC) :
    Lambda<Unit>(2), Function2<String, Range?, Unit> {
    override fun invoke(fieldId: String, range: Range?) {
        fragment.filterVm.handleDependenciesAndChangeParam(fieldId, range)
    }
}
