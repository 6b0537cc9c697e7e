/*
 * Lets the user reorder the home sections: the saved order is loaded into a mutable list, shown in
 * a RecyclerView, and changed in place as rows are dragged. Drags start only from the adapter's
 * handle callback, since long-press drag is off and swiping is disabled. The done button writes
 * the list back to SettingsManager and goes up; the up button leaves without saving.
 */
package com.taltato.searcher.features.homescreen.ui.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.taltato.searcher.databinding.FragmentRearrangementBinding
import com.taltato.searcher.features.homescreen.ui.adapter.ItemRearrangeAdapter
import com.taltato.searcher.features.homescreen.ui.viewmodel.HomeScreenItem
import com.taltato.searcher.settings.SettingsManager
import java.util.Collections

/**
 * The home sections in their saved order; rows are dragged by their handle and "done" stores the
 * new order.
 */
class RearrangementFragment : Fragment() {

    /**
     * Built once per fragment instance from the saved labels. The edit button's label is filtered
     * out so it cannot be moved, and the adapter shares this same list.
     */
    private val items: MutableList<HomeScreenItem> = SettingsManager.getHomeOrder()
        .filter { it != Home.EDIT_HOME_SECTION_BUTTON.value }
        .map { HomeScreenItem(it) }
        .toMutableList()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentRearrangementBinding.inflate(inflater, container, false)
        // Allows dragging up and down; the 0 sets no swipe directions.
        val touchHelper = ItemTouchHelper(object : ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0) {
            override fun onMove(recyclerView: RecyclerView, from: RecyclerView.ViewHolder, to: RecyclerView.ViewHolder): Boolean {
                // The list is swapped before the adapter is notified, so the data already matches
                // the move it animates.
                Collections.swap(items, from.bindingAdapterPosition, to.bindingAdapterPosition)
                recyclerView.adapter?.notifyItemMoved(from.bindingAdapterPosition, to.bindingAdapterPosition)
                return true
            }

            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {}

            override fun isLongPressDragEnabled() = false
        })
        // The adapter calls back with a holder to start a drag on it.
        binding.homeItemRecyclerView.adapter = ItemRearrangeAdapter(items, context) { touchHelper.startDrag(it) }
        touchHelper.attachToRecyclerView(binding.homeItemRecyclerView)
        binding.rearrangementToolbar.up.setOnClickListener { findNavController().navigateUp() }
        binding.rearrangementToolbar.done.setOnClickListener {
            SettingsManager.setHomeOrder(items)
            findNavController().navigateUp()
        }
        return binding.root
    }
}
