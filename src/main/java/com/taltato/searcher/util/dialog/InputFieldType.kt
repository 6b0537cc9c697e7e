package com.taltato.searcher.util.dialog

/**
 * This object contains the types of input fields for [InputDialog]
 */
object InputFieldType {
    /**
     * These strings are matched in InputDialog.setInputType; "text" has no branch there and keeps
     * the layout default.
     */
    const val text = "text"
    const val textPassword = "textPassword"
    const val textEmailAddress = "textEmailAddress"
    const val number = "number"
}
