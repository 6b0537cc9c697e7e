/*
 * Base dialog event whose type is mutable and defaults to null.
 */
package com.taltato.searcher.features.search.ui

open class DialogEvent(
    var dialogType: DialogType? = null
)
