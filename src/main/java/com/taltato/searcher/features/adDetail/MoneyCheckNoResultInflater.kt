/*
 * Singleton function object inflating FragmentMcNoResultBinding from an inflater, an optional
 * parent and an attach flag, usable wherever a binding factory function is expected.
 */
package com.taltato.searcher.features.adDetail

import android.view.LayoutInflater
import android.view.ViewGroup

import com.taltato.searcher.databinding.FragmentMcNoResultBinding

object MoneyCheckNoResultInflater : (LayoutInflater, ViewGroup?, Boolean) -> FragmentMcNoResultBinding {
    override fun invoke(layoutInflater: LayoutInflater, root: ViewGroup?, attachToParent: Boolean) =
        FragmentMcNoResultBinding.inflate(layoutInflater, root, attachToParent)
}
