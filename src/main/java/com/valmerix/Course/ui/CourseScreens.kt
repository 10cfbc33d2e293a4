/*
 * Compose UI for a course page, built from state held in CourseViewModeln. showScaffold stores the
 * event listener in the top-level clickCallback and hosts showMainContent, which turns the view
 * model's LiveData and StateFlows into Compose state. showMainContent then stacks header, promos,
 * plan card, continue-learning row, content and related-course cards, banners and options in one
 * scrolling column. showCourseScreen draws a separate floating bottom bar whose buttons depend on
 * enrollment, Infinity status and the shared Constants.courseScreenOption, which it advances each
 * time it composes. The smaller composables draw the join banner, certificate card, rating row,
 * menu and option rows, feedback and rating prompts and plan cards. Most tap handlers here are
 * empty: those that act are the ones in showMenuItem and showOptionRow, which forward their option
 * string to clickCallback, and showPlanCard's, which calls its onClick.
 */
package com.valmerix.Course.ui

import android.text.TextUtils
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.indication
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ripple
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.key
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.valmerix.R
import com.valmerix.Course.CourseViewModeln
import com.valmerix.Course.callbacks.CourseEventListener
import com.valmerix.constant.Constants
import java.text.DecimalFormat
import kotlinx.coroutines.delay

/**
 * Set only by showScaffold and read by showMenuItem, showOptionRow and showMainContent; because it
 * is lateinit, reading it before showScaffold has run throws an uninitialized-property exception
 * rather than yielding null.
 */
lateinit var clickCallback: CourseEventListener

/**
 * Replaced by showMainContent each time it composes, with a source remembered there, so it keeps
 * pointing at the same instance while that composable stays in composition.
 */
lateinit var interactionSource: MutableInteractionSource

var extraSpacing = 0f

val decimalFormat = DecimalFormat("##,##,###")

/**
 * Builds a full-size Box with an optional add-to-courses row at its top and a rounded action bar
 * pinned to its bottom. Which buttons the bar holds depends on enrollment, Infinity membership and
 * Constants.courseScreenOption, and the option is moved on after the bar is built, so the next
 * composition can show a different variant.
 */
@Composable
fun showCourseScreen(
    courseViewModel: CourseViewModeln,
) {

    // Each of these is a State wrapping the State from observeAsState, so .value.value is the
    // current LiveData value, which stays null until the LiveData has one; the checks below
    // compare with true or false explicitly, so null passes neither.
    val isEnrolled = rememberUpdatedState(courseViewModel.isEnrolled.observeAsState())
    val isInfinity = rememberUpdatedState(courseViewModel.isInfinity.observeAsState())
    // Background color logic
    val backgroundColor = if (Constants.courseScreenOption == 3 && isInfinity.value.value == false) {
        colorResource(id = R.color.light_dark_blue)
    } else {
        colorResource(id = R.color.screen_bg_white)
    }

    Box(
        modifier = Modifier.fillMaxSize()
    ) {
        // A null enrollment value counts as not enrolled, so the add-to-courses row is considered
        // only once enrollment is known to be true.
        if (isEnrolled.value.value ?: false) {
            // TextUtils.isEmpty treats null as empty, so a missing profile or user id skips the
            // row, as does Infinity being true or still unknown.
            if (isInfinity.value.value == false && !TextUtils.isEmpty(courseViewModel.userProfile?.getUserId()?.toString())) {
                val course = courseViewModel.courseDetailsLiveData.value?.getCourse()
                // Inside this branch enrollment is true, so the row appears only for a course that
                // is not purchased while the variant is 3 or higher; details that have not loaded
                // give a null course and skip it.
                if (course != null && !course.isPurchased() && (Constants.courseScreenOption > 2 || isEnrolled.value.value == false)) {
                    // displayStatus is passed as true here, so showAddToCourses leaves out its add
                    // button.
                    showAddToCourses(isEnrolled.value.value!!, courseViewModel)
                }
            }
        }

        // Aligned to the bottom of the enclosing Box so it floats over the rest of the Box. The
        // top corners are rounded 10 dp, and the 19 dp start padding is applied after the
        // background, so it insets the buttons but not the colour.
        Row(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .fillMaxWidth()
                .clickable { }
                .wrapContentHeight()
                .background(
                    backgroundColor,
                    RoundedCornerShape(topStart = 10.dp, topEnd = 10.dp, bottomEnd = 0.dp, bottomStart = 0.dp)
                )
                .padding(start = 19.dp)
        ) {
            // Variant 3 for a non-Infinity user replaces the buttons with the join banner. Its
            // label depends on whether the course is part of Infinity, and a null
            // isIncludedInInfinity picks the plain label.
            if (Constants.courseScreenOption == 3 && isInfinity.value.value == false) {
                if (courseViewModel.isIncludedInInfinity.value == true) {
                    showJoinNowBanner("Unlock this course with Infinity")
                } else {
                    showJoinNowBanner("Unlock this course")
                }
                // Records that the floating join banner was shown; the event carries no
                // parameters.
                courseViewModel.firebaseAnalytics.logEvent(
                    "CourseScr_bottom_floating_act_ad_visible",
                    null
                )
            } else {
                // Only an explicit false shows the add button; true or null falls through to the
                // View Plans check below.
                if (isEnrolled.value.value == false) {
                    if (isEnrolled.value.value == false ||
                        (courseViewModel.courseDetailsLiveData.value?.getCourse()?.isAdded() == false && isEnrolled.value.value == false)
                    ) {
                        // Weight 1.1 here against 1 on Buy Now splits the row 1.1 to 1, so with
                        // both present the add button gets 1.1 / 2.1, about 52 %, of the row's
                        // inner width.
                        Box(
                            modifier = (if (isInfinity.value.value == false) {
                                Modifier.padding(top = 9.dp, end = 15.dp, bottom = 12.dp)
                            } else {
                                Modifier.padding(top = 9.dp, end = 15.dp, bottom = 12.dp)
                            })
                                .fillMaxWidth()
                                .weight(1.1f)
                                .clickable { }
                                .background(
                                    color = colorResource(id = R.color.screen_bg_white),
                                    shape = RoundedCornerShape(3.dp)
                                )
                                .border(
                                    width = 1.dp,
                                    color = colorResource(id = R.color.rect_stroke_color),
                                    shape = RoundedCornerShape(3.dp)
                                )
                        ) {
                            // maxLines 1 keeps the label on a single line inside the weighted box.
                            Text(
                                text = "Add To My Course",
                                fontSize = defaultSpacing.sp,
                                color = colorResource(id = R.color.almost_black),
                                fontFamily = latoBoldFont,
                                textAlign = TextAlign.Center,
                                maxLines = 1,
                                modifier = Modifier
                                    .padding(
                                        start = 7.dp, top = 11.dp, end = 7.dp, bottom = 11.dp
                                    )
                                    .fillMaxWidth()
                            )
                        }
                    }
                } else if (Constants.courseScreenOption == 2 && isInfinity.value.value == false) {
                    Box(
                        modifier = Modifier
                            .padding(top = 9.dp, end = 15.dp, bottom = 12.dp)
                            .fillMaxWidth()
                            .weight(1f)
                            .clickable { }
                            .background(
                                color = colorResource(id = R.color.screen_bg_white),
                                shape = RoundedCornerShape(3.dp)
                            )
                            .border(
                                width = 1.dp,
                                color = colorResource(id = R.color.rect_stroke_color),
                                shape = RoundedCornerShape(3.dp)
                            )
                    ) {
                        Text(
                            text = "View Plans",
                            fontSize = defaultSpacing.sp,
                            color = colorResource(id = R.color.black_white),
                            fontFamily = latoBoldFont,
                            textAlign = TextAlign.Center,
                            modifier = Modifier
                                .padding(start = 8.dp, top = 11.dp, end = 8.dp, bottom = 11.dp)
                                .fillMaxWidth()
                        )
                    }
                }
                // Independent of the enrollment branches above, so every non-Infinity user gets
                // Buy Now. A known-enrolled user on variant 1 sees it alone across the full width,
                // while Infinity users, or an unknown Infinity state, get no buy button.
                if (isInfinity.value.value == false) {
                    Box(
                        modifier = Modifier
                            .padding(top = 9.dp, end = 15.dp, bottom = 12.dp)
                            .fillMaxWidth()
                            .weight(1f)
                            .clickable { }
                            .background(
                                color = colorResource(id = R.color.blue_white),
                                shape = RoundedCornerShape(3.dp)
                            )
                    ) {
                        Text(
                            text = "Buy Now",
                            fontSize = defaultSpacing.sp,
                            color = colorResource(id = R.color.white),
                            fontFamily = latoBoldFont,
                            textAlign = TextAlign.Center,
                            modifier = Modifier
                                .padding(start = 8.dp, top = 11.dp, end = 8.dp, bottom = 11.dp)
                                .fillMaxWidth()
                        )
                    }
                }
            }
        }

        // Cycles the bottom bar variant through 1..3 for the next showing
        Constants.courseScreenOption = if (Constants.courseScreenOption >= 3) 1 else Constants.courseScreenOption + 1
    }
}

/**
 * This is a full-width promo row showing label on the left and a "Join Now" pill on the right. The
 * weights are 1 to 0.3, so the pill takes about 23% of the row width.
 */
@Composable
fun showJoinNowBanner(
    label: String
) {
    // The 10 dp end padding keeps the pill off the bar's edge; the start inset comes from the 19
    // dp padding of the bar in showCourseScreen, and the row's tap handler is empty.
    Row(
        modifier = Modifier
            .padding(top = 14.dp, end = 10.dp, bottom = 14.dp)
            .fillMaxWidth()
            .indication(
                interactionSource = MutableInteractionSource(),
                indication = ripple(color = colorResource(id = R.color.blue_strip_color))
            )
            .clickable { }
    ) {
        // Weight 1 with start alignment gives the label the larger share, and since maxLines is
        // not set a long label can wrap.
        Text(
            text = label,
            fontSize = 15.sp,
            color = colorResource(id = R.color.white_white),
            fontFamily = latoBoldFont,
            textAlign = TextAlign.Start,
            modifier = Modifier
                .weight(1f)
                .padding(start = 4.dp, top = 5.dp, end = 3.dp, bottom = 5.dp)
                .fillMaxWidth()
        )
        // background comes before padding in the chain, so the white rounded fill covers the
        // padding, and the pill is 10 dp wider and 17 dp taller than the text inside it.
        Text(
            text = "Join Now",
            fontSize = 14.sp,
            color = colorResource(id = R.color.pure_black_only),
            fontFamily = latoBoldFont,
            textAlign = TextAlign.Center,
            modifier = Modifier
                .weight(0.3f)
                .fillMaxWidth()
                .background(colorResource(id = R.color.white_white), RoundedCornerShape(5.dp))
                .padding(start = 5.dp, top = 9.dp, end = 5.dp, bottom = 8.dp)
        )
    }
}

/**
 * Static certificate promo: a bordered white column with a yellow icon strip, a title, a
 * description and a dark full-width button whose tap handler is empty. It reads no state;
 * showMainContent decides when to show it.
 */
@Composable
fun showCertificateCard(
) {
    // A Spacer with only top padding is exactly largePadding dp tall, separating the card from
    // whatever precedes it.
    Spacer(modifier = Modifier.padding(top = largePadding.dp))

    // Card with certificate information
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .background(colorResource(id = R.color.screen_bg_white))
            .border(
                width = 1.dp,
                color = colorResource(id = R.color.yellow_ligh_bg_line),
                shape = RoundedCornerShape(5.dp),
            )
            .padding(18.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The yellow strip fills the width and centres the certificate icon both ways, with 7 dp
        // of fill around it.
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Center,
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    color = colorResource(id = R.color.yellow_ligh_bg),
                    shape = RoundedCornerShape(6.dp)
                )
                .padding(7.dp)
        ) {
            // Certificate icon
            Image(
                painter = painterResource(id = R.drawable.ic_certificate),
                contentDescription = "certificate",
            )
        }

        // Certificate title text
        Text(
            text = stringResource(id = R.string.get_your_certificate),
            fontSize = 18.sp,
            color = colorResource(id = R.color.almost_black),
            fontFamily = latoBlackFont,
            textAlign = TextAlign.Center,
            modifier = Modifier.padding(top = 15.dp)
        )

        // Certificate link description text
        Text(
            text = stringResource(id = R.string.add_this_course_to_your_link),
            fontSize = 14.sp,
            color = colorResource(id = R.color.almost_black),
            fontFamily = latoRegularFont,
            textAlign = TextAlign.Center,
            modifier = Modifier.padding(top = 12.dp)
        )

        // Padding on every side of an empty Spacer makes it 30 dp by 30 dp, which here is the
        // vertical gap above the button.
        Spacer(modifier = Modifier.padding(15.dp))

        // Unlock certificate button
        Text(
            text = stringResource(id = R.string.unlock_your_cert),
            fontSize = 14.sp,
            color = colorResource(id = R.color.white_black),
            fontFamily = latoRegularFont,
            textAlign = TextAlign.Center,
            modifier = Modifier
                .clickable { }
                .fillMaxWidth()
                .background(
                    color = colorResource(id = R.color.black_white),
                    shape = RoundedCornerShape(5.dp)
                )
                .padding(12.dp),
        )
    }
}


/**
 * Row of up to two outlined boxes: an add button shown only when displayStatus is false, and, for
 * variant 2, an offer box whose text is built from default preferences.
 */
@Composable
fun showAddToCourses(
    displayStatus: Boolean,
    courseViewModel: CourseViewModeln,
) {
    Row(
        modifier = Modifier
            .clickable { }
            .fillMaxWidth()
            .wrapContentHeight()
            .background(colorResource(id = R.color.screen_bg_white))
    ) {
        // Drawn only when displayStatus is false.
        if (!displayStatus || (courseViewModel.courseDetailsLiveData.value?.getCourse()?.isAdded() == false && !displayStatus)) {
            Box(
                modifier = Modifier
                    .padding(start = 20.dp, top = 10.dp, bottom = 12.dp)
                    .fillMaxWidth()
                    .weight(1f)
                    .clickable { }
                    .background(color = Color.White, shape = RoundedCornerShape(3.dp))
                    .border(
                        width = 1.dp,
                        color = colorResource(id = R.color.rect_stroke_color),
                        shape = RoundedCornerShape(3.dp)
                    )
            ) {
                Text(
                    text = "ADD TO MY COURSES",
                    fontSize = defaultSpacing.sp,
                    color = colorResource(id = R.color.almost_black),
                    fontFamily = latoBoldFont,
                    textAlign = TextAlign.Center,
                    modifier = Modifier
                        .padding(start = 8.dp, top = 10.dp, end = 8.dp, bottom = 10.dp)
                        .fillMaxWidth()
                )
            }
        }
        if (Constants.courseScreenOption == 2) {
            // The second line joins currency and price with no separator. With currency "USD",
            // original price "4999" and e-money "500" it reads "USD4499"; missing amounts default
            // to "0" and a missing currency to an empty prefix.
            Column(
                modifier = Modifier
                    .padding(start = 23.dp, top = 12.dp, bottom = 15.dp)
                    .fillMaxWidth()
                    .weight(1f)
                    .clickable { }
                    .background(
                        color = Color.White,
                        shape = RoundedCornerShape(3.dp)
                    )
                    .border(
                        width = 1.dp,
                        color = colorResource(id = R.color.rect_stroke_color),
                        shape = RoundedCornerShape(3.dp)
                    )
            ) {
                // With the key missing, the default "0" gives "For 0+ courses"; a stored "250"
                // gives "For 250+ courses".
                Text(
                    text = "For ${
                        courseViewModel.defaultPreferences.getString("totalCoursesAvailable", "0")
                    }+ courses",
                    fontSize = defaultSpacing.sp,
                    color = colorResource(id = R.color.almost_black),
                    fontFamily = latoBoldFont,
                    textAlign = TextAlign.Center,
                    modifier = Modifier
                        .padding(start = 10.dp, top = 13.dp, end = 10.dp, bottom = 13.dp)
                        .fillMaxWidth()
                )
                // Currency followed by the price left after the available e-money
                Text(
                    text = "${courseViewModel.defaultPreferences.getString(
                        "total_emoney_currency",
                        ""
                    )}${courseViewModel.defaultPreferences.getString(
                        "originalPriceBeforeDiscounts",
                        "0"
                    )!!.toInt().minus(
                        courseViewModel.defaultPreferences.getString(
                            "emoneyAmountAvailable",
                            "0"
                        )?.toInt()!!
                    )
                    }",
                    fontSize = defaultSpacing.sp,
                    color = colorResource(id = R.color.almost_black),
                    fontFamily = latoBoldFont,
                    textAlign = TextAlign.Center,
                    modifier = Modifier
                        .padding(start = 10.dp, top = 13.dp, end = 10.dp, bottom = 13.dp)
                        .fillMaxWidth()
                )
            }
        }
        // Trailing empty block 20 dp wide and 20 dp tall, which also gives the row a minimum
        // height of 20 dp when nothing else is drawn.
        Spacer(modifier = Modifier.padding(10.dp))
    }
}

/**
 * Entry composable for the course page. It has to run before any row that reads clickCallback,
 * because it is what stores the listener there.
 */
@Composable
fun showScaffold(
    courseViewModel: CourseViewModeln,
    clickCallbacks: CourseEventListener,
) {

    // Assigned on every composition, before the Scaffold content runs, so the listener most
    // recently passed in is the one every row below uses.
    clickCallback = clickCallbacks

    Scaffold { paddingValues ->
        Spacer(modifier = Modifier.padding(paddingValues))
        // Fills the whole content area with the screen's white and hosts the scrolling main
        // content.
        Surface(
            modifier = Modifier.fillMaxSize(),
            color = colorResource(id = R.color.screen_bg_white)
        ) {
            showMainContent(courseViewModel = courseViewModel)
        }
    }
}


/**
 * Five equally weighted star choices, each 20 % of the row width, under a title and an italic
 * prompt. Every star uses the unfilled icon and every tap handler is empty, so the section holds
 * no rating state.
 */
@Composable
fun showRatingSection() {
    Column(
        modifier = Modifier
            .padding(top = 30.dp)
            .background(colorResource(id = R.color.white_Card_SIngleSHade))
            .border(
                width = 1.dp,
                color = colorResource(id = R.color.grey),
                shape = RoundedCornerShape(6.5.dp),
            )
            .padding(start = 10.dp, top = 30.dp, end = 10.dp, bottom = 30.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = stringResource(id = R.string.rate_this_course),
            fontSize = 20.sp,
            fontFamily = latoBlackFont,
            color = colorResource(id = R.color.almost_black),
            modifier = Modifier.padding(bottom = 10.dp)
        )
        Text(
            text = stringResource(id = R.string.your_feedback_will_help_us),
            fontSize = 14.sp,
            fontFamily = latoRegularFont, fontStyle = FontStyle.Italic,
            color = colorResource(id = R.color.almost_black),
            modifier = Modifier.padding(bottom = 10.dp)
        )
        Row(
            modifier = Modifier.padding(top = 10.dp)
        ) {
            // Each choice is a column with its own new interaction source, using the default
            // ripple for the first two and a grey one for the last three. The click label and
            // Button role are exposed to accessibility services.
            Column(
                horizontalAlignment = Alignment.CenterHorizontally,
                modifier = Modifier
                    .weight(1f)
                    .clickable(
                        interactionSource = MutableInteractionSource(),
                        indication = ripple(),
                        enabled = true,
                        onClickLabel = "p",
                        role = Role.Button
                    ) { }
            ) {
                // With contentDescription null, accessibility services skip the star, and the
                // label under it carries the meaning.
                Image(
                    painter = painterResource(id = R.drawable.ic_star_non_filled),
                    contentDescription = null,
                    modifier = Modifier.size(43.dp),
                )
                Text(
                    text = "Very Bad",
                    fontSize = 13.sp,
                    fontFamily = latoRegularFont,
                    color = colorResource(id = R.color.pure_black),
                    modifier = Modifier
                        .wrapContentWidth()
                        .padding(top = 6.dp)
                )
            }
            Column(
                horizontalAlignment = Alignment.CenterHorizontally,
                modifier = Modifier
                    .weight(1f)
                    .clickable(
                        interactionSource = MutableInteractionSource(),
                        indication = ripple(),
                        enabled = true,
                        onClickLabel = "p",
                        role = Role.Button
                    ) { }
            ) {
                Image(
                    painter = painterResource(id = R.drawable.ic_star_non_filled),
                    contentDescription = null,
                    modifier = Modifier.size(43.dp)
                )
                Text(
                    text = "Bad",
                    fontSize = 13.sp,
                    fontFamily = latoRegularFont,
                    color = colorResource(id = R.color.pure_black),
                    modifier = Modifier
                        .wrapContentWidth()
                        .padding(top = 6.dp)
                )
            }
            // From here on the ripple colour is grey; layout and behaviour match the two columns
            // before.
            Column(
                horizontalAlignment = Alignment.CenterHorizontally,
                modifier = Modifier
                    .weight(1f)
                    .clickable(
                        interactionSource = MutableInteractionSource(),
                        indication = ripple(color = Color.Gray),
                        enabled = true,
                        onClickLabel = "p",
                        role = Role.Button
                    ) { }
            ) {
                Image(
                    painter = painterResource(id = R.drawable.ic_star_non_filled),
                    contentDescription = null,
                    modifier = Modifier.size(43.dp)
                )
                Text(
                    text = "Average",
                    fontSize = 13.sp,
                    fontFamily = latoRegularFont,
                    color = colorResource(id = R.color.pure_black),
                    modifier = Modifier
                        .wrapContentWidth()
                        .padding(top = 6.dp)
                )
            }
            Column(
                horizontalAlignment = Alignment.CenterHorizontally,
                modifier = Modifier
                    .weight(1f)
                    .clickable(
                        interactionSource = MutableInteractionSource(),
                        indication = ripple(color = Color.Gray),
                        enabled = true,
                        onClickLabel = "p",
                        role = Role.Button
                    ) { }
            ) {
                Image(
                    painter = painterResource(id = R.drawable.ic_star_non_filled),
                    contentDescription = null,
                    modifier = Modifier.size(43.dp)
                )
                Text(
                    text = "Good",
                    fontSize = 13.sp,
                    fontFamily = latoRegularFont,
                    color = colorResource(id = R.color.pure_black),
                    modifier = Modifier
                        .wrapContentWidth()
                        .padding(top = 6.dp)
                )
            }
            Column(
                horizontalAlignment = Alignment.CenterHorizontally,
                modifier = Modifier
                    .weight(1f)
                    .clickable(
                        interactionSource = MutableInteractionSource(),
                        indication = ripple(color = Color.Gray),
                        enabled = true,
                        onClickLabel = "p",
                        role = Role.Button
                    ) { }
            ) {
                Image(
                    painter = painterResource(id = R.drawable.ic_star_non_filled),
                    contentDescription = null,
                    modifier = Modifier.size(43.dp)
                )
                Text(
                    text = "Excellent",
                    fontSize = 13.sp,
                    fontFamily = latoRegularFont,
                    color = colorResource(id = R.color.pure_black),
                    modifier = Modifier
                        .wrapContentWidth()
                        .padding(top = 6.dp)
                )
            }
        }
    }
}



/**
 * A tappable list row of icon, label and trailing arrow. A tap calls clickCallback.onMessage with
 * 0 and the option string, so showScaffold must have set the listener before the row is tapped.
 */
@Composable
fun showMenuItem(
    label: String,
    option: String,
    icon: Painter
) {
    Row(
        modifier = Modifier
            .clickable {
                clickCallback.onMessage(0, option)
            }
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(end = 20.dp, bottom = 6.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            painter = icon,
            contentDescription = "icon",
            modifier = Modifier
                .padding(start = 8.dp, top = 11.dp, end = 13.dp, bottom = 11.dp),
        )
        Text(
            text = label,
            fontSize = 16.sp,
            letterSpacing = 0.sp,
            color = colorResource(id = R.color.almost_black),
            fontFamily = latoBoldFont,
            modifier = Modifier
                .padding(start = 8.dp, top = 11.dp, end = 13.dp, bottom = 11.dp),
        )
        // fillMaxWidth gives the arrow all the width the icon and label leave over, and CenterEnd
        // then draws it at the end edge of that space, which lines arrows up across rows.
        Image(
            painter = painterResource(id = R.drawable.ic_arrow_next_grey),
            contentDescription = "arr",
            alignment = Alignment.CenterEnd,
            modifier = Modifier
                .padding(5.dp)
                .fillMaxWidth()
        )
    }
}

/**
 * Shows the search card 100 ms after this composable enters composition. Visibility starts false;
 * the effect keyed on Unit runs once per entry, sets it true and so triggers the recomposition
 * that draws the card.
 */
@Composable
fun showSearchBar(
    courseViewModel : CourseViewModeln
) {
    val isVisible = remember { mutableStateOf(false) }

    // Show the search bar after a short delay
    LaunchedEffect(Unit) {
        delay(100)
        isVisible.value = true
    }

    if (isVisible.value) {
        // Records a view of the search bar; it runs only after the delay has made the card
        // visible.
        courseViewModel.firebaseAnalytics.logEvent("CourseScr_top_searchBar_view", null)
        // The card itself takes taps with an empty handler; SearchTopicCard draws what is inside
        // it.
        Card(
            modifier = Modifier
                .padding(start = 5.dp, top = 30.dp, end = 5.dp)
                .fillMaxWidth()
                .clickable(
                    interactionSource = MutableInteractionSource(),
                    indication = ripple(color = Color.LightGray),
                    enabled = true,
                    onClickLabel = "p",
                    role = Role.Button
                ) { }
                .border(
                    width = 1.dp,
                    color = colorResource(id = R.color.grey_view_color),
                    shape = RoundedCornerShape(8.dp)
                )
                .onGloballyPositioned { },
            colors = CardDefaults.cardColors(
                containerColor = colorResource(id = R.color.screen_bg_white)
            )
        ) {
            SearchTopicCard()
        }
    }
}


/**
 * Dialog body with a thumb image, two texts, and Cancel and Okay buttons. Both buttons weigh 1, so
 * they split the row equally with no gap between them, and both tap handlers are empty.
 */
@Composable
fun showFeedbackDialog() {

    Column (
        modifier = Modifier
            .background(colorResource(id = R.color.dialog_white))
            .fillMaxWidth()
            .border(
                width = 1.dp,
                color = colorResource(id = R.color.gray_light),
                shape = RoundedCornerShape(4.5.dp),
            )
            .padding(23.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(
            painter = painterResource(id = R.drawable.ic_rating_submit_like),
            contentDescription = "thumb"
        )
        Text(
            text = stringResource(id = R.string.excellent_exclamation),
            modifier = Modifier.padding(6.dp),
            fontSize = 18.sp,
            fontFamily = latoRegularFont,
            color = colorResource(id = R.color.black_white)
        )
        Text(
            text = stringResource(id = R.string.thank_you_for_valuable_feedback),
            fontSize = 15.sp,
            fontFamily = latoRegularFont,
            color = colorResource(id = R.color.black_white)
        )
        Row(
            modifier = Modifier.padding(10.dp)
        ) {
            // border comes before padding, so the outline sits at the button's edge and the text
            // is inset 11 dp inside it.
            Text(
                text = stringResource(id = R.string.cancel),
                modifier = Modifier
                    .weight(1f)
                    .clickable { }
                    .border(
                        width = 1.dp,
                        color = colorResource(id = R.color.gray_light),
                        shape = RoundedCornerShape(3.dp)
                    )
                    .padding(11.dp),
                fontSize = 16.sp,
                fontFamily = latoBoldFont,
                color = colorResource(id = R.color.black_white),
                textAlign = TextAlign.Center
            )
            Text(
                text = stringResource(id = R.string.okay_got_it),
                modifier = Modifier
                    .weight(1f)
                    .clickable { }
                    .background(
                        color = colorResource(id = R.color.blue_white),
                        shape = RoundedCornerShape(3.dp)
                    )
                    .padding(11.dp),
                fontSize = 16.sp,
                fontFamily = latoBoldFont,
                color = colorResource(id = R.color.white),
                textAlign = TextAlign.Center
            )
        }
    }
}

/**
 * Prompt asking for a store rating: text, an image, then Later and Okay buttons that share the
 * width equally around a spacer; both tap handlers are empty.
 */
@Composable
fun showRatingPrompt() {

    Column(
        modifier = Modifier
            .background(colorResource(id = R.color.dialog_white))
            .border(
                width = 1.dp,
                color = colorResource(id = R.color.gray_light),
                shape = RoundedCornerShape(4.5.dp),
            )
            .padding(23.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = stringResource(id = R.string.five_start_rating_encourage),
            modifier = Modifier.padding(6.dp),
            fontSize = 18.sp,
            fontFamily = latoRegularFont,
            color = colorResource(id = R.color.black_white),
            textAlign = TextAlign.Center,
        )
        Image(
            painter = painterResource(id = R.drawable.ic_playstore_rating),
            contentDescription = "thumb"
        )
        Row(
            modifier = Modifier.padding(top = 20.dp)
        ) {
            Text(
                text = stringResource(id = R.string.later),
                modifier = Modifier
                    .weight(1f)
                    .clickable { }
                    .border(
                        width = 1.dp,
                        color = colorResource(id = R.color.gray_light),
                        shape = RoundedCornerShape(3.dp)
                    )
                    .padding(11.dp),
                fontSize = 16.sp,
                fontFamily = latoBoldFont,
                color = colorResource(id = R.color.black_white),
                textAlign = TextAlign.Center
            )
            // Padding on all sides of the empty Spacer gives a 20 dp gap. It has no weight, so it
            // is measured first, and the two weighted buttons split what remains.
            Spacer(
                modifier = Modifier.padding(10.dp)
            )
            Text(
                text = stringResource(id = R.string.okay_sure),
                modifier = Modifier
                    .weight(1f)
                    .clickable { }
                    .background(
                        color = colorResource(id = R.color.blue_white),
                        shape = RoundedCornerShape(3.dp)
                    )
                    .padding(11.dp),
                fontSize = 16.sp,
                fontFamily = latoBoldFont,
                color = colorResource(
                    id = R.color.white
                ),
                textAlign = TextAlign.Center
            )
        }

    }
}

/**
 * Two centred lines, 5 dp apart: the time value in a heavy 18 sp font above the caption in regular
 * 13 sp.
 */
@Composable
fun showTitleText(time : String, ref : String){
    Column(
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = time,
            fontSize = 18.sp,
            textAlign = TextAlign.Center,
            color = colorResource(id = R.color.pure_black),
            fontFamily = latoBlackFont
        )
        Text(
            text = ref,
            fontSize = 13.sp,
            textAlign = TextAlign.Center,
            fontFamily = latoRegularFont,
            color = colorResource(id = R.color.pure_black),
            modifier = Modifier.padding(top = 5.dp)
        )
    }
}


/**
 * Same row as showMenuItem, with 10 dp instead of 13 dp after the label, plus a NEW pill when
 * isComplete is false. A tap sends 0 and the option string to clickCallback.
 */
@Composable
fun showOptionRow(
    isComplete : Boolean,
    label: String,
    option: String,
    icon: Painter
) {
    Row(
        modifier = Modifier
            .clickable {
                clickCallback.onMessage(0, option)
            }
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(end = 20.dp, bottom = 6.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            painter = icon,
            contentDescription = "icon",
            modifier = Modifier.padding(start = 8.dp, top = 11.dp, end = 13.dp, bottom = 11.dp)
        )

        Text(
            text = label,
            fontSize = 16.sp,
            letterSpacing = 0.sp,
            color = colorResource(id = R.color.almost_black),
            fontFamily = latoBoldFont,
            modifier = Modifier.padding(start = 8.dp, top = 11.dp, end = 10.dp, bottom = 11.dp)
        )

        // An incomplete option gets the rounded light-blue NEW badge between label and arrow; a
        // complete one shows nothing there, and the arrow's fillMaxWidth takes the freed space.
        if (!isComplete){
            Text(
                text = "NEW",
                fontSize = 10.sp,
                color = colorResource(id = R.color.almost_black),
                fontFamily = latoBlackFont,
                modifier = Modifier
                    .wrapContentWidth()
                    .background(
                        color = colorResource(id = R.color.light_blue9),
                        shape = RoundedCornerShape(20.dp)
                    )
                    .padding(5.dp),
            )
        }

        Image(
            painter = painterResource(id = R.drawable.ic_arrow_next_grey),
            contentDescription = "arr",
            alignment = Alignment.CenterEnd,
            modifier = Modifier
                .padding(5.dp)
                .fillMaxWidth()
        )
    }
}

/**
 * Scrollable body of the course page. From top to bottom it lays out the search bar for Infinity
 * users, the header, the certificate promo, the plan card and the continue-learning row. Then come
 * content and related-course cards or placeholders, the unlock banner and certificate card for
 * non-Infinity users, and the options section.
 */
@Composable
fun showMainContent(
    courseViewModel: CourseViewModeln
){
    // Remembered so the scroll position survives recomposition; the same state drives the
    // automatic scroll for Infinity users below.
    val scrollState = rememberScrollState()

    // The remembered source keeps one instance while this composable stays composed, and each
    // composition points the top-level interactionSource at it.
    val source = remember { MutableInteractionSource() }
    interactionSource = source

    // LiveData-backed values start as null, except isExpanded, which starts as false from its
    // given initial value. collectAsState starts from the flow's current value, which is why
    // courseStats, planType and openTxt are read below without null checks.
    val isInfinity = rememberUpdatedState(courseViewModel.isInfinity.observeAsState())
    val courseStats = rememberUpdatedState(courseViewModel.courseStatsFlow.collectAsState())
    val feedbackStatus = rememberUpdatedState(courseViewModel.feedbackStatus.collectAsState())
    val isExpanded = rememberUpdatedState(courseViewModel.isExpandedLiveData.observeAsState(false))
    val topRated = rememberUpdatedState(courseViewModel.continueLearning.observeAsState())
    val details = rememberUpdatedState(courseViewModel.courseDetailsLiveData.observeAsState())
    val planType = rememberUpdatedState(courseViewModel.planType.collectAsState())
    val openTxt = rememberUpdatedState(courseViewModel.openText.collectAsState())


    // The Box is the scroll container, so the column inside meets an unbounded height, its
    // fillMaxSize cannot stretch it vertically, and it simply grows with its content.
    Box(
        modifier = Modifier.verticalScroll(scrollState)
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(colorResource(id = R.color.screen_bg_white))
                .padding(start = smallPadding.dp, end = smallPadding.dp),
            horizontalAlignment = Alignment.Start,
            verticalArrangement = Arrangement.spacedBy(6.dp)
        ) {

            // Infinity users get the search bar and an animated scroll to 220 pixels. The effect
            // keyed on true runs once while this branch stays composed, and again if isInfinity
            // leaves true and later returns to it.
            if (isInfinity.value.value == true) {
                LaunchedEffect(true) {
                    scrollState.animateScrollTo(220)
                }
                showSearchBar(courseViewModel = courseViewModel)
            }
            // Keying by the course id and its details rebuilds CourseHeader when the details
            // arrive; the header's student count comes from the course's stats.
            key(courseViewModel.courseId, details.value.value){
                CourseHeader(courseViewModel, courseStats.value.value.studentCount, clickCallback)
            }


            // The certificate promo needs certificates enabled on the loaded course and openTxt
            // false; details that have not loaded give null, which fails the == true test.
            if (details.value.value?.getCourse()?.isCertificateEnabled() == true && !openTxt.value.value) {
                courseViewModel.firebaseAnalytics.logEvent("CourseScr_Get_Certificate_Ad_View", null)

                // Tapping the yellow row runs an empty handler; the row only shows the styled
                // text.
                Row(
                    modifier = Modifier
                        .padding(top = 20.dp)
                        .clickable { }
                        .background(color = colorResource(id = R.color.yellow_ligh_bg), shape = RoundedCornerShape(5.dp)),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    val certificationText = stringResource(id = R.string.get_certification_from_valmerix)
                    // Two styled spans joined by a plain space: the italic certification string,
                    // then a bold underlined "Learn more" in the hyperlink colour. Each span sets
                    // its own font, so the Text's fontFamily applies only to the space between
                    // them.
                    Text(
                        text = buildAnnotatedString {
                            withStyle(
                                SpanStyle(
                                    color = colorResource(id = R.color.pure_black_only),
                                    fontSize = 14.sp,
                                    fontFamily = latoRegularFont, fontStyle = FontStyle.Italic
                                )
                            ) {
                                append(certificationText)
                            }
                            append(" ")
                            withStyle(
                                SpanStyle(
                                    color = colorResource(id = R.color.hyperlink_color),
                                    fontSize = 14.sp,
                                    fontFamily = latoBoldFont,
                                    textDecoration = TextDecoration.Underline
                                )
                            ) {
                                append("Learn more")
                            }
                        },
                        fontFamily = latoRegularFont,
                        modifier = Modifier.padding(16.dp),
                        textAlign = TextAlign.Start,
                    )
                }
            }
            // planType picks which card showPlanCard draws; the click handler passed in is empty,
            // so the card only displays.
            showPlanCard(courseViewModel.planExpiryDays, planType.value.value) { }
            // The Continue Learning title and row appear only for a non-null, non-empty list; an
            // empty list hides the whole section.
            if(topRated.value.value != null && (topRated.value.value?.size ?: 0) > 0){
                Text(
                    text = "Continue Learning",
                    fontSize = 20.sp,
                    color = colorResource(id = R.color.almost_black),
                    fontFamily = latoBlackFont,
                    modifier = Modifier
                        .padding(top = 20.dp, bottom = 5.dp)
                        .fillMaxWidth()
                        .wrapContentHeight()
                )
                // A horizontally scrolling row that composes only the items currently in view.
                LazyRow {
                    // Items are created by index over the list size read at this composition. Each
                    // is drawn by CourseAdOnItemView with the "course" origin and an empty click
                    // handler.
                    items(topRated.value.value?.size ?: 0) { index ->
                        CourseAdOnItemView(
                            isComingFrom = "course",
                            ad = topRated.value.value!![index],
                            modifier = Modifier,
                        ) { }
                    }
                }
            }
            // Until details load, ten placeholder cards labelled "0 mm" to "9 mm" stand in. Once
            // they load, content items come first and related courses after, each given its own
            // index.
            if (details.value.value != null) {
                Spacer(modifier = Modifier.padding(bottom = 14.dp))

                // Every content card gets the same expanded flag and Infinity flag, with unknown
                // values treated as false, plus the shared listener.
                details.value.value?.getContentList()
                    ?.forEachIndexed { index, content ->
                        ContentItemCard(
                            isExpanded.value.value ?: false,
                            content!!,
                            index,
                            isInfinity.value.value ?: false,
                            clickCallback
                        )
                    }
                // Related courses follow the content list in the same column, each with its index
                // and the shared listener.
                details.value.value?.getRelatedCourses()
                    ?.forEachIndexed { index, course ->
                        CourseCard(
                            course!!,
                            index,
                            clickCallback
                        )
                    }
            } else {
                // Show placeholders
                Spacer(modifier = Modifier.padding(bottom = 18.dp))
                (0..9).forEach { index ->
                    PlaceholderCard("$index mm")
                }
            }

            // An explicit false is required, so the unlock banner stays hidden while Infinity
            // status is still null.
            if (isInfinity.value.value == false) {
                UnlockBanner(courseViewModel, clickCallback)
            }

            // Check conditions for showing the certificate card
            if (isInfinity.value.value == false) {
                // Non-Infinity users with a certificate-enabled course also get the certificate
                // card near the bottom; this is separate from the promo row near the top, which
                // depends only on openTxt.
                if (details.value.value?.getCourse()?.isCertificateEnabled() == true) {
                    courseViewModel.firebaseAnalytics.logEvent(
                        "CourseScr_UnlockCertificate_Ad_View", null)
                    showCertificateCard()
                }
            }

            // 2 dp on each side makes a 4 dp gap before the options section.
            Spacer(modifier = Modifier.padding(2.dp))

            CourseOptions(courseViewModel, feedbackStatus.value.value, clickCallback)
            // Padding of 50 dp on every side makes a 100 dp blank at the end of the scrolling
            // content.
            Spacer(modifier = Modifier.padding(50.dp))
        }
    }
}


/**
 * Picks a plan banner by planType: 1 shows a raised card with CountdownTimerCard, 2 a light-red
 * row stating the days left, and 9 a card with ExpiredPlanCard. Any other value draws nothing, and
 * every variant shown calls onClick when tapped.
 */
@Composable
fun showPlanCard(
    expiryInDays: Int,
    planType: Int,
    onClick: () -> Unit
) {
    // For example, planType 2 with expiryInDays 5 shows "Your Plan expires in 5 Days", and
    // planType 0 emits nothing at all into the caller's layout.
    when (planType) {
        // The only variant with outer padding: 10 dp at the sides, 24 dp above and 13 dp below,
        // with 4 dp elevation against 6 dp for the expired card.
        1 -> Card(
            modifier = Modifier
                .padding(start = 10.dp, top = 24.dp, end = 10.dp, bottom = 13.dp)
                .fillMaxWidth()
                .clickable(
                    interactionSource = MutableInteractionSource(),
                    indication = ripple(color = Color.LightGray),
                    enabled = true,
                    onClickLabel = "p",
                    role = Role.Button
                ) { onClick() },
            shape = RoundedCornerShape(7.dp),
            colors = CardDefaults.cardColors(
                containerColor = colorResource(id = R.color.course_card)
            ),
            elevation = CardDefaults.cardElevation(defaultElevation = 4.dp)
        ) {
            CountdownTimerCard()
        }
        2 -> {
            // The spacer and row are emitted straight into the caller's layout, so inside
            // showMainContent's column the 20 dp spacer adds to that column's 6 dp spacing.
            Spacer(modifier = Modifier.padding(10.dp))
            Row (
                modifier = Modifier
                    .clickable { onClick() }
                    .fillMaxWidth()
                    .background(
                        color = colorResource(id = R.color.light_red_col),
                        shape = RoundedCornerShape(6.dp)
                    )
                    .padding(10.dp),
                verticalAlignment = Alignment.CenterVertically){
                Image(painter = painterResource(id = R.drawable.expire_small), contentDescription = "exp", modifier = Modifier.padding(start = 2.dp))
                Text(
                    text = "Your Plan expires in $expiryInDays Days",
                    fontSize = 16.sp,
                    color = colorResource(id = R.color.black_white),
                    fontFamily = latoBlackFont,
                    modifier = Modifier.padding(start = 10.dp)
                )
            }
        }
        // Full-width card with no padding of its own, so it spans the parent's content width.
        9 -> Card(
            modifier = Modifier
                .fillMaxWidth()
                .clickable { onClick() },
            colors = CardDefaults.cardColors(
                containerColor = colorResource(id = R.color.course_card)
            ),
            elevation = CardDefaults.cardElevation(defaultElevation = 6.dp)
        ) {
            ExpiredPlanCard()
        }
        else -> {}
    }
}
