/*
 * Lazily supplies a fragment's arguments Bundle, reading it only at the moment it is invoked.
 */
package com.taltato.searcher.features.chat.ui.view

import android.os.Bundle

import androidx.fragment.app.Fragment

private class MessageFragmentNavArgs(
    private val fragment: Fragment
): () -> Bundle {
    /**
     * Throws IllegalStateException when arguments were never set, instead of returning null.
     */
    override fun invoke(): Bundle =
        fragment.arguments ?: throw IllegalStateException(
            "Fragment ${fragment} has null arguments"
        )
}
