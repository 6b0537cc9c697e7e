/*
 * Both helpers inflate a layout resource from the parent's context without attaching it, so the
 * RecyclerView adds the row itself.
 */
@file:JvmName("BaseAdapterKt")

package com.taltato.searcher.base.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.ListAdapter

/**
 * The viewType is used as the layout id; the result is cast to the caller's binding type T.
 */
fun <T : ViewDataBinding> ListAdapter<*, *>.bindingUtil(parent: ViewGroup, viewType: Int): T =
    DataBindingUtil.inflate(
        LayoutInflater.from(parent.context)
        , viewType
        , parent
        , false
    )

fun ListAdapter<*, *>.inflate(
    parent: ViewGroup,
    layout: Int
): View = LayoutInflater.from(parent.context).inflate(layout, parent, false)
