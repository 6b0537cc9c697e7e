package com.taltato.searcher.image

import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.module.AppGlideModule

/**
 * Custom Glide module to customize Glide behaviour.
 */
@GlideModule
class IcomAppGlideModule : AppGlideModule()
