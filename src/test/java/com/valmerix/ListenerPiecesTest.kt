/*
 * Tests the typed flash-card answer check and the taps on the recommended-test screen. typedCard
 * opens FlashCardActivityNew on deck 702, moves the ViewPager2 to a position and returns that
 * position's bound item view. An answer is checked by typing into etAnswer and clicking btnCheck,
 * and the verdict is read from the resource id of the input's background drawable. The
 * recommended-test cases start RecommendedTestActivity directly and read the Intent its tap
 * records.
 */
package com.valmerix

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.valmerix.activity.PaymentBaseActivity
import com.valmerix.activity.RecommendedTestActivity
import com.valmerix.activity.TestActivity
import com.valmerix.backend.BackendServer
import com.valmerix.ui.FlashCardActivityNew
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** F11 checking a typed flash card answer (MultiActionClickListener5 mode 4) and G9 a recommended test's tap (DispatchingListener). */
@RunWith(RobolectricTestRunner::class)
class ListenerPiecesTest {
    private lateinit var server: BackendServer

    @Before
    fun setUp() {
        server = Host.startBackend()
    }

    @After
    fun tearDown() = server.stop()

    /** The typed deck 702 as the chapter's test list (TestFragment) opens it; its card [position]. */
    private fun typedCard(position: Int): View {
        // Sign-in happens here, so every test that takes a card gets a signed-in account.
        Host.signIn(server)
        val intent = Intent(Host.app, FlashCardActivityNew::class.java).putExtra("content_ID", "702")
            .putExtra("courseId", "101").putExtra("TITLE", "Roots typed").putExtra("DURATION", "4 cards")
        val screen = Host.start(intent) as FlashCardActivityNew
        // Waits for the main content to become visible, which means the deck has loaded.
        Host.settle(5000) { screen.findViewById<View>(R.id.parentMainData).visibility == View.VISIBLE }
        val pager = screen.findViewById<ViewPager2>(R.id.vPagerFlashCard)
        // Jumping without smooth scroll binds the target page at once; ViewPager2's first child is
        // its internal RecyclerView.
        pager.setCurrentItem(position, false)
        Host.settle(500)
        // findViewHolderForAdapterPosition is null if that position is not bound, and the !! then
        // throws.
        return ((pager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(position))!!.itemView
    }

    /** Types [answer] on [card] and taps its check button. */
    private fun check(card: View, answer: String) {
        card.findViewById<EditText>(R.id.etAnswer).setText(answer)
        card.findViewById<View>(R.id.btnCheck).performClick()
    }

    /**
     * createdFromResId names the drawable resource set on the answer field, so green and red can
     * be compared by resource id.
     */
    private fun border(card: View) = shadowOf(card.findViewById<EditText>(R.id.etAnswer).background).createdFromResId

    @Test
    fun `F11 a typed answer is checked with the card's button, in any case, and the answer shows`() {
        val card = typedCard(1)
        assertEquals("One word: the root 'bene' means", card.findViewById<TextView>(R.id.tvQuestion).text.toString())
        assertEquals(View.GONE, card.findViewById<View>(R.id.llAnswer).visibility)
        // Upper-case input is expected to be accepted for the answer shown as lower-case "good".
        check(card, "GOOD")
        assertEquals(R.drawable.green_border_new, border(card))
        assertEquals(View.VISIBLE, card.findViewById<View>(R.id.llAnswer).visibility)
        assertEquals("good", card.findViewById<TextView>(R.id.tvAnswer).text.toString())
        assertEquals(View.GONE, card.findViewById<View>(R.id.btnCheck).visibility)
        assertFalse(card.findViewById<View>(R.id.etAnswer).isEnabled)
    }

    @Test
    fun `F11 an empty answer is not checked, a number matches by value, a range includes its ends`() {
        val card = typedCard(2)
        // Whitespace only counts as empty: a toast appears and the card stays unchecked.
        check(card, "  ")
        assertEquals("Please enter your answer", ShadowToast.getTextOfLatestToast())
        assertEquals(View.VISIBLE, card.findViewById<View>(R.id.btnCheck).visibility)
        assertEquals(View.GONE, card.findViewById<View>(R.id.llAnswer).visibility)
        // "5.0" is expected to pass on numeric value rather than exact text.
        check(card, "5.0")
        assertEquals(R.drawable.green_border_new, border(card))
        // the range card (2 to 5): 5 is in, 6 is out
        val pager = (card.parent as RecyclerView)
        pager.scrollToPosition(3)
        Host.settle(500)
        val range = pager.findViewHolderForAdapterPosition(3)!!.itemView
        check(range, "6")
        assertEquals(R.drawable.button_rounded_corner_red_new, border(range))
        // The range card shows its two ends as "2,5"; 6 lies above 5, so the border turns red.
        assertEquals("2,5", range.findViewById<TextView>(R.id.tvAnswer).text.toString())
    }

    @Test
    fun `G9 a recommended test's tap opens that test`() {
        Host.signIn(server).categoryIds.add(2)
        val screen = Host.start(Intent(Host.app, RecommendedTestActivity::class.java)) as RecommendedTestActivity
        // The elvis binds tighter than the comparison, so a missing list counts as 0 children.
        Host.settle(8000) { screen.findViewById<RecyclerView>(R.id.rvRecommendedTests)?.childCount ?: 0 > 0 }
        val recommended = screen.findViewById<RecyclerView>(R.id.rvRecommendedTests)
        assertTrue(recommended.adapter!!.itemCount > 0)
        recommended.getChildAt(0).performClick()
        val started = shadowOf(Host.app).nextStartedActivity
        assertEquals(TestActivity::class.java.name, started.component!!.className)
        // The test's id must be a non-empty quizId extra.
        assertTrue(started.getStringExtra("quizId")!!.isNotEmpty())
    }

    @Test
    fun `G6 the unattempted tests' older offer card opens the plans for the exam with the card's text`() {
        Host.signIn(server).categoryIds.add(2)
        // message index 2 picks the older card over the banner
        PreferenceManager.getDefaultSharedPreferences(Host.app).edit().putInt("message_index", 2)
            .putString("catId", "2").putString("catName", "Verbal Ability").apply()
        val screen = Host.start(Intent(Host.app, RecommendedTestActivity::class.java)) as RecommendedTestActivity
        Host.settle(3000)
        Host.tap(screen, "cvUnAttemptedTest")
        Host.settle(3000)
        val card = screen.findViewById<View>(R.id.oldAdCard)
        // The title is read before the click so it can be compared with the ad_text extra.
        val title = screen.findViewById<TextView>(R.id.oldAdTitle).text.toString()
        card.performClick()
        val started = shadowOf(Host.app).nextStartedActivity
        assertEquals(PaymentBaseActivity::class.java.name, started.component!!.className)
        assertEquals("2", started.getStringExtra("catId"))
        // With no course chosen, courseId is expected as "0", and the source extra names the
        // header.
        assertEquals("0", started.getStringExtra("courseId"))
        assertEquals("LearnTab Header Test", started.getStringExtra("source"))
        assertEquals(title, started.getStringExtra("ad_text"))
    }
}
