/*
 * Exposes FragmentMcNoResultBinding::inflate as a singleton function that takes an inflater, an
 * optional parent and an attach flag.
 */
package com.taltato.searcher.features.adDetail

import android.view.LayoutInflater
import android.view.ViewGroup
import com.taltato.searcher.databinding.FragmentMcNoResultBinding

internal object MoneyCheckNoResultInflater1 : Function3<LayoutInflater, ViewGroup?, Boolean, FragmentMcNoResultBinding> by FragmentMcNoResultBinding::inflate
