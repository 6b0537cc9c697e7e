// Stand-in for the Usercentrics consent SDK (not served): the banner style classes; the plain
// dialog of UsercentricsBanner uses colours, fonts, logo, alignment and buttons.
package com.usercentrics.sdk

import android.graphics.Typeface
import android.graphics.drawable.Drawable

class BannerSettings(
    val general: GeneralStyleSettings,
    val firstLayer: FirstLayerStyleSettings,
    val secondLayer: SecondLayerStyleSettings,
)

class GeneralStyleSettings(
    val textColor: Int,
    val invertedTextColor: Int,
    val backgroundColor: Int,
    val accentColor: Int,
    val linkColor: Int,
    val overriddenButtonColor: Int,
    val toggleStyleSettings: ToggleStyleSettings,
    val font: BannerFont,
    val logo: UsercentricsImage?,
    val showPoweredByUsercentrics: Boolean,
)

class ToggleStyleSettings(val activeBackgroundColor: Int)

class BannerFont(val regularFont: Typeface, val boldFont: Typeface, val fontSize: Float)

sealed class UsercentricsImage {
    class ImageDrawable(val drawable: Drawable) : UsercentricsImage()
}

/**
 * Only CENTER exists here; the SDK's SectionAlignment also has START and END.
 */
enum class SectionAlignment { CENTER }

sealed class HeaderImageSettings {
    class LogoSettings(val image: UsercentricsImage, val alignment: SectionAlignment) : HeaderImageSettings()
}

class TitleSettings(val alignment: SectionAlignment)

class MessageSettings(val alignment: SectionAlignment)

/**
 * Only three button types exist here; the SDK's ButtonType has more, such as DENY_ALL.
 */
enum class ButtonType { ACCEPT_ALL, MORE, SAVE }

class ButtonSettings(
    val type: ButtonType,
    val font: Typeface,
    val fontSize: Float,
    val textColor: Int,
    val backgroundColor: Int,
    val radius: Int,
    val border: Boolean,
)

sealed class ButtonLayout {
    class Column(val buttons: List<ButtonSettings>) : ButtonLayout()
}

class FirstLayerStyleSettings(
    val logo: HeaderImageSettings?,
    val header: TitleSettings,
    val message: MessageSettings,
    val buttons: ButtonLayout,
)

class SecondLayerStyleSettings(val buttons: ButtonLayout, val showBackButton: Boolean)
