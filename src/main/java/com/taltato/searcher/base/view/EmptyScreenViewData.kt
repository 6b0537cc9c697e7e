/*
 * Holds the drawable and string resource ids for an empty-screen view.
 */
package com.taltato.searcher.base.view

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

class EmptyScreenViewData(@DrawableRes val image: Int, @StringRes val title: Int, @StringRes val desc: Int, val needAction: Boolean = false)
