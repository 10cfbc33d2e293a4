/*
 * Draws the course screen's tabbed content in Jetpack Compose: per-tab item lists, Viewed/Not
 * Viewed and Attempted/Unattempted filter pills, a progress summary line, a related-course
 * practice list and an embedded View-based card block. Each function subscribes to LiveData or
 * StateFlow properties of CourseViewModeln through observeAsState or collectAsState, so a new
 * emission recomposes the section and picks its data again. User actions go back to that same view
 * model through filterViewedContent, filterAttempted, filterUnattempted or clickCallbackSub. The
 * list sections share one layout: a vertically scrolling Box linked to the View system's nested
 * scrolling, and a padded Column with one card per item, or ten PlaceholderCard rows when the list
 * is null or empty. renderTabbedList calls renderEmbeddedView for tabs 0 and 3.
 */
@file:JvmName("CourseListComposables")

package com.valmerix.Course.ui

import android.view.LayoutInflater
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.background
import androidx.compose.foundation.border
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
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.valmerix.Course.CourseViewModeln
import com.valmerix.R

/**
 * Renders the item list of a course tab, picking the list by [tabIndex].
 */
@Composable
fun renderTabbedList(
    tabIndex: Int,
    viewModelCoures: CourseViewModeln,
    inflater: LayoutInflater

) {
    // State observations
    val isEmbedded by rememberUpdatedState(viewModelCoures.subscriptionStatus.observeAsState())
    // Each observeAsState or collectAsState call returns a State whose changes recompose the code
    // that reads it. rememberUpdatedState wraps that State once more, so each delegated name here
    // is the inner State and its value is read with .value below. A LiveData observed without an
    // initial value reads as null until it holds one, which is why the reads below fall back with
    // ?: or size checks.
    val courseContentData by rememberUpdatedState(viewModelCoures.videoFilteredFlow.collectAsState())
    val similarContentData by rememberUpdatedState(viewModelCoures.continueLearning.observeAsState())
    val attemptedAssessmentData by rememberUpdatedState(viewModelCoures.docFilteredFlowCopy.collectAsState())
    val viewedContentData by rememberUpdatedState(viewModelCoures.docFilteredCopyLiveData.observeAsState())
    val allTypeFilter by rememberUpdatedState(viewModelCoures.isExpandedLiveData.observeAsState())

    // Get data based on tab index
    val data = when (tabIndex) {
        // Tab 0 lists videoFilteredFlow, tab 1 continueLearning, tab 2 docFilteredFlowCopy and tab
        // 3 docFilteredCopyLiveData. For example, tabIndex 2 shows docFilteredFlowCopy. Any index
        // outside 0 to 3, such as -1 or 4, falls back to the tab 0 list.
        0 -> courseContentData.value
        1 -> similarContentData.value
        2 -> attemptedAssessmentData.value
        3 -> viewedContentData.value
        else -> courseContentData.value
    }
    // The same remembered connection is applied to both the outer Box and the inner Column. This
    // lets scrolling here take part in the nested scrolling of an enclosing View-based parent, and
    // because it is remembered it keeps its identity across recompositions.
    val nestedScrollInterop = rememberNestedScrollInteropConnection()

    // Main container
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .nestedScroll(nestedScrollInterop)
            .verticalScroll(rememberScrollState())

    ) {
        // Course Card List
        Column(
            modifier = Modifier
                .nestedScroll(nestedScrollInterop)
                .padding(top = 10.dp, bottom = 100.dp),
            verticalArrangement = Arrangement.spacedBy(6.dp)
        ) {
            // Null and empty lists take the same path. `data?.size ?: 0` turns null into 0, so in
            // either case ten PlaceholderCard rows labelled "0 mm" to "9 mm" are drawn instead of
            // items.
            if ((data?.size ?: 0) > 0) {
                // Each card receives its list position as index, the isExpandedLiveData and
                // subscriptionStatus flags (each false while null), and the view model's
                // clickCallbackSub. Card taps are therefore routed through that callback.
                data?.forEachIndexed { index, content ->
                    ContentItemCard(
                        allTypeFilter.value ?: false,
                        content,
                        index,
                        isEmbedded.value ?: false,
                        viewModelCoures.clickCallbackSub
                    )
                }
            } else {
                // Placeholder cards while there is no data
                for (i in 0..9) {
                    PlaceholderCard(i.toString() + " mm")
                }
            }

            // Embedded card view for the first and the fourth tab
            if ((tabIndex == 0 || tabIndex == 3) &&
                (viewedContentData.value?.size ?: 0) >= 1) {
                // The embedded block is added below the list only on tabs 0 and 3, and only when
                // docFilteredCopyLiveData, the tab 3 source, holds at least one item. On tab 0 it
                // therefore depends on that list, not on the list being shown. For example, tab 0
                // with five video items and an empty doc list shows no embedded block.
                renderEmbeddedView(
                    viewModelCoures = viewModelCoures,
                    inflater = inflater,
                    tabIndex = tabIndex)
            }
        }
    }


}

/**
 * Renders the Viewed / Not Viewed filter buttons and the filtered item list.
 */
@Composable
fun renderViewedButtons(
    tabIndex: Int,
    viewModelCoures: CourseViewModeln,
    inflater: LayoutInflater
) {
    val isEmbedded by rememberUpdatedState(viewModelCoures.subscriptionStatus.observeAsState())
    // Unlike tab 3 of renderTabbedList, which reads docFilteredCopyLiveData, the list here comes
    // from docFilteredListLiveData.
    val viewedContentData2 by rememberUpdatedState(viewModelCoures.docFilteredListLiveData.observeAsState())
    val allTypeFilter by rememberUpdatedState(viewModelCoures.isExpandedLiveData.observeAsState())

    val data = viewedContentData2.value
    // docViewed decides whether the filter pills are drawn at all. When refreshLiveData is true,
    // it clears their highlight below.
    val courseViewedMenu by rememberUpdatedState(viewModelCoures.docViewed.observeAsState())
    val preferences by rememberUpdatedState(viewModelCoures.refreshLiveData.observeAsState())
    val nestedScrollInterop = rememberNestedScrollInteropConnection()

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .nestedScroll(nestedScrollInterop)
            .verticalScroll(rememberScrollState())
    ) {
        // viewed content
        Column(
            modifier = Modifier
                .nestedScroll(nestedScrollInterop)
                .padding(top = 10.dp, bottom = 100.dp),

            verticalArrangement = Arrangement.spacedBy(6.dp),
        ) {
            // viewed content buttons
            if (courseViewedMenu.value == true) {
                // These states are remembered inside the docViewed branch, so they exist only
                // while that branch is composed. If docViewed turns false and then true again,
                // both pills start unselected. Each pill has its own interaction source.
                val interactionSource = remember { MutableInteractionSource() }
                val interactionSource2 = remember { MutableInteractionSource() }
                val isPressed2 = remember { mutableStateOf(false) }
                val isPressed = remember { mutableStateOf(false) }
                // While refreshLiveData holds true, every recomposition resets both pills to
                // unselected. A tap made during that time is therefore shown only until the next
                // recomposition. The filterViewedContent call it already sent is not undone here.
                if (preferences.value == true) {
                    isPressed.value = false
                    isPressed2.value = false
                }
                // A selected pill uses the blue_lght_shade_1 fill with a colorPrimary border. An
                // unselected pill uses the screen_bg_white fill with a rect_stroke_color border.
                val selected_text = colorResource(R.color.blue_lght_shade_1)
                val white_color = colorResource(R.color.colorPrimary)
                val card_background_color = colorResource(R.color.screen_bg_white)
                val card_border_color = colorResource(R.color.rect_stroke_color)

                // The two pills exclude each other. Tapping one sets its own flag and clears the
                // other's, then calls filterViewedContent with true for Viewed or false for Not
                // Viewed, so at most one pill is highlighted. Before any tap, neither is.
                Row(
                    modifier = Modifier
                        .padding(top = 5.dp, bottom = 10.dp),
                ) {
                    //viewed button
                    Text(
                        text = "Viewed",
                        modifier = Modifier
                            .padding(start = 7.dp)
                            .background(
                                color = if (isPressed.value) selected_text else card_background_color,
                                shape = RoundedCornerShape(18.dp)
                            )
                            .border(
                                width = 1.dp,
                                color = if (isPressed.value) white_color else card_border_color,
                                shape = RoundedCornerShape(18.dp)
                            )
                            .padding(start = 17.dp, top = 9.dp, end = 17.dp, bottom = 9.dp)
                            .clickable(
                                interactionSource = interactionSource,
                                indication = null,
                                onClick = {
                                    isPressed.value = true
                                    isPressed2.value = false
                                    viewModelCoures.filterViewedContent(true)
                                }
                            ),
                        color = colorResource(R.color.text_blue),
                        fontSize = 14.sp,
                        fontFamily = latoRegularFont,
                    )
                    // not viewed button
                    Text(
                        text = "Not Viewed",
                        modifier = Modifier
                            .padding(start = 12.dp)
                            .background(
                                color = if (isPressed2.value) selected_text else card_background_color,
                                shape = RoundedCornerShape(18.dp)
                            )
                            .border(
                                width = 1.dp,
                                color = if (isPressed2.value) white_color else card_border_color,
                                shape = RoundedCornerShape(18.dp)
                            )
                            .padding(start = 17.dp, top = 9.dp, end = 17.dp, bottom = 9.dp)
                            .clickable(
                                interactionSource = interactionSource2,
                                indication = null,
                                onClick = {
                                    isPressed.value = false
                                    isPressed2.value = true
                                    viewModelCoures.filterViewedContent(false)
                                }
                            ),
                        color = colorResource(R.color.text_blue),
                        fontSize = 14.sp,
                        fontFamily = latoRegularFont,
                    )
                }
            }

            // The same list-or-placeholder rule as renderTabbedList applies: a null or empty
            // docFilteredListLiveData draws ten placeholders. The pills, when shown, stay above
            // the list in either case.
            if ((data?.size ?: 0) > 0) {
                data?.forEachIndexed { index, content ->
                    ContentItemCard(
                        allTypeFilter.value ?: false,
                        content,
                        index,
                        isEmbedded.value ?: false,
                        viewModelCoures.clickCallbackSub
                    )
                }
            } else {
                for (i in 0..9) {
                    PlaceholderCard(i.toString() + " mm")
                }
            }
        }
    }
}

/**
 * Renders the progress summary of the course.
 */
@Composable
fun renderProgressSummary(viewModelCoures: CourseViewModeln) {
    // completedCount and progressPercentage both observe attemptedPercent, so the headline text
    // and the completed label carry the same value. docCount and testCount decide which parts of
    // the count row appear.
    val completedCount by rememberUpdatedState(viewModelCoures.attemptedPercent.observeAsState())
    val totalContentCount by rememberUpdatedState(viewModelCoures.docCount.observeAsState())
    val totalTestCount by rememberUpdatedState(viewModelCoures.testCount.observeAsState())
    val progressPercentage by rememberUpdatedState(viewModelCoures.attemptedPercent.observeAsState())
    // courseName only decides whether the count row appears; its text is never displayed here.
    val courseName by rememberUpdatedState(viewModelCoures.courseName.observeAsState())

    Column(
        modifier = Modifier
            .padding(top = 10.dp),
    ) {
        // Progress text
        Text(
            text = progressPercentage.value.toString(),
            fontSize = 20.sp,
            fontFamily = latoBoldFont,
            color = colorResource(R.color.almost_black),
            modifier = Modifier
                .padding(start = 13.dp, end = 13.dp)
                .fillMaxWidth(),
            maxLines = 2,
            textAlign = TextAlign.Center
        )
        // A Spacer with 8 dp padding on every side is 16 dp tall (8 top plus 8 bottom), which sets
        // the gap between the headline and the count row.
        Spacer(modifier = Modifier.padding(8.dp))

        // The count row appears only when courseName is non-null and has at least two characters.
        // A null, empty or one-character name hides every count, even non-zero ones.
        if (courseName.value != null && courseName.value!!.length > 1) {
            // The Box fixes the row height at 24 dp, and the Row centres its parts both
            // horizontally and vertically. Parts whose condition fails are left out, and the
            // remaining ones close up around the centre.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(24.dp)
            ) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 13.dp, end = 13.dp),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically,

                ) {

                    // Completed count
                    if ((completedCount.value ?: 0) > 0) {
                        // This label is shown only when attemptedPercent is above 0, with null
                        // counting as 0. The number is followed directly by the R.string.completed
                        // text, with no space added here; for example, 40 gives "40" followed by
                        // that text.
                        Text(
                            text = "${completedCount.value}" +
                                    stringResource(R.string.completed),
                            fontSize = 15.sp,
                            fontFamily = latoRegularVariantFont,
                            color = colorResource(R.color.grey_dark_text),
                            modifier = Modifier
                                .padding(end = 4.dp),
                        )

                        // Divider
                        if ((totalTestCount.value ?: 0) > 0 || totalContentCount.value != 0) {
                            // A separator follows the completed label when tests exist, or when
                            // docCount is anything other than 0. Null counts here too, because
                            // null != 0 is true.
                            HorizontalDivider(
                                modifier = Modifier
                                    .width(1.dp)
                                    .height(16.dp),
                                color = colorResource(R.color.gray_divider)
                            )
                        }
                    }

                    // Content progress
                    if (totalContentCount.value != 0) {
                        // The wording depends on attemptedPercent, read straight from the view
                        // model rather than through the observed State. Any non-zero value, null
                        // included, picks R.string.content, and exactly 0 picks
                        // R.string.content_viewed. For example, viewedDocCount 3 and docCount 10
                        // give "3/10 " followed by the chosen text.
                        val testText = if (viewModelCoures.attemptedPercent.value != 0) {
                            // The resource text is joined into the format pattern before
                            // String.format runs. A % inside that text would therefore be read as
                            // a format specifier.
                            String.format("%s/%s " + stringResource(R.string.content), viewModelCoures.viewedDocCount.value, totalContentCount.value)
                        } else {
                            String.format("%s/%s " + stringResource(R.string.content_viewed), viewModelCoures.viewedDocCount.value, totalContentCount.value)
                        }
                        Text(
                            text = testText,
                            fontSize = 15.sp,
                            fontFamily = latoRegularVariantFont,
                            color = colorResource(R.color.gray_text2),
                            modifier = Modifier
                                .padding(start = 5.dp, end = 5.dp),
                        )
                        // A second separator goes between the content count and the test count,
                        // but only when at least one test exists.
                        if ((totalTestCount.value ?: 0) > 0) {
                            HorizontalDivider(
                                modifier = Modifier
                                    .width(1.dp)
                                    .height(16.dp),
                                color = colorResource(R.color.gray_divider)
                            )
                        }
                    }

                    // Test progress
                    if ((totalTestCount.value ?: 0) > 0) {

                        // There are three wordings. A completedCount of exactly 0 gives "x/y Tests
                        // attempted". Otherwise, an attemptedTestCount of 1 gives the singular
                        // "1/y Test", and any other value, 0 or null included, uses
                        // R.string.tests1. For example, completedCount 25 with 2 of 6 tests
                        // attempted gives "2/6 " plus the tests1 text. A null completedCount is
                        // not 0, so it takes the else branch.
                        val testText = if (completedCount.value == 0) {
                            String.format("%s/%s Tests attempted", viewModelCoures.attemptedTestCount.value, totalTestCount.value)
                        } else {
                            if (viewModelCoures.attemptedTestCount.value != 1) {
                                String.format("%s/%s " + stringResource(R.string.tests1), viewModelCoures.attemptedTestCount.value, totalTestCount.value)
                            } else {
                                String.format("%s/%s Test", viewModelCoures.attemptedTestCount.value, totalTestCount.value)
                            }
                        }
                        Text(
                            text = testText,
                            fontSize = 15.sp,
                            fontFamily = latoRegularVariantFont,
                            color = colorResource(R.color.gray_text2),
                            modifier = Modifier
                                .padding(start = 5.dp, end = 5.dp),
                        )
                    }
                }
            }
        }
    }
}

/**
 * Renders the course cards of the practice section.
 */
@Composable
fun renderPracticeSection(viewModelCoures: CourseViewModeln) {
    // courseDetailsLiveData supplies the course list through getRelatedCourses. firstName,
    // collected from a flow and used here as a Boolean flag, decides whether the
    // show-all-questions button may appear.
    val embeddedSectionData by rememberUpdatedState(viewModelCoures.courseDetailsLiveData.observeAsState())
    val nestedScrollInterop = rememberNestedScrollInteropConnection()
    val displayEmbedded by rememberUpdatedState(viewModelCoures.firstName.collectAsState())

    // data stays null until courseDetailsLiveData holds a value, and also when getRelatedCourses
    // returns null. Both cases show placeholders.
    val data = embeddedSectionData.value?.getRelatedCourses()
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .nestedScroll(nestedScrollInterop)
            .verticalScroll(rememberScrollState())
    ) {
        Column(
            modifier = Modifier
                .nestedScroll(nestedScrollInterop)
                .padding(start = 10.dp, top = 10.dp, end = 10.dp, bottom = 100.dp),
            verticalArrangement = Arrangement.spacedBy(7.dp)
        ) {
            // Course items
            if (data != null && data.size > 0) {
                // Each entry is asserted non-null with !!, so a null entry in the related-course
                // list throws a NullPointerException during composition. The position and
                // clickCallbackSub are passed along, as for ContentItemCard.
                data.forEachIndexed { index, content ->
                    CourseCard(
                        item = content!!,
                        position = index,
                        mClickCallback = viewModelCoures.clickCallbackSub,
                    )
                }
            } else {
                for (i in 0..9) {
                    PlaceholderCard(i.toString() + " mm")
                }
            }

            // Show all questions button when the course list is empty
            if (displayEmbedded.value) {
                // The button needs firstName true and a non-null, empty list. It then appears
                // below the ten placeholders, because an empty list also takes the placeholder
                // branch. A null list shows placeholders only, with no button.
                if (data != null && data.size == 0) {
                    // clickCallbackSub is passed under the parameter name allTypeFilter, so this
                    // button uses the same callback as the course cards.
                    showAllQuestionsButton(allTypeFilter = viewModelCoures.clickCallbackSub)
                }
            }

        }
    }
}

/**
 * Renders the attempted section with its filter buttons, the practice question bank card and the item list.
 */
@Composable
fun renderAttemptedSection(tabIndex: Int, viewModelCoures: CourseViewModeln, inflater: LayoutInflater) {
    val isEmbedded by rememberUpdatedState(viewModelCoures.subscriptionStatus.observeAsState())
    // testFilteredListLiveData supplies the item list shown under the practice card.
    val attemptedAssessmentData by rememberUpdatedState(viewModelCoures.testFilteredListLiveData.observeAsState())
    val allTypeFilter by rememberUpdatedState(viewModelCoures.isExpandedLiveData.observeAsState())
    val courseAssessmentMenu by rememberUpdatedState(viewModelCoures.testAttempted.observeAsState())

    val data = attemptedAssessmentData.value
    // Unlike in the viewed sections, the pill highlight here comes from the view model's
    // unattemptedSelected and attemptedSelected values, not from local remembered flags. The
    // highlight therefore survives leaving and re-entering the testAttempted branch, and it
    // follows whatever the view model sets.
    val unattemptedState by rememberUpdatedState(viewModelCoures.unattemptedSelected.observeAsState())
    val attemptedState by rememberUpdatedState(viewModelCoures.attemptedSelected.observeAsState())
    val nestedScrollInterop = rememberNestedScrollInteropConnection()

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .nestedScroll(nestedScrollInterop)
            .verticalScroll(rememberScrollState())
    ) {
        // animateContentSize animates the Column's height whenever its content changes size, for
        // example when a filter shortens or lengthens the list, or when the pill row appears or
        // disappears.
        Column(
            modifier = Modifier
                .nestedScroll(nestedScrollInterop)
                .padding(top = 10.dp, bottom = 100.dp)
                .animateContentSize(),
            verticalArrangement = Arrangement.spacedBy(6.dp)

        ) {
            // Attempted/Unattempted section
            if (courseAssessmentMenu.value == true) {
                // Each pill has its own remembered interaction source. With indication = null,
                // taps on the pills show no ripple, unlike the practice card below, which keeps
                // the default clickable indication.
                val interactionSource = remember { MutableInteractionSource() }
                val interactionSource2 = remember { MutableInteractionSource() }

                val selected_text = colorResource(R.color.blue_lght_shade_1)
                val white_color = colorResource(R.color.colorPrimary)
                val card_background_color = colorResource(R.color.screen_bg_white)
                val card_border_color = colorResource(R.color.rect_stroke_color)

                Row(
                    modifier = Modifier
                        .padding(top = 5.dp, bottom = 10.dp),
                ) {
                    // A tap toggles the filter: filterAttempted receives the opposite of the
                    // current attemptedSelected value, with null treated as not selected. So null
                    // or false sends true, and true sends false. The pill redraws only after the
                    // view model updates attemptedSelected.
                    Text(
                        text = "Attempted",
                        modifier = Modifier
                            .padding(start = 7.dp)
                            .background(
                                color = if (attemptedState.value == true) selected_text else card_background_color,
                                shape = RoundedCornerShape(18.dp)
                            )
                            .border(
                                width = 1.dp,
                                color = if (attemptedState.value == true) white_color else card_border_color,
                                shape = RoundedCornerShape(18.dp)
                            )
                            .padding(start = 17.dp, top = 9.dp, end = 17.dp, bottom = 9.dp)
                            .clickable(
                                interactionSource = interactionSource,
                                indication = null,
                                onClick = {
                                    viewModelCoures.filterAttempted(attemptedState.value != true)
                                }
                            ),
                        color = colorResource(R.color.text_blue),
                        fontSize = 14.sp,
                        fontFamily = latoRegularFont,
                    )

                    // Unattempted uses the same toggle through filterUnattempted. The two pills
                    // are not cleared against each other here, so whether both can be highlighted
                    // at once depends on the values the view model sets.
                    Text(
                        text = "Unattempted",
                        modifier = Modifier
                            .padding(start = 12.dp)
                            .background(
                                color = if (unattemptedState.value == true) selected_text else card_background_color,
                                shape = RoundedCornerShape(18.dp)
                            )
                            .border(
                                width = 1.dp,
                                color = if (unattemptedState.value == true) white_color else card_border_color,
                                shape = RoundedCornerShape(18.dp)
                            )
                            .padding(start = 17.dp, top = 9.dp, end = 17.dp, bottom = 9.dp)
                            .clickable(
                                interactionSource = interactionSource2,
                                indication = null,
                                onClick = {
                                    viewModelCoures.filterUnattempted(unattemptedState.value != true)
                                }
                            ),
                        color = colorResource(R.color.text_blue),
                        fontSize = 14.sp,
                        fontFamily = latoRegularFont,
                    )
                }
            }

            // Practice question bank card
            val card_background_color = colorResource(R.color.light_1_blue_dark_grey)
            // The practice card uses light_1_blue_dark_grey for its 1 dp border and
            // light_blue_dark_grey for its fill, both with 5 dp corners.
            val card_background_color_card = colorResource(R.color.light_blue_dark_grey)

            // The whole card is one click target that reports tabIndex and the fixed tag
            // "btnPractice" to clickCallbackSub. Because clickable comes after the 10 dp padding,
            // taps in that outer margin around the bordered card do not count.
            Row(
                modifier = Modifier
                    .padding(10.dp)
                    .fillMaxWidth()
                    .border(
                        1.dp,
                        card_background_color,
                        RoundedCornerShape(5.dp)
                    )
                    .background(card_background_color_card, RoundedCornerShape(5.dp))
                    .clickable(
                        onClick = {
                            viewModelCoures.clickCallbackSub.onClick(tabIndex, "btnPractice")
                        }
                    ),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Column(
                    modifier = Modifier.padding(13.dp)
                ) {
                    Text(text = "Practice question bank",
                        fontSize = 16.sp,
                        fontFamily = latoBoldFont,
                        color = colorResource(R.color.black_white)
                    )
                    // The course title is read from courseDetailsLiveData.value during
                    // composition, not through an observed State, so it changes only when
                    // something else recomposes this section. The 180 dp width wraps the sentence
                    // onto several lines and leaves room for the Practice label.
                    Text(
                        text = "Practice all questions of ${viewModelCoures.courseDetailsLiveData.value?.getCourse()?.getTitle()}",
                        fontSize = 15.sp,
                        fontFamily = latoRegularFont,
                        color = colorResource(R.color.black_white),
                        lineHeight = 21.sp,
                        modifier = Modifier
                            .padding(top = 8.dp)
                            .width(180.dp),
                    )
                }

                // practice button
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(15.dp),
                    contentAlignment = Alignment.CenterEnd
                ) {
                    // The Practice label has no click handler of its own; taps on it reach the
                    // enclosing card's clickable.
                    Text(
                        text = "Practice",
                        fontSize = 14.sp,
                        fontFamily = latoRegularVariantFont,
                        color = colorResource(R.color.white),
                        modifier = Modifier
                            .background(colorResource(R.color.btn_blue), RoundedCornerShape(3.dp))
                            .padding(start = 12.dp, top = 8.dp, end = 12.dp, bottom = 8.dp)
                    )
                }
            }

            // This Spacer adds 16 dp, on top of the Column's 6 dp spacing on each side of it.
            // Together with the card's 10 dp bottom padding, the first item starts 10 + 6 + 16 + 6
            // = 38 dp below the card's border.
            Spacer(
                modifier = Modifier.padding(8.dp)
            )
            // Assessment items
            if ((data?.size ?: 0) > 0) {
                // The practice card is always drawn. Below it, a null or empty
                // testFilteredListLiveData shows the ten placeholders instead of items.
                data?.forEachIndexed { index, item ->
                    ContentItemCard(
                        allTypeFilter.value ?: false,
                        item,
                        index,
                        isEmbedded.value ?: false,
                        viewModelCoures.clickCallbackSub
                    )
                }
            } else {

                for (i in 0..9) {
                    PlaceholderCard(i.toString() + " mm")
                }
            }
        }
    }
}

/**
 * Renders the viewed section with its Viewed / Not Viewed buttons and the item list.
 */
@Composable
fun renderViewedSection(tabIndex: Int, viewModelCoures: CourseViewModeln, inflater: LayoutInflater) {
    // renderViewedSection matches renderViewedButtons in layout and pill handling, but it lists
    // videoFilteredFlow, the same source as tab 0 of renderTabbedList, instead of
    // docFilteredListLiveData.
    val isEmbedded by rememberUpdatedState(viewModelCoures.subscriptionStatus.observeAsState())
    val viewedContentData by rememberUpdatedState(viewModelCoures.videoFilteredFlow.collectAsState())
    val allTypeFilter by rememberUpdatedState(viewModelCoures.isExpandedLiveData.observeAsState())

    val data = viewedContentData.value
    val courseViewedMenu by rememberUpdatedState(viewModelCoures.docViewed.observeAsState())
    val preferenceViewedContentRM by rememberUpdatedState(viewModelCoures.refreshLiveData.observeAsState())
    val nestedScrollInterop = rememberNestedScrollInteropConnection()

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .nestedScroll(nestedScrollInterop)
            .verticalScroll(rememberScrollState())
    ) {
        Column(
            modifier = Modifier
                .nestedScroll(nestedScrollInterop)
                .padding(top = 10.dp, bottom = 100.dp),

            verticalArrangement = Arrangement.spacedBy(6.dp),
        ) {
            // viewed content buttons
            if (courseViewedMenu.value == true) {
                val interactionSource = remember { MutableInteractionSource() }
                val interactionSource2 = remember { MutableInteractionSource() }
                val isPressed2 = remember { mutableStateOf(false) }
                val isPressed = remember { mutableStateOf(false) }
                if (preferenceViewedContentRM.value == true) {
                    isPressed.value = false
                    isPressed2.value = false
                }

                val selectedColor = colorResource(R.color.blue_lght_shade_1)
                val stroke_selectedColor = colorResource(R.color.colorPrimary)
                val defaultColor = colorResource(R.color.screen_bg_white)
                val stroke_defaultColor = colorResource(R.color.rect_stroke_color)

                Row(
                    modifier = Modifier
                        .padding(top = 5.dp, bottom = 10.dp),
                ) {
                    // Modifier order shapes the pill. The first padding is the outer margin,
                    // background and border then paint the pill, and the 17 by 9 dp inner padding
                    // sets the text inset. Because clickable comes after that inner padding, only
                    // the text area inside the inset responds to taps, not the pill's padded edge.
                    Text(
                        text = "Viewed",
                        modifier = Modifier
                            .padding(start = 7.dp)
                            .background(
                                color = if (isPressed.value) selectedColor else defaultColor,
                                shape = RoundedCornerShape(18.dp)
                            )
                            .border(
                                width = 1.dp,
                                color = if (isPressed.value) stroke_selectedColor else stroke_defaultColor,
                                shape = RoundedCornerShape(18.dp)
                            )
                            .padding(start = 17.dp, top = 9.dp, end = 17.dp, bottom = 9.dp)
                            .clickable(
                                interactionSource = interactionSource,
                                indication = null,
                                onClick = {
                                    isPressed.value = true
                                    isPressed2.value = false
                                    viewModelCoures.filterViewedContent(true)
                                }
                            ),
                        color = colorResource(R.color.text_blue),
                        fontSize = 14.sp,
                        fontFamily = latoRegularFont,
                    )

                    Text(
                        text = "Not Viewed",
                        modifier = Modifier
                            .padding(start = 12.dp)
                            .background(
                                color = if (isPressed2.value) selectedColor else defaultColor,
                                shape = RoundedCornerShape(18.dp)
                            )
                            .border(
                                width = 1.dp,
                                color = if (isPressed2.value) stroke_selectedColor else stroke_defaultColor,
                                shape = RoundedCornerShape(18.dp)
                            )
                            .padding(start = 17.dp, top = 9.dp, end = 17.dp, bottom = 9.dp)
                            .clickable(
                                interactionSource = interactionSource2,
                                indication = null,
                                onClick = {
                                    isPressed.value = false
                                    isPressed2.value = true
                                    viewModelCoures.filterViewedContent(false)
                                }
                            ),
                        color = colorResource(R.color.text_blue),
                        fontSize = 14.sp,
                        fontFamily = latoRegularFont,
                    )
                }
            }

            // A null or empty videoFilteredFlow value draws ten placeholders below the pills.
            // Otherwise one ContentItemCard is drawn per item, with the same flags and callback as
            // the other sections.
            if ((data?.size ?: 0) > 0) {
                data?.forEachIndexed { index, content ->
                    ContentItemCard(
                        allTypeFilter.value ?: false,
                        content,
                        index,
                        isEmbedded.value ?: false,
                        viewModelCoures.clickCallbackSub
                    )
                }
            } else {
                for (i in 0..9) {
                    PlaceholderCard(i.toString() + " mm")
                }
            }
        }
    }


}

/**
 * Renders the embedded course card view, choosing the card factory by the embedded card count.
 */
@Composable
fun renderEmbeddedView(viewModelCoures: CourseViewModeln, inflater: LayoutInflater, tabIndex: Int) {
    // statsFlow is collected as an Int. A value above 0 selects CourseCardFactory, and 0 or below
    // selects CourseCardFactoryWithVisibility; each receives that value as its last argument.
    val courseResponseLiveData by rememberUpdatedState(viewModelCoures.statsFlow.collectAsState())
    val isEmbedded = courseResponseLiveData.value
    if (isEmbedded > 0) {
        // AndroidView calls its factory once, when the view first enters composition, and no
        // update block is given. Later statsFlow values within the same branch therefore do not
        // reach the created view. Moving between positive and non-positive switches to the other
        // AndroidView call, which removes the old view and builds a new one with the current
        // value.
        androidx.compose.ui.viewinterop.AndroidView(
            factory = { _ ->
                CourseCardFactory(inflater, viewModelCoures, tabIndex, courseResponseLiveData.value)
            },
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 30.dp, bottom = 50.dp)
        )
    }
    else  {
        // This factory captures the value current at creation, 0 or a negative number, as its
        // fourth argument.
        androidx.compose.ui.viewinterop.AndroidView(
            factory = { _ ->
                CourseCardFactoryWithVisibility(inflater, viewModelCoures, tabIndex, courseResponseLiveData.value)
            },
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 30.dp, bottom = 50.dp)
        )
    }
}
