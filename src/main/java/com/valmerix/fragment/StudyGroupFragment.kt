/*
 * Shows a paged feed of top answers for a category inside a scroll view, loaded through the REST
 * client and appended to an adapter-backed list. setupViews builds the helpers and the adapter,
 * starts the first page load and installs a scroll listener that requests later pages. Each
 * successful page rewrites item types, inserts one extra item of type 1001 on the first page only,
 * appends to feedList and advances pageNumber. isLoading and isLoadMore decide whether a further
 * request may start. Tapping a group opens its chat screen, and onDestroyView disposes the current
 * request.
 */
package com.valmerix.fragment

import android.content.SharedPreferences
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import com.valmerix.R
import com.valmerix.adapter.FeedAdapter
import com.valmerix.adapter.GroupListAdapter
import com.valmerix.base.BaseViewModel
import com.valmerix.callback.EmptyStateListener
import com.valmerix.databinding.TopDoubtsBinding
import com.valmerix.datamodels.ClassItem
import com.valmerix.datamodels.QuestionItem
import com.valmerix.retrofit2.CommonParams
import com.valmerix.retrofit2.CommonResponse
import com.valmerix.retrofit2.RestClient
import com.valmerix.util.CommonUtil
import com.valmerix.util.UserCacheManager
import com.valmerix.viewmodels.DiscussTabViewModel
import com.valmerix.viewmodels.GroupChatViewModel
import com.google.firebase.analytics.FirebaseAnalytics
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

class StudyGroupFragment : BaseFragment2<TopDoubtsBinding>(), FeedAdapter.FeedListener,
  GroupListAdapter.GroupSelectListener {
  private val viewModel: GroupChatViewModel by viewModels()

  var categoryId: String? = null
  var emptyStateListener: EmptyStateListener? = null
  var feedList: ArrayList<QuestionItem>? = null
  /**
   * Zero-based page sent with each request; it advances only after a page arrives, so a failed
   * page is requested again with the same number.
   */
  var pageNumber: Int = 0
  /**
   * Copied from each response; while it is false, the scroll listener requests no more pages.
   */
  var isLoadMore = false
  var isLoading = false
  var feedAdapter: FeedAdapter? = null
  var userCacheManager: UserCacheManager? = null
  var layoutManager: LinearLayoutManager? = null
  /**
   * Set after the type 1001 item is inserted, so that item is added at most once per fragment
   * instance.
   */
  var headerAdded = false
  private var disposable: Disposable? = null

  init {
    Handler(Looper.getMainLooper())
  }

  val sessionKey = "VdQcDoEBHTE"
  var preferences: SharedPreferences? = null
  var analytics: FirebaseAnalytics? = null

  override fun getLayoutId() = R.layout.top_doubts
  override fun getViewModel(): BaseViewModel = viewModel
  override fun onLoadData() {}
  override fun getSpanCount() = 1
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
  }

  /**
   * userCacheManager and feedList are set before the adapter is built and before loadTopAnswers
   * runs, because loadTopAnswers reads the token and feedList.
   */
  override fun setupViews(viewBinding: TopDoubtsBinding) {
    preferences = PreferenceManager.getDefaultSharedPreferences(requireContext())
    userCacheManager = UserCacheManager(requireContext())
    analytics = FirebaseAnalytics.getInstance(requireContext())
    feedList = arrayListOf()
    arrayListOf<QuestionItem>()
    Handler(Looper.getMainLooper())
    analytics!!.logEvent("StudyGrp_topDoubtsTab_view", null)
    layoutManager = LinearLayoutManager(requireContext())
    viewBinding.recyclerView.apply {
      isNestedScrollingEnabled = false
      layoutManager = this@StudyGroupFragment.layoutManager
      this.itemAnimator = DefaultItemAnimator()
      val discussTabViewModel =
        ViewModelProvider(this@StudyGroupFragment)[DiscussTabViewModel::class.java]
      // The fragment is passed twice because it implements both FeedAdapter.FeedListener and
      // GroupListAdapter.GroupSelectListener.
      feedAdapter = FeedAdapter(
        requireActivity(),
        feedList,
        viewBinding.recyclerView,
        this@StudyGroupFragment,
        this@StudyGroupFragment,
        discussTabViewModel
      )
      adapter = feedAdapter
    }
    loadTopAnswers()
    // The chat prompt shows while the stored count is 5 or less and is hidden from 6 on; the count
    // is only read here.
    if (preferences!!.getLong("group_chat_view_count", 0L) > 5L) {
      viewBinding.groupChatView.visibility = View.GONE
    } else {
      viewBinding.groupChatView.visibility = View.VISIBLE
    }
    viewBinding.groupChatView.setOnClickListener {
      viewBinding.groupChatView.visibility = View.GONE
    }
    // Nested scrolling is off, so paging is driven by the outer scroll view, not the RecyclerView.
    // isLoading blocks a second request while one is in flight and is cleared once a page
    // arrives or the request fails.
    binding.scrollView.setOnScrollChangeListener { _, _, _, _, _ ->
      val totalItemCount = layoutManager!!.itemCount
      // Example: with 18 items, the next page is requested when position 17 is the last visible
      // one.
      val lastVisibleItem = layoutManager!!.findLastVisibleItemPosition()
      // Requests the next page once the last item is visible
      if (isLoadMore && !isLoading && lastVisibleItem == totalItemCount - 1) {
        // Set before the call so that further scroll events during the request do not start a
        // second one.
        isLoading = true
        loadTopAnswers()
      }
    }
  }

  override fun onGroupSelected(data: ClassItem?) {
    // a class group, tapped in the card's list or just created, opens its chat; the card reloads
    val intent = android.content.Intent(requireContext(), com.valmerix.activity.GroupChatActivity::class.java)
    // data must not be null; its id goes out both as a String under chat_group_id and unconverted
    // under classId.
    intent.putExtra("chat_group_id", data!!.id.toString())
    intent.putExtra("chat_group_name", data.name)
    intent.putExtra("classId", data.id)
    startActivity(intent)
    feedAdapter!!.notifyDataSetChanged()
  }

  fun loadTopAnswers() {
    // The full placeholder with a spinner appears only while nothing is shown yet; later pages
    // show no placeholder.
    if (feedList == null || feedList!!.size == 0) {
      binding.placeholder.container.visibility = View.VISIBLE
      binding.placeholder.messageText.setText(R.string.loading)
      binding.placeholder.progressWheel.startSpinning()
      binding.placeholder.progressWheel.visibility = View.VISIBLE
    }
    val builder = CommonParams.Builder()
    builder.add(userCacheManager!!.token, "token")
    builder.add("YOUR_API_KEY", "apiKey")
    builder.add(pageNumber, "pageNumber")
    builder.add(categoryId, "catId")
    val params = CommonParams(builder)
    // Runs the request on the IO scheduler and delivers results on the main thread, where binding
    // and the adapter are touched.
    RestClient.getRxApiService().getTopAnswersWithPaginationCatId(params.getMap())
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(object : Observer<Any> {
        override fun onSubscribe(d: Disposable) {
          // Only the latest subscription is kept; onDestroyView disposes it so that no callback
          // reaches the views after they are gone.
          disposable = d
        }

        override fun onNext(commonResponse: Any) {
          val response = commonResponse as CommonResponse
          binding.loadMoreProgress.visibility = View.GONE
          // An empty first page notifies emptyStateListener, which must be set by then.
          if (pageNumber == 0 && response.list.isEmpty()) {
            emptyStateListener!!.onEmptyList()
          }
          val arrayList = arrayListOf<QuestionItem>()
          isLoadMore = response.isLoadMore
          val list = response.list
          for (questionItem in list) {
            var viewSubType: Int
            // Items of type 0 become 18 without a media URL and 20 with one; other types are left
            // as they are.
            if (questionItem.type == 0) {
              viewSubType = 18
              if (TextUtils.isEmpty(questionItem.mediaUrl)) {
                questionItem.type = viewSubType
              } else {
                viewSubType = 20
                questionItem.type = viewSubType
              }
            }
          }
          if (!headerAdded) {
            val questionItem2 = QuestionItem()
            questionItem2.type = 1001
            // With 8 items, the type 1001 item goes to index 5 and becomes the sixth; with 5 or
            // fewer items, it is appended.
            if (list.size > 5) {
              list.add(5, questionItem2)
            } else {
              list.add(questionItem2)
            }
            headerAdded = true
          }
          // Size is read before addAll so the range covers only the new items: 12 existing plus 6
          // new inserts 6 items from position 12.
          val oldSize = feedList!!.size
          feedList!!.addAll(list)
          feedAdapter!!.notifyItemRangeInserted(oldSize, feedList!!.size - oldSize)
          binding.placeholder.container.visibility = View.GONE
          binding.placeholder.progressWheel.stopSpinning()
          binding.placeholder.progressWheel.visibility = View.GONE
          pageNumber++
          this@StudyGroupFragment.isLoading = false
        }

        override fun onError(th: Throwable) {
          th.message
          this@StudyGroupFragment.isLoading = false
          binding.loadMoreProgress.visibility = View.GONE
          binding.placeholder.progressWheel.stopSpinning()
          binding.placeholder.progressWheel.visibility = View.GONE
          // With nothing shown, the placeholder stays up: the retry layout appears when the
          // network is available, and a no-internet message appears otherwise. With items already
          // shown, the placeholder is hidden.
          if (feedList == null || feedList!!.size == 0) {
            if (CommonUtil.isNetworkAvailable(requireContext())) {
              binding.placeholder.retryLayout.visibility = View.VISIBLE
            } else {
              binding.placeholder.messageText.setText(getString(R.string.no_internet))
              binding.placeholder.retryLayout.visibility = View.GONE
            }
          } else {
            binding.placeholder.container.visibility = View.GONE
          }
        }

        override fun onComplete() {
          binding.loadMoreProgress.visibility = View.GONE
        }
      })
  }

  override fun onDestroyView() {
    disposable?.dispose()
    disposable = null
    // isLoading is reset so that paging is not left blocked by a request disposed mid-flight.
    isLoading = false
    super.onDestroyView()
  }
}
