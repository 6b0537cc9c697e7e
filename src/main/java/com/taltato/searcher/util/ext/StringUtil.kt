package com.taltato.searcher.util.ext

import android.text.TextUtils
import android.widget.EditText
import com.google.android.material.textfield.TextInputLayout
import com.taltato.searcher.R

/**
 * Error handling functions for android.widget.EditText and TextInputLayout
 * */
object StringUtil {

    /**
     * checks if one or more EditText is filled or not
     * */
    fun isFilled(vararg editTexts: EditText): Boolean {
        // Clears errors on every field and never sets one; only the result reports emptiness.
        var result = true
        editTexts
            .forEach {
                if (TextUtils.isEmpty(it.text)) {
                    result = false
                }
                it.error = null
            }
        return result
    }

    /**
     * checks if one or more TextInputLayout is filled or not,
     * sets the field_required error on every empty one
     * */
    fun isFilled(vararg inputLayouts: TextInputLayout): Boolean {
        var result = true
        // Every layout is checked without stopping early, so each empty field shows its own error.
        inputLayouts
            .forEach {
                it.error = null
                // Throws if a layout has no edit text.
                if (TextUtils.isEmpty(it.editText!!.text)) {
                    it.apply {
                        error = context.getString(R.string.field_required)
                        result = false
                    }
                }
            }
        return result
    }

}
