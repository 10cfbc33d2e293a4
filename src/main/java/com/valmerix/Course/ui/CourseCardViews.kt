/*
 * Draws the Jetpack Compose cards used on course screens: content item rows, related-content
 * previews, course rows, placeholder and retry cards, and a practice button. It also builds a
 * plain Android TextView for a view-based list. Each clickable card reports only its list
 * position, or a fixed tag, to a CourseEventListener, so the caller must map that index back to
 * its own data. The small helpers at the end feed the card text and icons: the content-type icon,
 * the schedule-date format, the time text and the two-digit index. The shared fonts and size
 * numbers at the top are used by every composable.
 */
package com.valmerix.Course.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ripple
import androidx.compose.material3.Divider
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.valmerix.Course.callbacks.CourseEventListener
import com.valmerix.R
import com.valmerix.datamodels.ContentItem
import com.valmerix.datamodels.ContentPreview
import com.valmerix.datamodels.Course
import android.text.TextUtils

/**
 * Each family wraps one bundled font file; latoRegularVariantFont registers the same regular file
 * under Medium weight, and in this file only showAllQuestionsButton uses it.
 */
val latoRegularFont = FontFamily(Font(R.font.lato_regular, FontWeight.Normal))
val latoRegularVariantFont = FontFamily(Font(R.font.lato_regular, FontWeight.Medium))
val latoBoldFont = FontFamily(Font(R.font.lato_bold, FontWeight.Normal))
val latoBlackFont = FontFamily(Font(R.font.lato_black, FontWeight.Normal))

/**
 * These are bare numbers, not Dp or Sp values; each use site converts them with .sp or .dp, so the
 * same value can serve as text size or divider height.
 */
val smallTextSize = 13.5
val titleTextSize = 18.5
val dividerHeight = 11
val defaultSpacing = 15

/**
 * One row for a course child item: a thumbnail or icon, a two-line title, and a metadata line
 * whose segments depend on the item's type, schedule, attempt, price and purchase state; a tap
 * passes the position to onOpenChild.
 */
@Composable
fun ContentItemCard(
    highlighted: Boolean, item: ContentItem, position: Int, isPurchased: Boolean, clickCallbackSub: CourseEventListener
) {
    // The outer Surface supplies the 8dp rounded shape and the 3dp shadow; the 10dp bottom padding
    // keeps stacked cards apart.
    Surface(
        modifier = Modifier.fillMaxSize().padding(start = 2.dp, end = 2.dp, bottom = 10.dp),
        shape = RoundedCornerShape(8.dp),
        color = colorResource(R.color.course_card),
        shadowElevation = 3.dp
    ) {

        // The interaction source is remembered so it survives recomposition; the bounded gray
        // ripple stays inside the box, and the callback receives the position, not the item.
        Box(
            modifier = Modifier.fillMaxSize().clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = ripple(bounded = true, color = Color.Gray),
                onClick = { clickCallbackSub.onOpenChild(position) }
            )
        ) {
            // The row paints the card color again with a 7dp corner, slightly tighter than the
            // Surface's 8dp, and centers the image, text column and arrow vertically.
            Row(
                modifier = Modifier.background(
                    color = colorResource(R.color.course_card),
                    shape = RoundedCornerShape(7.dp),
                ).fillMaxWidth().fillMaxHeight().padding(8.dp, 6.dp, 6.dp, 6.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Picks the image source in order: a non-empty imageUrl; otherwise a YouTube
                // thumbnail built from a non-empty videoId; otherwise an empty string.
                // TextUtils.isEmpty treats null and "" alike, so imageUrl null with videoId "abc"
                // yields the thumbnail for "abc".
                val imageUrl = if (TextUtils.isEmpty(item.imageUrl)) {
                    if (TextUtils.isEmpty(item.videoId)) "" else "https://img.youtube.com/vi/${item.videoId}/0.jpg"
                } else item.imageUrl

                // A fixed 60dp square keeps every row's leading image the same size, whatever the
                // source.
                Box(modifier = Modifier.size(60.dp), contentAlignment = Alignment.Center) {
                    // Items with type 2 always show the bundled tests icon, and the computed
                    // imageUrl is ignored for them.
                    if (item.type == 2) {
                        Image(
                            painterResource(R.drawable.ic_recom_tests),
                            "content icon",
                            modifier = Modifier.size(45.dp)
                        )
                    } else {
                        // An empty URL or a failed load falls back to the error drawable from
                        // contentTypeIcon, so the item still gets a type icon; Crop fills the
                        // rounded square without letterboxing.
                        AsyncImage(
                            model = ImageRequest.Builder(LocalContext.current).data(imageUrl)
                                .error(contentTypeIcon(item.contentType)).crossfade(true).build(),
                            contentDescription = "content icon",
                            modifier = Modifier.clip(RoundedCornerShape(5.dp)).fillMaxSize(),
                            contentScale = ContentScale.Crop
                        )
                    }
                }
                // Padding on a zero-size Spacer applies on every side, so this leaves a 20dp gap
                // between image and text.
                Spacer(modifier = Modifier.padding(10.dp))
                // Weight 1f here against the arrow's 0.1f splits the leftover row width about 10
                // to 1 in favor of the text column.
                Column(
                    modifier = Modifier.fillMaxSize().weight(1f).padding(top = 8.dp, end = 2.dp, bottom = 8.dp)
                ) {
                    // A null title shows the literal "title"; longer titles are cut at two lines.
                    Text(
                        item.title ?: "title",
                        modifier = Modifier.wrapContentWidth().wrapContentHeight(),
                        color = colorResource(R.color.almost_black),
                        fontSize = titleTextSize.sp,
                        fontFamily = latoBoldFont,
                        letterSpacing = 0.01.sp,
                        lineHeight = 27.sp,
                        maxLines = 2
                    )

                    // The metadata line: a type label first, then optional segments, each
                    // introduced by its own 1dp vertical divider so no divider is left dangling.
                    Row(
                        modifier = Modifier.padding(top = 6.dp).wrapContentWidth().wrapContentHeight(),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // txt is the label and is compared again further down. Type 1 maps
                        // contentType case-insensitively ("V" becomes "Video", "t" becomes "Doc",
                        // unknown letters become "Doc"). Type 2 shows "Scheduled for" plus the
                        // formatted startDate when one exists, otherwise the result or test string
                        // by attempt. Type 3 shows the dynamic-test string, and any other type
                        // shows "Doc".
                        val txt: String = when (item.type) {
                            1 -> {
                                when (item.contentType.lowercase()) {
                                    "c", "v" -> "Video"
                                    "p", "t" -> "Doc"
                                    "f" -> "Flashcard"
                                    else -> "Doc"
                                }
                            }

                            2 -> {
                                if (!TextUtils.isEmpty(item.startDate)) "Scheduled for " + formatScheduleDate(item.startDate)
                                else {
                                    if (item.isAttempted) stringResource(R.string.result)
                                    else stringResource(R.string.test)
                                }
                            }

                            3 -> stringResource(R.string.dynamic_test)

                            else -> "Doc"
                        }

                        Text(
                            txt,
                            modifier = Modifier.wrapContentWidth().wrapContentHeight(),
                            color = colorResource(R.color.gray_text2),
                            fontSize = 13.sp,
                            fontFamily = latoRegularFont
                        )
                        // A null questionCount and the literal string "null" both hide the count.
                        // Otherwise it shows only for unscheduled, unattempted items; for example
                        // "25" renders as "25 ques".
                        when (item.questionCount) {
                            null, "null" -> {}
                            else -> {
                                if (TextUtils.isEmpty(item.startDate) && !item.isAttempted) {
                                    Box(
                                        modifier = Modifier.padding(7.dp)
                                    ) {
                                        Divider(
                                            modifier = Modifier.width(1.dp).height(dividerHeight.dp),
                                            color = colorResource(R.color.gray_divider)
                                        )
                                    }
                                    Text(
                                        String.format("%s ques", item.questionCount),
                                        modifier = Modifier.wrapContentWidth().wrapContentHeight(),
                                        color = colorResource(R.color.gray_text2),
                                        fontSize = 13.sp,
                                        fontFamily = latoRegularFont
                                    )
                                }
                            }
                        }
                        when {
                            (!item.isAttempted && TextUtils.isEmpty(item.startDate)) -> {
                                // Under the same unscheduled, unattempted condition, the time text
                                // from calculateBottom2 follows. Such a row can therefore read
                                // label | 25 ques | time, while scheduled or attempted items skip
                                // both segments.
                                Box(
                                    modifier = Modifier.padding(7.dp)
                                ) {
                                    Divider(
                                        modifier = Modifier.width(1.dp).height(dividerHeight.dp),
                                        color = colorResource(R.color.gray_divider)
                                    )
                                }
                                Text(
                                    calculateBottom2(item),
                                    modifier = Modifier.wrapContentWidth().wrapContentHeight(),
                                    color = colorResource(R.color.gray_text2),
                                    fontSize = 13.sp,
                                    fontFamily = latoRegularFont
                                )
                            }

                            else -> {}
                        }
                        // The price string is parsed with toIntOrNull, so null, "free" or "49.5"
                        // all count as 0 and show no lock. Only a positive integer such as "49" on
                        // an unpurchased item draws the lock.
                        if ((item.price?.toIntOrNull() ?: 0) > 0 && !isPurchased) {
                            Box(
                                modifier = Modifier.padding(7.dp)
                            ) {
                                Divider(
                                    modifier = Modifier.width(1.dp).height(dividerHeight.dp),
                                    color = colorResource(R.color.gray_divider)
                                )
                            }
                            Image(painterResource(R.drawable.ic_lock), "lock")
                            stringResource(R.string.test)
                            // The unlock text appears only when the label differs from the test
                            // string, so an unscheduled, unattempted type 2 item shows just the
                            // lock icon.
                            if (txt != stringResource(R.string.test)) {
                                Text(
                                    stringResource(R.string.unlock),
                                    modifier = Modifier.wrapContentWidth().padding(start = 2.dp).wrapContentHeight(),
                                    color = colorResource(R.color.golden_light),
                                    fontSize = 13.sp,
                                    fontFamily = latoRegularFont
                                )
                            }
                        }
                        when {
                            (item.viewedStatus == "1" || (item.isAttempted && TextUtils.isEmpty(item.startDate) && ((item.questionCount ?: "0") != "0"))) && (((item.price?.toIntOrNull() ?: 0)) == 0 || isPurchased) -> {
                                // The status segment needs both of two parts. First, viewedStatus
                                // "1", or an attempted, unscheduled item whose questionCount is
                                // neither null nor "0" (null is read as "0"). Second, a price that
                                // parses to 0 or a purchased item. The price part is the opposite
                                // of the lock test, so the lock and the status never appear
                                // together. A negative price with no purchase shows neither.
                                // Attempted items say attempted, all others say viewed.
                                Box(
                                    modifier = Modifier.padding(7.dp)
                                ) {
                                    Divider(
                                        modifier = Modifier.width(1.dp).height(dividerHeight.dp),
                                        color = colorResource(R.color.gray_divider)
                                    )
                                }
                                Text(
                                    if (item.isAttempted) stringResource(R.string.attempted) else stringResource(
                                        R.string.viewed
                                    ),
                                    modifier = Modifier.wrapContentWidth().wrapContentHeight(),
                                    color = colorResource(R.color.attemoted_clr),
                                    fontSize = 13.sp,
                                    fontFamily = latoRegularFont
                                )
                            }

                            else -> {}
                        }
                    }
                }
                // The arrow takes the small 0.1f weight and sits at the end of its slot, with 8dp
                // of right padding.
                Image(
                    painterResource(R.drawable.ic_arrow_next_grey), "arrow",
                    modifier = Modifier.fillMaxSize().weight(0.1f).padding(end = 8.dp),
                    alignment = Alignment.CenterEnd
                )
            }
        }
    }
}

/**
 * A fixed-width preview card with a 67dp image and a two-line title, meant to sit side by side in
 * a row; a tap passes the position to onOpenRelatedContent.
 */
@Composable
fun ContentPreviewCard(
    item: ContentPreview, position: Int, clickCallbackSub: CourseEventListener
) {
    // This card is outlined by a 1dp border instead of a shadow. The padding comes before
    // width(292), so the 292dp box and its border sit inside the 4dp and 0.5dp side margins.
    Surface(
        modifier = Modifier.fillMaxHeight().padding(4.dp, 5.dp, 0.5.dp, 5.dp)
            .width(292.dp).border(
                width = 1.dp, color = colorResource(R.color.rect_stroke_color),
                shape = RoundedCornerShape(8.dp)
            ),
        color = colorResource(R.color.course_card)
    ) {

        Box(
            modifier = Modifier.fillMaxHeight().width(292.dp).clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = ripple(bounded = true, color = Color.Gray),
                onClick = { clickCallbackSub.onOpenRelatedContent(position) }
            )
        ) {
            Row(
                modifier = Modifier.background(
                    color = colorResource(R.color.course_card),
                    shape = RoundedCornerShape(4.dp),
                ).fillMaxWidth().fillMaxHeight().padding(9.dp, 6.dp, 8.dp, 6.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // ContentScale.Inside keeps the whole image visible without cropping. The error
                // icon is chosen from item.type, which contentTypeIcon reads as a content-type
                // letter.
                Box(
                    modifier = Modifier.size(67.dp), contentAlignment = Alignment.Center
                ) {
                    AsyncImage(
                        model = ImageRequest.Builder(LocalContext.current).data(item.imageUrl)
                            .error(contentTypeIcon(item.type)).crossfade(true).build(),
                        contentDescription = "content icon",
                        modifier = Modifier.clip(RoundedCornerShape(6.dp)).fillMaxSize(),
                        contentScale = ContentScale.Inside
                    )
                }
                Spacer(modifier = Modifier.padding(8.dp))
                // Weights 1.2f for the title and 0.3f for the arrow split the free width 4 to 1.
                Text(
                    item.title ?: "title",
                    modifier = Modifier.fillMaxSize().weight(1.2f).padding(
                        top = 5.dp, end = 4.dp, bottom = 5.dp
                    ).wrapContentHeight(),
                    color = colorResource(R.color.almost_black),
                    fontSize = 15.sp,
                    fontFamily = latoBoldFont,
                    letterSpacing = 0.2.sp,
                    maxLines = 2
                )
                Image(
                    painterResource(R.drawable.ic_arrow_next_grey), "arrow",
                    modifier = Modifier.fillMaxSize().weight(0.3f).padding(end = 6.dp),
                    alignment = Alignment.CenterEnd
                )
            }
        }
    }
    // This Spacer sits outside the Surface, so it is laid out by the caller's parent as a sibling
    // of the card. Its 12dp padding on every side makes a 24dp gap.
    Spacer(modifier = Modifier.padding(12.dp))
}

/** One item of the course's "Continue Learning" row: its title on a card; a tap calls onClick. */
@Composable
fun CourseAdOnItemView(isComingFrom: String, ad: ContentItem, modifier: Modifier, onClick: () -> Unit) {
    // The caller's modifier is extended, not replaced. Width 220 includes the 8dp end padding, and
    // clickable comes after that padding, so the tappable card is 212dp wide and the gap does not
    // react.
    Surface(
        modifier = modifier.width(220.dp).padding(end = 8.dp).clickable { onClick() },
        shape = RoundedCornerShape(8.dp),
        color = colorResource(R.color.course_card),
        shadowElevation = 2.dp
    ) {
        Text(
            ad.title ?: "title",
            modifier = Modifier.padding(12.dp),
            color = colorResource(R.color.almost_black),
            fontSize = 15.sp,
            fontFamily = latoBoldFont,
            maxLines = 2
        )
    }
}

/**
 * A numbered course row: a 1-based index, the trimmed title, and a progress or content-count line;
 * a tap passes the position to onCourseClick.
 */
@Composable
fun CourseCard(
    item: Course, position: Int, mClickCallback: CourseEventListener
) {

    // The Surface color differs from the row's course_card background, so only the thin band
    // outside the row's 7dp corners shows the Surface color.
    Surface(
        modifier = Modifier.fillMaxWidth().wrapContentHeight().padding(bottom = 8.dp),
        shape = RoundedCornerShape(8.dp),
        color = colorResource(R.color.white_black),
        shadowElevation = 2.4.dp
    ) {
        // clickable sits on the Row itself, so the index, text and arrow all share one tap target
        // and one ripple.
        Row(
            modifier = Modifier.background(
                color = colorResource(R.color.course_card),
                shape = RoundedCornerShape(7.dp)
            ).fillMaxWidth().wrapContentHeight().clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = ripple(bounded = true, color = Color.Gray),
                onClick = { mClickCallback.onCourseClick(position) }
            ),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // formatIndex turns the 0-based position into a padded 1-based label: 0 shows "01."
            // and 9 shows "10.".
            Text(
                formatIndex(position),
                modifier = Modifier.padding(18.dp, 7.dp, 15.dp, 7.dp).wrapContentHeight().wrapContentWidth(),
                color = Color.LightGray,
                fontSize = 24.sp,
                fontFamily = latoRegularFont
            )
            Column(
                modifier = Modifier.fillMaxSize().weight(1f).padding(
                    top = 17.dp, end = 5.dp, bottom = 17.dp
                )
            ) {
                // The title is trimmed so stray leading or trailing whitespace does not shift the
                // text or cost width.
                Text(
                    item.title.trim(),
                    modifier = Modifier.fillMaxSize().wrapContentHeight(),
                    color = colorResource(R.color.almost_black),
                    fontSize = titleTextSize.sp,
                    fontFamily = latoBoldFont,
                    lineHeight = 27.sp,
                    style = TextStyle(letterSpacing = 0.sp)
                )

                Row(
                    modifier = Modifier.padding(top = 6.dp).wrapContentWidth().wrapContentHeight(),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The progress text is blue below 100 and green at 100 or more.
                    val progressColor =
                        if (item.percentage < 100) colorResource(R.color.percentage_blue) else colorResource(
                            R.color.green
                        )

                    // Three cases in order. Any progress shows done/total and the percentage, for
                    // example doneCount 3, totalCount 12, percentage 25 gives "3/12 Done | 25"
                    // plus the completed string. Otherwise, all four counts at zero shows the
                    // coming-soon text at 11sp. Otherwise the non-zero counts are listed.
                    if (item.percentage > 0) {
                        val txt = item.doneCount.toString() + "/" + item.totalCount + " Done"
                        Text(
                            txt,
                            modifier = Modifier.wrapContentWidth().wrapContentHeight(),
                            color = colorResource(R.color.gray_text2),
                            fontSize = smallTextSize.sp,
                            fontFamily = latoRegularFont
                        )

                        Box(
                            modifier = Modifier.padding(7.dp)
                        ) {
                            Divider(
                                modifier = Modifier.width(1.dp).height(dividerHeight.dp),
                                color = colorResource(R.color.grey_text2)
                            )
                        }

                        Text(
                            item.percentage.toString() + stringResource(R.string.completed),
                            modifier = Modifier.wrapContentWidth().wrapContentHeight(),
                            color = progressColor,
                            fontSize = smallTextSize.sp,
                            fontFamily = latoRegularFont
                        )
                    } else if (item.subtopicCount == 0 && item.videoCount == 0 && item.testCount == 0 && item.docCount == 0) Text(
                        stringResource(R.string.coming_soon),
                        modifier = Modifier.wrapContentWidth().wrapContentHeight(),
                        color = colorResource(R.color.gray_text2),
                        fontSize = 11.sp,
                        fontFamily = latoRegularFont
                    )
                    else {
                        // A count above 1 takes the plural "Subtopics"; exactly 1 takes
                        // "Subtopic".
                        if (item.subtopicCount > 0) {

                            val subTopics =
                                if (item.subtopicCount > 1) "${item.subtopicCount} Subtopics" else "${item.subtopicCount} Subtopic"

                            Text(
                                subTopics,
                                modifier = Modifier.wrapContentWidth().wrapContentHeight(),
                                color = colorResource(R.color.gray_text2),
                                fontSize = smallTextSize.sp,
                                fontFamily = latoRegularFont
                            )

                        }

                        // Videos, docs and tests pick singular or plural string resources by
                        // count. A divider follows videos only if docs or tests come next, and
                        // follows docs only if tests come next, so the line never ends on a
                        // divider. For example, 2 videos, 0 docs and 1 test give videos | test.
                        if (item.videoCount > 0) {
                            val videoText =
                                if (item.videoCount == 1) stringResource(R.string.video) else stringResource(R.string.videos)

                            Text(
                                item.videoCount.toString() + " $videoText",
                                modifier = Modifier.wrapContentWidth().wrapContentHeight(),
                                color = colorResource(R.color.gray_text2),
                                fontSize = smallTextSize.sp,
                                fontFamily = latoRegularFont
                            )
                            if (item.docCount > 0 || item.testCount > 0) {
                                Box(
                                    modifier = Modifier.padding(7.dp)
                                ) {
                                    Divider(
                                        modifier = Modifier.width(1.dp).height(dividerHeight.dp),
                                        color = colorResource(R.color.gray_text2)
                                    )
                                }
                            }
                        }

                        if (item.docCount > 0) {
                            val docsText =
                                if (item.docCount == 1) stringResource(R.string.doc) else stringResource(R.string.docs)

                            Text(
                                item.docCount.toString() + "  $docsText",
                                modifier = Modifier.wrapContentWidth().wrapContentHeight(),
                                color = colorResource(R.color.gray_text2),
                                fontSize = smallTextSize.sp,
                                fontFamily = latoRegularFont
                            )
                            if (item.testCount > 0) {
                                Box(
                                    modifier = Modifier.padding(7.dp)
                                ) {
                                    Divider(
                                        modifier = Modifier.width(1.dp).height(dividerHeight.dp),
                                        color = colorResource(R.color.gray_text2)
                                    )
                                }
                            }
                        }

                        if (item.testCount > 0) {
                            val testsText =
                                if (item.testCount == 1) stringResource(R.string.test) else stringResource(R.string.tests)
                            Text(
                                item.testCount.toString() + "  $testsText",
                                modifier = Modifier.wrapContentWidth().wrapContentHeight(),
                                color = colorResource(R.color.gray_text2),
                                fontSize = smallTextSize.sp,
                                fontFamily = latoRegularFont
                            )
                        }

                    }

                }
            }
            // The arrow takes weight 0.1f against the text column's 1f and sits at the end of its
            // slot.
            Image(
                painterResource(R.drawable.ic_arrow_next_grey), "arrow",
                modifier = Modifier.fillMaxWidth().weight(0.1f).padding(end = 8.dp),
                alignment = Alignment.CenterEnd
            )

        }
    }

}

@Composable
fun PlaceholderCard(
    s: String
) {
    // Draws only the rounded, shadowed Surface with no content inside, so its size comes from the
    // modifier and the parent's constraints.
    Surface(
        modifier = Modifier.fillMaxWidth().wrapContentHeight().padding(6.dp),
        shape = RoundedCornerShape(8.dp),
        color = colorResource(R.color.white_Card_SIngleSHade),
        shadowElevation = 3.2.dp
    ) {
    }
}

@Composable
fun RetryCard(clickCallbackSub: CourseEventListener) {

    // A retry card: a tap on the bordered text area calls onRetry.
    Surface(
        modifier = Modifier.fillMaxWidth().fillMaxHeight().padding(6.dp),
        shape = RoundedCornerShape(8.dp),
        color = colorResource(R.color.white_Card_SIngleSHade),
        shadowElevation = 3.2.dp
    ) {
        // clickable comes after padding(20.dp), so the 20dp margin around the bordered text does
        // not respond to taps.
        Box(
            modifier = Modifier.padding(20.dp).clickable {
                clickCallbackSub.onRetry()
            }
        ) {
            Text(
                "Retry",
                modifier = Modifier.border(1.dp, colorResource(R.color.black_white), RectangleShape).padding(15.dp),
                color = colorResource(R.color.blue_white),
                fontSize = 14.sp,
                fontFamily = latoRegularFont
            )
        }
    }
}

/** The practice-all button under a chapter list with no chapters. */
@Composable
fun showAllQuestionsButton(allTypeFilter: CourseEventListener) {
    // The modifier order sets the hit area: the outer 10dp padding stays outside the blue
    // background and the click target, and the inner 12dp by 8dp padding sits inside both. A tap
    // reports index 0 with the tag "btnPractice".
    Text(
        "Practice all questions",
        modifier = Modifier.padding(10.dp).background(colorResource(R.color.btn_blue), RoundedCornerShape(3.dp))
            .clickable { allTypeFilter.onClick(0, "btnPractice") }.padding(12.dp, 8.dp),
        color = colorResource(R.color.white),
        fontSize = 14.sp,
        fontFamily = latoRegularVariantFont
    )
}

/** The card under a tab's list: how many of the chapter's docs the user has viewed ([count] cards). */
fun CourseCardFactory(inflater: android.view.LayoutInflater, viewModel: com.valmerix.Course.CourseViewModeln, tabIndex: Int, count: Int): android.view.View =
    android.widget.TextView(inflater.context).apply {
        // Reads the current value of both counts once, when the view is built, with null read as
        // 0; for example 3 viewed of 10 renders as "3/10 viewed".
        text = "${viewModel.viewedDocCount.value ?: 0}/${viewModel.docCount.value ?: 0} viewed"
        gravity = android.view.Gravity.CENTER
    }

/** The same card, hidden while there is none to show ([count] of 0 or below). */
fun CourseCardFactoryWithVisibility(inflater: android.view.LayoutInflater, viewModel: com.valmerix.Course.CourseViewModeln, tabIndex: Int, count: Int): android.view.View =
    CourseCardFactory(inflater, viewModel, tabIndex, count).apply { if (count <= 0) visibility = android.view.View.GONE }

/** The icon of a content type: "v"/"c" video, "f" flash card, anything else a document. */
fun contentTypeIcon(contentType: String?): Int = when (contentType?.lowercase()) {
    "v", "c" -> R.drawable.ic_recom_videos
    "f" -> R.drawable.ic_recom_flashcards
    else -> R.drawable.ic_recom_docs
}

/** A test's schedule date ("yyyy-MM-dd HH:mm:ss") as "dd MMM, hh:mm a"; unparsable text is shown as it is. */
fun formatScheduleDate(date: String): String = try {
    // The text is parsed with the input pattern and reformatted with the output pattern. Locale.US
    // keeps month abbreviations and AM/PM in English whatever the device locale is.
    java.text.SimpleDateFormat("dd MMM, hh:mm a", java.util.Locale.US)
        .format(java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.US).parse(date)!!)
} catch (e: Exception) {
    // Any parse failure, including a null parse result hitting the !!, returns the input
    // unchanged, so the card still shows some text.
    date
}

/** The last detail of a content card: its time text (a video's length, a test's time), else its duration. */
fun calculateBottom2(item: ContentItem): String =
    if (!TextUtils.isEmpty(item.timeText)) item.timeText else item.duration ?: ""

/**
 * Pads only single-digit 1-based numbers. Index 8 gives "09." and index 12 gives "13."; index -1
 * becomes 0 and gives "00.".
 */
fun formatIndex(index: Int): String {
    // with makes this the 1-based number, so the padding test and the output both use index + 1.
    return with(index + 1) {
        if (this <= 9) "0${this}."
        else "${this}."
    }
}
