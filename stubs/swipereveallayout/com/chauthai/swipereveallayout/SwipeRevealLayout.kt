// Stand-in for SwipeRevealLayout (com.chauthai.swipereveallayout, JCenter only): a ViewGroup of
// two children, the secondary one first and the main one second. Dragging the main child towards
// the start reveals the secondary child under it at the end edge; let go past half way it stays
// open, and a tap on the open main child closes it.
package com.chauthai.swipereveallayout

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import kotlin.math.abs

/**
 * Only attrs reaches ViewGroup here. None of the library's own XML attributes, such as dragEdge or
 * mode, are read, so the secondary child is always revealed at the end edge by a drag towards the
 * start.
 */
class SwipeRevealLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ViewGroup(context, attrs) {

    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var downX = 0f
    private var downY = 0f
    private var startOffset = 0f
    private var dragging = false

    internal var onOpenChanged: ((Boolean) -> Unit)? = null
    internal var isOpened = false
        private set

    private val mainView: View? get() = if (childCount > 1) getChildAt(1) else null
    private val secondaryView: View? get() = if (childCount > 1) getChildAt(0) else null
    private val revealWidth: Float get() = (secondaryView?.width ?: 0).toFloat()

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val main = mainView ?: getChildAt(0)
        if (main == null) return super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        measureChild(main, widthMeasureSpec, heightMeasureSpec)
        val width = resolveSize(main.measuredWidth + paddingLeft + paddingRight, widthMeasureSpec)
        val height = resolveSize(main.measuredHeight + paddingTop + paddingBottom, heightMeasureSpec)
        secondaryView?.let {
            it.measure(
                getChildMeasureSpec(MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST), paddingLeft + paddingRight, it.layoutParams.width),
                MeasureSpec.makeMeasureSpec(height - paddingTop - paddingBottom, MeasureSpec.EXACTLY)
            )
        }
        setMeasuredDimension(width, height)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val right = r - l - paddingRight
        val bottom = b - t - paddingBottom
        secondaryView?.let { it.layout(right - it.measuredWidth, paddingTop, right, bottom) }
        val main = mainView ?: getChildAt(0) ?: return
        main.layout(paddingLeft, paddingTop, right, bottom)
        if (!dragging && mainView != null) {
            main.animate().cancel()
            main.translationX = if (isOpened) -revealWidth else 0f
        }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        val main = mainView ?: return false
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = ev.x
                downY = ev.y
                startOffset = main.translationX
                dragging = false
                // On an open layout the main child takes no touch: a tap on it closes the layout.
                return isOpened && ev.x < main.right + main.translationX
            }
            MotionEvent.ACTION_MOVE -> startDragIfMoved(ev)
        }
        return dragging
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        val main = mainView ?: return false
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = ev.x
                downY = ev.y
                startOffset = main.translationX
            }
            MotionEvent.ACTION_MOVE -> {
                startDragIfMoved(ev)
                if (dragging) main.translationX = (startOffset + ev.x - downX).coerceIn(-revealWidth, 0f)
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                setOpened(dragging && -main.translationX > revealWidth / 2, true)
                dragging = false
            }
        }
        return true
    }

    private fun startDragIfMoved(ev: MotionEvent) {
        val dx = abs(ev.x - downX)
        if (!dragging && dx > touchSlop && dx > abs(ev.y - downY)) {
            dragging = true
            parent?.requestDisallowInterceptTouchEvent(true)
        }
    }

    /**
     * This is internal here, as are isOpened and onOpenChanged, so app code cannot open or close
     * the layout. The library offers public open and close methods that take an animation flag,
     * and a public isOpened.
     */
    internal fun setOpened(open: Boolean, animate: Boolean) {
        mainView?.let {
            val target = if (open) -revealWidth else 0f
            it.animate().cancel()
            if (animate) it.animate().translationX(target).setDuration(200).start() else it.translationX = target
        }
        if (isOpened != open) {
            isOpened = open
            onOpenChanged?.invoke(open)
        }
    }
}
