/*
 * Wraps a Compose State so its current Boolean can be read by calling the object.
 */
package com.taltato.searcher.features.adSaved.ui.view

import androidx.compose.runtime.State

internal class LoadMoreProvider(private val loadMore: State<Boolean>) : () -> Boolean
{
    override fun invoke(): Boolean = loadMore.value
}
