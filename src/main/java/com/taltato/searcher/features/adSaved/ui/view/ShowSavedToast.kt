/*
 * Shows the given message in the given context as a short Android toast.
 */
package com.taltato.searcher.features.adSaved.ui.view

import android.content.Context
import android.widget.Toast

internal suspend fun showSavedToast(context: Context, message: String)
{
    Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
}
