/*
 * Collects top-level extension helpers used across the app. They cover Compose modifiers that
 * react to the soft keyboard or show shimmer placeholders, Hungarian-language formatting of
 * amounts, periods, numbers and dates, and intent launchers for sharing, mail, browser, dialer and
 * SMS. They also cover action bar title setters, fragment transactions, view animations and unit
 * conversions. Most functions stand alone, but some call each other: clearFocusOnKeyboardDismiss
 * reads the state from rememberIsKeyboardOpen, the Fragment title setters forward to the
 * AppCompatActivity overloads, findOrAddFragment calls addFragmentToActivity, and calcDate relies
 * on isYesterday. No state is shared between calls apart from Compose state remembered per call
 * site.
 */
package com.taltato.searcher.util.ext

import android.animation.Animator
import android.animation.ValueAnimator
import android.app.Activity
import android.app.AlarmManager
import android.app.AlertDialog
import android.app.PendingIntent
import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Resources
import android.graphics.Point
import android.graphics.PorterDuff
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.format.DateUtils
import android.text.format.Time
import android.util.DisplayMetrics
import android.util.Patterns
import android.util.TypedValue
import android.view.MenuItem
import android.view.View
import android.view.ViewAnimationUtils
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.DecelerateInterpolator
import android.view.animation.Interpolator
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import android.widget.ViewFlipper

import androidx.annotation.MenuRes
import androidx.appcompat.app.AppCompatActivity
import androidx.browser.customtabs.CustomTabsIntent
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.focus.onFocusEvent
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.unit.Dp
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.view.ViewCompat
import androidx.core.view.ViewPropertyAnimatorListener
import androidx.core.view.WindowInsetsCompat
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.accompanist.placeholder.PlaceholderHighlight
import com.google.accompanist.placeholder.placeholder
import com.google.accompanist.placeholder.shimmer
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import com.taltato.searcher.R
import com.taltato.searcher.account.JwtUserData
import com.taltato.searcher.account.JwtUserPhone
import com.taltato.searcher.components.getColor
import com.taltato.searcher.features.partner.service.dto.PartnerStatus
import com.taltato.searcher.network.error.ErrorMessageModel
import com.taltato.searcher.network.model.UserInfo
import com.taltato.searcher.network.model.UserPhone
import com.taltato.searcher.util.DividerItemDecorator
import com.taltato.searcher.util.IconizedPopupMenu
import com.taltato.searcher.util.MyTypefaceSpan

import java.io.IOException
import java.text.DecimalFormat
import java.text.NumberFormat
import java.text.SimpleDateFormat
import java.util.Locale

import timber.log.Timber

/**
 * Clears the focus of the modified element when the soft keyboard is dismissed
 * after it appeared while the element was focused.
 */
fun Modifier.clearFocusOnKeyboardDismiss(): Modifier = composed {
    // Mirrors the element's own focus and is updated from onFocusEvent below; it is remembered so
    // it survives recomposition.
    var isFocused by remember { mutableStateOf(false) }
    // Set once the keyboard opens during the current focus session and reset on each new focus. A
    // keyboard that was already closed when focus arrived therefore never triggers a clear.
    var keyboardAppearedSinceLastFocused by remember { mutableStateOf(false) }

    // The keyboard tracking exists only while focused. When focus leaves, this branch drops out of
    // composition, and the produceState listener and the effect are disposed.
    if (isFocused) {
        val isKeyboardOpen by rememberIsKeyboardOpen()
        val focusManager = LocalFocusManager.current

        // Restarts on every change of isKeyboardOpen. Trace: focus gained (flag false, keyboard
        // closed, nothing happens), keyboard opens (flag set true), keyboard closes (flag true, so
        // focus is cleared).
        LaunchedEffect(isKeyboardOpen) {
            if (isKeyboardOpen) {
                keyboardAppearedSinceLastFocused = true
            } else if (keyboardAppearedSinceLastFocused) {
                // Clearing focus produces a focus event that sets isFocused to false, which
                // removes this block until the next focus.
                focusManager.clearFocus()
            }
        }
    }

    // The inequality check ignores repeated events with an unchanged focus state, so the flag is
    // reset only on a real transition to focused.
    onFocusEvent {
        if (isFocused != it.isFocused) {
            isFocused = it.isFocused
            if (isFocused) keyboardAppearedSinceLastFocused = false
        }
    }
}

/**
 * Tracks whether the soft keyboard is shown, re-checked on every global layout of the current view.
 */
@Composable
fun rememberIsKeyboardOpen(): State<Boolean> {
    val view = LocalView.current

    // The initial value is read synchronously from the root window insets, so the first frame
    // already has the right state; null insets count as a closed keyboard.
    return produceState(
        initialValue = ViewCompat.getRootWindowInsets(view)?.isVisible(WindowInsetsCompat.Type.ime()) ?: false
    ) {
        val viewTreeObserver = view.viewTreeObserver
        // Re-reads IME visibility on each global layout, because the keyboard showing or hiding
        // relayouts the window; assigning an equal value does not cause recomposition.
        val listener = ViewTreeObserver.OnGlobalLayoutListener {
            value = ViewCompat.getRootWindowInsets(view)?.isVisible(WindowInsetsCompat.Type.ime()) ?: false
        }
        viewTreeObserver.addOnGlobalLayoutListener(listener)

        // Runs when the caller leaves composition and removes the listener from the same observer
        // instance it was added to.
        awaitDispose {
            viewTreeObserver.removeOnGlobalLayoutListener(listener)
        }
    }
}


/**
 * Below one million the amount is shown in thousands, from one million up in millions, with at
 * most two decimals. Examples: 250000 gives "250 ezer Ft", 1234 gives "1,23 ezer Ft", 1500000
 * gives "1,5 millió Ft". Null and 0 keep the default "0 millió Ft", and negative values fall into
 * the thousands branch.
 */
fun Long?.toFormattedPrice(): String {
    var price = "0 millió Ft"
    this?.let { num ->
        if (num != 0L) {
            // The cast to DecimalFormat is needed to apply a pattern and throws if the locale
            // formatter is of another type.
            val dFormatter = NumberFormat.getInstance(Locale("Hu")) as DecimalFormat
            // "#.##" keeps up to two fraction digits and drops trailing zeros; the pattern's dot
            // is printed as the locale's decimal separator.
            dFormatter.applyPattern("#.##")
            price = if (num < 1000000) {
                val result = num.toDouble() / 1000
                "${dFormatter.format(result)} ezer Ft"
            } else {
                val result = num.toDouble() / 1000000
                "${dFormatter.format(result)} millió Ft"
            }
        }
    }
    return price
}

/**
 * Integer division by 12, so 30 months gives "2 év" and 11 gives "0 év"; null gives an empty
 * string.
 */
fun Long?.toYear(): String = this?.let { "${it / 12} év" } ?: ""

/**
 * Treats the value as months: -1 is the special "végig fix" case, and values under 12 (including
 * other negatives) print as months, e.g. 6 gives "6 hónap". Anything else prints as whole years by
 * integer division, e.g. 30 gives "2 év". Null yields an empty string.
 */
fun Long?.formatInterestPeriod(): String {
    var period = ""
    this?.let { month ->
        period = when {
            month == -1L -> "végig fix"
            month < 12 -> "$month hónap"
            else -> "${month / 12} év"
        }
    }
    return period
}

/**
 * Groups digits in threes using the Hungarian locale's grouping separator, so 1234567 prints as 1,
 * 234 and 567 joined by that separator. Null returns an empty string.
 */
fun Int?.withThousandSeparator(): String {
    val dFormatter = NumberFormat.getInstance(Locale("Hu")) as DecimalFormat
    dFormatter.applyPattern("#,###")
    val result = this ?: return ""
    return dFormatter.format(result)
}

/**
 * Adds the divider only for linear layout managers; any other or unset layout manager leaves the
 * list unchanged, so the layout manager must be assigned before calling.
 */
fun RecyclerView.addItemDecorationWithoutLastItem() {
    if (layoutManager !is LinearLayoutManager) return
    addItemDecoration(DividerItemDecorator(context))
}

/**
 * Multiplies by the display density and truncates, e.g. 10 at density 2.75 gives 27; this is the
 * same computation as Int.toPx.
 */
fun Int.pxToDp(context: Context): Int = (this * context.resources.displayMetrics.density).toInt()

/**
 * Sums the top offsets of the view and its ancestors up to this scroll view, giving the view's y
 * position within the scrolled content, then scrolls there smoothly.
 */
fun NestedScrollView.smoothScrollTo(view: View) {
    var top = view.top
    var parent = view.parent
    // Climbs at most 10 ancestor levels; if this scroll view is not reached within them, the
    // offset accumulated so far is used.
    for (i in 0 until 10) {
        val v = parent as View
        if (v == this) {
            break
        }
        top += v.top
        parent = parent.parent
    }
    smoothScrollTo(0, top)
}

/**
 * Shares a fixed subject and message with the link appended after a blank line, sending
 * ACTION_SEND directly without a chooser.
 */
fun Fragment.sharePartnerLink(link: String) {
    val sharingIntent = Intent(Intent.ACTION_SEND)
    sharingIntent.type = "text/plain"
    sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Megosztott partner")
    sharingIntent.putExtra(
        Intent.EXTRA_TEXT,
        "Megosztottak veled egy partnert, nézd meg és vedd fel vele a kapcsolatot.\n\n$link"
    )
    // The intent is built unconditionally, but it is launched only while the fragment is added,
    // because requireContext throws when it is detached.
    if (isAdded) {
        requireContext().startActivity(sharingIntent)
    }
}

/**
 * ACTION_SENDTO with a mailto URI limits targets to apps that handle that scheme; if there is no
 * handler, nothing happens.
 */
fun Fragment.sendEmailTo(email: String) {
    val emailTo = "mailto:$email"
    val intent = Intent(Intent.ACTION_SENDTO).apply {
        data = Uri.parse(emailTo)
    }
    try {
        startActivity(intent)
    } catch (e: ActivityNotFoundException) {
    }
}

/**
 * Hands the URL to any ACTION_VIEW handler; if there is no handler, the exception is swallowed and
 * nothing is shown.
 */
fun Fragment.openInBrowser(url: String) {
    try {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    } catch (e: ActivityNotFoundException) {
    }
}

/**
 * Opens the URL in a Custom Tab with default styling; the fragment must be attached, because
 * requireContext throws otherwise.
 */
fun Fragment.openCustomTab(url: String) {
    val customTabsIntent = CustomTabsIntent.Builder().build()
    customTabsIntent.launchUrl(requireContext(), Uri.parse(url))
}

/**
 * The share text is built from string resources: the description, a blank line, then the deep
 * link.
 */
fun Fragment.shareDeepLink(deepLink: String) {
    val sharingIntent = Intent(Intent.ACTION_SEND)
    sharingIntent.type = "text/plain"
    sharingIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.social_meta_title))
    sharingIntent.putExtra(
        Intent.EXTRA_TEXT,
        getString(R.string.social_meta_desc) + "\n\n" + deepLink
    )
    if (isAdded) {
        requireContext().startActivity(sharingIntent)
    }
}

/**
 * Unlike the other fragment share helpers, this one wraps the intent in a chooser titled with
 * share_with.
 */
fun Fragment.shareUrl(subject: String, text: String) {
    val shareIntent = Intent(Intent.ACTION_SEND)
    shareIntent.type = "text/plain"
    shareIntent.putExtra(Intent.EXTRA_TEXT, text)
    shareIntent.putExtra(Intent.EXTRA_SUBJECT, subject)
    if (isAdded) {
        requireContext().startActivity(
            Intent.createChooser(
                shareIntent, getString(R.string.share_with)
            )
        )
    }
}

/**
 * The block is applied to a fresh Modifier, not to this chain, and then appended with then, so the
 * existing chain is never duplicated; when condition is false, this is returned unchanged.
 */
inline fun Modifier.conditional(
    condition: Boolean,
    modifier: Modifier.() -> Modifier
): Modifier {
    return if (condition) then(modifier(Modifier)) else this
}

/**
 * Draws a rounded shimmer placeholder over the content while visible is true, coloured from two
 * theme attributes.
 */
@Composable
fun Modifier.skeleton(visible: Boolean, cornerSize: Dp) = placeholder(
    visible = visible,
    color = getColor(R.attr.functionButtonBackground),
    shape = RoundedCornerShape(cornerSize),
    highlight = PlaceholderHighlight.shimmer(getColor(R.attr.secondaryBackgroundNew))
)

/**
 * Treats the keyboard as open when the space below the visible window frame exceeds 15% of the
 * root height. For example, a root of 2000 px with a visible bottom of 1400 gives 600 > 300, so
 * true. Unlike rememberIsKeyboardOpen, this is a one-time check.
 */
fun View.isKeyboardOpen(): Boolean {
    val rect = Rect()
    getWindowVisibleDisplayFrame(rect)
    val screenHeight = rootView.height
    val keypadHeight = screenHeight - rect.bottom
    return keypadHeight > screenHeight * 0.15
}

/**
 * The trim removes every char up to and including space, control chars too, before matching the
 * platform email pattern; the function returns true when it does not match.
 */
fun String.isEmailNotValid(): Boolean = !Patterns.EMAIL_ADDRESS.matcher(trim { it <= ' ' }).matches()

/**
 * Parses a JSON error body and returns its message; any exception during parsing or access yields
 * null.
 */
fun String.getReadableErrorMessage() = try {
    Gson().fromJson(this, ErrorMessageModel::class.java).message
} catch (e: Exception) {
    null
}

/**
 * VERIFIED and PREMIUM map to their own names, and every other status maps to "NORMAL".
 */
fun PartnerStatus.getStatusString() = when (this) {
    PartnerStatus.VERIFIED -> "VERIFIED"
    PartnerStatus.PREMIUM -> "PREMIUM"
    else -> "NORMAL"
}

/**
 * The TypeToken keeps the generic element type for Gson so the list holds JwtUserPhone objects;
 * malformed JSON is logged and yields null.
 */
fun JwtUserData.getJwtUserPhonesFromJson(): ArrayList<JwtUserPhone>? {
    var userPhones: ArrayList<JwtUserPhone>?
    try {
        val listOfUserPhonesType = object : TypeToken<ArrayList<JwtUserPhone>>() {}.type
        userPhones = Gson().fromJson<ArrayList<JwtUserPhone>>(this.phones, listOfUserPhonesType)
    } catch (e: JsonSyntaxException) {
        Timber.e("LoginResponse", "getUserData: invalid payload", e)
        userPhones = null
    }
    return userPhones
}

/**
 * Copies phone and languages of each entry into a new UserPhone list; null input gives null and an
 * empty input gives an empty list.
 */
fun ArrayList<JwtUserPhone>?.getUserPhones(): ArrayList<UserPhone>? {
    return this?.mapTo(ArrayList()) { userPhone ->
        UserPhone(
            phone = userPhone.phone,
            languages = userPhone.languages,
        )
    }
}

/**
 * These positional accessors return null when phones is null or has no entry at that index.
 */
fun UserInfo.getFirstPhoneObject(): UserPhone? = phones?.getOrNull(0)
fun UserInfo.getSecondPhoneObject(): UserPhone? = phones?.getOrNull(1)
fun UserInfo.getThirdPhoneObject(): UserPhone? = phones?.getOrNull(2)

/**
 * These return the phone string of the first, second or third entry, or null when that entry is
 * absent.
 */
fun UserInfo.getFirstPhoneAsString(): String? = getFirstPhoneObject()?.phone
fun UserInfo.getSecondPhoneAsString(): String? = getSecondPhoneObject()?.phone
fun UserInfo.getThirdPhoneAsString(): String? = getThirdPhoneObject()?.phone

/**
 * Passing null clears the title; nothing happens when the activity has no support action bar.
 */
fun AppCompatActivity.setActionBarTitle(s: String?) {
    supportActionBar?.title = s
}

fun AppCompatActivity.setActionBarSubTitle(s: String?) {
    supportActionBar?.subtitle = s
}

/**
 * Resolves the string resource, then delegates to the String overload.
 */
fun AppCompatActivity.setActionBarTitle(s: Int) {
    setActionBarTitle(getString(s))
}

/**
 * Resolves the resource and delegates to the coloured String overload below.
 */
fun AppCompatActivity.setActionBarTitle(s: Int, color: Int) {
    setActionBarTitle(getString(s), color)
}

/**
 * Spans the whole title with MyTypefaceSpan only when the colour is nonzero and the title is
 * non-empty; otherwise the plain text is set, so colour 0 means no styling.
 */
fun AppCompatActivity.setActionBarTitle(s: String, color: Int) {
    supportActionBar?.let {
        if (color != 0 && !TextUtils.isEmpty(s)) {
            val typefaceSpan = MyTypefaceSpan(this, color)
            val mTitle = SpannableString(s)
            mTitle.setSpan(
                typefaceSpan, 0, s.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            it.title = mTitle
        } else {
            it.title = s
        }
    }
}

fun AppCompatActivity.setActionBarSubTitle(s: Int) {
    setActionBarSubTitle(getString(s))
}

/**
 * Applies the same rule as the coloured title setter, but to the subtitle.
 */
fun AppCompatActivity.setActionBarSubTitle(s: String, color: Int) {
    supportActionBar?.let {
        if (color != 0 && !TextUtils.isEmpty(s)) {
            val typefaceSpan = MyTypefaceSpan(this, color)
            val mTitle = SpannableString(s)
            mTitle.setSpan(
                typefaceSpan, 0, s.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            it.subtitle = mTitle
        } else {
            it.subtitle = s
        }
    }
}

/**
 * All Fragment variants forward to the host activity and do nothing when it is absent or not an
 * AppCompatActivity.
 */
fun Fragment.setActionBarTitle(s: Int) {
    (activity as? AppCompatActivity)?.setActionBarTitle(s)
}

fun Fragment.setActionBarTitle(s: String?) {
    (activity as? AppCompatActivity)?.setActionBarTitle(s)
}

fun Fragment.setActionBarTitle(s: String, color: Int) {
    (activity as? AppCompatActivity)?.setActionBarTitle(s, color)
}

fun Fragment.setActionBarSubTitle(s: String) {
    (activity as? AppCompatActivity)?.setActionBarSubTitle(s)
}

fun Fragment.setActionBarSubTitle(s: String, color: Int) {
    (activity as? AppCompatActivity)?.setActionBarSubTitle(s, color)
}

/**
 * Only the first permission decides whether a rationale dialog is shown, so permissions must not
 * be empty. The dialog's positive button requests all permissions, and cancel only logs. Without a
 * rationale the request is made at once, and results arrive in the activity's permission callback
 * under requestCode.
 */
fun Activity.selfCheckPermission(
    permissions: Array<String>,
    title: Int,
    explanation: Int,
    requestCode: Int
) {
    if (ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0])) {
        AlertDialog.Builder(this)
            .setTitle(title)
            .setMessage(explanation)
            .setNegativeButton(android.R.string.cancel, { _, _ ->
                Timber.d("sdf", "df")
            }).setPositiveButton(
                R.string.enable,
                { _, _ ->
                    ActivityCompat.requestPermissions(
                        this,
                        permissions,
                        requestCode
                    )
                }
            )
            .show()
    } else {
        ActivityCompat.requestPermissions(this, permissions, requestCode)
    }
}

/**
 * Adds [fragment] to a view specified by [container]
 *
 * @receiver replace fragment within this [FragmentActivity]
 * @container the id of the view in which the fragment will be inserted.
 * @addToBackStack should this fragment be added to the backStack.
 * @fragmentName this is an optional field that can be used to identify
 * a fragment in the fragmentManager
 */
fun FragmentActivity.displayFragment(
    fragment: Fragment,
    container: Int,
    addToBackStack: Boolean,
    transitions: List<Pair<View, String>>? = null,
    fragmentName: String? = null
) {
    // Replaces whatever is in the container; the tag defaults to the fragment's class simple name
    // when fragmentName is null.
    supportFragmentManager.beginTransaction().apply {
        replace(container, fragment, fragmentName ?: fragment.javaClass.simpleName)
        // Each pair registers a view with its transition name as a shared element of this
        // transaction.
        transitions?.forEach {
            addSharedElement(it.first, it.second)
        }
        // The back stack entry is named by the class simple name even when fragmentName is given,
        // so popFragment must be called with that class name.
        if (addToBackStack)
            addToBackStack(fragment.javaClass.simpleName)
        // commit is asynchronous and throws if called after the activity has saved its state.
        commit()
    }
}

/**
 * Flag 0 pops the entries above the named one and leaves the named entry on the stack.
 */
fun FragmentActivity.popFragment(name: String) {
    supportFragmentManager.popBackStack(name, 0)
}

/**
 * Reuses the fragment already in the container; otherwise it adds the given one and returns it.
 */
fun <F : Fragment> FragmentActivity.findOrAddFragment(fragment: F, containerId: Int): F {
    return (supportFragmentManager.findFragmentById(containerId) as? F)
        ?: fragment.also { addFragmentToActivity(it, containerId) }
}

/**
 * Adds the fragment without replacing anything and without a back stack entry.
 */
fun FragmentActivity.addFragmentToActivity(fragment: Fragment, frameId: Int) {
    supportFragmentManager.beginTransaction().apply {
        add(frameId, fragment)
        commit()
    }
}

/**
 * Fades alpha to 1 over the platform short animation time on a hardware layer. The view becomes
 * VISIBLE when the animation starts, so it should begin with alpha below 1 for the fade to show.
 */
fun View.fadeIn() {
    ViewCompat.animate(this)
        .alpha(1F)
        .withLayer()
        .setListener(object : ViewPropertyAnimatorListener {
            override fun onAnimationStart(view: View) {
                this@fadeIn.visibility = View.VISIBLE
            }

            override fun onAnimationEnd(view: View) {
                // nothing
            }

            override fun onAnimationCancel(view: View) {
                // nothing
            }
        }).setDuration(context.resources.getInteger(android.R.integer.config_shortAnimTime).toLong())
        .start()
}

/**
 * Fades alpha to 0 and switches the view to GONE only when the animation ends.
 */
fun View.fadeOut() {
    ViewCompat.animate(this@fadeOut)
        .alpha(0F)
        .withLayer()
        .setListener(object : ViewPropertyAnimatorListener {
            override fun onAnimationStart(view: View) {
                // nothing
            }

            override fun onAnimationEnd(view: View) {
                this@fadeOut.visibility = View.GONE
            }

            override fun onAnimationCancel(view: View) {
                // nothing
            }
        }).setDuration(context.resources.getInteger(android.R.integer.config_shortAnimTime).toLong())
        .start()
}


/**
 * These variants leave visibility entirely to the supplied listener; for a fade-in to be seen, the
 * view must already be visible.
 */
fun View.fadeIn(duration: Long, func: ViewPropertyAnimatorListener) {
    ViewCompat.animate(this)
        .alpha(1F)
        .withLayer()
        .setListener(func).setDuration(duration)
        .start()
}


fun View.fadeOut(duration: Long, func: ViewPropertyAnimatorListener) {
    ViewCompat.animate(this@fadeOut)
        .alpha(0F)
        .withLayer()
        .setListener(func).setDuration(duration)
        .start()
}

/**
 * Shows or hides this view with a circular reveal centred on from. Showing grows from from's
 * larger side to this view's larger side, and hiding shrinks the other way. It returns early when
 * the view is detached, because createCircularReveal throws on a detached view.
 */
fun View.circularRevealFromView(
    from: View,
    show: Boolean,
    listener1: Animator.AnimatorListener?
) {
    if (!isAttachedToWindow) {
        return
    }

    //Use show to decide the start size
    val startRadius: Int
    if (!show) {
        startRadius = Math.max(width, height)
    } else {
        startRadius = Math.max(from.width, from.height)
    }

    //create circular reveal animator
    val endRadius: Int = if (show) {
        Math.max(width, height)
    } else {
        Math.max(from.width, from.height)
    }
    // The centre comes from from's position within its own parent and is used as coordinates in
    // this view, so both must share a coordinate origin for the centre to line up.
    val cx = (from.x + from.width / 2).toInt()
    val cy = (from.y + from.height / 2).toInt()
    // The view is made visible and opaque before starting, so a hide also animates from a fully
    // shown state.
    visibility = View.VISIBLE
    alpha = 1.toFloat()
    val animator =
        ViewAnimationUtils.createCircularReveal(this@circularRevealFromView, cx, cy, startRadius.toFloat(), endRadius.toFloat())
    animator.duration = context.resources.getInteger(android.R.integer.config_shortAnimTime).toLong()
    animator.addListener(object : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {
            if (show) {
                visibility = View.VISIBLE
            }
        }

        override fun onAnimationEnd(animation: Animator) {
            // The final visibility follows show: VISIBLE after revealing and GONE after hiding.
            visibility = if (show) View.VISIBLE else View.GONE
        }

        override fun onAnimationCancel(animation: Animator) {
        }

        override fun onAnimationRepeat(animation: Animator) {
        }
    })
    // The caller's listener is added after the internal one, so it is notified after the internal
    // listener has updated visibility.
    listener1?.let {
        animator.addListener(it)
    }
    animator.start()
}

/**
 * A missing browser is logged rather than thrown.
 */
fun Context.openBrowser(url: String) {
    try {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    } catch (e: ActivityNotFoundException) {
        Timber.e(this@openBrowser.javaClass.simpleName, "Activity not found", e)
    }
}

/**
 * This always shows a chooser titled with share_with.
 */
fun Context.shareUrl(subject: String, text: String) {
    val shareIntent = Intent(Intent.ACTION_SEND)
    shareIntent.type = "text/plain"
    shareIntent.putExtra(Intent.EXTRA_TEXT, text)
    shareIntent.putExtra(Intent.EXTRA_SUBJECT, subject)
    startActivity(Intent.createChooser(shareIntent, getString(R.string.share_with)))
}

/**
 * Schedules the app's launch intent 100 ms ahead with AlarmManager, then ends the process with
 * System.exit so the app starts fresh. The fixed request code together with FLAG_CANCEL_CURRENT
 * replaces any earlier pending restart.
 */
fun Context?.restartApp() {
    val intent = this?.packageManager?.getLaunchIntentForPackage(this.packageName)
    val pendingIntent = PendingIntent.getActivity(this, 123456, intent, PendingIntent.FLAG_CANCEL_CURRENT)
    val mgr = this?.getSystemService(Context.ALARM_SERVICE) as? AlarmManager
    mgr?.set(AlarmManager.RTC, System.currentTimeMillis() + 100, pendingIntent)
    System.exit(0)
}

/**
 * ACTION_DIAL only opens the dialer with the number filled in, so no call permission is needed; a
 * missing dialer shows a toast instead.
 */
fun Context.callNumber(correctedPhoneNumber: String) {
    val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:$correctedPhoneNumber"))
    try {
        startActivity(intent)
    } catch (e: ActivityNotFoundException) {
        Toast.makeText(
            this,
            getString(R.string.call_service_not_found),
            Toast.LENGTH_SHORT
        ).show()
    }
}

/**
 * The text goes into the sms_body extra only when it is non-empty.
 */
fun Context.sendSms(correctedPhoneNumber: String, text: String) {
    val intent = Intent(Intent.ACTION_VIEW, Uri.parse("sms:$correctedPhoneNumber"))
    if (text.isNotEmpty()) {
        intent.putExtra("sms_body", text)
    }
    try {
        startActivity(intent)
    } catch (e: ActivityNotFoundException) {
        Toast.makeText(
            this,
            getString(R.string.sms_service_not_found),
            Toast.LENGTH_SHORT
        ).show()
    }
}
/**
 * Null text shows nothing.
 */
fun Context.showToast(text: String?) {
    text?.let { Toast.makeText(this, text, Toast.LENGTH_SHORT).show() }
}

/**
 * The ViewModel is scoped to this fragment; the overload below scopes it to the given activity, so
 * its fragments share one instance.
 */
inline fun <reified T : ViewModel> Fragment.obtainViewModel() = ViewModelProvider(this).get(T::class.java)

inline fun <reified T : ViewModel> Fragment.obtainViewModel(activity: FragmentActivity) = ViewModelProvider(activity).get(T::class.java)

inline fun <reified T : ViewModel> FragmentActivity.obtainViewModel() = ViewModelProvider(this).get(T::class.java)

/**
 * Ties the observer to this owner's lifecycle, so updates stop when the owner is destroyed.
 */
fun <T, L : LiveData<T>> LifecycleOwner.observe(liveData: L, body: (T) -> Unit) =
    liveData.observe(this, Observer(body))

/**
 * Unwraps ContextWrapper layers until an Activity is found, and returns null for application or
 * other non-activity contexts.
 */
fun Context.getActivityContext(): Activity? {
    var context = this
    while (context is ContextWrapper) {
        if (context is Activity) {
            return context
        }
        context = context.baseContext
    }
    return null
}

/**
 * Replaces any existing arguments with a new Bundle filled by argSetup, and returns the same
 * fragment for chaining.
 */
fun <T : Fragment> T.applyArgs(argSetup: Bundle.() -> Unit): T {
    arguments = Bundle().apply { argSetup() }
    return this
}

/**
 * The listener removes itself before calling function, so function runs exactly once, at the next
 * global layout.
 */
fun View.onGlobalLayout(function: () -> Unit) {
    viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            viewTreeObserver.removeOnGlobalLayoutListener(this)
            function()
        }
    })
}

/**
 * Puts this text on the clipboard, using the text itself as the clip label; a null context does
 * nothing.
 */
fun CharSequence.copyToClipBoard(context: Context?, toastMsg: String) {
    val clipboard = context?.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
    val clip = ClipData.newPlainText(this, this)
    clipboard?.setPrimaryClip(clip)
}

fun Context.convertColor(id: Int): Int {
    return ContextCompat.getColor(this, id)
}

fun Context.drawable(drawable: Int): Drawable? {
    return ContextCompat.getDrawable(this, drawable)
}

/**
 * The SRC_IN filter paints the resolved colour wherever the drawable has pixels, keeping its
 * shape.
 */
fun Drawable.color(context: Context, color: Int) {
    setColorFilter(
        ContextCompat.getColor(context, color), PorterDuff.Mode.SRC_IN
    )
}

/**
 * Uses the same tint as color(), but a 0 resource id is treated as no colour and leaves the
 * drawable untouched.
 */
fun Drawable.setColor(context: Context, color: Int) {
    if (color == 0) return
    setColorFilter(
        context.getCompatColor(color), PorterDuff.Mode.SRC_IN
    )
}

/**
 * Hides the keyboard only when the view is attached, i.e. it has a window token; otherwise nothing
 * happens.
 */
fun View.hideKeyboard() {
    if (windowToken != null && context != null) {
        val inputManager = context
            .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        inputManager?.hideSoftInputFromWindow(windowToken, 0)
    }
}

/**
 * Sets a transparent colour, whereas removeBackground below removes the background drawable
 * altogether.
 */
fun View.removeBackgroundColor() {
    setBackgroundColor(0)
}

fun View.removeBackground() {
    setBackgroundResource(0)
}

/**
 * Unwraps the context the same way as getActivityContext, but throws IllegalStateException when no
 * Activity is found.
 */
fun View.getActivity(): Activity {
    var context = context
    while (context is ContextWrapper) {
        if (context is Activity) {
            return context
        }
        context = context.baseContext
    }
    throw IllegalStateException("View $this is not attached to an Activity")
}

/**
 * A missing context yields an empty string.
 */
fun View.getText(resource: Int): String {
    return context?.getString(resource) ?: ""
}

fun Context.getCompatColor(resource: Int): Int {
    return ContextCompat.getColor(this, resource)
}

fun Context.getCompatDrawable(resource: Int): Drawable? {
    return ContextCompat.getDrawable(this, resource)
}

/**
 * The value comes from a boolean resource, so it follows the resource qualifiers that match the
 * device.
 */
fun Context.isTablet(): Boolean {
    return resources.getBoolean(R.bool.isTablet)
}

fun Fragment.isTablet() = resources.getBoolean(R.bool.isTablet)

/**
 * toggleSoftInput toggles, so calling this while the keyboard is shown hides it.
 */
fun Context.showKeyboard() {
    (this.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
        ?.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0)
}

/**
 * Lines are concatenated without separators, so line breaks are lost; an IOException is logged and
 * the text read so far is returned.
 */
fun Context.getStringFromRawRes(rawId: Int): String {
    val sb = StringBuilder()
    try {
        val reader = resources.openRawResource(rawId).bufferedReader()
        reader.lineSequence().forEach {
            sb.append(it)
        }
        reader.close()
    } catch (e: IOException) {
        Timber.e(this@getStringFromRawRes.javaClass.simpleName, e)
    }
    return sb.toString()
}

/**
 * Passes each line to body in order; an IOException is logged and stops the reading.
 */
fun Context.getRawResByLine(rawId: Int, body: (line: String) -> Unit) {
    try {
        val reader = resources.openRawResource(rawId).bufferedReader()
        reader.lineSequence().forEach {
            body(it)
        }
        reader.close()
    } catch (e: IOException) {
        Timber.e(this@getRawResByLine.javaClass.simpleName, e)
    }
}

/**
 * Splits only at commas followed by an even number of quotes up to the end, i.e. commas outside
 * quoted fields. For example, a,"b,c",d gives a, "b,c" and d, with the quotes kept.
 */
fun String.splitCsv(): List<String> {
    return this.split(",(?=([^\"]*\"[^\"]*\")*[^\"]*\$)".toRegex())
}

/**
 * Builds the popup once, and every click on this view shows it; the menu item click returns
 * whatever function returns for that item id.
 */
fun View.setupPopup(@MenuRes menu: Int, function: (itemId: Int) -> Boolean) {
    val popup = IconizedPopupMenu(context, this, false)
    popup.inflate(menu)
    popup.setOnMenuItemClickListener(object : IconizedPopupMenu.OnMenuItemClickListener {
        override fun onMenuItemClick(item: MenuItem): Boolean {
            return function(item.itemId)
        }
    })
    this.setOnClickListener {
        popup.show()
    }
}

/**
 * The layout params must be MarginLayoutParams, else the cast throws; reassigning them makes the
 * view lay out again with the new margins.
 */
fun View.setMarginExtensionFunction(left: Int, top: Int, right: Int, bottom: Int) {
    (layoutParams as ViewGroup.MarginLayoutParams).apply {
        setMargins(left, top, right, bottom)
        layoutParams = this
    }
}

/**
 * Runs function once the fade-in ends; the duration defaults to 300 ms.
 */
fun View.fadeIn(duration: Int = 300, function: (View) -> Unit) {
    ViewCompat.animate(this)
        .alpha(1F)
        .withLayer()
        .setListener(object : ViewPropertyAnimatorListener {
            override fun onAnimationStart(view: View) {
                this@fadeIn.visibility = View.VISIBLE
            }

            override fun onAnimationEnd(view: View) {
                function(view)
            }

            override fun onAnimationCancel(view: View) {
                // nothing
            }
        }).setDuration(duration.toLong())
        .start()
}

/**
 * GONE is set before the callback runs, so the callback sees the view already hidden.
 */
fun View.fadeOut(duration: Int = 300, function: (View) -> Unit) {
    ViewCompat.animate(this@fadeOut)
        .alpha(0F)
        .withLayer()
        .setListener(object : ViewPropertyAnimatorListener {
            override fun onAnimationStart(view: View) {
                // nothing
            }

            override fun onAnimationEnd(view: View) {
                view.visibility = View.GONE
                function(view)
            }

            override fun onAnimationCancel(view: View) {
                // nothing
            }
        }).setDuration(duration.toLong())
        .start()
}

/**
 * This fade-in uses a custom interpolator and has no end callback.
 */
fun View.fadeIn(duration: Int, interpolator: Interpolator) {
    ViewCompat.animate(this)
        .alpha(1F)
        .withLayer()
        .setInterpolator(interpolator)
        .setListener(object : ViewPropertyAnimatorListener {
            override fun onAnimationStart(view: View) {
                view.visibility = View.VISIBLE
            }

            override fun onAnimationEnd(view: View) {
                // nothing
            }

            override fun onAnimationCancel(view: View) {
                // nothing
            }
        }).setDuration(duration.toLong())
        .start()
}

/**
 * Converts dp to px by multiplying by density and truncating, e.g. 10 at density 2.75 gives 27.
 */
fun Int.toPx(context: Context): Int {
    return (this * context.resources.displayMetrics.density).toInt()
}

fun Float.toPx(context: Context): Float {
    return this * context.resources.displayMetrics.density
}

/**
 * Converts px to dp with truncation, e.g. 100 at density 3.0 gives 33.
 */
fun Int.toDp(context: Context): Int {
    return (this / context.resources.displayMetrics.density).toInt()
}

/**
 * Uses the scaled density, so the user's font size setting changes the result.
 */
fun Float.spToPx(context: Context): Float {
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_SP,
        this,
        context.resources.displayMetrics
    )
}

/**
 * Inverse of spToPx, dividing by scaledDensity.
 */
fun Float.pxToSp(context: Context): Float {
    return (this / context.resources.displayMetrics.scaledDensity)
}

/**
 * Reads the platform status_bar_height dimension; when that identifier is not found (0), it falls
 * back to 24 dp rounded up, e.g. 66 px at density 2.75.
 */
fun Context.getStatusBarHeight(): Int {
    val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
    val result = if (resourceId > 0)
        resources.getDimensionPixelSize(resourceId)
    else
        Math.ceil((24 * resources.displayMetrics.density).toDouble()).toInt()
    return result
}

/**
 * Returns 0 when the platform dimension does not exist; otherwise it returns the resource size,
 * whether or not a navigation bar is actually shown.
 */
fun Context.getNavigationBarHeight(): Int {
    val resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android")
    val result = if (resourceId > 0) {
        resources.getDimensionPixelSize(resourceId)
    } else {
        0
    }
    return result
}

/**
 * Reads the default display size, which excludes system decoration areas.
 */
fun Activity.getDisplayHeight(): Int {
    val point = Point()
    windowManager.defaultDisplay.getSize(point)
    return point.y
}

fun Activity.getDisplayWidth(): Int {
    val point = Point()
    windowManager.defaultDisplay.getSize(point)
    return point.x
}

/**
 * The difference between the real and usable display heights gives the height of the on-screen
 * button bar, and 0 when the real height is not larger.
 */
private fun Activity.getSoftButtonsBarHeight(): Int {
    val metrics = DisplayMetrics()
    this.windowManager.defaultDisplay.getMetrics(metrics)
    val usableHeight = metrics.heightPixels
    this.windowManager.defaultDisplay.getRealMetrics(metrics)
    val realHeight = metrics.heightPixels
    return if (realHeight > usableHeight)
        realHeight - usableHeight
    else
        0
}

/**
 * No active network counts as offline.
 */
fun Context.isOnline(): Boolean {
    val cm = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    return cm.activeNetworkInfo?.isConnected ?: false
}

/**
 * True only when the active network is Wi-Fi; no network gives false.
 */
fun Context.isWifi(): Boolean {
    val cm = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    return cm.activeNetworkInfo?.type == ConnectivityManager.TYPE_WIFI
}

/**
 * Missing package info is logged and returns an empty string.
 */
fun Context.versionName(): String {
    return try {
        val packageInfo = packageManager.getPackageInfo(packageName, 0)
        packageInfo.versionName!!
    } catch (e: PackageManager.NameNotFoundException) {
        e.printStackTrace()
        ""
    }
}

fun View.visibleOrGone(visible: Boolean) {
    visibility = if (visible) {
        View.VISIBLE
    } else {
        View.GONE
    }
}

fun View.isVisible() = visibility == View.VISIBLE

/**
 * Measuring with the parent's exact width and an unspecified height (mode 0) yields the natural
 * wrap-content height to expand to.
 */
fun View.expand() {
    val matchParentMeasureSpec = View.MeasureSpec.makeMeasureSpec((parent as View).width,
        View.MeasureSpec.EXACTLY)
    val wrapContentMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, 0)
    measure(matchParentMeasureSpec, wrapContentMeasureSpec)
    // The duration is 1 dp per ms, measured from layoutParams.height: expanding from 0 to 300 px
    // at density 3.0 takes 100 ms.
    val targetHeight = measuredHeight

    // 1dp/ms
    val duration = ((targetHeight - layoutParams.height) / context.resources.displayMetrics.density).toInt()
    val animator = ValueAnimator.ofInt(height, targetHeight)
    // Each frame writes the animated height into layoutParams and requests a layout, so the parent
    // reflows as the view grows.
    animator.addUpdateListener { animation ->
        layoutParams.height = animation.animatedValue as Int
        requestLayout()
    }
    animator.interpolator = DecelerateInterpolator()
    animator.duration = duration.toLong()
    animator.start()
}

/**
 * size: target height in pixels
 */
fun View.collapse(size: Int) {
    // 1dp/ms
    val duration = ((height - size) / context.resources.displayMetrics.density).toInt()
    // The duration above is 1 dp per ms: collapsing from 600 px to 0 at density 3.0 takes 200 ms,
    // and the view keeps size as its final height.
    val animator = ValueAnimator.ofInt(height, size)
    animator.interpolator = DecelerateInterpolator()
    animator.addUpdateListener { animation ->
        layoutParams.height = animation.animatedValue as Int
        requestLayout()
    }
    animator.interpolator = DecelerateInterpolator()
    animator.duration = duration.toLong()
    animator.start()
}

/**
 * Resolves the child id to its index and switches only when that child is not already displayed,
 * avoiding a redundant transition.
 */
fun ViewFlipper.showChildById(id: Int) {
    val child = findViewById<View>(id)
    val childIndex = indexOfChild(child)
    if (displayedChild != childIndex) {
        displayedChild = childIndex
    }
}

/**
 * Switches only when the index differs from the displayed child.
 */
fun ViewFlipper.showChildByIndex(index: Int) {
    if (displayedChild != index) {
        displayedChild = index
    }
}

/**
 * Mutating the wrapped background gives it its own state, so other users of the same drawable are
 * not recoloured. Only GradientDrawable backgrounds receive the resolved colour list; others are
 * left as they are.
 */
fun View.setMutateColor(vararg colors: Int) {
    val mutatedDrawable = DrawableCompat.wrap(background).mutate()
    if (mutatedDrawable is GradientDrawable) {
        val colorArray = ArrayList<Int>()
        colors.forEach { color ->
            colorArray += ContextCompat.getColor(context, color)
        }
        mutatedDrawable.setColors(colorArray.toIntArray())
        this.background = mutatedDrawable
    }
}

/**
 * Normalizes both null and empty lists to null.
 */
fun <T> List<T>?.ifEmptyNull(): List<T>? {
    return if (this.isNullOrEmpty()) null else this
}

/**
 * An extension method to the long class
 * It calculates the date text of a timestamp, using the today and yesterday labels where they apply
 */
fun Long.calcDate(res: Resources): String {
    // Uses Hungarian month names followed by the zero-padded day and a dot.
    val formatterWithoutTime = SimpleDateFormat("MMMM dd.", Locale("hu"))
    val timeFormatter = SimpleDateFormat(", HH:mm", Locale("hu"))
    return when {
        // Today and yesterday get a label followed by the time, e.g. the today string plus ",
        // 14:05"; older dates show only the month and day, with no time.
        DateUtils.isToday(this) -> res.getString(R.string.today) + timeFormatter.format(this)
        isYesterday() -> res.getString(R.string.yesterday) + timeFormatter.format(this)
        else -> formatterWithoutTime.format(this)
    }
}

/**
 * An extension method to the long class
 * Helps to calculate if date is yesterday
 */
fun Long.isYesterday(): Boolean {
    // Moving the timestamp forward one calendar day and normalizing handles rollover: December 31
    // becomes January 1 of the next year before it is compared with the current date.
    val t = Time()
    t.set(this)
    t.monthDay += 1
    t.normalize(true)
    val thenYear = t.year
    val thenMonth = t.month
    val thenMonthDay = t.monthDay

    // Today
    t.set(System.currentTimeMillis())
    // Yesterday here means the calendar day after the timestamp's day is today, in the default
    // time zone.
    return thenYear == t.year &&
            thenMonth == t.month &&
            thenMonthDay == t.monthDay
}
