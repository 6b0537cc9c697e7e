package com.taltato.searcher.features.partner.ui.view

import android.os.Bundle
import androidx.fragment.app.Fragment

/**
 * Throws IllegalStateException when the fragment has no arguments, rather than returning null.
 */
class FragmentArgumentsProvider(private val fragment: Fragment) : () -> Bundle {
    override fun invoke(): Bundle = fragment.arguments
        ?: throw IllegalStateException("Fragment $fragment has null arguments")
}
