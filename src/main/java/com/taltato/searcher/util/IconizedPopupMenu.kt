/*
 * Popup menu anchored to a view, built on appcompat's MenuBuilder and MenuPopupHelper, that can
 * force icons to show and tints them. The constructor registers this object as the callback for
 * both the menu and the popup. Item selection is then forwarded to the OnMenuItemClickListener,
 * and closing goes to the OnDismissListener. Callers inflate a menu resource, optionally set
 * listeners, then call show; submenus open in their own popup at the same anchor.
 */
package com.taltato.searcher.util

import android.content.Context
import android.graphics.PorterDuff
import android.view.Gravity
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.appcompat.view.SupportMenuInflater
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.view.menu.MenuPopupHelper
import androidx.appcompat.view.menu.MenuPresenter
import androidx.appcompat.view.menu.SubMenuBuilder
import com.taltato.searcher.R

class IconizedPopupMenu(
        val mContext: Context,
        val mAnchor: View,
        val forceShowIcon: Boolean) :
        MenuBuilder.Callback, MenuPresenter.Callback {

    interface OnMenuItemClickListener {
        fun onMenuItemClick(item: MenuItem): Boolean
    }

    interface OnDismissListener {
        fun onDismiss(menu: IconizedPopupMenu)
    }

    private var mMenu: MenuBuilder = MenuBuilder(mContext)
    private lateinit var mPopup: MenuPopupHelper
    private var mMenuItemClickListener: OnMenuItemClickListener? = null
    private var mDismissListener: OnDismissListener? = null

    init {
        mMenu.setCallback(this)
        mPopup = MenuPopupHelper(mContext, mMenu, mAnchor)
        mPopup.setPresenterCallback(this)
        mPopup.setGravity(Gravity.END)
        mPopup.setForceShowIcon(forceShowIcon)
    }

    fun getMenu(): Menu {
        return mMenu
    }

    fun getMenuInflater(): MenuInflater {
        return SupportMenuInflater(mContext)
    }

    fun inflate(menuRes: Int) {
        this.getMenuInflater().inflate(menuRes, mMenu)
        // The count is taken once, after inflation. Each visible item's icon, if present, is
        // tinted black54 with SRC_IN, which keeps the icon's shape but replaces its colours. Items
        // hidden at inflation are not tinted.
        val count = mMenu.visibleItems.count()
        var i = 0
        while (i < count) {
            val item = mMenu.visibleItems[i]
            item?.apply {
                icon?.apply {
                    setColorFilter(mContext.resources.getColor(R.color.black54), PorterDuff.Mode.SRC_IN)
                }
            }
            i++
        }
    }

    fun show() {
        mPopup.show()
    }

    fun dismiss() {
        mPopup.dismiss()
    }

    fun setOnMenuItemClickListener(listener: OnMenuItemClickListener) {
        mMenuItemClickListener = listener
    }

    fun setOnDismissListener(listener: OnDismissListener) {
        mDismissListener = listener
    }

    override fun onMenuItemSelected(menu: MenuBuilder, item: MenuItem): Boolean {
        // With no listener registered, the click is reported as unhandled.
        return mMenuItemClickListener?.onMenuItemClick(item) ?: false
    }

    override fun onMenuModeChange(menu: MenuBuilder) {
    }

    override fun onCloseMenu(menu: MenuBuilder, allMenusAreClosing: Boolean) {
        mDismissListener?.onDismiss(this)
    }

    override fun onOpenSubMenu(subMenu: MenuBuilder): Boolean {
        // A submenu with no visible items is still reported as handled, but no popup opens.
        if (!subMenu.hasVisibleItems()) {
            return true
        }
        MenuPopupHelper(mContext, subMenu, mAnchor).show()
        return true
    }

    fun onCloseSubMenu(menu: SubMenuBuilder) {
    }
}
