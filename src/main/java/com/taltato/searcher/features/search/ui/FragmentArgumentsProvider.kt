/*
 * Returns the fragment's argument bundle on each call, and throws IllegalStateException when no
 * arguments are set.
 */
package com.taltato.searcher.features.search.ui

import android.os.Bundle

import androidx.fragment.app.Fragment

class FragmentArgumentsProvider(private val fragment: Fragment) : () -> Bundle {
    override fun invoke(): Bundle {
        return fragment.arguments ?: throw IllegalStateException("Fragment ${fragment} has null arguments")
    }
}
