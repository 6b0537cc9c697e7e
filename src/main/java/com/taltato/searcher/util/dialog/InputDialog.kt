package com.taltato.searcher.util.dialog

import android.content.Context
import android.text.TextUtils
import android.text.method.PasswordTransformationMethod
import android.view.LayoutInflater
import android.view.inputmethod.EditorInfo
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.IntRange
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import com.google.android.material.textfield.TextInputLayout
import com.taltato.searcher.R

/**
 * Input dialog representation
 */
class InputDialog : BaseCustomDialog<LinearLayout>() {

    /**
     * Stays null until Builder.show() assigns it; with no inputs, show() adds only the message.
     */
    private var inputs: List<Input>? = null

    private var message: String? = null

    private var maxLines = 1

    /**
     * Shows dialog
     */
    override fun show(): InputDialog {
        // With a null context nothing is built or shown, but this is still returned.
        context?.let {
            val builder = AlertDialog.Builder(it)

            val inflater = LayoutInflater.from(it)

            // Views are appended in order: the message first, then one field per input in the
            // order they were added.
            rootView = inflater.inflate(R.layout.dialog_input, null, false) as LinearLayout

            // setup message
            if (!TextUtils.isEmpty(message)) {
                val messageView = TextView(rootView.context)
                messageView.text = message
                rootView.addView(messageView)
            }

            // setup inputs
            inputs?.forEach { input ->

                val layout = inflater.inflate(R.layout.view_text_input_layout, null, false) as TextInputLayout
                layout.setHint(input.hint, input.floatingHint)
                layout.editText?.setText(input.defVal)
                // The tag lets callers find each field by tag when reading the result.
                layout.tag = input.tag
                // One maxLines value applies to every field alike.
                layout.editText?.maxLines = maxLines

                setInputType(input.type, layout)

                rootView.addView(layout)
            }

            builder.setView(rootView)
                    .setTitle(title)
                    .setCancelable(cancelable)
                    .setOnCancelListener { dialog ->
                        rootView.hideKeyboard()
                        // The keyboard is hidden while rootView is still attached and has a window
                        // token, before the caller's listener runs.
                        cancelListener?.onCancel(dialog)
                    }

            setupButtons(builder)

            alertDialog = builder.create()
            alertDialog.show()
            setupListener()
        }

        return this
    }

    /**
     * With floating off, the layout's hint is disabled and the text goes on the EditText, so it
     * shows as a plain placeholder inside the field.
     */
    private fun TextInputLayout.setHint(hint: String?, floatingHint: Boolean) {
        if (floatingHint) {
            setHint(hint)
        } else {
            isHintEnabled = false
            editText?.hint = hint
        }
    }

    /**
     * A null type, or a value with no branch such as InputFieldType.text, leaves the input type
     * set by the inflated layout.
     */
    private fun setInputType(type: String?, input: TextInputLayout) {
        input.editText?.run {
            type?.let {
                when (it) {
                    InputFieldType.number -> inputType = EditorInfo.TYPE_CLASS_NUMBER
                    InputFieldType.textPassword -> {
                        input.isPasswordVisibilityToggleEnabled = true
                        // Only the display is masked; the input type is left unchanged, and the
                        // toggle lets the user reveal the text.
                        transformationMethod = PasswordTransformationMethod.getInstance()
                    }
                    InputFieldType.textEmailAddress -> inputType = EditorInfo.TYPE_CLASS_TEXT or EditorInfo.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
                }
            }
        }
    }

    /**
     * Collects settings, then copies them onto a fresh InputDialog in show().
     */
    inner class Builder(context: Context) : BaseBuilder<Builder>(context) {

        private val inputs: ArrayList<Input> = ArrayList()

        private var message: String? = null

        private var maxLines = 1

        /**
         * Add input to dialog
         *
         * @param tag       tag of the input field, useful at result
         * @param hint      hint for the input field
         * @param defValue  default value
         * @param type      specifying the type of input field
         * @param floatingHint  specifies if hint should behave as floating
         * @return the [Builder] for chaining
         */
        fun addInput(tag: String, hint: String?, type: String?, defValue: String?, floatingHint: Boolean = true): Builder {
            // Fields are shown in the order added; duplicate tags are not rejected.
            inputs.add(Input(tag, hint, type, defValue, floatingHint))
            return this
        }

        /**
         * Sets input to be single-line (textInputEditText.maxLines)
         *
         * @param lines lines specifies maxLines property of TextInputEditText
         * @return the [Builder] for chaining
         */
        fun setSingleLine(@IntRange(from = 1) lines: Int): Builder {
            // Despite the name, any value of 1 or more becomes maxLines for every field; the
            // default is 1.
            this.maxLines = lines
            return this
        }

        /**
         * Sets [message]
         *
         * @param text message of the dialog
         * @return the [Builder] for chaining
         */
        fun setMessage(text: String): Builder {
            this.message = text
            return this
        }

        /**
         * Sets [message]
         *
         * @param text message of the dialog
         * @return the [Builder] for chaining
         */
        fun setMessage(@StringRes text: Int): Builder {
            return setMessage(context.getString(text))
        }

        /**
         * Create and show dialog with default provided settings
         *
         * @return the [InputDialog] for chaining
         */
        fun show(): InputDialog {
            // Settings are assigned before dialog.show(), which reads them while building the
            // views.
            val dialog = build(InputDialog())

            dialog.inputs = inputs
            dialog.message = message
            dialog.maxLines = maxLines

            return dialog.show()
        }
    }

    /**
     * Input object that represents a single input
     *
     * @property tag tag of the input field, useful at result
     * @property hint hint for the input field
     * @property defVal default value
     * @property type specifying the type of input field
     * @property floatingHint   specifies if hint should be floating
     */
    private class Input(val tag: String, val hint: String?, val type: String?, val defVal: String?, val floatingHint: Boolean)
}
