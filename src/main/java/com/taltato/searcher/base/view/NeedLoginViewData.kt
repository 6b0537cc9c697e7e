/*
 * Carries the image and text for a login-required view, with a blank default explanation.
 */
package com.taltato.searcher.base.view

import androidx.annotation.DrawableRes

class NeedLoginViewData(@DrawableRes val image: Int,
                        val desc: String,
                        val explanation: String = "")
