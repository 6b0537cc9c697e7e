/*
 * Singleton function object inflating FragmentMcResultWithLoanBinding from an inflater, an
 * optional parent and an attach flag, usable wherever a binding factory function is expected.
 */
package com.taltato.searcher.features.adDetail

import android.view.LayoutInflater
import android.view.ViewGroup

import com.taltato.searcher.databinding.FragmentMcResultWithLoanBinding

object MoneyCheckResultWithLoanInflater : (LayoutInflater, ViewGroup?, Boolean) -> FragmentMcResultWithLoanBinding {
    override fun invoke(layoutInflater: LayoutInflater, root: ViewGroup?, attachToParent: Boolean) =
        FragmentMcResultWithLoanBinding.inflate(layoutInflater, root, attachToParent)
}
