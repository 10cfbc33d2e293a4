package com.valmerix.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioGroup
import androidx.annotation.Keep
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.lifecycle.lifecycleScope
import androidx.preference.PreferenceManager
import com.valmerix.DrawableRes
import com.valmerix.DrawableResources
import com.valmerix.StringRes
import com.valmerix.adapter.ContentPageAdapter
import com.valmerix.callback.ItemClickCallback2
import com.valmerix.constant.Constants
import com.valmerix.contentLearn.DocViewerActivity
import com.valmerix.contentLearn.model.ContentDetails
import com.valmerix.datamodels.Question
import com.valmerix.retrofit2.CommonParams
import com.valmerix.retrofit2.CommonResponse
import com.valmerix.retrofit2.RestClient
import com.valmerix.util.ActivityCallbacks
import com.valmerix.util.CircleTransform
import com.valmerix.util.CommonUtil
import com.valmerix.util.ImageFileHelper
import com.valmerix.util.NavigationUtil
import com.valmerix.util.UserCacheManager
import com.valmerix.utilsk.ContentLauncher
import com.squareup.picasso.Picasso
import java.io.File
import java.io.FileOutputStream
import java.util.regex.Pattern
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

@Keep
class ContentDisplayActivity : Hilt_ContentDisplayActivity(), ActivityCallbacks.Listener {
    private var isAdShown = false
    var isReadUpdateBrodcastSent = false
    private var sourceType = 0

    fun setupUI() {
        binding.tvFetchingVideo.setText("Fetching your video for '${mContVModel.contentDetails.value?.getTitle()}'")
        // The count is shown only when it is non-empty and parses to a positive integer. toInt()
        // throws NumberFormatException on text such as "1.2k", so the value must be plain digits.
        if (!TextUtils.isEmpty(mContVModel.contentDetails.value?.getViewCount()) && mContVModel.contentDetails.value?.getViewCount()!!.toInt() > 0) {
            binding.contentLayout.tvViewCount.text = CommonUtil.formatCount(
                String.format(
                    "%s", mContVModel.contentDetails.value?.getViewCount()
                )
            )
        } else {
            binding.contentLayout.tvViewCount.visibility = View.GONE
        }
        // the rating is shown only when it is a non-zero floating-point number
        if (!TextUtils.isEmpty(mContVModel.contentDetails.value?.getRating()) &&
            !mContVModel.contentDetails.value?.getRating().equals(
                "0", true
            ) &&
            Pattern.matches(
                "[\\x00-\\x20]*[+-]?(NaN|Infinity|((((\\p{Digit}+)(\\.)?((\\p{Digit}+)?)([eE][+-]?(\\p{Digit}+))?)|(\\.(\\p{Digit}+)([eE][+-]?(\\p{Digit}+))?)|(((0[xX](\\p{XDigit}+)(\\.)?)|(0[xX](\\p{XDigit}+)?(\\.)(\\p{XDigit}+)))[pP][+-]?(\\p{Digit}+)))[fFdD]?))[\\x00-\\x20]*",
                mContVModel.contentDetails.value?.getRating()
            )
        ) {
            // Only the literal "0" is excluded, compared ignoring case. A value like "0.0" still
            // matches the pattern and is shown.
            binding.contentLayout.tvRating.text = String.format(
                "%s", mContVModel.contentDetails.value?.getRating()
            )
        } else {
            binding.contentLayout.tvRating.visibility = View.GONE
        }

        binding.tvContentTitle.text = mContVModel.contentTitle
        binding.contentLayout.tvViewCount.text = mContVModel.contentDetails.value?.getViewCount()
        binding.contentLayout.tvCreatorName.text = mContVModel.contentDetails.value?.getCreatorName()

        // The image loads only when a creator image is set. "http:" is rewritten to "https:" and
        // spaces become "+" before loading, and the placeholder is shown if loading fails.
        if (!TextUtils.isEmpty(mContVModel.contentDetails.value?.getCreatorImage())) {
            Picasso.get()
                .load(
                    mContVModel.contentDetails.value?.getCreatorImage()!!
                        .replace("http:", "https:").replace(" ", "+")
                )
                .noFade()
                .transform(CircleTransform(0))
                .error(DrawableRes.user_icon_placeholder)
                .into(binding.contentLayout.ivCreatorImage, null)
        }

        binding.contentLayout.ratingLayout.btnSubmitFeedback.setOnClickListener { view -> onFeedbackSubmitClick(view) }
        (binding.contentLayout.ratingLayout.etFeedback as EditText).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            // Only the button background changes here. The click listener is attached whatever the
            // text is, so an empty submit is still dispatched.
            override fun afterTextChanged(s: Editable) {
                if (s.toString().isNotEmpty()) {
                    binding.contentLayout.ratingLayout.btnSubmitFeedback
                        .background = ContextCompat.getDrawable(
                        this@ContentDisplayActivity, DrawableResources.btn_common_rounded_corner_blue_4
                    )
                } else {
                    binding.contentLayout.ratingLayout.btnSubmitFeedback
                        .background = ContextCompat.getDrawable(
                        this@ContentDisplayActivity, DrawableResources.btn_common_rounded_corner_grey_4
                    )
                }
            }
        })
        (binding.contentLayout.ratingLayout.rgRating as RadioGroup).setOnCheckedChangeListener { group, checkedId ->
            onRatingCheckedChanged(group, checkedId)
        }
        setVideoTimeline()
    }

    fun setupUpNext() {
        androidx.appcompat.widget.P.s(1, binding.contentLayout.rvUpNext)
        if (sourceType != 2 && TextUtils.isEmpty(mContVModel.directCourseId)) {
            binding.contentLayout.tvViewAllUpNext.visibility = View.GONE
        }
        binding.contentLayout.tvViewAllUpNext.setOnClickListener { view -> onUpNextViewAllClick(view) }

        val adapter = ContentPageAdapter(
            this,
            mContVModel.upNextListResponse.value,
            object : ItemClickCallback2 {
                override fun onItemClick(p: Int, view: View?) {
                    // upNextItemAction is launched without being awaited, so the navigation below
                    // runs straight away. The coroutine is cancelled if the activity is destroyed.
                    this@ContentDisplayActivity.lifecycleScope.launch {
                        upNextItemAction(p, this@ContentDisplayActivity)
                    }
                    val obj = mContVModel.upNextListResponse.value?.get(p)
                    val bundle = Bundle()
                    bundle.putString("courseId", obj?.getCourseId())
                    // Items are routed by type code: "q" and "f" have their own paths, "t" and "p"
                    // open DocViewerActivity, and any other type opens a new
                    // ContentDisplayActivity. Paid "q" and "f" items go to the payment screen
                    // instead.
                    if (obj?.getType() == "q") {
                        if (obj.isPaid()) {
                            goToPaymentScreen(
                                "Paid test", "Locked Test \nPart of ValmeRix Infinity Package"
                            )
                        } else {
                            // The content id is passed only when the item has no link. With a
                            // link, an empty id is sent and the guid is left to identify the item.
                            val id = if (TextUtils.isEmpty(obj.getLink())) obj.getConId().toString() else ""
                            NavigationUtil.openContentPage(
                                this@ContentDisplayActivity, id, obj.getGuid(), obj.getCourseId(), "", 0, 1,
                                mContVModel.conId.toString()
                            )
                        }
                    } else if (obj?.getType() == "f") {
                        if (obj.isPaid()) {
                            // Payment overlay
                            goToPaymentScreen(
                                "Paid Flashcard",
                                "Locked Flashcard\nPart of ValmeRix Infinity Package"
                            )
                        } else {
                            ContentLauncher.launch(
                                this@ContentDisplayActivity,
                                mContVModel.conId.toString(), "null"
                            )
                        }
                    } else {
                        // The match is case-sensitive, so "T" falls through to
                        // ContentDisplayActivity.
                        val intent1 = if (obj?.getType().equals(
                                "t",
                                false
                            ) || obj?.getType().equals(
                                "p",
                                false
                            )
                        ) {
                            Intent(this@ContentDisplayActivity, DocViewerActivity::class.java)
                        } else Intent(this@ContentDisplayActivity, ContentDisplayActivity::class.java)

                        bundle.putString("cntTitle", obj?.getTitle())
                        bundle.putLong("conId", obj?.getConId()!!)
                        bundle.putString("contentType", obj!!.getType())
                        // If a content page is already open, CLEAR_TOP and CLEAR_TASK make the new
                        // page replace the stack instead of piling on top. Otherwise the flag is
                        // set, and nothing here resets it.
                        if (Constants.isContentPageOpen) {
                            intent1.flags =
                                (Intent.FLAG_ACTIVITY_CLEAR_TOP
                                        or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        } else {
                            Constants.isContentPageOpen = true
                        }

                        // The icon link is preferred and the image link is the fallback.
                        if (!TextUtils.isEmpty(obj.getIconLink())) {
                            bundle.putString("content_icon_link", obj.getIconLink())
                        } else {
                            bundle.putString("content_icon_link", obj.getImageLink())
                        }
                        intent1.putExtras(bundle)
                        // Without a view nothing is opened, even though the bundle was filled.
                        if (view != null) {
                            openContentDisplayPage(intent1, view)
                        }
                    }
                }
            })
        binding.contentLayout.rvUpNext.adapter = adapter

        // The section is hidden only when the list is non-null and empty. A null list leaves all
        // three views visible.
        if (mContVModel.upNextListResponse.value != null && mContVModel.upNextListResponse.value!!.size == 0) {
            binding.contentLayout.rvUpNext.visibility = View.GONE
            binding.contentLayout.tvViewAllUpNext.visibility = View.GONE
            binding.contentLayout.tvUpNext.visibility = View.GONE
        } else {
            binding.contentLayout.rvUpNext.visibility = View.VISIBLE
            binding.contentLayout.tvViewAllUpNext.visibility = View.VISIBLE
            binding.contentLayout.tvUpNext.visibility = View.VISIBLE
        }
    }

    //share invite code
    fun sharePlayStoreLinkWithInviteCode(activity: Activity) {
        val userCacheManager = UserCacheManager(activity)
        val defaultPreferences = PreferenceManager.getDefaultSharedPreferences(activity)
        // A stored coupon code is shared immediately. Otherwise it is fetched and handed to
        // CouponCodeCallback. The code is appended with "&", so for code "AB12" the link gains
        // "&referrer=AB12" after the existing query.
        if (!TextUtils.isEmpty(defaultPreferences.getString("user_coupon_code", ""))) {
            val link = activity.getString(StringRes.invite_link) + "&referrer=" + defaultPreferences.getString(
                "user_coupon_code", ""
            )
            val sendIntent: Intent = Intent().apply {
                action = Intent.ACTION_SEND
                type = "text/plain"
                putExtra(Intent.EXTRA_TEXT, link)
            }
            val shareIntent = Intent.createChooser(sendIntent, "Share using")
            activity.startActivity(shareIntent)
        } else {
            val token: String? = userCacheManager.token
            val builder = CommonParams.Builder()
            builder.add(token, "token")
            builder.add("YOUR_API_KEY", "apiKey")
            val commonParams = CommonParams(builder)
            RestClient.getApiService().getUserSpecificCouponCode(commonParams.getParams())
                .enqueue(
                    CouponCodeCallback(
                        activity, commonParams.toString()
                    )
                )
        }
    }

    override fun showAds() {
        isAdShown = true
        showInfinityAd()
    }

    fun showInfinityAd() {
        // The ad is shown at most once per view model because unLockAdShown guards it. It also
        // needs the subscription value to be exactly false, so null does not show it, and it is
        // never shown in full screen.
        if (mContVModel.isActiveSubscriptionOfCourseID.value == false && mContVModel.unLockAdShown.not() && !mContVModel.isFullScreen) {
            mContVModel.unLockAdShown = true
            // Only the view call is skipped on a finishing activity. The flag, padding and
            // analytics event still apply.
            if (!isFinishing && !isDestroyed) {
                androidx.compose.foundation.layout.S.K(binding.rlInfinityAd)
            }
            // The 200 px bottom padding keeps content clear of the floating ad.
            binding.mainContainer.setPadding(0, 0, 0, 200)
            mContVModel.firebaseAnalytics.logEvent(
                "VidScr_bottom_floating_act_ad_view", null
            )
        }
    }

    override fun showQuestion(question: Question) {
        // runOnUiThread runs at once when already on the main thread and posts otherwise, so views
        // are only touched on the main thread.
        runOnUiThread { showQuestionOnVideo(question) }
    }

    override fun showRatingLayout() {
        val contentRatedList = mContVModel.defaultPreferences
            .getStringSet("content_rated_list", HashSet())
        // The default is an empty set. Content whose id is already in the rated set never shows
        // the rating layout again.
        if (contentRatedList!!.contains(mContVModel.conId.toString())) {
            (binding.contentLayout.ratingLayout.llRating as LinearLayout).visibility = View.GONE
        } else {
            (binding.contentLayout.ratingLayout.llRating as LinearLayout).visibility = View.VISIBLE
        }
    }

    fun takeAndShareScreenshot(shareType: Int, link: String) {
        try {
            val decorView: View = window.decorView
            val rootView = decorView.rootView
            rootView.isDrawingCacheEnabled = true
            // The bitmap is taken while the drawing cache is enabled. The cache is turned off
            // right after.
            val bitmap1 = Bitmap.createBitmap(rootView.drawingCache)

            val bitmap = CommonUtil.processScreenshot(bitmap1)
            rootView.isDrawingCacheEnabled = false

            val file = File(externalCacheDir, "screenshot.jpeg")
            // The JPEG is written on a separate thread while the share continues on this one.
            Thread(Runnable {
                try {
                    val out = FileOutputStream(file)
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out)
                    out.close()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }).start()
            val uri: Uri = Uri.fromFile(file)
            val p1 = ImageFileHelper.getPath(this, uri)
            if (p1 != null) {
                val bmp = File(p1)
                // The authority is the package name plus ".provider" and must match the provider
                // declared for the app.
                val photoURI = FileProvider.getUriForFile(
                    this, applicationContext.packageName + ".provider", bmp
                )
                Log.v("photouri", photoURI.toString())
                shareWithScreenshot(shareType, link, photoURI)
            }
        } catch (e: Throwable) {
            e.printStackTrace()
            // Any failure while capturing or sharing falls back to sharing without a screenshot.
            createShareIntent(shareType, link)
        }
        val abc = binding.contentLayout.anchorView.parent.parent as View
        abc.getTop()
        binding.contentLayout.anchorView.getTop()
    }

    override fun todoForContent(contentDetails: ContentDetails) {
        // The attempted broadcast is sent at most once per activity instance. The recent-viewed
        // save runs on every call, both on the IO dispatcher.
        lifecycleScope.launch(Dispatchers.IO) {
            if (!isReadUpdateBrodcastSent) {
                isReadUpdateBrodcastSent = true
                sendContentAttemptedBroadcast()
            }
            saveContentForRecentViewedListCourseScreen()
        }
        // This call runs on the calling thread without waiting for the coroutine above.
        mContVModel.updateReadStatusInCourse(
            mContVModel.contentDetails.value?.getContentId(),
            contentResolver,
            mContVModel.directCourseId
        )
    }

    override fun updateBanckendWithNotificationPermission(disabled: Boolean) {
        val token: String? = mContVModel.userCacheManager?.token
        val builder = CommonParams.Builder()
        builder.add(token, "token")
        builder.add("YOUR_API_KEY", "apiKey")
        builder.add(disabled, "disabled")
        val commonParams = CommonParams(builder)
        RestClient.getApiService().updateNotifications(commonParams.getParams())
            .enqueue(object : Callback<CommonResponse?> {
                override fun onResponse(
                    call: Call<CommonResponse?>,
                    response: Response<CommonResponse?>
                ) {
                    // Only an HTTP 200 records the value in preferences. Other codes and failures
                    // leave the stored value unchanged.
                    if (response.code() == 200) {
                        mContVModel.defaultPreferences!!.edit()
                            .putBoolean("NOTIF_PERM_UPDATED_BACKEND", disabled).apply()
                    }
                }

                override fun onFailure(call: Call<CommonResponse?>, t: Throwable) {
                }
            })
    }
}
