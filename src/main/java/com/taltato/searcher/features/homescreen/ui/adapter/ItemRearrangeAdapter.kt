/*
 * Shows home-screen items as rows that can be rearranged. The adapter binds each HomeScreenItem's
 * type text to a row label and gives every view holder the onDrag callback. A touch-down on a
 * row's handle fires that callback with the holder, so the caller can start a drag for that row.
 */
package com.taltato.searcher.features.homescreen.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.taltato.searcher.R
import com.taltato.searcher.databinding.RowHomeItemBinding
import com.taltato.searcher.features.homescreen.ui.viewmodel.HomeScreenItem

/**
 * Rows are read from data by position and this adapter never changes the list, so a moved row only
 * stays moved if the caller updates data.
 */
class ItemRearrangeAdapter(
    val data: List<HomeScreenItem>,
    val context: Context?,
    val onDrag: (vh: HomeItemViewHolder) -> Unit
) : RecyclerView.Adapter<ItemRearrangeAdapter.HomeItemViewHolder>() {

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: HomeItemViewHolder, position: Int) {
        val item = data[position]
        holder.setText(item.type)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HomeItemViewHolder {
        val rowView = LayoutInflater.from(parent.context)
            .inflate(R.layout.row_home_item, parent, false)
        return HomeItemViewHolder(rowView, onDrag)
    }


    class HomeItemViewHolder : RecyclerView.ViewHolder {

        val binding: RowHomeItemBinding
        val onDrag : (vh: HomeItemViewHolder) -> Unit

        constructor(itemView: View, onDrag: (vh: HomeItemViewHolder) -> Unit) : super(itemView) {
            binding = RowHomeItemBinding.bind(itemView)
            this.onDrag = onDrag

            // Touching the handle starts dragging this row
            binding.handleView.setOnTouchListener { _, motionEvent ->

                when(motionEvent.actionMasked){
                    MotionEvent.ACTION_DOWN -> {
                        this.onDrag.invoke(this)
                    }
                }
                // Returning true consumes every touch event on the handle, not just ACTION_DOWN.
                // Only the down event calls onDrag, so one press starts exactly one drag.
                return@setOnTouchListener true
            }
        }

        fun setText(text:String){
            binding.labelView.text = text
        }
    }

}
