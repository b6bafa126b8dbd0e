/*
 * Color constants, semi-transparent tints and ordered color lists shared as the app's palette and
 * reused by the theme and gradients; each literal is a 32-bit ARGB value whose top byte is alpha.
 */
package com.jalnora.speak.translate.all.language.translator.voice.photo.ui.theme

import androidx.compose.ui.graphics.Color

val PrimaryFirstColor = Color(0xff9ED28F)

val PrimarySecondColor = Color(0xff89C585)

val PrimaryColor = Color(0xff809EFD)

val PrimaryDarkColor = Color(0xFF21805B)

val WhiteColor = Color(0xFFFFFFFF)

val BlackColor = Color(0xFF000000)

val DarkColor = Color(0xFF181725)

val GrayColor = Color(0xFFE4E4E6)

val DarkGrayColor = Color(0xff787880)

val FontColor = Color(0xFF161F33)

val YellowColor = Color(0xfffada0f)

val YellowDarkColor = Color(0xffF5A84E)

val YellowSecondColor = Color(0xfffec10b)

val SilverColor = Color(0xffF6F6F7)

val TransparentColor = Color.Transparent

/**
 * Alpha byte 0x4D is 77 of 255, about 30 percent opacity over black.
 */
val Black30Color = Color(0x4D000000)

/**
 * Alpha 0x0D is 13 of 255, roughly 5 percent opacity.
 */
val Black5Color = Color(0x0D000000)

val Primary20Color = Color(0x2675BA7D)

val BorderColor = Color(0xff75BA7D)

val SelectedColor = Color(0x59C0EDD5)


val searchColor = Color(0x1F1F3316)

val WhiteGray = Color(0xffF4F4F6)

val secondaryColor = Color(0xffDCDCDC)

val inActiveColor = Color(0xffA6A6A6)

/**
 * The gradient lists hold colors in the order given, first to last.
 */
val GreenGradient = arrayListOf(
    PrimaryColor,
    PrimaryDarkColor
)

val GreenSecondGradient = arrayListOf(
    Color(0xFF4FB69C),
    Color(0xFF0F755B)
)

val YellowGradient = arrayListOf(
    YellowColor,
    YellowDarkColor
)

val ToolbarGradient = arrayListOf(
    PrimaryFirstColor,
    PrimarySecondColor,
    PrimaryColor
)
