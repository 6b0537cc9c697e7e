/*
 * Toggles the saved state of the gallery's ad, flipping the local flag before calling the view
 * model; saving an unsaved ad needs a login.
 */
package com.taltato.searcher.features.gallery

class SaveAdAction(private val fragment: GalleryFragmentC) : () -> Unit {
    override fun invoke() {
        if (fragment.navArgs.adModel.saved) {
            fragment.navArgs.adModel.saved = false
            fragment.vm.unSaveAd(fragment.navArgs.adModel.id)
        } else {
            if (fragment.vm.sessionManager.isLoggedIn) {
                fragment.navArgs.adModel.saved = true
                fragment.vm.saveAd(fragment.navArgs.adModel)
            } else {
                // Without a session, the ad and its id are kept on the view model and login opens
                // with the save_ad key.
                fragment.vm.adIdToSave = fragment.navArgs.adModel.id
                fragment.vm.adToSave = fragment.navArgs.adModel
                fragment.navigateToLogin("save_ad")
            }
        }
    }
}
