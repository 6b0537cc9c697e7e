/*
 * Exposes consumeLocationDialog as a no-argument callback that closes the location dialog without
 * changing any filter parameter.
 */
package com.taltato.searcher.components.filter

import com.taltato.searcher.features.filter.viewmodel.FilterViewModelC

class ConsumeLocationDialogAction(private val filterVm: FilterViewModelC) : () -> Unit {
    override fun invoke() {
        filterVm.consumeLocationDialog()
    }
}
