/*
 * Singleton function object that inflates FragmentMcResultWithDownPaymentBinding, passing the
 * parent and the attach flag straight to the generated inflate, for use as a binding factory.
 */
package com.taltato.searcher.features.adDetail

import android.view.LayoutInflater
import android.view.ViewGroup

import com.taltato.searcher.databinding.FragmentMcResultWithDownPaymentBinding

object MoneyCheckResultWithDownPaymentInflater :
    (LayoutInflater, ViewGroup?, Boolean) -> FragmentMcResultWithDownPaymentBinding {
    override fun invoke(layoutInflater: LayoutInflater, root: ViewGroup?, attachToParent: Boolean) =
        FragmentMcResultWithDownPaymentBinding.inflate(layoutInflater, root, attachToParent)
}
