/*
 * Provides a binding callback for the loading layout that does nothing when it is invoked.
 */
package com.taltato.searcher.features.adDetail

import com.taltato.searcher.databinding.FragmentMcLoadingBinding

internal object MoneyCheckBindingBlock : (FragmentMcLoadingBinding) -> Unit {
    override fun invoke(binding: FragmentMcLoadingBinding) = Unit
}
