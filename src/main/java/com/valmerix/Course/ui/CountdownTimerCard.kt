/*
 * Draws a plan-expiry card: a left column holding a red heading, four time fields joined by colons
 * and a black "Extend" label, beside a timer illustration. It takes no parameters and keeps no
 * state, so each field receives "00" and TimeSeparator supplies every colon.
 */
package com.valmerix.Course.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.valmerix.R

@Composable
fun CountdownTimerCard() {
    // The 13 dp side padding sits outside both children, so the weights below share only the width
    // left after it.
    Row(modifier = Modifier.padding(start = 13.dp, top = 20.dp, end = 13.dp, bottom = 20.dp)) {
        // Weights 1 and 0.5 split that width two to one: 300 dp left after padding gives the
        // column 200 dp and the image 100 dp.
        Column(modifier = Modifier.weight(1f)) {
            Text(
                text = stringResource(id = R.string.your_plan_expire_in),
                color = colorResource(id = R.color.red_title),
                fontSize = 15.sp,
                fontFamily = latoBoldFont
            )
            // Separators go only between fields, so four fields take three colons.
            Row {
                showTitleText("00", "Days")
                TimeSeparator()
                showTitleText("00", "Hrs")
                TimeSeparator()
                showTitleText("00", "Min")
                TimeSeparator()
                showTitleText("00", "Sec")
            }
            // Padding precedes background, so the 26 dp gap above stays uncoloured and only the
            // 100 by 38 dp area is filled, its corners rounded by 4 percent of the shorter side.
            Text(
                text = "Extend",
                modifier = Modifier
                    .padding(top = 26.dp)
                    .background(colorResource(id = R.color.pure_black_only), RoundedCornerShape(4))
                    .height(38.dp)
                    .width(100.dp),
                color = colorResource(id = R.color.white),
                fontSize = 14.sp,
                fontFamily = latoBoldFont
            )
        }
        Image(
            painter = painterResource(id = R.drawable.ic_timer),
            contentDescription = "timer",
            modifier = Modifier.weight(0.5f)
        )
    }
}

/** The ":" between two time fields, 10 dp on each side. */
@Composable
private fun TimeSeparator() {
    // The colon is centred within its own width, and the 10 dp side padding spaces it from the
    // neighbouring fields.
    Text(
        text = ":",
        modifier = Modifier.padding(start = 10.dp, end = 10.dp),
        color = colorResource(id = R.color.pure_black),
        fontSize = 18.sp,
        fontFamily = latoBlackFont,
        textAlign = TextAlign.Center
    )
}
