/*
 * Inflates the error layout's view binding as a singleton function object, so it can be passed
 * wherever a three-argument inflater lambda returning that binding is expected.
 */
package com.taltato.searcher.features.adDetail

import android.view.LayoutInflater
import android.view.ViewGroup
import com.taltato.searcher.databinding.FragmentMcErrorBinding

internal object MoneyCheckErrorInflater :
    (LayoutInflater, ViewGroup?, Boolean) -> FragmentMcErrorBinding {

    override fun invoke(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean
    ): FragmentMcErrorBinding =
        FragmentMcErrorBinding.inflate(inflater, parent, attachToParent)
}
