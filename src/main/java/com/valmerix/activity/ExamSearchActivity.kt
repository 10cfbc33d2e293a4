/*
 * Lets the user search exams by typing: each text change restarts a one-second timer, and when it
 * fires SearchTimerTask either calls searchExams with the text or clears the results. searchExams
 * sends the token, query and country code to the exam search endpoint and hands the reply to
 * ExamSearchCallback with this activity. examSearchResults is the list shared with
 * ExamSearchAdapter, so any change to it must be followed by notifying the adapter. Picking a
 * result either opens JoinNewCourseActivity2 or returns id, icon and title as RESULT_OK, depending
 * on the launch extras.
 */
package com.valmerix.activity

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valmerix.R
import com.valmerix.adapter.ExamSearchAdapter
import com.valmerix.callback.ItemClickCallback2
import com.valmerix.databinding.ExamSearchBinding
import com.valmerix.model.ExamSearchModel
import com.valmerix.retrofit2.CommonParams
import com.valmerix.retrofit2.RestClient
import com.valmerix.util.UserCacheManager
import java.util.ArrayList
import java.util.Timer
import retrofit2.Call

class ExamSearchActivity : BaseActivity() , View.OnClickListener, ItemClickCallback2{
    lateinit var binding: ExamSearchBinding
    lateinit var userCacheManager: UserCacheManager
    var countryCode = ""
    var isFromLeaveActivity = false
    var isFirstTime = false
    lateinit var examSearchAdapter: ExamSearchAdapter
    /**
     * Passed to the adapter by reference and cleared in place, so this field and the adapter keep
     * using the same list.
     */
    var examSearchResults = ArrayList<ExamSearchModel?>()
    /**
     * Replaced with a fresh Timer on each edit because a cancelled java.util.Timer cannot schedule
     * new tasks.
     */
    private var searchTimer = Timer()
    private val searchDelayMs = 1000L

    companion object {
        const val DEFAULT_CODE = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ExamSearchBinding.bind(layoutInflater.inflate(R.layout.activity_exam_search,null,false))
        setContentView(binding.root)
        init()
    }

    override fun onDestroy() {
        // Cancelling keeps a pending search from firing after the activity is gone.
        searchTimer.cancel()
        super.onDestroy()
    }

    private fun init() {
        this.userCacheManager = UserCacheManager(this)
        binding.backButton.setOnClickListener(this)
        binding.searchIcon.setOnClickListener(this)
        binding.goBackText.setOnClickListener(this)
        // CountryCode and is_first_time are read only when present; otherwise the defaults of
        // empty string and false remain.
        if(intent.hasExtra("CountryCode"))
            countryCode = intent.getStringExtra("CountryCode").toString()
        if(intent.hasExtra("is_first_time"))
            isFirstTime = intent.getBooleanExtra("is_first_time", false)
        isFromLeaveActivity = intent.getBooleanExtra("isFromLeaveActivity",false)
        binding.searchInput.requestFocus()
        (binding.searchInput as EditText)
            .addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    charSequence: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(
                    charSequence: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                    // Non-empty text shows the close icon; an empty field hides rootLayout and
                    // restores the search icon.
                    if (charSequence!!.isNotEmpty())
                        (binding.searchIcon as ImageView).setImageDrawable(ContextCompat.getDrawable(this@ExamSearchActivity, R.drawable.ic_close_black_24dp))
                    else {
                        binding.rootLayout.visibility = View.GONE
                        (binding.searchIcon as ImageView).setImageDrawable(ContextCompat.getDrawable(this@ExamSearchActivity, R.drawable.ic_search_black))
                    }
                }

                override fun afterTextChanged(editable: Editable?) {

                    // Restart the delay so the search only runs once typing pauses
                    searchTimer.cancel()
                    searchTimer = Timer()
                    // Typing "ab" and pausing runs one search a second after the "b"; any key
                    // pressed sooner cancels and restarts the wait.
                    searchTimer.schedule(
                            SearchTimerTask(editable, activity = this@ExamSearchActivity),
                            searchDelayMs
                    )
                }
            })
        (binding.searchInput as EditText).setOnEditorActionListener {
            // Returning false leaves editor actions to default handling.
            _, _, _ ->
            false
        }
        val layoutManager = LinearLayoutManager(this)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        (binding.examRecycler as RecyclerView).layoutManager = layoutManager
        // The adapter gets this activity as its ItemClickCallback2, so taps on results come back
        // to onItemClick.
        examSearchAdapter = ExamSearchAdapter(examSearchResults, this)
        (binding.examRecycler as RecyclerView).adapter = examSearchAdapter
    }

    override fun onItemClick(position: Int, view: View?) {
        val intent = Intent()
        // First-time or leave-activity launches open JoinNewCourseActivity2 with the chosen exam
        // and isFromLeaveActivity set to false, leaving this screen open; other launches return
        // the choice to the caller and close.
        if(isFirstTime || isFromLeaveActivity){
            val bundle = Bundle()
            bundle.putString("catId", examSearchResults[position]!!.getId())
            bundle.putString("catName", examSearchResults[position]!!.getTitle())
            bundle.putString("mainCatName", "")
            bundle.putBoolean("isFromLeaveActivity", false)
            bundle.putBoolean("IS_SHOW_SEVEN_DAY_CHALLENGE_POP_UP", true)
            bundle.putString("imageUrl", examSearchResults[position]!!.getIcon())
            val joinCourseIntent = Intent(this, JoinNewCourseActivity2::class.java)
            joinCourseIntent.putExtras(bundle)
            startActivity(joinCourseIntent)
        }
        else {
            intent.putExtra("ID", examSearchResults[position]!!.getId())
            intent.putExtra("ICON", examSearchResults[position]!!.getIcon())
            intent.putExtra("TITLE", examSearchResults[position]!!.getTitle())
            setResult(RESULT_OK, intent)
            overridePendingTransition(R.anim.anim_slide_out_right, R.anim.anim_slide_in_left)
            finish()
        }
    }

    /**
     * Each id is checked in turn: back and go-back close the screen, and the search icon clears
     * the input and results.
     */
    override fun onClick(view: View?) {
        if (view != null) {
            if (view.id == R.id.ivBackButton) {
                finish()
            }
        }
        if (view != null) {
            if (view.id == R.id.ivSearch) {
                // The icon shows a close cross while there is text; tapping it clears the search
                if ((binding.searchIcon as ImageView).drawable != ContextCompat.getDrawable(this, R.drawable.ic_search_black)) {
                    (binding.searchInput as EditText).text.clear()
                    examSearchResults.clear()
                    examSearchAdapter.notifyDataSetChanged()
                }
            }
        }
        if(view!=null)
        {
            if(view.id == R.id.tvGoBackExplore)
                finish()
        }
    }

    fun searchExams(query: String) {
        // Without a stored token no request is made and the shown results stay as they are.
        if (TextUtils.isEmpty(userCacheManager.getToken())) {
            return
        }
        val paramObject = CommonParams.Builder()
        paramObject.add(userCacheManager.getToken(), "token")
        paramObject.add("YOUR_API_KEY", "apiKey")
        // The query is trimmed only here, while SearchTimerTask's two-character minimum counts the
        // untrimmed text, so " a" passes that check and is sent as "a".
        paramObject.add(query.trim(), "searchtext")
        paramObject.add(countryCode, "countryCode")
        val commonParams = CommonParams(paramObject)
        val call: Call<ArrayList<ExamSearchModel>> = RestClient.getApiService().getExamSearch(commonParams.getMap())
        // This runs on the timer's thread; enqueue returns at once and the response goes to
        // ExamSearchCallback along with the query and the parameter string.
        call.enqueue(ExamSearchCallback(this, query, commonParams.toString()))
    }
}
