/*
 * Draws an expired-plan card: a rounded gradient box holding a row whose weighted left column
 * stacks a title, a subtitle and a "Renew now" button, with an illustration in the right slot. All
 * texts come from string resources and all colours from colour resources; the card takes no
 * parameters and keeps no state.
 */
package com.valmerix.Course.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.valmerix.R

@Composable
fun ExpiredPlanCard() {
    // gr1 is listed twice, so gr2 blends into gr1 by the midpoint and the right half stays gr1.
    val gradient = Brush.horizontalGradient(
        listOf(colorResource(id = R.color.gr2), colorResource(id = R.color.gr1), colorResource(id = R.color.gr1))
    )
    // fillMaxWidth and fillMaxHeight take the full size the parent allows, and with no padding
    // before background the gradient covers all of it, its corners rounded by 4 percent of the
    // shorter side.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .fillMaxHeight()
            .background(gradient, RoundedCornerShape(4))
    ) {
        // Texts and button on the left, illustration on the right
        Row(
            modifier = Modifier.padding(start = 15.dp, top = 15.dp, end = 13.dp, bottom = 15.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Weight 1 against the image's 0.5 gives this column two thirds of the row's inner
            // width, for example 200 of 300 dp.
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    text = stringResource(id = R.string.your_plan_has_expire),
                    color = colorResource(id = R.color.red_title2),
                    fontSize = 17.sp,
                    fontFamily = latoBlackFont
                )
                // The 18 sp line height on 14 sp text spaces wrapped lines, and the 7 dp top
                // padding sets the gap under the title.
                Text(
                    text = stringResource(id = R.string.renew_today_for_best_learning),
                    modifier = Modifier.padding(top = 7.dp),
                    color = colorResource(id = R.color.other_option_color),
                    fontSize = 14.sp,
                    fontFamily = latoRegularFont,
                    letterSpacing = 0.1.sp,
                    lineHeight = 18.sp
                )
                // "Renew now" button box
                Box(
                    modifier = Modifier
                        .padding(top = 20.dp)
                        .background(colorResource(id = R.color.pure_black_only), RoundedCornerShape(5))
                        .height(36.dp),
                    contentAlignment = Alignment.Center
                ) {
                    // The box wraps this text, so the 26 dp padding on each side makes the button
                    // 52 dp wider than the label, and the box's 36 dp height with centre alignment
                    // centres the label vertically.
                    Text(
                        text = stringResource(id = R.string.renew_now),
                        modifier = Modifier.padding(start = 26.dp, end = 26.dp),
                        color = colorResource(id = R.color.white_white),
                        fontSize = 14.sp,
                        fontFamily = latoBoldFont,
                        textAlign = TextAlign.Center
                    )
                }
            }
            // The weight fixes this slot at one third of the row, and fillMaxWidth then fills that
            // whole slot.
            Image(
                painter = painterResource(id = R.drawable.ic_plan_expire),
                contentDescription = "timer",
                modifier = Modifier
                    .weight(0.5f)
                    .fillMaxWidth()
            )
        }
    }
}
