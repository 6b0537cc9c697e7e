/*
 * Zero-argument function that returns the Fragment captured when it was built.
 */
package com.taltato.searcher.features.chat.ui.view

import androidx.fragment.app.Fragment

private class MessageFragmentProvideViewModel1(private val fragment: Fragment): () -> Fragment {
    override fun invoke(): Fragment = fragment
}
