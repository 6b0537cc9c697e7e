package com.taltato.searcher.view

import androidx.databinding.BindingAdapter
import com.bumptech.glide.request.RequestOptions
import com.taltato.searcher.R
import com.taltato.searcher.image.GlideApp

@BindingAdapter("url")
fun RoundedImageView.loadUrl(url: String?) {
    // Since no fallback is set, a null url shows the error drawable.
    GlideApp.with(context)
        .load(url)
        .error(R.drawable.avatar_error)
        .apply(RequestOptions().circleCrop())
        .into(this)
}

@BindingAdapter("url")
fun RoundedImageView.loadPropertyUrl(url: String?) {
    // The same drawable is shown while loading and on failure.
    GlideApp.with(context)
        .load(url)
        .error(R.drawable.property_circle_placeholder)
        .placeholder(R.drawable.property_circle_placeholder)
        .apply(RequestOptions().circleCrop())
        .into(this)
}
