// Stand-in for the Usercentrics consent SDK (not served): the consent banner as a plain
// AlertDialog on the given context. The first layer names the services and offers the buttons of
// its ButtonLayout; the second layer has one switch per service. The choice is saved and handed
// back; a first layer can only be left by a choice.
package com.usercentrics.sdk

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.InsetDrawable
import android.text.Layout
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AlignmentSpan
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView

/**
 * Shows a platform AlertDialog with fixed English texts, where the SDK draws its own banner with
 * texts taken from its loaded settings.
 */
class UsercentricsBanner(private val context: Context, private val settings: BannerSettings) {

    private val which = listOf(DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_NEUTRAL)
    private val density = context.resources.displayMetrics.density

    fun showFirstLayer(callback: (UsercentricsConsentUserResponse?) -> Unit) {
        val first = settings.firstLayer
        val current = Usercentrics.getInstance().consents.associate { it.templateId to it.status }
        val builder = AlertDialog.Builder(context)
            .setTitle(title(first.header.alignment))
            .setMessage("This app uses the following services: " + Usercentrics.services.joinToString { it.name } + ".")
            .setCancelable(false)
        val logo = (first.logo as? HeaderImageSettings.LogoSettings)?.image ?: settings.general.logo
        (logo as? UsercentricsImage.ImageDrawable)?.let { builder.setIcon(it.drawable) }
        show(builder, first.buttons, first.message.alignment, { current[it.templateId] == true }, callback)
    }

    fun showSecondLayer(callback: (UsercentricsConsentUserResponse?) -> Unit) = secondLayer(callback, false)

    private fun secondLayer(callback: (UsercentricsConsentUserResponse?) -> Unit, fromFirstLayer: Boolean) {
        val general = settings.general
        val current = Usercentrics.getInstance().consents.associate { it.templateId to it.status }
        val list = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            val pad = (20 * density).toInt()
            setPadding(pad, 0, pad, 0)
        }
        val boxes = Usercentrics.services.associateWith { service ->
            CheckBox(context).apply {
                text = service.name
                isChecked = current[service.templateId] == true
                isEnabled = !service.essential
                setTextColor(general.textColor)
                typeface = general.font.regularFont
                textSize = general.font.fontSize
                buttonTintList = ColorStateList.valueOf(general.toggleStyleSettings.activeBackgroundColor)
                list.addView(this)
            }
        }
        val builder = AlertDialog.Builder(context)
            .setTitle(title(null))
            .setMessage("Choose the services this app may use.")
            .setView(ScrollView(context).apply { addView(list) })
            .setCancelable(fromFirstLayer || settings.secondLayer.showBackButton)
            .setOnCancelListener { if (fromFirstLayer) showFirstLayer(callback) else callback(null) }
        (general.logo as? UsercentricsImage.ImageDrawable)?.let { builder.setIcon(it.drawable) }
        show(builder, settings.secondLayer.buttons, null, { boxes.getValue(it).isChecked }, callback)
    }

    private fun show(
        builder: AlertDialog.Builder,
        layout: ButtonLayout,
        alignment: SectionAlignment?,
        chosen: (UsercentricsService) -> Boolean,
        callback: (UsercentricsConsentUserResponse?) -> Unit,
    ) {
        // An AlertDialog has only positive, negative and neutral slots, so only the first three
        // buttons of the column are shown, in that order, and any fourth or later button is
        // dropped.
        val buttons = (layout as ButtonLayout.Column).buttons.take(which.size)
        buttons.forEachIndexed { i, button ->
            val listener = DialogInterface.OnClickListener { _, _ ->
                when (button.type) {
                    // Accept all and Save settings write the choices to SharedPreferences at once
                    // and hand them back. Nothing is sent to a server, unlike in the SDK.
                    ButtonType.ACCEPT_ALL -> callback(UsercentricsConsentUserResponse(Usercentrics.getInstance().save { true }))
                    ButtonType.SAVE -> callback(UsercentricsConsentUserResponse(Usercentrics.getInstance().save(chosen)))
                    ButtonType.MORE -> secondLayer(callback, true)
                }
            }
            val label = when (button.type) {
                ButtonType.ACCEPT_ALL -> "Accept all"
                ButtonType.MORE -> "More"
                ButtonType.SAVE -> "Save settings"
            }
            when (which[i]) {
                DialogInterface.BUTTON_POSITIVE -> builder.setPositiveButton(label, listener)
                DialogInterface.BUTTON_NEGATIVE -> builder.setNegativeButton(label, listener)
                else -> builder.setNeutralButton(label, listener)
            }
        }
        val dialog = builder.create()
        dialog.show()

        val general = settings.general
        val windowBackground = GradientDrawable().apply {
            setColor(general.backgroundColor)
            cornerRadius = 12 * density
        }
        dialog.window?.setBackgroundDrawable(InsetDrawable(windowBackground, (16 * density).toInt()))
        dialog.findViewById<TextView>(android.R.id.message)?.apply {
            setTextColor(general.textColor)
            typeface = general.font.regularFont
            textSize = general.font.fontSize
            if (alignment == SectionAlignment.CENTER) gravity = Gravity.CENTER_HORIZONTAL
        }
        buttons.forEachIndexed { i, button ->
            dialog.getButton(which[i])?.apply {
                setTextColor(button.textColor)
                typeface = button.font
                textSize = button.fontSize
                if (button.backgroundColor != 0) {
                    background = GradientDrawable().apply {
                        setColor(button.backgroundColor)
                        cornerRadius = button.radius * density
                    }
                }
            }
        }
    }

    private fun title(alignment: SectionAlignment?): CharSequence {
        val title = SpannableString("Privacy settings")
        title.setSpan(ForegroundColorSpan(settings.general.textColor), 0, title.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        if (alignment == SectionAlignment.CENTER) {
            title.setSpan(AlignmentSpan.Standard(Layout.Alignment.ALIGN_CENTER), 0, title.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return title
    }
}
