/*
 * Base for AlertDialog wrappers whose button clicks go to a CustomDialogClickListener, which
 * decides whether the dialog closes. A subclass's inner builder copies its settings into a new
 * dialog through build. The subclass's show then calls setupButtons, creates and shows the
 * AlertDialog, and calls setupListener only afterwards. rootView and alertDialog are lateinit and
 * must be set before any click or dismiss.
 */
package com.taltato.searcher.util.dialog

import android.content.Context
import android.content.DialogInterface
import android.os.IBinder
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog

/**
 * BaseCustomDialog
 */
@Suppress("UNCHECKED_CAST")
abstract class BaseCustomDialog<V : View> {

    protected lateinit var rootView: V
    protected lateinit var alertDialog: AlertDialog

    protected var listener: CustomDialogClickListener? = null
    protected var cancelListener: DialogInterface.OnCancelListener? = null

    protected var title: String? = null
    protected var context: Context? = null
    /**
     * Defaults to false here, while BaseBuilder defaults to true. Dialogs made through build
     * always get the builder's value.
     */
    protected var cancelable = false
    private var positive: String? = null
    private var negative: String? = null
    private var neutral: String? = null

    protected fun setButtons(pos: String?, neg: String?, neut: String?) {
        positive = pos
        negative = neg
        neutral = neut
    }

    protected fun setupButtons(builder: AlertDialog.Builder) {
        // Buttons are added with no listener. setupListener later replaces each button's own click
        // handling, which is how the dialog stays open unless the listener returns true.
        if (positive != null) builder.setPositiveButton(positive, null)
        if (negative != null) builder.setNegativeButton(negative, null)
        if (neutral != null) builder.setNeutralButton(neutral, null)
    }

    /**
     * Must be called after alertDialog.show(), because getButton returns null before then, and the
     * safe calls would then install nothing.
     */
    protected fun setupListener() {
        val positive = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE)
        val negative = alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE)
        val neutral = alertDialog.getButton(AlertDialog.BUTTON_NEUTRAL)

        positive?.setOnClickListener(getClickListener(AlertDialog.BUTTON_POSITIVE))
        negative?.setOnClickListener(getClickListener(AlertDialog.BUTTON_NEGATIVE))
        neutral?.setOnClickListener(getClickListener(AlertDialog.BUTTON_NEUTRAL))
    }

    /**
     * Hides the soft keyboard and then asks the listener. The dialog dismisses only on a true
     * result. With no listener set, a click only hides the keyboard.
     */
    private fun getClickListener(which: Int): View.OnClickListener {
        return View.OnClickListener {
            hideKeyboard(rootView.windowToken)
            listener?.let {
                if (it.onClicked(rootView, which))
                    dismiss()
            }
        }
    }

    /**
     * If context is null, or the service is not an InputMethodManager, the keyboard is left as it
     * is.
     */
    private fun hideKeyboard(windowToken: IBinder) {
        val manager = context?.getSystemService(
            Context.INPUT_METHOD_SERVICE) as? InputMethodManager

        manager?.hideSoftInputFromWindow(windowToken, 0)
    }

    fun dismiss() {
        alertDialog.dismiss()
    }

    abstract fun show(): BaseCustomDialog<*>

    /**
     * BaseBuilder
     */
    open inner class BaseBuilder<B : BaseBuilder<B>>(val context: Context) {

        // Builder-side copies of the dialog settings, held until build writes them into a dialog.
        private var title: String? = null
        private var pos: String? = null
        private var neg: String? = null
        private var neu: String? = null
        private var listener: CustomDialogClickListener? = null
        private var cancelListener: DialogInterface.OnCancelListener? = null

        private var cancelable = true

        fun setTitle(title: String?): B {
            this.title = title
            // The unchecked cast lets a subclass builder keep chaining its own methods. It holds
            // only when B is that builder's own class.
            return this as B
        }

        fun setTitle(@StringRes title: Int): B {
            this.title = context.getString(title)
            return this as B
        }

        fun setButtons(@StringRes pos: Int, @StringRes neg: Int, @StringRes neut: Int): B {
            // A zero ID means no button. For example, setButtons(R.string.ok, 0, 0) gives only a
            // positive button.
            this.pos = if (pos != 0) context.getString(pos) else null
            this.neg = if (neg != 0) context.getString(neg) else null
            this.neu = if (neut != 0) context.getString(neut) else null

            return this as B
        }

        fun setButtons(pos: String?, neg: String?, neut: String?): B {
            this.pos = pos
            this.neg = neg
            this.neu = neut

            return this as B
        }

        fun setCancelable(cancelable: Boolean): B {
            this.cancelable = cancelable
            return this as B
        }

        fun setListener(listener: CustomDialogClickListener): B {
            this.listener = listener
            return this as B
        }

        fun setCancelListener(listener: DialogInterface.OnCancelListener): B {
            this.cancelListener = listener

            return this as B
        }

        // Copies each collected setting into d and returns it. rootView is not set here, so the
        // caller must set it before showing.
        protected fun <T : BaseCustomDialog<*>> build(d: T): T {
            d.context = this.context
            d.title = this.title
            d.setButtons(this.pos, neg, neu)
            d.cancelable = this.cancelable
            d.listener = this.listener
            d.cancelListener = this.cancelListener

            return d
        }
    }
}
