/*
 * Wraps an AlertDialog around any content view. The inner Builder takes the view from a layout
 * resource or an existing View. Its show creates a CustomViewDialog through build, sets rootView
 * and shows it. The dialog's show builds the AlertDialog from the stored title, buttons and cancel
 * settings, shows it, and only then installs the button handlers.
 */
package com.taltato.searcher.util.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AlertDialog

open class CustomViewDialog : BaseCustomDialog<View>() {

    override fun show(): CustomViewDialog {
        // If no context was set, nothing is created or shown, and this is returned as is.
        context?.let { context ->
            val builder = AlertDialog.Builder(context)

            builder.setView(rootView)
                .setCancelable(cancelable)
                .setOnCancelListener {
                    // On cancel, the view's hideKeyboard runs before the caller's cancel listener.
                    rootView.hideKeyboard()
                    cancelListener?.onCancel(it)
                }
                .setTitle(title)
                .also {
                    setupButtons(it)
                }

            alertDialog = builder.create()
            alertDialog.show()

            setupListener()
        }

        return this
    }

    private fun setView(rootView: View) {
        this.rootView = rootView
    }

    /**
     * Builder
     */
    open inner class Builder(context: Context) : BaseCustomDialog<View>.BaseBuilder<CustomViewDialog.Builder>(context) {

        lateinit var root: View

        /**
         * Sets the view
         * @param view Int: The view's resource ID
         * @return Builder
         */
        fun setView(@LayoutRes view: Int): CustomViewDialog.Builder {
            // The layout is inflated with no parent, so the root's layout parameters from XML are
            // not applied.
            val root = LayoutInflater.from(context)
                .inflate(view, null, false)

            return setView(root)
        }

        /**
         * Sets the view
         * @param root View: The view
         * @return Builder
         */
        fun setView(root: View): CustomViewDialog.Builder {
            this.root = root
            return this
        }

        /**
         * Calling show before either setView throws, because root is lateinit.
         */
        private fun create(): CustomViewDialog {
            return build(CustomViewDialog()).also {
                it.rootView = root
                it.show()
            }
        }

        fun show(): CustomViewDialog = create()
    }
}
