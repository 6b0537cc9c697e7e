/*
 * Shows a dialog whose body is a vertical RecyclerView of icon-and-title rows. A Builder collects
 * items and a selection callback, builds a dialog instance through the base builder, copies both
 * into it and calls show. show inflates the layout, wires up the adapter and submits the items. It
 * then wraps the list in an AlertDialog that uses the base class's title, cancelable flag and
 * buttons. The callback is lateinit, so it must be set before any row is tapped.
 */
package com.taltato.searcher.view.dialog

import android.content.Context
import android.view.LayoutInflater
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.taltato.searcher.base.list.BaseListItem
import com.taltato.searcher.base.list.ListComponent
import com.taltato.searcher.base.list.ListItem
import com.taltato.searcher.databinding.DialogRecyclerViewBinding
import com.taltato.searcher.util.dialog.BaseCustomDialog

class IconifiedListDialog : BaseCustomDialog<RecyclerView>(), ListComponent {

    inner class Item(
        val icon: Int,
        val title: String
    ) : ListItem<IconifiedListDialog.Item> {

        /**
         * Both checks return true, so list diffing treats any two items as the same entry with
         * unchanged content.
         */
        override fun areContentsTheSame(other: Item): Boolean = true

        override fun areItemsTheSame(other: Item): Boolean = true

        override fun viewType(): Int = 0
    }

    inner class Builder(context: Context) : BaseBuilder<Builder>(context) {
        private var items: ArrayList<Item> = ArrayList()
        private var callback: ((Int) -> Unit) = {}

        fun addItem(vararg item: Item): Builder {
            items.addAll(item)
            return this
        }

        fun setOnItemSelectedCallback(callback: ((Int) -> Unit)): Builder {
            this.callback = callback
            return this
        }

        /**
         * Items and callback are copied in before show, because show submits the list once and
         * rows read the callback when tapped.
         */
        fun show(): IconifiedListDialog {
            val alertDialog = this.build(IconifiedListDialog())

            (alertDialog as IconifiedListDialog).also {
                it.addItems(items)
                it.callback = callback
                return it.show()
            }
        }
    }

    private lateinit var binding: DialogRecyclerViewBinding

    /**
     * The adapter gets this dialog so its rows can reach callback and dismiss.
     */
    private var adapter = IconifiedAdapter(this)
    private val items = ArrayList<IconifiedListDialog.Item>()

    lateinit var callback: ((Int) -> Unit)

    override fun show(): IconifiedListDialog {
        binding = DialogRecyclerViewBinding.inflate(
            LayoutInflater.from(context)
        )

        rootView = binding.recyclerView

        with(binding.recyclerView) {
            layoutManager = LinearLayoutManager(this@IconifiedListDialog.context!!, RecyclerView.VERTICAL, false)
            adapter = this@IconifiedListDialog.adapter
        }
        // The list is submitted only here, so items must already be added before show runs.
        adapter.submitList(items as ArrayList<BaseListItem>)

        val builder = AlertDialog.Builder(context!!)
        builder.setTitle(title)
        builder.setCancelable(cancelable)
        builder.setView(rootView)
        setupButtons(builder)

        alertDialog = builder.create()
        alertDialog.show()

        return this
    }

    private fun addItems(items: ArrayList<IconifiedListDialog.Item>) {
        this.items.addAll(items)
    }

    /**
     * Left empty: the dialog's list comes only from the submit in show.
     */
    override fun observe(lifecycleOwner: LifecycleOwner, body: (ArrayList<BaseListItem>) -> Unit) {}

}
