/*
 * A round 40 dp back icon that calls onBackListener when tapped; when no listener is given, the
 * tap does nothing.
 */
package com.jalnora.speak.translate.all.language.translator.voice.photo.ui.activites.premium.content

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.jalnora.speak.R

@Composable
fun BackButton(
    isLight: Boolean = true,
    onBackListener: (() -> Unit)? = null
) {
    // The order of modifiers matters here. Clip comes before clickable, so the touch ripple is
    // circular. Padding comes after clickable, so the icon is drawn smaller inside the full 40 dp
    // touch area. There is no start padding, so the icon sits toward the start edge.
    Image(
        painter = painterResource(id = R.drawable.ic_action_back),
        contentDescription = stringResource(R.string.content_previous),
        modifier = Modifier
            .width(40.dp)
            .height(40.dp)
            .clip(CircleShape)
            .clickable { onBackListener?.invoke() }
            .padding(
                top = 12.dp,
                end = 12.dp,
                bottom = 8.dp
            )
    )
}
