package com.valmerix.ui.activities

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.compose.foundation.layout.S
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.preference.PreferenceManager

import com.valmerix.ColorRes
import com.valmerix.Course.DialogDismissClickListener
import com.valmerix.Course.IndexedDialogClickListener
import com.valmerix.Course.MultiActionClickListener6
import com.valmerix.IdRes
import com.valmerix.LayoutIds
import com.valmerix.StringRes
import com.valmerix.activity.DelayedRunnable
import com.valmerix.activity.IndexedClickListener
import com.valmerix.adapterk.BindingDialogClickListener
import com.valmerix.databinding.CachedCouponBinding
import com.valmerix.databinding.EditProfileBinding
import com.valmerix.datamodels.UserProfile
import com.valmerix.util.CommonUtil
import com.valmerix.util.FormValidator
import com.valmerix.util.ImageHolder
import com.valmerix.util.InputFilterUtil
import com.valmerix.util.UserCacheManager
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.analytics.FirebaseAnalytics
import com.makeramen.roundedimageview.RoundedImageView
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class EditProfileActivityKot : Hilt_EditProfileActivityKot(), View.OnClickListener {

    lateinit var activity: EditProfileActivityKot

    lateinit var firebaseAnalytics: FirebaseAnalytics
    lateinit var cachePreferences: SharedPreferences
    lateinit var settingsPrefs: SharedPreferences
    lateinit var appRaterPreferences: SharedPreferences
    var appPreferences: SharedPreferences?= null
    var categoryName: String? = null
    var categoryId: String? = null
    lateinit var backCallback: androidx.activity.r
    lateinit var userCacheManager: UserCacheManager
    var currentUser: UserProfile? = null
    var lastClickTime: Long = 0
    lateinit var progressHelper: FormValidator
    lateinit var imageHelper: ImageHolder
    var imageUri: Uri? = null
    var cropImageUri: Uri? = null
    lateinit var titleView: TextView
    lateinit var changePasswordTextView: TextView
    var profileImageView: RoundedImageView? = null
    lateinit var delayHandler: Handler
    lateinit var fallbackHandler: Handler
    lateinit var profileDataCallback: androidx.lifecycle.a
    lateinit var dialogHelper: DelayedRunnable
    lateinit var imagePickerLauncher: androidx.compose.ui.platform.coreshims.b

    // Refreshes the profile views when the cached user data changes
    val userDataUpdatedReceiver = object : BroadcastReceiver() {
        // Both registration paths deliver on the main thread, so views can be updated here without
        // posting.
        override fun onReceive(context: Context, intent: Intent) {
            // Also called once from onCreate, so it must tolerate running more than once.
            updateProfileUi()
        }
    }

    /**
     * The binding root is set as content first, because every findViewById and binding access
     * below needs the inflated layout.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView((getBinding() as EditProfileBinding).root)
        activity = this@EditProfileActivityKot

        userCacheManager = UserCacheManager(this)
        currentUser = userCacheManager.getUserProfile()

        CommonUtil.AD_TEXT_KEY
        CommonUtil.prepareActivity(this)

        (getBinding() as EditProfileBinding).includeToolbar.toolbarLayout.setBackgroundColor(
            ContextCompat.getColor(
                this@EditProfileActivityKot, ColorRes.screen_bg_white
            )
        )

        progressHelper = FormValidator(this@EditProfileActivityKot)
        firebaseAnalytics = FirebaseAnalytics.getInstance(this@EditProfileActivityKot)
        // Holds catId, catName, the launch counter and the popup flag read later in this method.
        appPreferences = PreferenceManager.getDefaultSharedPreferences(this@EditProfileActivityKot)
        cachePreferences =this@EditProfileActivityKot.getSharedPreferences(
            "user_level", MODE_PRIVATE
        )
        settingsPrefs =  getSharedPreferences("pref_streak_cache", MODE_PRIVATE)
        appRaterPreferences = getSharedPreferences("apprater", MODE_PRIVATE)
        // A missing category reads as "0", not null.
        categoryId = appPreferences?.getString("catId", "0")
        categoryName = appPreferences?.getString("catName", "0")

        // A missing key reads as -1, so the first launch stores 0. The stored value always trails
        // the number of opens by one.
        val editProfileLaunchCount = appPreferences?.getLong("editProfileLaunchCount", -1L)
        editProfileLaunchCount?.plus(1)?.let {
            appPreferences?.edit()?.putLong("editProfileLaunchCount", it)?.apply()
        }

        // Both handlers post to the main looper, so their callbacks may touch views.
        delayHandler = Handler(Looper.getMainLooper())
        fallbackHandler = Handler(Looper.getMainLooper())
        profileDataCallback = androidx.lifecycle.a(this@EditProfileActivityKot, 6)
        backCallback = androidx.activity.r(this@EditProfileActivityKot, 10)
        dialogHelper = DelayedRunnable(this@EditProfileActivityKot, 6)
        imagePickerLauncher = androidx.compose.ui.platform.coreshims.b(this@EditProfileActivityKot, 5)
        userCacheManager = UserCacheManager(this)
        currentUser = userCacheManager.getUserProfile()
        imageHelper = ImageHolder(this@EditProfileActivityKot)
        val backButton: ImageView = findViewById(IdRes.ivBackButton)
        val ivAddImage: ImageView = findViewById(IdRes.ivAddImage)
        val info: ImageView = findViewById(IdRes.ivInfo)
        val tvTitle: TextView = findViewById(IdRes.tvTitle)
        tvTitle.setText(StringRes.edit_profile)
        tvTitle.gravity = Gravity.START
        profileImageView = findViewById(IdRes.ivProfilePic)
        val done: ImageView = findViewById(IdRes.ivDone)
        titleView = findViewById(IdRes.tvName)
        changePasswordTextView = findViewById(IdRes.tvChangePassword)
        val joinLeaveButton: TextView = findViewById(IdRes.tvJoinLeave)

        (getBinding() as EditProfileBinding).etAbout.filters= arrayOf<InputFilter>(InputFilterUtil.textFilter)

        (getBinding() as EditProfileBinding).etDesignation.filters= arrayOf<InputFilter>(InputFilterUtil.textFilter)

        (getBinding() as EditProfileBinding).etInstitution.filters= arrayOf<InputFilter>(InputFilterUtil.textFilter)

        (getBinding() as EditProfileBinding).etCity.filters= arrayOf<InputFilter>(InputFilterUtil.textFilter)

        (getBinding() as EditProfileBinding).etName.filters= arrayOf<InputFilter>(InputFilterUtil.textFilter)

        (getBinding() as EditProfileBinding).actionView.setOnClickListener(this)
        info.setOnClickListener(this)
        (getBinding() as EditProfileBinding).includeOptions.tvUpgradeToInfinity.setOnClickListener(this)


        backButton.visibility = View.VISIBLE
        backButton.setOnClickListener(this)
        ivAddImage.setOnClickListener(this)
        profileImageView?.setOnClickListener(this)

        (getBinding() as EditProfileBinding).btnUpdate.setOnClickListener(this)
        done.setOnClickListener(this)
        joinLeaveButton.setOnClickListener(this)

        // This runs before the receiver is registered below, so the first render does not wait for
        // a broadcast.
        updateProfileUi()

        if (appPreferences!!.getBoolean("firstTymVisit", false))
            appPreferences!!.edit().putBoolean("firstTymVisit", true).apply()

        // A null profile counts as not Infinity, so the upgrade option stays visible.
        if (currentUser?.isInfinity() == true) {
            (getBinding() as EditProfileBinding).includeOptions.tvUpgradeToInfinity.visibility = View.GONE
        } else {
            (getBinding() as EditProfileBinding).includeOptions.tvUpgradeToInfinity.visibility = View.VISIBLE
        }
        val textWatcher: TextWatcher = InputTextWatcher()
        (getBinding() as EditProfileBinding).etName.addTextChangedListener(textWatcher)


        (getBinding() as EditProfileBinding).etAbout.addTextChangedListener(object :TextWatcher{
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

            // Valid About text is 10 to 300 characters inclusive. Only this field's length is
            // checked. A valid value here restyles the update button and clears this field's error
            // even while another field still shows one.
            override fun afterTextChanged(s: Editable) {

                if (s.isEmpty()) {
                    S.A((getBinding() as EditProfileBinding).btnUpdate)
                    (getBinding() as EditProfileBinding).tilAbout.error =
                        "Tell us about yourself"
                } else if (s.length< 10) {
                    S.A((getBinding() as EditProfileBinding).btnUpdate)

                    (getBinding() as EditProfileBinding).tilAbout.error =
                        "Enter atleast 10 character"

                } else if (s.length > 300) {
                    S.A((getBinding() as EditProfileBinding).btnUpdate)
                    (getBinding() as EditProfileBinding).tilAbout.error =
                        "Maximum 300 characters are allowed"
                } else {
                    S.J((getBinding() as EditProfileBinding).btnUpdate)

                    (getBinding() as EditProfileBinding).btnUpdate.setTextColor(
                        ContextCompat.getColor(
                            this@EditProfileActivityKot,
                            ColorRes.white
                        )
                    )
                    (getBinding() as EditProfileBinding).btnUpdate.setBackgroundColor(
                        ContextCompat.getColor(
                            this@EditProfileActivityKot,
                            ColorRes.blue_white
                        )
                    )
                    (getBinding() as EditProfileBinding).tilAbout.error =
                        null
                    (getBinding() as EditProfileBinding).tilAbout.isErrorEnabled =
                        false
                }
            }
        })
        (getBinding() as EditProfileBinding).etDesignation.addTextChangedListener(object :TextWatcher{
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

            // Valid designation is 2 to 50 characters inclusive. As with About, only this field is
            // judged.
            override fun afterTextChanged(s: Editable) {
                if (s.isEmpty()) {
                    S.A((getBinding() as EditProfileBinding).btnUpdate)
                    (getBinding() as EditProfileBinding).tilDesignation.error =
                        "Enter your designation"
                } else if (s.length < 2) {
                    S.A((getBinding() as EditProfileBinding).btnUpdate)

                    (getBinding() as EditProfileBinding).tilDesignation.error =
                        "Enter atleast 2 character"

                } else if (s.length > 50) {
                    S.A((getBinding() as EditProfileBinding).btnUpdate)
                    (getBinding() as EditProfileBinding).tilDesignation.error =
                        "Maximum 50 characters are allowed"

                } else {
                    S.J((getBinding() as EditProfileBinding).btnUpdate)


                    (getBinding() as EditProfileBinding).btnUpdate.setTextColor(
                        ContextCompat.getColor(
                            this@EditProfileActivityKot,
                            ColorRes.white
                        )
                    )
                    (getBinding() as EditProfileBinding).btnUpdate.setBackgroundColor(
                        ContextCompat.getColor(
                            this@EditProfileActivityKot,
                            ColorRes.blue_white
                        )
                    )
                    (getBinding() as EditProfileBinding).tilDesignation.error =
                        null
                    (getBinding() as EditProfileBinding).tilDesignation.isErrorEnabled =
                        false


                }
            }

        })
        (getBinding() as EditProfileBinding).etInstitution.addTextChangedListener(object :TextWatcher{
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

            // Valid institution is 3 to 50 characters inclusive. As with About, only this field is
            // judged.
            override fun afterTextChanged(s: Editable) {
                if (s.isEmpty()) {
                    S.A((getBinding() as EditProfileBinding).btnUpdate)
                    (getBinding() as EditProfileBinding).tilInstitution.error =
                        "Enter your Institution/School name"
                }
                else if (s.length < 3) {
                    S.A((getBinding() as EditProfileBinding).btnUpdate)

                    (getBinding() as EditProfileBinding).tilInstitution.error =
                        "Enter atleast 3 character"

                } else if (s.length > 50) {
                    S.A((getBinding() as EditProfileBinding).btnUpdate)

                    (getBinding() as EditProfileBinding).tilInstitution.error =
                        "Maximum 50 characters are allowed"

                } else {
                    S.J((getBinding() as EditProfileBinding).btnUpdate)


                    (getBinding() as EditProfileBinding).btnUpdate.setTextColor(
                        ContextCompat.getColor(
                            this@EditProfileActivityKot,
                            ColorRes.white
                        )
                    )
                    (getBinding() as EditProfileBinding).btnUpdate.setBackgroundColor(
                        ContextCompat.getColor(
                            this@EditProfileActivityKot,
                            ColorRes.blue_white
                        )
                    )
                    (getBinding() as EditProfileBinding).tilInstitution.error =
                        null
                    (getBinding() as EditProfileBinding).tilInstitution.isErrorEnabled =
                        false

                }
            }

        })
        (getBinding() as EditProfileBinding).etCity.addTextChangedListener(object :TextWatcher{
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

            // Valid city is 3 to 50 characters inclusive. As with About, only this field is
            // judged.
            override fun afterTextChanged(s: Editable) {
                if(s.isEmpty()) {
                    S.A((getBinding() as EditProfileBinding).btnUpdate)
                    (getBinding() as EditProfileBinding).tilCity.error =
                        "Enter a valid city name"
                }
                else if(s.length <3){
                    S.A((getBinding() as EditProfileBinding).btnUpdate)
                    (getBinding() as EditProfileBinding).tilCity.error =
                        "Enter atleast 3 character"
                }else if(s.length >50){
                    S.A((getBinding() as EditProfileBinding).btnUpdate)
                    (getBinding() as EditProfileBinding).tilCity.error =
                        "Maximum 50 characters are allowed"
                } else{
                    S.J((getBinding() as EditProfileBinding).btnUpdate)

                    (getBinding() as EditProfileBinding).btnUpdate.setTextColor(
                        ContextCompat.getColor(
                            this@EditProfileActivityKot,
                            ColorRes.white
                        )
                    )
                    (getBinding() as EditProfileBinding).btnUpdate.setBackgroundColor(
                        ContextCompat.getColor(
                            this@EditProfileActivityKot,
                            ColorRes.blue_white
                        )
                    )
                    (getBinding() as EditProfileBinding).tilCity.error =
                        null
                    (getBinding() as EditProfileBinding).tilCity.isErrorEnabled =
                        false
                }

            }

        })

        (getBinding() as EditProfileBinding).includeOptions.firstOptionLayout.setOnClickListener(this)
        (getBinding() as EditProfileBinding).includeOptions.secondOptionLayout.setOnClickListener(this)
        (getBinding() as EditProfileBinding).includeOptions.fourthOptionLayout.setOnClickListener(this)
        (getBinding() as EditProfileBinding).includeOptions.thirdOptionLayout.setOnClickListener(this)


        // editProfileLaunchCount is the value read before the increment stored above, and a fresh
        // install reads -1. The first launch reads -1 and the second reads 0. So the dialog
        // appears on the third launch (read 1) and on the twelfth (read 10), and never after that.
        if (editProfileLaunchCount == 1L || editProfileLaunchCount== 10L){
            showConfirmProfileDialog()
        }

        // From API 33 the receiver hears only context broadcasts with the "user_data_updated"
        // action. Below API 33 it hears only broadcasts sent through LocalBroadcastManager. A
        // sender must use the matching path for each API level.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ContextCompat.registerReceiver(
                this,
                userDataUpdatedReceiver,
                IntentFilter("user_data_updated"),
                ContextCompat.RECEIVER_NOT_EXPORTED
            )
        } else {
            LocalBroadcastManager.getInstance(this).registerReceiver(
                userDataUpdatedReceiver,
                IntentFilter("user_data_updated")
            )
        }

        (getBinding() as EditProfileBinding).secondaryActionView.setOnClickListener(IndexedClickListener(this, 7))
        // editProfileVisit reads as 1 until the popup below is offered. The popup is only offered
        // when catName starts with "Class" or contains "LKG" or "UKG". A missing catName falls
        // back to "0", which matches none of these.
        if (appPreferences!!.getInt("editProfileVisit", 1) == 1){
            if (categoryName!!.startsWith("Class") || categoryName!!.contains("LKG") || categoryName!!.contains("UKG")){
                // This is written before any view lookup. So the popup is offered at most once,
                // even if a lookup below throws or the user leaves without choosing.
                appPreferences!!.edit().putInt("editProfileVisit", 2).apply()
                val dialog = BottomSheetDialog(this@EditProfileActivityKot)
                val dialogView: View = layoutInflater.inflate(LayoutIds.bsd_change_name_popup, null, false)
                // i always holds the last ID looked up. When a lookup comes back null, the
                // exception below can then name the first view the layout lacks.
                var i = IdRes.cancelConfirm
                val cancelConfirmLayout = S.q(i, dialogView) as LinearLayout?
                if (cancelConfirmLayout != null) {
                    i = IdRes.etProfileName
                    val etProfileName = S.q(i, dialogView) as TextInputEditText?
                    if (etProfileName != null) {
                        i = IdRes.ivIcon
                        val ivIcon = S.q(i, dialogView) as ImageView?
                        if (ivIcon != null) {
                            i = IdRes.profileName
                            val profileNameLayout = S.q(i, dialogView) as TextInputLayout?
                            if (profileNameLayout != null) {
                                i = IdRes.studentParent
                                val studentParentLayout = S.q(i, dialogView) as LinearLayout?
                                if (studentParentLayout != null) {
                                    i = IdRes.tv1
                                    val tv1 = S.q(i, dialogView) as TextView?
                                    if (tv1 != null) {
                                        i = IdRes.tv3
                                        val tv3 = S.q(i, dialogView) as TextView?
                                        if (tv3 != null) {
                                            i = IdRes.tvCancel
                                            val tvCancel = S.q(i, dialogView) as TextView?
                                            if (tvCancel != null) {
                                                i = IdRes.tvConfirm
                                                val tvConfirm = S.q(i, dialogView) as TextView?
                                                if (tvConfirm != null) {
                                                    i = IdRes.tvParent
                                                    val tvParent = S.q(i, dialogView) as TextView?
                                                    if (tvParent != null) {
                                                        i = IdRes.tvStudent
                                                        val tvStudent = S.q(i, dialogView) as TextView?
                                                        if (tvStudent != null) {
                                                            // The popup layout's root must be a
                                                            // ConstraintLayout, because any other root type
                                                            // fails the cast here.
                                                            val cachedCouponBinding = CachedCouponBinding(
                                                                dialogView as ConstraintLayout?,
                                                                cancelConfirmLayout,
                                                                etProfileName,
                                                                ivIcon,
                                                                profileNameLayout,
                                                                studentParentLayout,
                                                                tv1,
                                                                tv3,
                                                                tvCancel,
                                                                tvConfirm,
                                                                tvParent,
                                                                tvStudent
                                                            )
                                                            dialog.setContentView(dialogView)
                                                            profileNameLayout.visibility = View.GONE
                                                            tv3.visibility = View.GONE
                                                            // Back presses and outside taps do not dismiss the
                                                            // dialog. It is handed to the button listeners set
                                                            // below.
                                                            dialog.setCancelable(false)
                                                            // The question quotes the trimmed cached name, so
                                                            // currentUser must be non-null by this point.
                                                            tv1.text = "Is '${currentUser!!.name.trim()}' the name of student or parent?"
                                                            tvStudent.setOnClickListener(
                                                                IndexedDialogClickListener(10, this, dialog)
                                                            )
                                                            tvParent.setOnClickListener(
                                                                MultiActionClickListener6(8, cachedCouponBinding, this)
                                                            )
                                                            tvConfirm.setOnClickListener(
                                                                BindingDialogClickListener(cachedCouponBinding, this, dialog, 2)
                                                            )
                                                            tvCancel.setOnClickListener(DialogDismissClickListener(dialog, 2))
                                                            dialog.show()
                                                            // This ends onCreate. Any setup added after this
                                                            // block would be skipped whenever the popup is
                                                            // shown.
                                                            return
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Reached only when one of the lookups above returned null, because the success
                // path returns before this point.
                throw NullPointerException("Missing required view with ID: ".plus(dialogView.resources.getResourceName(i)))
            }
        }

    }

}
