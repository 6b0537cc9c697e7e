package com.taltato.searcher.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.taltato.searcher.R

/**
 * Divider ItemDecoration. Able to create horizontal and vertical divider line.
 * You can specify your own shape over setDrawable! (default is specified in @R.drawable.divider_item_decoration)
 * @param context
 * @param orientation: This defines the direction of the divider.
 * @param dividerFromLast: If it's true, then the divider will draw after the last item as well
 * @param padding: A padding value. Unless it's specified it will be calculated
 * from parent view paddings and will be used as left and right inset of vertical dividers.
 */
open class DividerItemDecoration(
    context: Context,
    private val orientation: Int = VERTICAL,
    private val dividerFromLast: Boolean = true,
    private var padding: Int = 0
) : RecyclerView.ItemDecoration() {

    /**
     * Callback for hide item
     * @return True if you want to hide the divider for position
     */
    private var listener: (RecyclerView, Int) -> Boolean = { _: RecyclerView, _: Int -> false }
    /**
     * This may be null; every draw and offset below is null-safe, so a missing drawable draws
     * nothing and reserves no space.
     */
    private var mDivider: Drawable? = ContextCompat.getDrawable(context, R.drawable.divider_item_decoration)

    fun setDrawable(drawable: Drawable) {
        mDivider = drawable
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // Without a layout manager there are no laid-out children to draw against.
        if (parent.layoutManager == null) {
            return
        }
        if (orientation == VERTICAL) {
            drawVertical(c, parent)
        } else {
            drawHorizontal(c, parent)
        }
    }

    private fun drawVertical(c: Canvas, parent: RecyclerView) {
        // Without an explicit padding the RecyclerView's own paddings are used
        val left = if (padding != 0) padding else parent.paddingLeft
        // The right inset mirrors the left one, e.g. width 1080 and padding 16 gives left 16,
        // right 1064.
        val right = parent.width - if (padding != 0) padding else parent.paddingRight
        val childCount = parent.childCount
        val dividerHeight = mDivider?.intrinsicHeight

        // Indicates the first visible position
        // It's need for list, because the position will be relative on that
        val firstVisiblePosition = if (parent.layoutManager is LinearLayoutManager) {
            (parent.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
        } else 0
        // Child index i is shifted by the first visible position so the hide callback gets a list
        // position; other layout managers pass i unchanged.
        for (i in 0 until childCount) {
            if (shouldHideDivider(parent, firstVisiblePosition + i)) {
                continue
            }
            val child = parent.getChildAt(i)
            val params = child.layoutParams as RecyclerView.LayoutParams
            // Each child except the last gets a divider in the gap that getItemOffsets reserves
            // below it. Adding 0.5f rounds the translation so dividers follow animated items.
            if (i < childCount - 1) {
                val translationY = (child.translationY + 0.5f).toInt()
                val top = child.bottom + params.bottomMargin + translationY
                val bottom = top + (dividerHeight ?: 0)
                mDivider?.setBounds(left, top, right, bottom)
                mDivider?.draw(c)
            }
            // An extra divider goes under the last visible child only when dividerFromLast is set.
            if (dividerFromLast && i == childCount - 1) {
                val top = child.bottom + params.bottomMargin
                val bottom = top + (mDivider?.intrinsicHeight ?: 0)
                mDivider?.setBounds(left, top, right, bottom)
                mDivider?.draw(c)
            }
        }
    }

    /**
     * Horizontal dividers are drawn right of every child, including the last; neither
     * dividerFromLast nor the hide callback applies here.
     */
    private fun drawHorizontal(c: Canvas, parent: RecyclerView) {
        val top = parent.paddingTop
        val bottom = parent.height - parent.paddingBottom
        val childCount = parent.childCount
        for (i in 0 until childCount) {
            val child = parent.getChildAt(i)
            val params = child.layoutParams as RecyclerView.LayoutParams
            val left = child.right + params.rightMargin
            val right = left + (mDivider?.intrinsicWidth ?: 0)
            mDivider?.setBounds(left, top, right, bottom)
            mDivider?.draw(c)
        }
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (orientation == VERTICAL) {
            // Unlike onDraw, this passes the adapter position, not the on-screen relative one.
            if (shouldHideDivider(parent, parent.getChildAdapterPosition(view))) {
                return
            }
            // Rect.set(0, 0, 0, height) reserves the divider height below the item.
            outRect[0, 0, 0] = mDivider?.intrinsicHeight ?: 0
        } else {
            if (shouldHideDivider(parent, parent.getChildAdapterPosition(view))) {
                return
            }
            // Rect.set(0, 0, width, 0) reserves the divider width right of the item.
            outRect[0, 0, mDivider?.intrinsicWidth ?: 0] = 0
        }
    }

    /** Defines if the divider should be drawn or not.
     * @param recyclerView
     * @param position: Indicates the item position. For list it will be relative position on screen
     * @return True if you want to hide the divider for position
     */
    open fun shouldHideDivider(recyclerView: RecyclerView, position: Int): Boolean {
        return listener.invoke(recyclerView, position)
    }

    fun setShouldHideListener(function: (RecyclerView, Int) -> Boolean) {
        listener = function
    }

    interface HideDividerListener {

        /**
         * @param recyclerView
         * @param position: Indicates the item position. For list it will be relative position on screen
         * @return True if you want to hide the divider for position
         */
        fun shouldHideDivider(recyclerView: RecyclerView, position: Int): Boolean
    }

    companion object {

        const val HORIZONTAL = 0
        const val VERTICAL = 1
    }
}
