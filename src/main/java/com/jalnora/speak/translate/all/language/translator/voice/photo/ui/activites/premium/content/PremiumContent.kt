/*
 * Builds a premium-upgrade screen in Jetpack Compose: a background image, the current key count, a
 * list of premium benefits, a remaining-time line and two action buttons. Data comes in through
 * PremiumState, as the key count from getKeyStore().key and the time from timeLeft.value. User
 * actions go out through PremiumListeners: the pulsing free button calls earnFreeKey and the
 * full-width button calls exchangeKeyToPremium. Most spacings and font sizes switch between two
 * values depending on whether the screen height is above 640 dp. Helpers at the end draw one
 * benefit row and turn a count of seconds into an hours:minutes:seconds string.
 */
package com.jalnora.speak.translate.all.language.translator.voice.photo.ui.activites.premium.content

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.updateTransition
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.jalnora.speak.R
import com.jalnora.speak.translate.all.language.translator.voice.photo.ui.activites.premium.listeners.PremiumListeners
import com.jalnora.speak.translate.all.language.translator.voice.photo.ui.activites.premium.state.PremiumState
import com.jalnora.speak.translate.all.language.translator.voice.photo.ui.theme.BlackColor
import com.jalnora.speak.translate.all.language.translator.voice.photo.ui.theme.Nt_Bold
import com.jalnora.speak.translate.all.language.translator.voice.photo.ui.theme.Nt_Medium
import com.jalnora.speak.translate.all.language.translator.voice.photo.ui.theme.Nt_Regular
import com.jalnora.speak.translate.all.language.translator.voice.photo.ui.theme.PrimaryColor
import com.jalnora.speak.translate.all.language.translator.voice.photo.ui.theme.ToolbarTitleSize
import com.jalnora.speak.translate.all.language.translator.voice.photo.ui.theme.WhiteColor

import java.util.Locale

import kotlinx.coroutines.delay

/**
 * Reads the key count and remaining time from state each time it composes. onBackListener is only
 * forwarded to BackButton and may be left null.
 */
@Composable
fun PremiumContent(
    state: PremiumState,
    listeners: PremiumListeners,
    onBackListener: (() -> Unit)? = null,
) {
    // Compares only the language code of the JVM default locale, so any Arabic regional variant
    // matches. The result is used only to drop the top padding of the benefit rows.
    val isArabic = Locale.getDefault().language == "ar"
    val configuration = LocalConfiguration.current
    val screenHeightDp = configuration.screenHeightDp
    val screenHeight = configuration.screenHeightDp.dp
    // Both gaps scale with screen height, but only one is used. For an 800 dp screen the title gap
    // is 360 dp. For a 600 dp screen the smaller branch applies and gives 90 dp.
    val premiumTitleSpacing = screenHeight * 0.45f
    val premiumSpacing = screenHeight * 0.15f
    val layoutDirection = LocalLayoutDirection.current
    // Remembered so the flag survives recomposition. It is the target state of the transition
    // below, and the loop in LaunchedEffect is what flips it.
    var isScaleUp by remember { mutableStateOf(false) }

    // Infinite ping-pong animation: grow to 1.05x, shrink back to 1.0x, repeat
    val transition = updateTransition(targetState = isScaleUp, label = "button")
    // Each 800 ms tween runs inside a 1000 ms hold, so every leg reaches its end value and rests
    // about 200 ms before it reverses.
    val scale by transition.animateFloat(
        transitionSpec = { tween(durationMillis = 800, easing = FastOutSlowInEasing) },
        label = "scale"
    ) { if (it) 1.05f else 1.0f }

    // Keyed on Unit, so the loop starts once when the screen enters composition and is cancelled
    // when it leaves. Cancellation takes effect at each delay, so the endless loop does not
    // outlive the screen. One full grow-and-shrink cycle takes 2000 ms.
    LaunchedEffect(Unit) {
        while (true) {
            isScaleUp = true
            delay(1000)
            isScaleUp = false
            delay(1000)
        }
    }

    Box(modifier = Modifier
        .fillMaxSize()
        .background(WhiteColor)) {
        // Drawn first inside the Box, so the Column below is layered on top of it. Crop scales the
        // drawable to fill the full width.
        Image(
            painter = painterResource(id = R.drawable.new_prem_bg),
            contentDescription = "",
            modifier = Modifier.fillMaxWidth(),
            contentScale = ContentScale.Crop
        )

        Column(
            modifier = Modifier.fillMaxSize(), horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Overlays the back button and the key counter in one strip. TopStart and TopEnd
            // follow layout direction, so in right-to-left layouts the two sides swap.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 34.dp)
                    .padding(horizontal = 15.dp)
            ) {
                Box(modifier = Modifier.align(Alignment.TopStart)) {
                    BackButton(onBackListener = onBackListener)
                }

                Row(
                    modifier = Modifier
                        .wrapContentSize()
                        .align(Alignment.TopEnd)
                        .padding(top = 8.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Image(
                        painter = painterResource(id = R.drawable.ic_panel_ads1),
                        contentDescription = "reward_key",
                        modifier = Modifier
                            .width(33.dp)
                            .height(28.dp)
                    )

                    // The text is white because it sits over the background image. The offset
                    // shifts only where it is drawn, not the measured size of the Row.
                    Text(
                        text = "= " + state.getKeyStore().key,
                        color = Color.White,
                        fontSize = 22.sp,
                        fontFamily = Nt_Regular,
                        modifier = Modifier.offset(y = (-4).dp)
                    )
                }
            }

            // With a 700 dp screen the first branch applies and the gap is 315 dp. With a 640 dp
            // screen the comparison fails and the gap is 96 dp.
            Spacer(modifier = Modifier.height(if (screenHeightDp > 640) premiumTitleSpacing else premiumSpacing))

            Text(
                text = stringResource(id = R.string.premium_version),
                color = Color.Black,
                fontSize = if (screenHeightDp > 640) 32.sp else 26.sp,
                fontFamily = Nt_Bold
            )



            // The start padding is direction-aware, so the indent of the benefit list moves to the
            // right edge in right-to-left layouts.
            Column(
                modifier = Modifier
                    .padding(start = 64.dp)
                    .fillMaxWidth(), horizontalAlignment = Alignment.Start
            ) {
                PremiumItemContent(textResId = R.string.remove_ad, isArabic = isArabic)
                PremiumItemContent(textResId = R.string.camera_translate, isArabic = isArabic)
                PremiumItemContent(textResId = R.string.object_translate, isArabic = isArabic)
            }

            // Applies the same 640 dp height threshold used by the other spacers and font sizes on
            // this screen.
            Spacer(modifier = Modifier.height(if (screenHeightDp > 640) 32.dp else 26.dp))

            Row(
                modifier = Modifier,
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                Image(
                    painter = painterResource(id = R.drawable.ic_panel_ads1),
                    contentDescription = "",
                    modifier = Modifier
                        .width(43.dp)
                        .height(36.dp)
                )

                // The offset moves the label 8 dp back over the icon and 12 dp down. Because
                // offset does not change layout, the Row keeps the width of both children side by
                // side.
                Text(
                    text = "1",
                    color = Color.Black,
                    fontSize = 24.sp,
                    fontFamily = Nt_Medium,
                    modifier = Modifier.offset(x = (-8).dp, y = 12.dp)
                )
            }

            Spacer(modifier = Modifier.height(if (screenHeightDp > 640) 28.dp else 18.dp))

            // timeLeft.value is passed as the format argument of the string resource, and the
            // resource text decides how it appears.
            Text(
                text = stringResource(
                    id = R.string.premium_will_end_in_48_00_hours,
                    state.timeLeft.value
                ),
                color = BlackColor,
                fontSize = 15.sp,
                fontFamily = Nt_Medium
            )

            Spacer(modifier = Modifier.height(if (screenHeightDp > 640) 16.dp else 12.dp))

            // The pulse is applied in graphicsLayer, which scales only the drawing. The spacers
            // and texts around the button therefore do not move while scale changes.
            Button(
                onClick = { listeners.earnFreeKey() },
                modifier = Modifier
                    .wrapContentWidth()
                    .height(50.dp)
                    .padding(start = 16.dp, end = 32.dp)
                    .graphicsLayer(scaleX = scale, scaleY = scale),
                elevation = ButtonDefaults.elevation(
                    defaultElevation = 4.dp,
                    pressedElevation = 6.dp
                ),
                shape = RoundedCornerShape(15.dp),
                colors = ButtonDefaults.buttonColors(backgroundColor = PrimaryColor),
                contentPadding = PaddingValues(start = 11.dp)
            ) {
                Image(
                    painter = painterResource(id = R.drawable.reward_icon),
                    contentDescription = "reward_icon",
                )

                Spacer(modifier = Modifier.width(8.dp))

                Text(
                    text = stringResource(R.string.free_str),
                    color = WhiteColor,
                    fontSize = 16.sp,
                    fontFamily = Nt_Medium
                )

                // The icon is picked by layout direction: ad_small for left-to-right and group2
                // otherwise. The negative offset lifts it 16 dp above the other button content.
                Image(
                    painter = painterResource(id = if (layoutDirection == LayoutDirection.Ltr) R.drawable.ad_small else R.drawable.group2),
                    contentDescription = "reward_icon",
                    modifier = Modifier.offset(y = (-16).dp),
                    alignment = Alignment.TopEnd
                )
            }

            Spacer(modifier = Modifier.height(if (screenHeightDp > 640) 20.dp else 16.dp))

            Text(
                text = stringResource(R.string.exchange_desc),
                modifier = Modifier.padding(horizontal = 26.dp),
                color = Color.Black,
                fontSize = 14.sp,
                fontFamily = Nt_Medium,
                textAlign = TextAlign.Center
            )
            Spacer(modifier = Modifier.height(20.dp))

            // heightIn sets only a minimum of 52 dp, so the button can grow taller if the
            // translated label wraps onto more lines.
            Button(
                onClick = { listeners.exchangeKeyToPremium() },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp, vertical = 12.dp)
                    .heightIn(min = 52.dp),
                elevation = ButtonDefaults.elevation(
                    defaultElevation = 4.dp,
                    pressedElevation = 6.dp
                ),
                shape = RoundedCornerShape(15.dp),
                colors = ButtonDefaults.buttonColors(backgroundColor = PrimaryColor),
            ) {
                Text(
                    text = stringResource(R.string.exchange_btn),
                    color = WhiteColor,
                    fontSize = if (screenHeightDp > 640) 16.sp else 14.sp,
                    fontFamily = Nt_Medium,
                    textAlign = TextAlign.Center,
                )
            }
        }
    }
}

/**
 * Draws a single benefit row with a tick image followed by the text resource. The defaults allow
 * it to be called with no arguments.
 */
@Composable
fun PremiumItemContent(
    textResId: Int = R.string.no_ads,
    isArabic: Boolean = false,
) {
    // For Arabic the 22 dp top padding is removed, so the rows stack with no gap between them.
    Row(
        modifier = Modifier
            .wrapContentWidth()
            .wrapContentHeight()
            .padding(top = if (isArabic) 0.dp else 22.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            painter = painterResource(id = R.drawable.ic_tick),
            contentDescription = "",
            modifier = Modifier.width(18.dp)
        )

        Spacer(modifier = Modifier.width(10.dp))
        Text(
            text = stringResource(id = textResId),
            color = Color.Black,
            fontSize = ToolbarTitleSize,
            fontFamily = Nt_Medium
        )
    }
}

/**
 * Splits seconds into whole hours, the minutes left over and the seconds left over. For example,
 * 3725 gives 1, 125 / 60 = 2 and 5, which formats as "01:02:05". Hours are not wrapped at 24, so
 * 90000 gives "25:00:00".
 */
@Composable
fun formatCountdown(seconds: Int): String {
    val hours = seconds / 3600
    val minutes = (seconds % 3600) / 60
    val secs = seconds % 60
    return String.format("%02d:%02d:%02d", hours, minutes, secs)
}

fun formatTime(seconds: Int): String {
    val hours = seconds / 3600
    val minutes = (seconds % 3600) / 60
    val secs = seconds % 60
    return String.format("%02d:%02d:%02d", hours, minutes, secs)
}
