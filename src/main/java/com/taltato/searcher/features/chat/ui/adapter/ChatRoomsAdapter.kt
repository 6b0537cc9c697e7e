/*
 * Feeds the chat rooms RecyclerView from a list whose first entry is a header and whose later
 * entries are ChatRoomItem rows. Position 0 always gets a zero-height Space, and every other
 * position inflates a swipeable room row bound through ChatRoomViewHolder, which receives the
 * click, remove and important callbacks. The list changes either by assigning data, which redraws
 * everything, or through the remove and mark methods, which edit rooms in place and then notify.
 */
package com.taltato.searcher.features.chat.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Space
import androidx.recyclerview.widget.RecyclerView
import com.chauthai.swipereveallayout.ViewBinderHelper
import com.taltato.searcher.R
import com.taltato.searcher.account.SessionManager
import java.util.ArrayList

class ChatRoomsAdapter(
    val onClick: (ChatRoomItemType) -> Unit,
    private val onRemoveClick: (ChatRoomItemType, Int) -> Unit,
    private val onImportantClick: (ChatRoomItem, Int) -> Unit,
    val sessionManager: SessionManager
) :
    RecyclerView.Adapter<ChatRoomViewHolder>() {

    /**
     * Tracks the open or closed state of each row's swipe layout by room id; the setting in init
     * makes opening one row close any other.
     */
    private val binderHelper = ViewBinderHelper()

    var data: ArrayList<ChatRoomItemType> = arrayListOf()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    init {
        binderHelper.setOpenOnlyOne(true)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChatRoomViewHolder {
        return when (viewType) {
            TYPE_NORMAL -> {
                ChatRoomViewHolder(viewType, inflateLayout(R.layout.row_chat_room, parent), onClick, onRemoveClick, onImportantClick, sessionManager)
            }
            else -> {
                //header
                val view = Space(parent.context)
                view.layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    0
                )
                ChatRoomViewHolder(viewType, view, onClick, onRemoveClick, onImportantClick, sessionManager)
            }
        }
    }

    override fun onBindViewHolder(holder: ChatRoomViewHolder, position: Int) {
        if(position == 0) {
            return
        }

        holder.setIsRecyclable(false)
        // Every position after 0 is cast to ChatRoomItem, and its room id keys the swipe state so
        // the row keeps its open or closed state when bound again.
        val itemId = ((data[position] as ChatRoomItem).chatRoomId.toString())
        binderHelper.bind(holder.binding?.swipeLayout, itemId)

        holder.bindTo(data[position] as ChatRoomItem)
    }

    override fun getItemCount(): Int = data.size

    private fun inflateLayout(layoutId: Int, parent: ViewGroup): View =
        LayoutInflater.from(parent.context)
            .inflate(layoutId, parent, false)

    /**
     * Rooms are found with indexOf, which compares ChatRoomItem instances by reference, so the
     * caller must pass the same instance that data holds.
     */
    fun removeItem(chatRoomItem: ChatRoomItem?) {
        chatRoomItem?.let {
            val position = data.indexOf(chatRoomItem)
            data.remove(chatRoomItem)
            notifyItemRemoved(position)
            notifyDataSetChanged()
        }
    }
    fun markItemAsImportant(chatRoomItem: ChatRoomItem?) {
        chatRoomItem?.let {
            val position = data.indexOf(chatRoomItem)
            val chatRoom = data[position] as ChatRoomItem
            chatRoom.isImportant = true
            notifyDataSetChanged()
        }
    }

    fun markItemAsNormal(chatRoomItem: ChatRoomItem?) {
        chatRoomItem?.let {
            val position = data.indexOf(chatRoomItem)
            val chatRoom = data[position] as ChatRoomItem
            chatRoom.isImportant = false
            notifyDataSetChanged()
        }
    }

    /**
     * The type depends only on the position: with a header and two rooms, positions 0, 1 and 2
     * give types 1, 0 and 0.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position == 0) TYPE_HEADER else TYPE_NORMAL;
    }

    companion object {
        private const val TYPE_NORMAL = 0
        private const val TYPE_HEADER = 1
    }
}
