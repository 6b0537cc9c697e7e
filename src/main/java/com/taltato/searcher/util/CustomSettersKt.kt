/*
 * Top-level binding adapters for visibility, compiled into a class named CustomSettersKt.
 * "visible" switches to INVISIBLE, so the view keeps its layout space.
 */
@file:JvmName("CustomSettersKt")

package com.taltato.searcher.util

import android.view.View
import androidx.databinding.BindingAdapter
import com.taltato.searcher.util.ext.fadeIn
import com.taltato.searcher.util.ext.fadeOut

@BindingAdapter(value = ["visible"])
fun View.visible(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.INVISIBLE
}

@BindingAdapter(value = ["visibleOrGone", "animated"], requireAll = false)
fun View.visibleOrGone(visible: Boolean, animated: Boolean = false) {
    // When animated, fadeIn or fadeOut handles visibility; otherwise hiding uses GONE.
    if (animated) {
        if (visible) {
            fadeIn { }
        } else {
            fadeOut { }
        }
    } else
        visibility = if (visible) View.VISIBLE else View.GONE
}
