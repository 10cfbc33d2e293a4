/*
 * Draws a search prompt row of an icon and a label, sized by weights; it takes no parameters and
 * keeps no state.
 */
package com.valmerix.Course.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.valmerix.R

/**
 * Single Row holding the ic_search_bigger icon and the search_any_topic text, padded 10, 14, 13,
 * 14.
 */
@Composable
fun SearchTopicCard() {
    Row(
        modifier = Modifier.padding(start = 10.dp, top = 14.dp, end = 13.dp, bottom = 14.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Weights 0.08 and 0.55 sum to 0.63, so the icon gets 0.08/0.63 of the inner width: 315 dp
        // after padding gives the icon 40 dp and the text 275 dp.
        Image(
            painter = painterResource(id = R.drawable.ic_search_bigger),
            contentDescription = "icSearch",
            modifier = Modifier.weight(0.08f)
        )
        // Its weight claims the rest of the row, and the row's vertical centring lines it up with
        // the icon.
        Text(
            text = stringResource(id = R.string.search_any_topic),
            modifier = Modifier.weight(0.55f),
            color = colorResource(id = R.color.brownishgreywhite),
            fontSize = 14.sp,
            fontFamily = latoRegularFont,
            letterSpacing = 0.sp
        )
    }
}
