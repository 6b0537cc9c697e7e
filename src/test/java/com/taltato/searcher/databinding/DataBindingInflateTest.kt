/*
 * Inflates one row layout through DataBinding under a plain Application with the app theme. It
 * checks that the generated binding class is used and is tied to its root view, and that setting
 * the title variable reaches the row's only TextView.
 */
package com.taltato.searcher.databinding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.view.ContextThemeWrapper
import androidx.databinding.DataBindingUtil
import com.taltato.searcher.BR
import com.taltato.searcher.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DataBindingInflateTest {

    @Test
    fun rowLayoutInflatesIntoItsBindingAndShowsTheTitle() {
        // Wraps the application in R.style.AppTheme so theme attributes the layout refers to can
        // resolve.
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)
        val binding = DataBindingUtil.inflate<RowSingleLineIconDenseBinding>(
            LayoutInflater.from(context), R.layout.row_single_line_icon_dense, null, false
        )
        assertTrue(binding is RowSingleLineIconDenseBindingImpl)
        assertSame(binding, DataBindingUtil.getBinding<RowSingleLineIconDenseBinding>(binding.root))

        // setVariable returns true only when the layout declares a variable with that BR id, and
        // executePendingBindings then applies it at once instead of on the next frame.
        assertTrue(binding.setVariable(BR.title, "Legutóbbi keresések"))
        binding.executePendingBindings()

        // Looks only at the root's direct children and requires exactly one TextView among them.
        val title = (0 until (binding.root as ViewGroup).childCount)
            .map { (binding.root as ViewGroup).getChildAt(it) }
            .filterIsInstance<TextView>()
            .single()
        assertEquals("Legutóbbi keresések", title.text.toString())
        assertEquals("Legutóbbi keresések", binding.title)
    }
}
