/*
 * Text span that applies a color resource and, optionally, a typeface loaded through
 * TypefaceManager. Typefaces are cached by id in a shared LruCache of 12 entries, so repeated
 * spans reuse them. Measuring and drawing both set the typeface and the subpixel flag, so measured
 * widths match what is drawn. Only drawing applies the color.
 */
package com.taltato.searcher.util

import android.content.Context
import android.graphics.Paint
import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.MetricAffectingSpan
import androidx.collection.LruCache
import androidx.core.content.ContextCompat

class MyTypefaceSpan(context: Context, typefaceName: Int, colorResId: Int) : MetricAffectingSpan() {

    private var mTypeface: Typeface? = null
    private val color: Int

    constructor(context: Context, colorResId: Int) : this(context, 0, colorResId) {
    }

    /**
     * A typefaceName of 0 means no custom typeface. mTypeface then stays null, and the paint's
     * typeface is set to null.
     */
    init {
        color = ContextCompat.getColor(context, colorResId)
        if (typefaceName != 0) {
            mTypeface = sTypefaceCache.get(typefaceName)
            if (mTypeface == null) {
                mTypeface = TypefaceManager.get(context, typefaceName)
                if (mTypeface != null)
                    // A null result is not cached, so the next span with this id repeats the
                    // lookup.
                    sTypefaceCache.put(typefaceName, mTypeface!!)
            }
        }
    }

    override fun updateMeasureState(p: TextPaint) {
        p.typeface = mTypeface
        p.flags = p.flags or Paint.SUBPIXEL_TEXT_FLAG
    }

    override fun updateDrawState(tp: TextPaint) {
        tp.typeface = mTypeface
        tp.color = color
        tp.flags = tp.flags or Paint.SUBPIXEL_TEXT_FLAG
    }

    companion object {
        /** An <code>LruCache</code> for previously loaded typefaces.  */
        private val sTypefaceCache = LruCache<Int, Typeface>(12)
    }
}
