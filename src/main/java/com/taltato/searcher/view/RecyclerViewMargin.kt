package com.taltato.searcher.view

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Added margin/padding to RecyclerView items
 *
 *
 * Note if the columns count is bigger than 1, the side padding will
 * be duplicated (example if side == 10 and inside == 15; 10 left,
 * 10 right and 15 between each cell => 10 - [15] - 10)
 * @param columns number of columns
 * @param top padding at top in px
 * @param side padding at left and right in px
 * @param inside padding at inside in px
 * @param bottom padding at bottom in px
 */
@Deprecated("use library one")
class RecyclerViewMargin(
    private val columns: Int,
    private val top: Int,
    private val side: Int,
    private val inside: Int,
    private val bottom: Int
) : RecyclerView.ItemDecoration() {

    /**
     * One margin value is used for top, sides, inside and bottom.
     */
    constructor(columns: Int, margin: Int) : this(columns, margin, margin, margin, margin)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildLayoutPosition(view)
        // Only the first row, positions 0 until columns, gets the top padding.
        if (position < columns) {
            outRect.top = top
        }
        if (columns == 1) {
            outRect.left = side
            outRect.right = side
        } else {
            // With 2 columns, side 10 and inside 15: left cell gets 10 left, 7 right; right cell 7
            // left, 10 right, a 14 px gap.
            outRect.right = if (position % columns == columns - 1) side else inside / 2
            outRect.left = if (position % columns == 0) side else inside / 2
        }
        outRect.bottom = bottom
    }
}
