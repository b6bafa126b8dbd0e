/*
 * Toolbar dimensions: height, horizontal padding and title text size.
 */
package com.jalnora.speak.translate.all.language.translator.voice.photo.ui.theme

import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

val ToolbarHeight = 72.dp

val ToolbarHorizontalPadding = 15.dp

val ToolbarTitleSize = 18.sp
