/*
 * Loads font files from the app's assets and caches one Typeface per integer font code. Callers
 * pass a FontType code to get. On a cache miss, get asks getTypeFace to create the typeface and
 * stores the result before returning it. Failed loads are not cached and return null.
 */
package com.taltato.searcher.util

import android.content.Context
import android.graphics.Typeface
import java.util.Hashtable

/**
 * TypefaceManager
 */
object TypefaceManager {

    object FontType {
        const val RobotoLight    = 1
        const val RobotoRegular  = 2
        const val RobotoMedium   = 3
        const val RobotoBold     = 4
        const val RobotoBlack    = 5
        const val VagLight       = 6
        const val VagBold        = 7
    }

    // region Fields

    private val cache = Hashtable<Int, Typeface>()

    // endregion

    // region Methods

    @JvmStatic
    fun get(ctx: Context, fontType: Int): Typeface? {
        // The check and the load both run under the cache lock, so two threads that miss on the
        // same code cannot both read the file. If a load throws, nothing is stored, so the next
        // call tries again.
        synchronized(cache) {
            if (!cache.containsKey(fontType)) {
                return try {
                    cache[fontType] = getTypeFace(ctx, fontType)
                    cache[fontType]
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }

            }
            return cache[fontType]
        }
    }

    private fun getTypeFace(ctx: Context, fontType: Int): Typeface {
        // An unlisted code such as 99 loads the regular Roboto file, but it is cached under 99. It
        // gets its own Typeface, separate from the one cached under RobotoRegular.
        return when (fontType) {
            FontType.RobotoBlack    -> Typeface.createFromAsset(ctx.assets, "fonts/Roboto-Black.ttf")
            FontType.RobotoBold     -> Typeface.createFromAsset(ctx.assets, "fonts/Roboto-Bold.ttf")
            FontType.RobotoLight    -> Typeface.createFromAsset(ctx.assets, "fonts/Roboto-Light.ttf")
            FontType.RobotoMedium   -> Typeface.createFromAsset(ctx.assets, "fonts/Roboto-Medium.ttf")
            FontType.RobotoRegular  -> Typeface.createFromAsset(ctx.assets, "fonts/Roboto-Regular.ttf")
            FontType.VagLight       -> Typeface.createFromAsset(ctx.assets, "fonts/VAG-Rounded-Light.ttf")
            FontType.VagBold        -> Typeface.createFromAsset(ctx.assets, "fonts/VAG-Rounded-Bold.ttf")
            else -> Typeface.createFromAsset(ctx.assets, "fonts/Roboto-Regular.ttf")
        }
    }

    // endregion
}
