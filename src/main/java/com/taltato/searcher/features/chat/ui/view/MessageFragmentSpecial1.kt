/*
 * Zero-argument function that always returns the Fragment it was constructed with.
 */
package com.taltato.searcher.features.chat.ui.view

import androidx.fragment.app.Fragment

private class MessageFragmentSpecial1 (private val fragment: Fragment): () -> Fragment {
    override fun invoke(): Fragment = fragment
}
