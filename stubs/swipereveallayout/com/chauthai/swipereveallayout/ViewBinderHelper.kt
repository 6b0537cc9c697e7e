// Stand-in for SwipeRevealLayout's ViewBinderHelper (com.chauthai.swipereveallayout, JCenter
// only): keeps the open state of each SwipeRevealLayout by the id it is bound to, so a recycled row
// shows the state of its item; with setOpenOnlyOne(true) opening one layout closes the others.
package com.chauthai.swipereveallayout

class ViewBinderHelper {

    private val opened = HashMap<String, Boolean>()
    private val layouts = HashMap<String, SwipeRevealLayout>()
    private var openOnlyOne = false

    fun setOpenOnlyOne(openOnlyOne: Boolean) {
        this.openOnlyOne = openOnlyOne
    }

    fun bind(swipeLayout: SwipeRevealLayout?, id: String) {
        if (swipeLayout == null) return
        layouts.values.remove(swipeLayout)
        layouts[id] = swipeLayout
        swipeLayout.onOpenChanged = null
        swipeLayout.setOpened(opened[id] == true, false)
        swipeLayout.onOpenChanged = { open ->
            opened[id] = open
            if (open && openOnlyOne) {
                layouts.filterKeys { it != id }.forEach { (otherId, other) ->
                    opened[otherId] = false
                    other.setOpened(false, true)
                }
            }
        }
    }
}
