/*
 * Draws a divider drawable across the RecyclerView's padded width below each visible child except
 * the last. It uses onDrawOver, so the divider is painted on top of the item views.
 */
package com.taltato.searcher.util

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.taltato.searcher.R

class DividerItemDecorator(context: Context) : RecyclerView.ItemDecoration() {


    /**
     * Loaded once per decorator; the !! throws at construction if the resource cannot be resolved.
     */
    private val mDivider: Drawable =
            ContextCompat.getDrawable(context, R.drawable.divider_layer)!!

    override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {

        val dividerLeft: Int = parent.paddingLeft
        val dividerRight: Int = parent.width - parent.paddingRight

        // No divider is drawn below the last child
        for (i in 0..parent.childCount-2) {
            val child: View = parent.getChildAt(i)

            val params: RecyclerView.LayoutParams = child.layoutParams as RecyclerView.LayoutParams

            // The divider starts below the child's bottom margin and is as tall as the drawable's
            // intrinsic height. For example, bottom 200, margin 8 and height 1 give bounds from
            // 208 to 209.
            val dividerTop: Int = child.bottom + params.bottomMargin
            val dividerBottom: Int = dividerTop + mDivider.intrinsicHeight

            mDivider.setBounds(dividerLeft, dividerTop, dividerRight,
                dividerBottom)
            mDivider.draw(canvas)

        }
    }

}
