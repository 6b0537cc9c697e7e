/*
 * Reacts to the menu entry picked on the offered ads section; only the hide entry acts, asking the
 * view model to hide the money check banner.
 */
package com.taltato.searcher.features.homescreen.ui.view

import com.taltato.searcher.components.MenuModel
import com.taltato.searcher.components.MenuType

class OfferedAdsMenuHandler(
    private val fragment: HomeFragmentC
) : Function1<MenuModel, Unit> {
    override fun invoke(menuModel: MenuModel) {
        when (menuModel.menuType) {
            MenuType.MENU_HIDE -> {
                fragment.vm.hideMoneyCheckBanner()
            }

            else -> {}
        }
    }
}
