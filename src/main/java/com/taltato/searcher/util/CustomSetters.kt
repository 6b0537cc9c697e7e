/*
 * Data binding adapters that map custom XML attributes onto views: fading, padding converted with
 * toPx, Glide image loading through ImageLoader, location marker backgrounds and image resources.
 * Each adapter is a static function on a singleton, so the generated binding code calls it
 * directly whenever a bound value changes.
 */
package com.taltato.searcher.util

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import androidx.appcompat.content.res.AppCompatResources
import androidx.databinding.BindingAdapter
import com.taltato.searcher.R
import com.taltato.searcher.util.ext.fadeIn
import com.taltato.searcher.util.ext.fadeOut
import com.taltato.searcher.util.ext.toPx

object CustomSetters {

    @JvmStatic
    @BindingAdapter("fadeIn")
    fun fadeIn(view: View, fade: Boolean) {
        // A false value runs fadeOut, so one attribute drives both directions of the animation.
        if (fade) view.fadeIn { } else view.fadeOut { }
    }

    @JvmStatic
    @BindingAdapter("paddingTB")
    fun setPaddingTB(view: View, padding: Int) {
        // Only top and bottom change. Start and end padding are read back from the view and kept
        // as they are.
        view.setPadding(
                view.paddingStart,
                padding.toPx(view.context),
                view.paddingEnd,
                padding.toPx(view.context))
    }

    @JvmStatic
    @BindingAdapter("paddingSide")
    fun setPaddingSide(view: View, padding: Int) {
        view.setPadding(
                padding.toPx(view.context),
                view.paddingTop,
                padding.toPx(view.context),
                view.paddingBottom)
    }

    @JvmStatic
    @BindingAdapter("imageUrl")
    fun loadImage(view: ImageView, url: String?) {
        // This single-attribute variant always asks for the "_l" size and passes no placeholder or
        // error drawable, so ImageLoader falls back to its dark or light placeholder for both.
        com.taltato.searcher.util.ImageLoader.loadImage(view, url, null, "_l")
    }

    @JvmStatic
    @BindingAdapter("imageUrl", "placeholder", "errorImg", "imageSize")
    fun loadImage(
            view: ImageView,
            url: String?,
            placeholder: Drawable?,
            error: Drawable?,
            imageSize: String
    ) {
        // Data binding picks this adapter only when all four attributes are set, but placeholder
        // or error may still be null and then fall back as above.
        com.taltato.searcher.util.ImageLoader.loadImage(view, url, placeholder, error, imageSize)
    }

    @JvmStatic
    @BindingAdapter(value = ["locationAvailable","center"])
    fun locationAvailable(view: View, available: Boolean, center: Boolean) {
        // center selects the center circle pair and otherwise the search circle pair; available
        // picks blue over red, so center=true and available=false gives the red center circle.
        if (center)
        view.background = AppCompatResources.getDrawable(view.context,
                if (available) R.drawable.map_center_circle_blue else R.drawable.map_center_circle_red)
        else
            view.background = AppCompatResources.getDrawable(view.context,
                    if (available) R.drawable.map_search_circle_blue else R.drawable.map_search_circle_red)
    }

    @JvmStatic
    @BindingAdapter("android:src")
    fun src(view: ImageView, resource: Int) {
        view.setImageResource(resource)
    }
}
