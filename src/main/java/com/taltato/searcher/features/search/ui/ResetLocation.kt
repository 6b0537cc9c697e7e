/*
 * Resets the location filter through the fragment's filter view model and takes no arguments.
 */
package com.taltato.searcher.features.search.ui

import kotlin.jvm.internal.Lambda

internal class ResetLocation(private val fragment: SearchListFragmentC) :
    Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        fragment.filterVm.resetLocation()
    }
}
