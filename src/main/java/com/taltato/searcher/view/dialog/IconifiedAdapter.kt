/*
 * Builds the rows of the icon list dialog. Each row inflates a dense single-line icon layout, and
 * a tap hands the row's position to the dialog's callback and then closes the dialog.
 */
package com.taltato.searcher.view.dialog

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.ProcessLifecycleOwner
import com.taltato.searcher.base.list.BaseAdapter
import com.taltato.searcher.base.list.BaseViewHolder
import com.taltato.searcher.databinding.RowSingleLineIconDenseBinding

class IconifiedAdapter(
    val dialog: IconifiedListDialog
) : BaseAdapter(ProcessLifecycleOwner.get(), dialog) {

    override fun createVH(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val binding = RowSingleLineIconDenseBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        val viewHolder = IconifiedDialogViewHolder(binding)

        // The position is read when the row is tapped, not when the holder is created, so it
        // matches where the row sits now.
        binding.root.setOnClickListener {
            dialog.callback.invoke(viewHolder.adapterPosition)
            dialog.dismiss()
        }

        return viewHolder
    }

}
