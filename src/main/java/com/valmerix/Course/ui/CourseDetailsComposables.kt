/*
 * Draws the course screen's header, its options menu, the free-course note and the unlock banner
 * as Compose UI fed by a CourseViewModeln. CourseHeader picks one of two layouts from the course's
 * banner image, and CourseOptions builds a menu whose rows carry tag strings such as "tvAnalysis"
 * to showMenuItem and showOptionRow. The type tag, the "view more" row and the unlock banner
 * report taps straight to CourseEventListener.onClick with position 0 and a tag. In CourseOptions,
 * the enrolled, certificate-ready and show-all values are observed as Compose state, so a change
 * to them recomposes the menu. Course details, the purchased flag and the infinity flag are read
 * through their current value when the composable runs.
 */
package com.valmerix.Course.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.intl.Locale
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.toUpperCase
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.valmerix.Course.CourseViewModeln
import com.valmerix.Course.callbacks.CourseEventListener
import com.valmerix.R
import java.util.Objects
import android.text.TextUtils

val smallPadding = 15f
/**
 * Used as dp for the bottom padding of SectionHeading and the top padding of UnlockBanner's card,
 * so changing it moves both.
 */
val largePadding = 20f

/**
 * Chooses between two layouts. When the course has no banner image, a 104dp square icon sits
 * beside the text. Otherwise a full-width 214dp banner sits above the text. Both layouts show a
 * clickable course-type tag, the title and an optional weekly student count.
 */
@Composable
fun CourseHeader(
    courseViewModeln: CourseViewModeln,
    studentCount: Long,
    clickCallback: CourseEventListener
) {
    val bannerImage = courseViewModeln.courseDetailsLiveData.value?.course?.bannerImage
    // TextUtils.isEmpty treats null and "" alike, so missing details, a missing course or an empty
    // banner URL all lead to the icon layout.
    if (TextUtils.isEmpty(bannerImage)) {
        Row(
            modifier = Modifier
                .padding(top = 30.dp)
                .fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Spacer(modifier = Modifier.padding(start = 1.dp))
            val iconUrl = courseViewModeln.courseImage
            // Load the image over https
            val secureIconUrl =
                if (iconUrl != null && iconUrl.startsWith("http:", ignoreCase = true)) "https:" + iconUrl.substring(5) else iconUrl
            // Cropped to fill a 104dp square with 7dp rounded corners, and faded in once Coil
            // finishes loading.
            AsyncImage(
                model = ImageRequest.Builder(LocalContext.current)
                    .data(secureIconUrl)
                    .crossfade(true)
                    .build(),
                contentDescription = "course icon",
                modifier = Modifier
                    .clip(RoundedCornerShape(7.dp))
                    .size(104.dp),
                contentScale = ContentScale.Crop
            )
            Spacer(modifier = Modifier.padding(8.dp))
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
            ) {
                // The whole tag box is clickable and reports position 0 with "tvCourseTypeTag",
                // whichever of the three labels it shows.
                Box(
                    modifier = Modifier
                        .clickable { clickCallback.onClick(0, "tvCourseTypeTag") }
                        .wrapContentWidth()
                        .wrapContentHeight()
                        .background(colorResource(id = R.color.background_color_1), RoundedCornerShape(4.dp))
                ) {
                    // Purchased takes precedence over infinity, which takes precedence over
                    // partner. Only a value of exactly true selects a branch, so null falls
                    // through the same way as false.
                    if (courseViewModeln.isPurchased.value == true) {
                        Text(
                            text = "Purchased".toUpperCase(Locale.current),
                            modifier = Modifier.padding(4.dp),
                            color = colorResource(id = R.color.dark_dark_grey),
                            fontSize = 10.sp,
                            fontFamily = latoRegularVariantFont,
                            textAlign = TextAlign.Center,
                            maxLines = 2
                        )
                    } else {
                        if (courseViewModeln.isInfinity.value == true) {
                            Text(
                                text = stringResource(id = R.string.infinity_course).toUpperCase(Locale.current),
                                modifier = Modifier.padding(4.dp),
                                color = colorResource(id = R.color.golden_banner),
                                fontSize = 10.sp,
                                fontFamily = latoRegularVariantFont,
                                textAlign = TextAlign.Center,
                                maxLines = 2
                            )
                        } else {
                            Text(
                                text = stringResource(id = R.string.partner_course).toUpperCase(Locale.current),
                                modifier = Modifier.padding(4.dp),
                                color = colorResource(id = R.color.colorPrimaryOnly),
                                fontSize = 10.sp,
                                fontFamily = latoRegularVariantFont,
                                textAlign = TextAlign.Center,
                                maxLines = 2
                            )
                        }
                    }
                }
                Spacer(modifier = Modifier.padding(4.dp))
                // Titles of 20 characters or more drop to 20sp. For example, a 19-character title
                // renders at 22sp and a 20-character title at 20sp. Font size and alignment come
                // from this style because the Text call leaves both of them unset.
                val titleStyle = if (courseViewModeln.courseTitle.length >= 20)
                    TextStyle(fontSize = 20.sp, textAlign = TextAlign.Start)
                else
                    TextStyle(fontSize = 22.sp, textAlign = TextAlign.Start)
                Text(
                    text = courseViewModeln.courseTitle,
                    modifier = Modifier.fillMaxWidth(),
                    color = colorResource(id = R.color.almost_black),
                    fontFamily = latoBoldFont,
                    letterSpacing = 0.01.sp,
                    lineHeight = 27.sp,
                    maxLines = 3,
                    style = titleStyle
                )
                // A count of zero or less hides the line completely. A positive count is turned
                // into text by currentUserData.format and then placed into the "%s" slot.
                if (studentCount > 0L) {
                    Text(
                        text = String.format(
                            "%s students learning this week",
                            courseViewModeln.currentUserData.format(studentCount)
                        ),
                        modifier = Modifier
                            .padding(top = 8.dp)
                            .fillMaxWidth()
                            .wrapContentHeight(),
                        color = colorResource(id = R.color.almost_black),
                        fontSize = 12.sp,
                        fontFamily = latoRegularFont,
                        letterSpacing = 0.01.sp,
                        textAlign = TextAlign.Start,
                        maxLines = 2
                    )
                }
            }
        }
    } else {
        // Banner layout, used when the banner URL is non-empty. It puts the image on top and the
        // tag, title and count in a column below it.
        Column(modifier = Modifier.padding(top = 30.dp)) {
            // Read again from the same details value, so the http-to-https rewrite gets the same
            // URL the branch test saw.
            val imageUrl = courseViewModeln.courseDetailsLiveData.value?.course?.bannerImage
            // Load the image over https
            val secureImageUrl =
                if (imageUrl != null && imageUrl.startsWith("http:", ignoreCase = true)) "https:" + imageUrl.substring(5) else imageUrl
            // Stretched to the full width at a fixed 214dp height, cropped, with 5dp corners.
            AsyncImage(
                model = ImageRequest.Builder(LocalContext.current)
                    .data(secureImageUrl)
                    .crossfade(true)
                    .build(),
                contentDescription = "course icon",
                modifier = Modifier
                    .clip(RoundedCornerShape(5.dp))
                    .fillMaxWidth()
                    .height(214.dp),
                contentScale = ContentScale.Crop
            )
            Spacer(modifier = Modifier.padding(9.dp))
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
            ) {
                Box(
                    modifier = Modifier
                        .clickable { clickCallback.onClick(0, "tvCourseTypeTag") }
                        .wrapContentWidth()
                        .wrapContentHeight()
                        .background(colorResource(id = R.color.background_color_1), RoundedCornerShape(4.dp))
                ) {
                    // Same precedence and exact-true test as in the icon layout, but the labels
                    // are shown in their original case.
                    if (courseViewModeln.isPurchased.value == true) {
                        Text(
                            text = "Purchased",
                            modifier = Modifier.padding(4.dp),
                            color = colorResource(id = R.color.dark_dark_grey),
                            fontSize = 10.sp,
                            fontFamily = latoRegularVariantFont,
                            textAlign = TextAlign.Center,
                            maxLines = 2
                        )
                    } else {
                        if (courseViewModeln.isInfinity.value == true) {
                            Text(
                                text = stringResource(id = R.string.infinity_course),
                                modifier = Modifier.padding(4.dp),
                                color = colorResource(id = R.color.golden_banner),
                                fontSize = 10.sp,
                                fontFamily = latoRegularVariantFont,
                                textAlign = TextAlign.Center,
                                maxLines = 2
                            )
                        } else {
                            Text(
                                text = stringResource(id = R.string.partner_course),
                                modifier = Modifier.padding(4.dp),
                                color = colorResource(id = R.color.colorPrimaryOnly),
                                fontSize = 10.sp,
                                fontFamily = latoRegularVariantFont,
                                textAlign = TextAlign.Center,
                                maxLines = 2
                            )
                        }
                    }
                }
                Spacer(modifier = Modifier.padding(5.dp))
                // In this layout the title has a fixed 20sp size and at most two lines, while the
                // icon layout allows three lines and changes size with the title's length.
                Text(
                    text = courseViewModeln.courseTitle,
                    modifier = Modifier.fillMaxWidth(),
                    color = colorResource(id = R.color.almost_black),
                    fontSize = 20.sp,
                    fontFamily = latoBoldFont,
                    textAlign = TextAlign.Start,
                    maxLines = 2
                )
                // Same positive-count rule as the icon layout, but at 13sp and only as wide as the
                // text.
                if (studentCount > 0L) {
                    Text(
                        text = String.format(
                            "%s students learning this week",
                            courseViewModeln.currentUserData.format(studentCount)
                        ),
                        modifier = Modifier
                            .padding(top = 8.dp)
                            .wrapContentWidth()
                            .wrapContentHeight(),
                        color = colorResource(id = R.color.almost_black),
                        fontSize = 13.sp,
                        fontFamily = latoRegularFont,
                        textAlign = TextAlign.Start,
                        maxLines = 2
                    )
                }
            }
        }
    }
}

/**
 * Builds the options list in two stages. A collapsed set of rows is always shown, and more rows
 * appear once showAllOptions is true. courseType chooses which free-course note is shown at the
 * end for a course whose price parses to zero or below.
 */
@Composable
fun CourseOptions(
    courseViewModeln: CourseViewModeln,
    courseType: Int,
    clickCallback: CourseEventListener
) {
    // The first and third values come from LiveData through observeAsState, so they are nullable
    // and null until a value arrives. The certificate flag comes through collectAsState and is
    // tested directly as a Boolean.
    val enrolledState by rememberUpdatedState(courseViewModeln.isEnrolled.observeAsState())
    val certificateReadyState by rememberUpdatedState(courseViewModeln.isCertificateReady.collectAsState())
    val showAllState by rememberUpdatedState(courseViewModeln.showAllOptions.observeAsState())
    Column {
        SectionHeading(stringResource(id = R.string.course_options))
        // The pricing-plans row appears only when purchased is exactly false, so a null purchased
        // state hides it.
        val purchased = courseViewModeln.isPurchased
        if (purchased.value == false) {
            showMenuItem("Course pricing plans", "pricingPlan", painterResource(id = R.drawable.ic_pricing_plans))
        }
        showMenuItem(
            stringResource(id = R.string.view_analysis), "tvAnalysis",
            painterResource(id = R.drawable.ic_view_analysis_new)
        )
        showMenuItem(
            stringResource(id = R.string.raise_a_demand), "tvRaisedemand",
            painterResource(id = R.drawable.ic_raise_demand_new)
        )
        showMenuItem(
            stringResource(id = R.string.search_this_course), "tvSearchCourse",
            painterResource(id = R.drawable.ic_search_black_new)
        )
        val courseDetailsLiveData = courseViewModeln.courseDetailsLiveData
        val courseDetails = courseDetailsLiveData.value
        // The certificate row needs loaded details, a course and isCertificateEnabled. When the
        // certificate is ready it shows a download row; otherwise it shows the get-certificate
        // row, which receives the purchased flag with null taken as false.
        if (courseDetails != null) {
            val course = courseDetails.course
            if (course != null && course.isCertificateEnabled) {
                if (certificateReadyState.value) {
                    showMenuItem("Download certificate", "tvDownloadCertificat", painterResource(id = R.drawable.mmmm))
                } else {
                    showOptionRow(
                        purchased.value ?: false,
                        stringResource(id = R.string.get_certificate),
                        "tvGetCertificat",
                        painterResource(id = R.drawable.mmmm)
                    )
                }
            }
        }
        showMenuItem("About this course", "tvAbtTheCourse", painterResource(id = R.drawable.ic_info_book_small))
        Objects.toString(showAllState.value)
        // The "view more" row appears only when showAllOptions is exactly false. When it is null,
        // neither this row nor the expanded rows are drawn.
        if (showAllState.value == false) {
            // The row also needs either enrollment or at least one test. A missing course or a
            // missing testCount counts as 0. For example, with enrolled null and testCount 3, the
            // row is shown.
            if (enrolledState.value == true || (courseDetailsLiveData.value?.course?.testCount ?: 0) > 0) {
                // A tap only reports "tvViewMore" to the listener. This composable never changes
                // showAllOptions itself, so the extra rows appear only after that state becomes
                // true elsewhere.
                Row(
                    modifier = Modifier
                        .clickable { clickCallback.onClick(0, "tvViewMore") }
                        .fillMaxWidth()
                        .wrapContentHeight()
                        .align(Alignment.CenterHorizontally)
                        .padding(12.dp),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = stringResource(id = R.string.view_more),
                        color = colorResource(id = R.color.almost_black_blue),
                        fontSize = 14.sp,
                        fontFamily = latoBoldFont,
                        letterSpacing = 0.sp,
                        textAlign = TextAlign.Center
                    )
                    Image(
                        painter = painterResource(id = R.drawable.ic_keyboard_arrow_down_black),
                        contentDescription = "arr",
                        modifier = Modifier
                            .padding(5.dp)
                            .wrapContentSize()
                            .wrapContentWidth()
                    )
                }
            }
        }
        // Expanded rows: reminder, share, the optional test creator, study group, the optional
        // leave row and logout, drawn in that order.
        if (showAllState.value == true) {
            showMenuItem(
                stringResource(id = R.string.course_reminder), "tvCourseReminder",
                painterResource(id = R.drawable.ic_schedule)
            )
            showMenuItem(
                stringResource(id = R.string.share_course_with_friends), "tvShareCourse",
                painterResource(id = R.drawable.ic_share_with_background_new)
            )
            // Creating a test is offered only when the course has at least one test.
            if ((courseDetailsLiveData.value?.course?.testCount ?: 0) > 0) {
                showMenuItem("Create your own test", "tvCreateDynamic", painterResource(id = R.drawable.ic_create_test_new))
            }
            // The label is catName followed by " study group".
            showMenuItem(
                StringBuilder().append(courseViewModeln.catName).append(" study group").toString(),
                "tvrelatedForum",
                painterResource(id = R.drawable.ic_discuss_this_topic_new)
            )
            Objects.toString(enrolledState.value)
            // A null enrolled state counts as not enrolled, so the leave-course row is hidden
            // until the LiveData holds true.
            if (enrolledState.value ?: false) {
                showMenuItem(
                    stringResource(id = R.string.leave_course), "tvLeaveCourse",
                    painterResource(id = R.drawable.ic_leave_course_new)
                )
            }
            showMenuItem(stringResource(id = R.string.logout), "tvLogout", painterResource(id = R.drawable.ic_leave_course_new))
            courseDetailsLiveData.value?.course
            // The price string is parsed as a float. A missing value or a string that cannot be
            // parsed becomes 0, so it counts as free. For example, "0" or "abc" gives 0.0 and
            // shows a note, while "199" gives 199.0 and shows none.
            val price = courseDetailsLiveData.value?.course?.price?.toFloatOrNull() ?: 0.0f
            if (price <= 0.0f) {
                // Only course types 1, 2 and 3 have a note, and any other value adds nothing to
                // the list.
                when (courseType) {
                    1 -> FreeCourseNoteTypeOne()
                    2 -> FreeCourseNoteTypeTwo()
                    3 -> FreeCourseNoteTypeThree()
                    else -> {}
                }
            }
        }
    }
}

/** The note under a free course's options, by the course's type (1 open to all, 2 free with the exam, 3 free for a while). */
@Composable
fun FreeCourseNoteTypeOne() = FreeCourseNote(stringResource(id = R.string.free_course_note_1))

@Composable
fun FreeCourseNoteTypeTwo() = FreeCourseNote(stringResource(id = R.string.free_course_note_2))

@Composable
fun FreeCourseNoteTypeThree() = FreeCourseNote(stringResource(id = R.string.free_course_note_3))

/**
 * Shared by the three note variants. It draws the given text full width in dark grey at 13sp, with
 * 10dp above and below.
 */
@Composable
fun FreeCourseNote(note: String) {
    Text(
        text = note,
        modifier = Modifier.padding(top = 10.dp, bottom = 10.dp).fillMaxWidth(),
        color = colorResource(id = R.color.dark_dark_grey),
        fontSize = 13.sp,
        fontFamily = latoRegularFont
    )
}

/**
 * Section title at 21sp bold, with a fixed 20dp gap above and largePadding below.
 */
@Composable
fun SectionHeading(heading: String) {
    Text(
        text = heading,
        modifier = Modifier
            .padding(top = 20.dp, bottom = largePadding.dp)
            .fillMaxWidth()
            .wrapContentHeight(),
        color = colorResource(id = R.color.almost_black),
        fontSize = 21.sp,
        fontFamily = latoBoldFont,
        letterSpacing = 0.sp
    )
}

/**
 * Draws a clickable card offering to unlock the course. The infinity flag picks the background
 * colour, the heading colour and the artwork together, and a tap anywhere on the card reports
 * "InfinityAd" with position 0.
 */
@Composable
fun UnlockBanner(
    courseViewModeln: CourseViewModeln,
    clickCallback: CourseEventListener
) {
    val isInfinity = courseViewModeln.isInfinity
    // A null infinity flag is taken as false, here and in the two choices below, so all three use
    // the regular course look.
    val bannerColor = if (isInfinity.value ?: false) {
        colorResource(id = R.color.banner_ad_color_1)
    } else {
        colorResource(id = R.color.banner_ad_course_bg)
    }
    val textColor = if (isInfinity.value ?: false) {
        colorResource(id = R.color.banner_ad_text_color_1)
    } else {
        colorResource(id = R.color.banner_ad_course_text_color)
    }
    val bannerImage = if (isInfinity.value ?: false) {
        painterResource(id = R.drawable.ic_banner_access_paas)
    } else {
        painterResource(id = R.drawable.ic_unlock_all_common)
    }
    Card(
        modifier = Modifier
            .clickable(
                interactionSource = MutableInteractionSource(),
                indication = null,
                enabled = true,
                onClick = { clickCallback.onClick(0, "InfinityAd") }
            )
            .padding(start = 10.dp, top = largePadding.dp, end = 10.dp, bottom = 20.dp),
        colors = CardDefaults.cardColors(containerColor = bannerColor),
        elevation = CardDefaults.cardElevation(defaultElevation = 4.dp)
    ) {
        Row(modifier = Modifier.padding(23.dp)) {
            Column {
                Text(
                    text = "Unlock this Course",
                    color = textColor,
                    fontSize = 13.sp,
                    fontFamily = latoRegularVariantFont,
                    lineHeight = 27.sp
                )
                // The line break keeps "Tests, Videos and Notes" on the first line and puts "for"
                // plus catName on the second; maxLines 2 limits the text to those two lines.
                Text(
                    text = "Tests, Videos and Notes\nfor " + courseViewModeln.catName,
                    modifier = Modifier
                        .padding(top = 8.dp)
                        .wrapContentWidth()
                        .wrapContentSize(),
                    color = colorResource(id = R.color.pure_black_only),
                    fontSize = 15.sp,
                    fontFamily = latoBoldFont,
                    lineHeight = 27.sp,
                    maxLines = 2
                )
                // The "Unlock all" pill is drawn only and has no click handler of its own. A tap
                // on it reaches the card's handler.
                Box(
                    modifier = Modifier
                        .padding(top = 18.dp)
                        .background(colorResource(id = R.color.pure_black_only), RoundedCornerShape(5.dp))
                        .height(36.dp),
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = "Unlock all",
                        modifier = Modifier.padding(start = 26.dp, end = 26.dp),
                        color = colorResource(id = R.color.white_white),
                        fontSize = 14.sp,
                        fontFamily = latoRegularVariantFont,
                        textAlign = TextAlign.Center
                    )
                }
            }
            // The Image is the only weighted child of the Row. The unweighted text column is
            // measured first, and the image then gets all of the width left over, whatever the
            // weight value is. BottomEnd pins the artwork to the lower right of that space.
            Image(
                painter = bannerImage,
                contentDescription = "Ad",
                modifier = Modifier
                    .weight(0.38f)
                    .fillMaxWidth(),
                alignment = Alignment.BottomEnd
            )
        }
    }
}
