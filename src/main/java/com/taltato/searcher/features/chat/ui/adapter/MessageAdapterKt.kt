/*
 * Shared inflation helpers for the chat adapter rows, inflating a layout against the parent
 * without attaching it, so RecyclerView can add the row itself.
 */
@file:JvmName("MessageAdapterKt")

package com.taltato.searcher.features.chat.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

/**
 * inflates a simple layout below the root viewgroup
 */
fun inflateLayout(viewType: Int, parent: ViewGroup): View =
    LayoutInflater.from(parent.context).inflate(viewType, parent, false)


/**
 * Generic over the binding class, so callers such as onCreateViewHolder get a typed binding
 * straight from the layout id.
 */
fun <T: ViewDataBinding> bindingLayout(layoutRes: Int, parent: ViewGroup): T =
    DataBindingUtil.inflate(LayoutInflater.from(parent.context), layoutRes, parent, false)
