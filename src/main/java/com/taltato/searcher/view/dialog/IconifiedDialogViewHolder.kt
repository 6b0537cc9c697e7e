/*
 * Fills one dialog row from an item, setting the icon from its drawable resource id and the title
 * through the binding's title variable.
 */
package com.taltato.searcher.view.dialog

import com.taltato.searcher.base.list.BaseViewHolder
import com.taltato.searcher.base.list.BindingInterface
import com.taltato.searcher.databinding.RowSingleLineIconDenseBinding

class IconifiedDialogViewHolder(
    val binding: RowSingleLineIconDenseBinding
) : BaseViewHolder(itemView = binding.root), BindingInterface<IconifiedListDialog.Item> {

    override fun bindTo(item: IconifiedListDialog.Item) {
        binding.icon.setImageResource(item.icon)
        binding.title = item.title
    }

}
