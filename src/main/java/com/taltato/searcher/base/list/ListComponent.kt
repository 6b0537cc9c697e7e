/*
 * Source of list snapshots that BaseAdapter observes and submits to itself.
 */
package com.taltato.searcher.base.list

import androidx.lifecycle.LifecycleOwner

interface ListComponent {
    fun observe(lifecycleOwner: LifecycleOwner, body:(ArrayList<BaseListItem>) -> Unit)
}
