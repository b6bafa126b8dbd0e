/*
 * Font families built from bundled font resources, plus a Typography that applies one of them to
 * body text.
 */
package com.jalnora.speak.translate.all.language.translator.voice.photo.ui.theme

import androidx.compose.material.Typography
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

import com.jalnora.speak.R

/**
 * Maps four weights to separate font files, so text drawn with this family picks the file
 * registered for the requested weight.
 */
val Noto = FontFamily(
    Font(
        resId = R.font.geometria_light,
        weight = FontWeight.Light,
    ),
    Font(
        resId = R.font.geometria,
        weight = FontWeight.Normal,
    ),
    Font(
        resId = R.font.geometria_bold,
        weight = FontWeight.Bold,
    ),
    Font(
        resId = R.font.geometria_heavy,
        weight = FontWeight.SemiBold,
    )
)

/**
 * These families each hold one file with no weight given, so every weight request uses that single
 * resource.
 */
val Nt_Semibold = FontFamily(
    Font(R.font.geometria)
)

val Nt_Medium = FontFamily(
    Font(R.font.be_vietnam_medium)
)

/**
 * Loads the same resource as Nt_Medium.
 */
val Nt_Regular = FontFamily(
    Font(R.font.be_vietnam_medium)
)

val Nt_Bold = FontFamily(
    Font(R.font.be_vietnam_extrabold)
)

/**
 * Only body1 is overridden with Noto at 16sp, and every other style keeps the Typography
 * constructor defaults.
 */
val Typography = Typography(
    body1 = TextStyle(
        fontFamily = Noto,
        fontWeight = FontWeight.Normal,
        fontSize = 16.sp
    )
)
