/*
 * Inflates the loading layout's view binding as a singleton function object, passing the parent
 * and attach flag straight through, so it can be used as a three-argument inflater lambda.
 */
package com.taltato.searcher.features.adDetail

import android.view.LayoutInflater
import android.view.ViewGroup
import com.taltato.searcher.databinding.FragmentMcLoadingBinding

internal object MoneyCheckLoadingInflater :
    (LayoutInflater, ViewGroup?, Boolean) -> FragmentMcLoadingBinding {

    override fun invoke(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean
    ): FragmentMcLoadingBinding =
        FragmentMcLoadingBinding.inflate(inflater, parent, attachToParent)
}
