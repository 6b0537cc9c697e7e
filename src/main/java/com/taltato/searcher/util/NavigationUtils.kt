package com.taltato.searcher.util

import androidx.navigation.NavOptions

import com.taltato.searcher.R

object NavigationUtils {

    /**
     * Popup to destination with slide left to right animation.
     *
     * @param destinationId
     * @param inclusive : `true` will pop the destination specified by `destinationId`.
     *                  `false` will pop until the destination specified by `destinationId` is found
     */
    fun popUpToWithSlideAnimation(destinationId: Int, inclusive: Boolean = true): NavOptions {
        // The third argument turns off saving the state of the popped destinations, so navigating
        // back to them later rebuilds them from scratch.
        return NavOptions.Builder().setPopUpTo(destinationId, inclusive, false)
            .setEnterAnim(R.anim.slide_in_right)
            .setExitAnim(R.anim.slide_out_left)
            .setPopEnterAnim(R.anim.slide_in_left)
            .setPopExitAnim(R.anim.slide_out_right).build()
    }

    /**
     * Popup to destination with slide from bottom to top animation.
     *
     * @param destinationId
     * @param inclusive : `true` will pop the destination specified by `destinationId`.
     * `false` will pop until the destination specified by `destinationId` is found
     */
    fun popUpToWithSlideUpAnimation(destinationId: Int, inclusive: Boolean = true): NavOptions {
        // The new screen slides up like a snackbar while the old one fades out; going back
        // reverses this.
        return NavOptions.Builder().setPopUpTo(destinationId, inclusive, false)
            .setEnterAnim(R.anim.design_snackbar_in)
            .setExitAnim(R.anim.fade_out)
            .setPopEnterAnim(R.anim.fade_in)
            .setPopExitAnim(R.anim.design_snackbar_out).build()
    }

    /**
     * Popup to destination with custom animation.
     *
     * @param destinationId
     * @param inclusive : `true` will pop the destination specified by `destinationId`.
     * `false` will pop until the destination specified by `destinationId` is found
     * @param enterAnimRes @animRes
     * @param exitAnimRes @animRes
     * @param popEnterAnimRes @animRes
     * @param popExitAnimRes @animRes
     */
    fun popUpToWithDefaultAnimation(
        destinationId: Int,
        inclusive: Boolean = true,
        enterAnimRes: Int? = null,
        exitAnimRes: Int? = null,
        popEnterAnimRes: Int? = null,
        popExitAnimRes: Int? = null
    ): NavOptions {
        // Any animation left null falls back to the matching navigation default, so callers
        // override only the ones they pass.
        return NavOptions.Builder().setPopUpTo(destinationId, inclusive, false)
            .setEnterAnim(enterAnimRes ?: com.taltato.searcher.R.anim.nav_default_enter_anim)
            .setExitAnim(exitAnimRes ?: com.taltato.searcher.R.anim.nav_default_exit_anim)
            .setPopEnterAnim(popEnterAnimRes ?: com.taltato.searcher.R.anim.nav_default_pop_enter_anim)
            .setPopExitAnim(popExitAnimRes ?: com.taltato.searcher.R.anim.nav_default_pop_exit_anim)
            .build()
    }

    /**
     * Set default destination animations, without popUpTo.
     */
    fun setDefaultAnimations(): NavOptions {
        // Without popUpTo, the back stack is left as it is and the new destination is pushed on
        // top.
        return NavOptions.Builder()
            .setEnterAnim(com.taltato.searcher.R.anim.nav_default_enter_anim)
            .setExitAnim(com.taltato.searcher.R.anim.nav_default_exit_anim)
            .setPopEnterAnim(com.taltato.searcher.R.anim.nav_default_pop_enter_anim)
            .setPopExitAnim(com.taltato.searcher.R.anim.nav_default_pop_exit_anim)
            .build()
    }

    /**
     * Popup to destination without animations.
     *
     * @param destinationId
     * @param inclusive : `true` will pop the destination specified by `destinationId`.
     * `false` will pop until the destination specified by `destinationId` is found
     */
    fun popUpToWithoutAnimation(
        destinationId: Int,
        inclusive: Boolean = true
    ): NavOptions {
        // No animations are set, so the pop and the navigation happen with no transition.
        return NavOptions.Builder()
            .setPopUpTo(destinationId, inclusive)
            .build()
    }

}
