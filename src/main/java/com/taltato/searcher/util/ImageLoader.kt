/*
 * Loads images into ImageViews with Glide, rewriting the URL's size suffix and choosing
 * theme-aware placeholders. Every overload funnels into the five-argument loadImage, filling in
 * the placeholder background drawable and the "_l" size where they are omitted.
 */
package com.taltato.searcher.util

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.widget.ImageView
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.taltato.searcher.R
import com.taltato.searcher.image.GlideApp
import com.taltato.searcher.settings.SettingsManager
import timber.log.Timber

object ImageLoader {
    fun loadImage(view: ImageView, url: String?) {
        // The placeholder is given explicitly here, so the dark or light fallback below applies
        // only if this resource lookup returns null.
        loadImage(view, url, ContextCompat.getDrawable(view.context, R.drawable.placeholder_background), "_l")
    }

    fun loadImage(view: ImageView, url: String?, placeholder: Drawable?) {
        loadImage(view, url, placeholder, "_l")
    }

    fun loadImage(
            view: ImageView, url: String?,
            placeholder: Drawable? = ContextCompat.getDrawable(view.context, R.drawable.placeholder_background),
            size: String = "_l"
    ) {
        loadImage(view, url, placeholder, null, size)
    }

    fun loadImage(view: ImageView, url: String?, placeholder: Drawable?, error: Drawable?, size: String = "_l") {
        var urlLoad = url
        // Null or empty URLs skip rewriting but are still handed to Glide, so its placeholder and
        // error handling still applies.
        if (!TextUtils.isEmpty(urlLoad)) {
            urlLoad = convertUrl(view.context, urlLoad, size)
            Timber.tag("ImageLoader").d("loadUrl: $urlLoad")
        } else
            Timber.tag("ImageLoader").d("noUrl")

        GlideApp.with(view)
                .load(urlLoad)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .override(view.width, view.height)
                .placeholder(
                        placeholder ?: if (SettingsManager.isDarkMode)
                            AppCompatResources.getDrawable(view.context, R.drawable.placeholder_img_dark)
                        else
                            AppCompatResources.getDrawable(view.context, R.drawable.placeholder_img)
                )
                .error(
                        error ?: if (SettingsManager.isDarkMode)
                            AppCompatResources.getDrawable(view.context, R.drawable.placeholder_img_dark)
                        else
                            AppCompatResources.getDrawable(view.context, R.drawable.placeholder_img)
                )
                .into(view)
    }

    fun convertUrl(context: Context?, url: String?, size: String): String? {
        var newUrl = url

        val pattern = "_l"
        // Every occurrence of "_l" is replaced. With size "_s", "a_l.jpg" becomes "a_s.jpg"; with
        // size "_l" the URL comes back unchanged. The !! throws on a null URL, which is why
        // loadImage checks for emptiness first.
        if (pattern != size && newUrl!!.contains(pattern)) {
            newUrl = newUrl.replace(pattern, size)
        }
        return newUrl
    }
}
