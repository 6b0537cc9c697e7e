/*
 * Displays images inside a clipped outline and supplies two Glide loaders that circle-crop the
 * loaded image into the view. The outline provider is consulted whenever the outline is
 * recomputed, so the clip follows size changes. loadUrl is bound to the data-binding url
 * attribute, while loadPropertyUrl is called directly and also shows a placeholder during loading.
 */
package com.taltato.searcher.view

import android.content.Context
import android.graphics.Outline
import android.util.AttributeSet
import android.view.View
import android.view.ViewOutlineProvider
import androidx.appcompat.widget.AppCompatImageView
import androidx.databinding.BindingAdapter
import com.bumptech.glide.request.RequestOptions
import com.taltato.searcher.R
import com.taltato.searcher.image.GlideApp

/**
 * An ImageView whose content is clipped to rounded corners, with a radius of half its shorter side.
 */
class RoundedImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatImageView(context, attrs) {

    init {
        outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                // A 100×60 view gets radius 30 and becomes a pill shape, while a square view
                // becomes a circle.
                outline.setRoundRect(0, 0, view.width, view.height, minOf(view.width, view.height) / 2f)
            }
        }
        clipToOutline = true
    }
}

@BindingAdapter("url")
fun RoundedImageView.loadUrl(url: String?) {
    GlideApp.with(context)
        .load(url)
        .error(R.drawable.avatar_error)
        .apply(RequestOptions().circleCrop())
        .into(this)
}

fun RoundedImageView.loadPropertyUrl(url: String?) {
    GlideApp.with(context)
        .load(url)
        .error(R.drawable.property_circle_placeholder)
        .placeholder(R.drawable.property_circle_placeholder)
        .apply(RequestOptions().circleCrop())
        .into(this)
}
