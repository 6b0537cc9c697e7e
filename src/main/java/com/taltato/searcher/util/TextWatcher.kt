package com.taltato.searcher.util

import android.text.Editable

/**
 * android.text.TextWatcher with empty defaults, so callers override only what they need.
 */
open class TextWatcher : android.text.TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {}
}
