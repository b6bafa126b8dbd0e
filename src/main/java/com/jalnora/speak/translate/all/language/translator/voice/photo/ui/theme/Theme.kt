/*
 * Material theme wrapper that combines the palette, Typography and Shapes into one MaterialTheme
 * around the content.
 */
package com.jalnora.speak.translate.all.language.translator.voice.photo.ui.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material.MaterialTheme
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable

/**
 * Only primary, background, surface and their on-colors are set, and the rest keep the lightColors
 * defaults.
 */
private val LightColorPalette = lightColors(
    primary = PrimaryColor,
    background = WhiteColor,
    surface = WhiteColor,
    onBackground = BlackColor,
    onSurface = BlackColor
)

@Composable
fun TranslatorTheme(darkTheme: Boolean = isSystemInDarkTheme(), content: @Composable () -> Unit) {
    // Both branches yield LightColorPalette, so the colors stay the same whatever value darkTheme
    // has.
    MaterialTheme(
        colors = if(darkTheme)  LightColorPalette else LightColorPalette,
        typography = Typography,
        shapes = Shapes,
        content = content
    )
}
