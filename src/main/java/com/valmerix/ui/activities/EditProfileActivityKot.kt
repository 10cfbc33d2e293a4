/*
 * Edits the signed-in user's profile and hosts the account actions around it: picture upload,
 * password, language, dark mode and logout. onCreate loads the cached UserProfile, routes every
 * tappable view to onClick and fills the form through updateProfileUi, while per-field text
 * watchers keep the update button in step with field lengths. A picture moves from the source
 * chooser (request 101) through an optional crop (request 400) into compressAndUploadImage, which
 * shrinks it, checks its size and posts it as a multipart request. A phone number can arrive from
 * a local broadcast or from request 8751; it is kept in phoneNumber and shown in place of the
 * cached number. logout2 wipes stored state and then calls logout, which restarts the app at the
 * splash screen.
 */
package com.valmerix.ui.activities

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlarmManager
import android.app.Dialog
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.UiModeManager
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.InsetDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.telephony.TelephonyManager
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.util.Patterns
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.credentials.ClearCredentialStateRequest
import androidx.credentials.CredentialManager
import androidx.credentials.exceptions.ClearCredentialException
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.preference.PreferenceManager
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import androidx.work.WorkManager
import com.valmerix.Course.IndexedDialogClickListener
import com.valmerix.Course.MultiActionClickListener4
import com.valmerix.Course.MultiActionClickListener6
import com.valmerix.R
import com.valmerix.activity.ActionClickListener
import com.valmerix.activity.ActionClickListener3
import com.valmerix.activity.ActionClickListener6
import com.valmerix.activity.ContentNavigationHandler
import com.valmerix.activity.DialogDismissClickListener
import com.valmerix.activity.GenericClickListener
import com.valmerix.activity.LeaveCategoryActivity
import com.valmerix.activity.MultiActionClickListener
import com.valmerix.activity.MultiActionClickListener7
import com.valmerix.activity.PaymentBaseActivity
import com.valmerix.activity.SplashActivity
import com.valmerix.activity.ViewClickListener
import com.valmerix.adapterk.BindingDialogClickListener
import com.valmerix.commondialog.CommonDialog
import com.valmerix.commondialog.CommonDialogHolder
import com.valmerix.constant.Constants
import com.valmerix.customViews.ProgressDialogHelper
import com.valmerix.databinding.CachedCouponBinding
import com.valmerix.databinding.DialogDarkModeBinding
import com.valmerix.databinding.DialogGatingBinding
import com.valmerix.databinding.EditProfileBinding
import com.valmerix.datamodels.FeedbackResponse
import com.valmerix.datamodels.UserProfile
import com.valmerix.fragment.DialogClickListener
import com.valmerix.model.PasswordSetResponseModel
import com.valmerix.retrofit2.CommonParams
import com.valmerix.retrofit2.ResponseResolver
import com.valmerix.retrofit2.RestClient
import com.valmerix.sdkSingletonClasses.TruecallerManager
import com.valmerix.service.EditProfileReminder
import com.valmerix.sqlite.CourseUriContract
import com.valmerix.sqlite.ListProviderContract
import com.valmerix.sqlite.OfflineContentContract
import com.valmerix.util.CircleTransform
import com.valmerix.util.CommonUtil
import com.valmerix.util.DisplayUtil
import com.valmerix.util.FeedbackReporter
import com.valmerix.util.FormValidator
import com.valmerix.util.ImageCompressor
import com.valmerix.util.ImageFileHelper
import com.valmerix.util.ImageHolder
import com.valmerix.util.UserCacheManager
import com.valmerix.viewmodels.EditProfileViewModel
import com.facebook.AccessToken
import com.facebook.login.LoginManager
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.radiobutton.MaterialRadioButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.messaging.FirebaseMessaging
import com.makeramen.roundedimageview.RoundedImageView
import com.squareup.picasso.Picasso
import com.truecaller.android.sdk.TruecallerSDK
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.text.DateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale
import java.util.regex.Pattern
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

@AndroidEntryPoint
class EditProfileActivityKot : Hilt_EditProfileActivityKot(), View.OnClickListener {

    /**
     * viewModels() creates the view model lazily on first access and keeps it across configuration
     * changes.
     */
    private val viewModel: EditProfileViewModel by viewModels()

    /**
     * Loaded from UserCacheManager in onCreate and reloaded by updateProfileUi. Most readers
     * either null-check it or rely on updateProfileUi having already returned early when it is
     * null.
     */
    var currentUser: UserProfile? = null

    /**
     * Both handlers post to the main looper, so their Runnables can touch views and dialogs.
     * profileDataHandler runs the 3 s toast and fallbackHandler runs the 10 s progress dismissal,
     * both queued by compressAndUploadImage.
     */
    var profileDataHandler: Handler? = null
    var fallbackHandler: Handler? = null

    var profileDataCallback: Runnable? = null

    var backCallback: OnBackPressedCallback? = null

    /**
     * Holds the Runnable that dismisses the progress dialog. compressAndUploadImage posts it 10 s
     * after an upload starts.
     */
    var imagePickerLauncher: Runnable? = null

    var titleText: TextView? = null
    var messageText: TextView? = null

    var sharedPreferences: SharedPreferences? = null
    var userPreferences: SharedPreferences? = null
    /**
     * The default preference file. Most reads in this class go through it, as does the long list
     * of removals in logout2.
     */
    var appPreferences: SharedPreferences? = null
    var settingsPreferences: SharedPreferences? = null
    /**
     * The "user_level" file. logout2 clears it completely.
     */
    var cachePreferences: SharedPreferences? = null
    /**
     * The "pref_streak_cache" file. logout2 reads its streak_date before clearing the whole file,
     * so those two steps must stay in that order.
     */
    var settingsPrefs: SharedPreferences? = null
    /**
     * The "apprater" file. restartApp lowers its launch_count by two.
     */
    var appRaterPreferences: SharedPreferences? = null

    var profileName: String? = null
    var emailId: String? = null
    var startTime: Long = 0
    var firebaseAnalytics: FirebaseAnalytics? = null

    var isShowMore: Boolean = true
    /**
     * The phone number received from the update broadcast or from request 8751. When it is set,
     * updateProfileUi and the confirm dialog show it instead of the number cached in the profile.
     */
    var phoneNumber: String? = null
    /**
     * When true, a successful result for request 8751 reopens the confirm dialog after the number
     * is stored. The flag is reset before the dialog is reopened, so each setting produces at most
     * one reopen.
     */
    var pendingConfirm: Boolean = false
    var confirmDialog: Dialog? = null
    /**
     * Set by any edit the user makes to the email field of the confirm dialog. The text the dialog
     * fills in itself does not set it, because that text is written before the watcher is
     * attached.
     */
    var emailChanged = false
    var activity: EditProfileActivityKot? = null
    lateinit var truecallerSdk: TruecallerSDK

    var about: String? = null
    var cityName: String? = null
    var genderValue: String? = null
    var birthdayValue: String? = null
    var bioValue: String? = null
    var bio: String? = null
    var birthday: String? = null
    var city: String? = null
    var gender: String? = null
    var categoryName: String? = null
    var categoryId: String? = null
    /**
     * Time in milliseconds of the last accepted update tap. onClick ignores update taps that come
     * 1000 ms or less after it.
     */
    var lastClickTime: Long = 0
    var titleView: TextView? = null
    var changePasswordTextView: TextView? = null

    /**
     * The file the camera app is asked to write into. It is chosen anew each time the chooser
     * opens, and it is also the fallback source when the picker returns no data.
     */
    var cameraImageUri: Uri? = null
    /**
     * The image picked for request 101. Both the crop path and the upload-as-is path read it,
     * including the fallback inside cropImage.
     */
    var imageUri: Uri? = null
    /**
     * The file the crop app is told to write to. onActivityResult reads it back for request 400.
     */
    var cropImageUri: Uri? = null

    var imageHelper: ImageHolder? = null
    var profileImageView: RoundedImageView? = null
    /**
     * The compressed file from the last compression. It is uploaded only when it is 2048 KB or
     * smaller.
     */
    var selectedImageFile: File? = null
    /**
     * lateinit: assigned in onCreate, before any click can reach validateMinLength or
     * validateEmail.
     */
    lateinit var mVal: FormValidator
    /**
     * Shared by the dark mode dialog and the permission-denied dialog. Each new dialog replaces
     * the reference, and onDestroy dismisses whichever one is held last.
     */
    var alertDialog: AlertDialog? = null

    /**
     * lateinit: assigned at the start of onCreate. updateProfileUi and every API call that needs
     * the token read it through this field.
     */
    lateinit var userCacheManager: UserCacheManager


    companion object {
        /**
         * The request code that mayRequest passes to requestPermissions and that
         * onRequestPermissionsResult matches.
         */
        const val requestCode: Int = 1900

        /**
         * Starts a crop activity for the file at picUri, and on any failure uploads the picked
         * image uncropped. The source file is shared through this app's FileProvider authority
         * (package name plus ".provider") with read and write grants. The crop output goes to a
         * new file in the public Pictures directory, stored in cropImageUri for the request-400
         * branch of onActivityResult.
         */
        @JvmStatic
        fun cropImage(kot: EditProfileActivityKot, picUri : String) {
            try {
                val cropIntent = Intent("com.android.camera.action.CROP")

                val sourceFO = File(picUri)


                val contentUri = FileProvider.getUriForFile(
                    kot,
                    kot.applicationContext.packageName + ".provider",
                    sourceFO
                )
                // Creates the shared ImageFileHelper on first use, under a lock on its class.
                if (ImageFileHelper.instance == null) {
                    synchronized(ImageFileHelper::class.java) {
                        ImageFileHelper.instance = ImageFileHelper(kot)
                    }
                }
                val fileHelper = ImageFileHelper.instance
                kot.cropImageUri = Uri.fromFile(
                    fileHelper?.createImageFile(
                        Environment.getExternalStoragePublicDirectory(
                            Environment.DIRECTORY_PICTURES
                        )
                    )
                )
                cropIntent.setDataAndType(contentUri, "image/*")
                cropIntent.putExtra("crop", "true")
                cropIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                cropIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
                cropIntent.putExtra(
                    "return-data",
                    true
                )
                // EXTRA_OUTPUT tells the crop app where to write. The result is later read from
                // cropImageUri, not from the returned intent.
                cropIntent.putExtra(MediaStore.EXTRA_OUTPUT, kot.cropImageUri)

                // create a list of intents
                val resInfoList = kot.packageManager
                    .queryIntentActivities(cropIntent, 0)

                // check if no apps are available for cropping images
                if (resInfoList.size == 0) {

                    // throw exception
                    throw NullPointerException("No apps available for cropping")
                }

                // start cropping image
                val cropChooser = Intent.createChooser(cropIntent, "Crop image using")
                // Request code 400 sends the crop result to the branch of onActivityResult that
                // compresses and uploads cropImageUri.
                kot.startActivityForResult(cropChooser, 400)
            } catch (e: Exception) {
                // Reached both when no crop app exists (the NullPointerException thrown above) and
                // on any other failure. The fallback needs imageUri to still hold the image picked
                // under request 101.
                e.printStackTrace()
                try {
                    // upload the picked image uncropped
                    val uri = kot.imageUri!!

                    // call compressAndUploadImage
                    kot.compressAndUploadImage(
                        File(
                            ImageFileHelper.getPath(kot, uri)
                        )
                    )
                } catch (p: Exception) {
                    // If the fallback upload also fails, the error is only printed and the user
                    // sees nothing further.
                    p.printStackTrace()
                }
            }
        }
    }

    /**
     * Receives "user_data_updated" broadcasts. Only an intent carrying phone_number changes
     * anything: the value goes into phoneNumber and into the phone field. The receiver is
     * registered in onCreate and unregistered in onDestroy, each time on the matching path for the
     * Android version.
     */
    val userDataUpdatedReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.hasExtra("phone_number")) {
                val phoneNumberr = intent.getStringExtra("phone_number")
                phoneNumber = phoneNumberr
                (getBinding() as EditProfileBinding).etPhone.setText(phoneNumber)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // createViewBinding supplies an EditProfileBinding, which is why each getBinding() result
        // in this class is cast to that type.
        setContentView((getBinding() as EditProfileBinding).root)
        activity = this@EditProfileActivityKot

        userCacheManager = UserCacheManager(this)
        currentUser = userCacheManager.getUserData()

        CommonUtil.AD_TEXT_KEY
        CommonUtil.setupActivity(this)

        (getBinding() as EditProfileBinding).includeToolbar.toolbarLayout.setBackgroundColor(
            ContextCompat.getColor(
                this@EditProfileActivityKot, R.color.screen_bg_white
            )
        )

        mVal = FormValidator(this@EditProfileActivityKot)
        // Analytics events logged by onClick and logout2 go through this instance; calls made
        // while it is null are skipped.
        firebaseAnalytics = FirebaseAnalytics.getInstance(this@EditProfileActivityKot)
        appPreferences = PreferenceManager.getDefaultSharedPreferences(this@EditProfileActivityKot)
        cachePreferences =this@EditProfileActivityKot.getSharedPreferences(
            "user_level", MODE_PRIVATE
        )
        settingsPrefs =  getSharedPreferences("pref_streak_cache", MODE_PRIVATE)
        appRaterPreferences = getSharedPreferences("apprater", MODE_PRIVATE)
        // The category id and name default to "0" when never saved. The name decides whether the
        // student-or-parent sheet below is shown and whether the change label reads class or exam.
        // The upgrade button passes both values on.
        categoryId = appPreferences?.getString("catId", "0")
        categoryName = appPreferences?.getString("catName", "0")

        // The count is read before it is incremented. With nothing stored the read gives -1 and 0
        // is saved, the second open reads 0, and the third reads 1. The check near the end of
        // onCreate uses this read value, so the confirm dialog appears on the third and the
        // twelfth opens.
        val editProfileLaunchCount = appPreferences?.getLong("editProfileLaunchCount", -1L)
        editProfileLaunchCount?.plus(1)?.let {
            appPreferences?.edit()?.putLong("editProfileLaunchCount", it)?.apply()
        }

        profileDataHandler = Handler(Looper.getMainLooper())
        fallbackHandler = Handler(Looper.getMainLooper())
        // 3 s into an upload the user is told it is still running; after 10 s the progress
        // dialog is given up, so a slow answer cannot hold the screen.
        profileDataCallback = Runnable {
            Toast.makeText(this@EditProfileActivityKot, R.string.uploading_picture, Toast.LENGTH_SHORT).show()
        }
        // The callback is enabled from the start, so back always finishes this activity instead of
        // reaching the default handling.
        backCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() = finish()
        }
        onBackPressedDispatcher.addCallback(this, backCallback!!)
        imagePickerLauncher = Runnable { ProgressDialogHelper.dismissProgress() }
        userCacheManager = UserCacheManager(this)
        currentUser = userCacheManager.getUserData()
        // ImageHolder performs the storage permission check and request that
        // showImagePickerChooser depends on.
        imageHelper = ImageHolder(this@EditProfileActivityKot)
        val backButton: ImageView = findViewById(R.id.ivBackButton)
        val ivAddImage: ImageView = findViewById(R.id.ivAddImage)
        val info: ImageView = findViewById(R.id.ivInfo)
        val tvTitle: TextView = findViewById(R.id.tvTitle)
        tvTitle.setText(R.string.edit_profile)
        tvTitle.gravity = Gravity.START
        profileImageView = findViewById(R.id.ivProfilePic)
        val done: ImageView = findViewById(R.id.ivDone)
        // The name field. updateProfileUi fills it, and the update tap sends its trimmed text as
        // ProfileName.
        titleView = findViewById(R.id.etName)
        changePasswordTextView = findViewById(R.id.tvChangePassword)
        val joinLeaveButton: TextView = findViewById(R.id.tvJoinLeave)

        (getBinding() as EditProfileBinding).etAbout.filters= arrayOf<InputFilter>(DisplayUtil.textFilter)

        (getBinding() as EditProfileBinding).etDesignation.filters= arrayOf<InputFilter>(DisplayUtil.textFilter)

        (getBinding() as EditProfileBinding).etInstitution.filters= arrayOf<InputFilter>(DisplayUtil.textFilter)

        (getBinding() as EditProfileBinding).etCity.filters= arrayOf<InputFilter>(DisplayUtil.textFilter)

        (getBinding() as EditProfileBinding).etName.filters= arrayOf<InputFilter>(DisplayUtil.textFilter)

        (getBinding() as EditProfileBinding).tvLocateMe.setOnClickListener(this)
        info.setOnClickListener(this)
        (getBinding() as EditProfileBinding).includeOptions.tvUpgradeToInfinity.setOnClickListener(this)


        backButton.visibility = View.VISIBLE
        backButton.setOnClickListener(this)
        ivAddImage.setOnClickListener(this)
        findViewById<View>(R.id.tvChangeImage).setOnClickListener(this)
        profileImageView?.setOnClickListener(this)

        (getBinding() as EditProfileBinding).btnUpdate.setOnClickListener(this)
        done.setOnClickListener(this)
        joinLeaveButton.setOnClickListener(this)

        // The form is filled before any text watcher is attached, so loading the profile does not
        // run field validation or change the update button.
        updateProfileUi()

        if (appPreferences!!.getBoolean("firstTymVisit", false))
            appPreferences!!.edit().putBoolean("firstTymVisit", true).apply()

        // The upgrade option is visible unless the profile reports an infinity membership. A null
        // profile also leaves it visible.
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

            // Accepts 10 to 300 characters. With 9 characters the field shows the minimum error,
            // and with 301 it shows the maximum error; both disable the update button. Only a
            // length in range enables the button, sets its white-on-blue colours and clears the
            // error.
            override fun afterTextChanged(s: Editable) {

                if (s.isEmpty()) {
                    (getBinding() as EditProfileBinding).btnUpdate.isEnabled = false
                    (getBinding() as EditProfileBinding).tilAbout.error =
                        "Tell us about yourself"
                } else if (s.length< 10) {
                    (getBinding() as EditProfileBinding).btnUpdate.isEnabled = false

                    (getBinding() as EditProfileBinding).tilAbout.error =
                        "Enter atleast 10 character"

                } else if (s.length > 300) {
                    (getBinding() as EditProfileBinding).btnUpdate.isEnabled = false
                    (getBinding() as EditProfileBinding).tilAbout.error =
                        "Maximum 300 characters are allowed"
                } else {
                    (getBinding() as EditProfileBinding).btnUpdate.isEnabled = true

                    (getBinding() as EditProfileBinding).btnUpdate.setTextColor(
                        ContextCompat.getColor(
                            this@EditProfileActivityKot,
                            R.color.white
                        )
                    )
                    (getBinding() as EditProfileBinding).btnUpdate.setBackgroundColor(
                        ContextCompat.getColor(
                            this@EditProfileActivityKot,
                            R.color.blue_white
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

            // Same pattern for designation, with a range of 2 to 50 characters. For example, a
            // single letter shows "Enter atleast 2 character" and disables update.
            override fun afterTextChanged(s: Editable) {
                if (s.isEmpty()) {
                    (getBinding() as EditProfileBinding).btnUpdate.isEnabled = false
                    (getBinding() as EditProfileBinding).tilDesignation.error =
                        "Enter your designation"
                } else if (s.length < 2) {
                    (getBinding() as EditProfileBinding).btnUpdate.isEnabled = false

                    (getBinding() as EditProfileBinding).tilDesignation.error =
                        "Enter atleast 2 character"

                } else if (s.length > 50) {
                    (getBinding() as EditProfileBinding).btnUpdate.isEnabled = false
                    (getBinding() as EditProfileBinding).tilDesignation.error =
                        "Maximum 50 characters are allowed"

                } else {
                    (getBinding() as EditProfileBinding).btnUpdate.isEnabled = true


                    (getBinding() as EditProfileBinding).btnUpdate.setTextColor(
                        ContextCompat.getColor(
                            this@EditProfileActivityKot,
                            R.color.white
                        )
                    )
                    (getBinding() as EditProfileBinding).btnUpdate.setBackgroundColor(
                        ContextCompat.getColor(
                            this@EditProfileActivityKot,
                            R.color.blue_white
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

            // Same pattern for institution, with a range of 3 to 50 characters. For example, 51
            // characters shows the maximum error and disables update.
            override fun afterTextChanged(s: Editable) {
                if (s.isEmpty()) {
                    (getBinding() as EditProfileBinding).btnUpdate.isEnabled = false
                    (getBinding() as EditProfileBinding).tilInstitution.error =
                        "Enter your Institution/School name"
                }
                else if (s.length < 3) {
                    (getBinding() as EditProfileBinding).btnUpdate.isEnabled = false

                    (getBinding() as EditProfileBinding).tilInstitution.error =
                        "Enter atleast 3 character"

                } else if (s.length > 50) {
                    (getBinding() as EditProfileBinding).btnUpdate.isEnabled = false

                    (getBinding() as EditProfileBinding).tilInstitution.error =
                        "Maximum 50 characters are allowed"

                } else {
                    (getBinding() as EditProfileBinding).btnUpdate.isEnabled = true


                    (getBinding() as EditProfileBinding).btnUpdate.setTextColor(
                        ContextCompat.getColor(
                            this@EditProfileActivityKot,
                            R.color.white
                        )
                    )
                    (getBinding() as EditProfileBinding).btnUpdate.setBackgroundColor(
                        ContextCompat.getColor(
                            this@EditProfileActivityKot,
                            R.color.blue_white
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

            // Same pattern for city, with a range of 3 to 50 characters. The enabled state is
            // written from this field's own length each time it changes.
            override fun afterTextChanged(s: Editable) {
                if(s.isEmpty()) {
                    (getBinding() as EditProfileBinding).btnUpdate.isEnabled = false
                    (getBinding() as EditProfileBinding).tilCity.error =
                        "Enter a valid city name"
                }
                else if(s.length <3){
                    (getBinding() as EditProfileBinding).btnUpdate.isEnabled = false
                    (getBinding() as EditProfileBinding).tilCity.error =
                        "Enter atleast 3 character"
                }else if(s.length >50){
                    (getBinding() as EditProfileBinding).btnUpdate.isEnabled = false
                    (getBinding() as EditProfileBinding).tilCity.error =
                        "Maximum 50 characters are allowed"
                } else{
                    (getBinding() as EditProfileBinding).btnUpdate.isEnabled = true

                    (getBinding() as EditProfileBinding).btnUpdate.setTextColor(
                        ContextCompat.getColor(
                            this@EditProfileActivityKot,
                            R.color.white
                        )
                    )
                    (getBinding() as EditProfileBinding).btnUpdate.setBackgroundColor(
                        ContextCompat.getColor(
                            this@EditProfileActivityKot,
                            R.color.blue_white
                        )
                    )
                    (getBinding() as EditProfileBinding).tilCity.error =
                        null
                    (getBinding() as EditProfileBinding).tilCity.isErrorEnabled =
                        false
                }

            }

        })

        (getBinding() as EditProfileBinding).includeOptions.llChangePassword.setOnClickListener(this)
        (getBinding() as EditProfileBinding).includeOptions.tvChangeLanguage.setOnClickListener(this)
        (getBinding() as EditProfileBinding).includeOptions.tvLogout.setOnClickListener(this)
        (getBinding() as EditProfileBinding).includeOptions.tvDarkMode.setOnClickListener(this)


        // Compares the count read before the increment, so the dialog appears when the stored
        // value read is exactly 1 or exactly 10.
        if (editProfileLaunchCount == 1L || editProfileLaunchCount== 10L){
            showConfirmProfileDialog()
        }

        // On Android 13 and up, the receiver is registered with the system and
        // RECEIVER_NOT_EXPORTED keeps other apps from reaching it. Below that,
        // LocalBroadcastManager is used, which delivers only broadcasts sent through
        // LocalBroadcastManager itself, so a sender has to use the path that matches the version.
        // onDestroy unregisters on the same branch.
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

        (getBinding() as EditProfileBinding).tvViewMore.setOnClickListener(ActionClickListener(this, 7))
        // A one-time sheet, shown while editProfileVisit still has its default of 1 and the
        // category name starts with "Class" or contains "LKG" or "UKG". The flag is written as 2
        // before the sheet is built, so later opens skip it even if building the sheet throws.
        if (appPreferences!!.getInt("editProfileVisit", 1) == 1){
            if (categoryName!!.startsWith("Class") || categoryName!!.contains("LKG") || categoryName!!.contains("UKG")){
                appPreferences!!.edit().putInt("editProfileVisit", 2).apply()
                val dialog = BottomSheetDialog(this@EditProfileActivityKot)
                val dialogView: View = layoutInflater.inflate(R.layout.bsd_change_name_popup, null, false)
                // i always holds the id of the view currently being looked up. When any lookup
                // returns null, the exception after this block can name exactly that view.
                var i = R.id.cancelConfirm
                val cancelConfirmLayout = ViewBindings.findChildViewById<LinearLayout>(dialogView, i)
                if (cancelConfirmLayout != null) {
                    i = R.id.etProfileName
                    val etProfileName = ViewBindings.findChildViewById<TextInputEditText>(dialogView, i)
                    if (etProfileName != null) {
                        i = R.id.ivIcon
                        val ivIcon = ViewBindings.findChildViewById<ImageView>(dialogView, i)
                        if (ivIcon != null) {
                            i = R.id.profileName
                            val profileNameLayout = ViewBindings.findChildViewById<TextInputLayout>(dialogView, i)
                            if (profileNameLayout != null) {
                                i = R.id.studentParent
                                val studentParentLayout = ViewBindings.findChildViewById<LinearLayout>(dialogView, i)
                                if (studentParentLayout != null) {
                                    i = R.id.tv1
                                    val tv1 = ViewBindings.findChildViewById<TextView>(dialogView, i)
                                    if (tv1 != null) {
                                        i = R.id.tv3
                                        val tv3 = ViewBindings.findChildViewById<TextView>(dialogView, i)
                                        if (tv3 != null) {
                                            i = R.id.tvCancel
                                            val tvCancel = ViewBindings.findChildViewById<TextView>(dialogView, i)
                                            if (tvCancel != null) {
                                                i = R.id.tvConfirm
                                                val tvConfirm = ViewBindings.findChildViewById<TextView>(dialogView, i)
                                                if (tvConfirm != null) {
                                                    i = R.id.tvParent
                                                    val tvParent = ViewBindings.findChildViewById<TextView>(dialogView, i)
                                                    if (tvParent != null) {
                                                        i = R.id.tvStudent
                                                        val tvStudent = ViewBindings.findChildViewById<TextView>(dialogView, i)
                                                        if (tvStudent != null) {
                                                            // Wraps the views just found in one
                                                            // CachedCouponBinding, which is handed to the parent
                                                            // and confirm listeners.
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
                                                            // The name input and tv3 are hidden, so the sheet
                                                            // opens on the student-or-parent question built from
                                                            // the trimmed full name. Because the sheet cannot be
                                                            // cancelled, it closes only through its buttons.
                                                            dialog.setContentView(dialogView)
                                                            profileNameLayout.visibility = View.GONE
                                                            tv3.visibility = View.GONE
                                                            dialog.setCancelable(false)
                                                            tv1.text = "Is '${currentUser!!.fullName.trim()}' the name of student or parent?"
                                                            tvStudent.setOnClickListener(
                                                                IndexedDialogClickListener(10, this, dialog)
                                                            )
                                                            tvParent.setOnClickListener(
                                                                MultiActionClickListener6(8, cachedCouponBinding, this)
                                                            )
                                                            tvConfirm.setOnClickListener(
                                                                BindingDialogClickListener(cachedCouponBinding, this, dialog, 2)
                                                            )
                                                            tvCancel.setOnClickListener(com.valmerix.Course.DialogDismissClickListener(dialog, 2))
                                                            dialog.show()
                                                            // Returning here skips the exception below. That
                                                            // exception is reached only when one of the lookups
                                                            // returned null.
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
                // getResourceName turns the missing id into its full resource name for the
                // exception message.
                throw NullPointerException("Missing required view with ID: ".plus(dialogView.resources.getResourceName(i)))
            }
        }

    }

    /**
     * Sends the form to the profile update API. Name, phone and email come from the caller, and
     * the other four fields are read and trimmed from the form. trim { it <= ' ' } removes spaces
     * and control characters at both ends. UpdateProfileCallback receives cont and name, plus
     * params.toString() as a label.
     */
    fun updateProfile(name: String?, number: String?, email: String?, cont: Boolean) {
        val builder = CommonParams.Builder()
        builder.add(name, "ProfileName")
        builder.add(
            (getBinding() as EditProfileBinding).etAbout.text.toString().trim { it <= ' ' },
            "AboutMe"
        )
        builder.add(
            (getBinding() as EditProfileBinding).etInstitution.text.toString().trim { it <= ' ' },
            "Insitution"
        )
        builder.add(
            (getBinding() as EditProfileBinding).etDesignation.text.toString().trim { it <= ' ' },
            "Designation"
        )
        builder.add(
            (getBinding() as EditProfileBinding).etCity.text.toString().trim { it <= ' ' },
            "City"
        )
        builder.add(number, "ContactNumber")
        // When the profile reports a hidden email, an empty string is sent in place of the given
        // address.
        builder.add(if (currentUser?.isEmailHidden() == true) "" else email, "emailId")
        builder.add(userCacheManager?.getToken(), "token")
        builder.add("YOUR_API_KEY", "apiKey")
        val params = CommonParams(builder)

        RestClient.getApiService().updateUserProfile(params.getMap()).enqueue(UpdateProfileCallback(this, cont, name, params.toString()))

    }

    /**
     * AlarmManager.cancel removes only alarms whose PendingIntent matches this one: a broadcast to
     * EditProfileReminder with request code 0 and an equal intent. If this request code or intent
     * stops matching the one used when scheduling, the reminder stays in place.
     */
    fun cancelReminder() {
        val intent = Intent(this, EditProfileReminder::class.java)
        val pendingIntent =
            PendingIntent.getBroadcast(
                this, 0, intent,
                PendingIntent.FLAG_IMMUTABLE
            )
        val alarmManager = getSystemService(ALARM_SERVICE) as AlarmManager
        alarmManager.cancel(pendingIntent)
    }

    /**
     * Shows a progress dialog, compresses the given file on the compressor's task, and uploads the
     * result as multipart. A null file leaves the list empty, so nothing is compressed. Any result
     * larger than 2048 KB is refused with a toast. A compression error closes the progress dialog
     * and shows the error text.
     */
    fun compressAndUploadImage(file: File?) {
        ProgressDialogHelper.showProgress(this)
        val compressor = ImageCompressor(this)
        // Output is limited to 1000 by 1000 at quality 70. files is the compressor's own list,
        // cleared so that only this file is processed.
        compressor.maxWidth = 1000f
        compressor.maxHeight = 1000f
        compressor.quality = 70
        val files = compressor.files
        files.clear()
        if (file != null) {
            files.add(file)
        }
        compressor.listener = object : ImageCompressor.CompressListener {
            // Only the first result is used. The size in KB is the byte count integer-divided by
            // 1024: 2,200,000 bytes gives 2148 KB and is refused, while 2,097,152 bytes gives
            // exactly 2048 and is uploaded.
            override fun onSuccess(arr: ArrayList<File?>?) {
                selectedImageFile = arr?.get(0)
                val imageSizeInKB = selectedImageFile?.length()?.div(1024)
                if (imageSizeInKB.toString().toInt() > 2048) {
                    // The progress dialog is dismissed before the toast, so the screen is not left
                    // blocked when the upload is refused.
                    ProgressDialogHelper.dismissProgress()
                    Toast.makeText(
                        this@EditProfileActivityKot,
                        "The image size should be less than 2 MB to upload.",
                        Toast.LENGTH_LONG
                    ).show()
                } else {
                    // Every character that is not a letter or digit is removed, so "my
                    // photo-1.png" is sent as the part name "myphoto1png".
                    val filename =
                        selectedImageFile?.name?.replace("[^a-zA-Z0-9]".toRegex(), "")
                    val fileRequestBody = selectedImageFile?.asRequestBody("image/*".toMediaTypeOrNull())
                    val imagefilePart = fileRequestBody?.let {
                        MultipartBody.Part.createFormData(
                            "file",
                            filename,
                            it
                        )
                    }

                    // apiKey and token go as separate form parts next to the file part.
                    val apiKeypart =
                        MultipartBody.Part.createFormData("apiKey", "YOUR_API_KEY")
                    val token = userCacheManager?.let { MultipartBody.Part.createFormData("token", it.getToken()) }

                    // Both timers start just before the request is queued, so they count from the
                    // start of the network upload, not from the start of compression.
                    profileDataCallback?.let {
                        profileDataHandler?.postDelayed(it, 3000L)
                    }

                    imagePickerLauncher?.let {
                        fallbackHandler?.postDelayed(it, 10000L)
                    }

                    // ProfileImageCallback receives this activity and a label string containing
                    // the token and key.
                    RestClient.getApiService().uploadProfileImage(imagefilePart, apiKeypart, token)
                        .enqueue(
                            ProfileImageCallback(
                                this@EditProfileActivityKot,
                                "{token: ${userCacheManager?.getToken()}, apiKey: YOUR_API_KEY}"
                            )
                        )
                }

            }

            override fun onError(error: String) {
                ProgressDialogHelper.dismissProgress()
                // The message embeds the error text reported by the compressor.
                CommonDialog(this@EditProfileActivityKot).show(
                    null,
                    "Cropping picture failed with error: " + error + ". Please try again",
                    this@EditProfileActivityKot.getString(R.string.okay),
                    false,
                    CommonDialog.DialogCallback {}
                )
            }
        }
        // start compressing only when there is a file and a listener
        if (files.size > 0 && compressor.listener != null) {
            if (files.size == 0) {
                compressor.listener!!.onError("No files added")
            } else {
                // CompressTask receives the list as varargs. Its results come back through the
                // listener set above.
                compressor.CompressTask().execute(*files.toTypedArray())
            }
        }
    }

    /**
     * Restarts the app at SplashActivity with logout=true. NEW_TASK together with CLEAR_TASK
     * starts a fresh task and removes every activity of the old one, so back cannot return to
     * signed-in screens. NO_HISTORY keeps the splash screen itself out of the back stack once it
     * is left. Any exception is swallowed.
     */
    fun logout() {
        try {
            val intent =
                Intent(this, SplashActivity::class.java).putExtra("logout", true)

            intent.flags = Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_ACTIVITY_SINGLE_TOP or
                Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            // finish only schedules this activity's removal, so the startActivity call after it
            // still runs.
            finish()
            startActivity(intent)
        } catch (ignored: Exception) {
        }
    }

    /**
     * Signs the user out: clears saved credentials, reminders, stored preferences,
     * caches and local content, then closes the screen.
     */
    fun logout2() {
        try {
            // Saved credentials are cleared in a coroutine on the Default dispatcher that is not
            // awaited, so the rest of the logout runs at once. A ClearCredentialException there is
            // ignored.
            if (activity != null && !activity!!.isFinishing) {
                val credentialManager =
                    CredentialManager.create(this)
                CoroutineScope(Dispatchers.Default).launch {
                    try {
                        credentialManager.clearCredentialState(ClearCredentialStateRequest())
                    } catch (ignored: ClearCredentialException) {
                    }
                }
            }
            // Today's date is formatted and used as the default, so without a stored streak_date
            // the parse gives back today at the format's precision. This read must come before
            // settingsPrefs is cleared further down.
            val date = Date(System.currentTimeMillis())
            val dateFormat: DateFormat = Constants.dayMonthYearFormat
            val dateString = dateFormat.format(date)
            val dateObj = dateFormat.parse(
                settingsPrefs?.getString("streak_date", dateString)
            )
            CommonUtil.resetStreak(this, dateObj)

            // cancelAll removes every notification this app has posted.
            val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.cancelAll()
            // The Facebook logout runs only when a Facebook access token is present.
            if (AccessToken.getCurrentAccessToken() != null) {
                LoginManager.getInstance()
                    .logOut()
            }
            // Cancels the profile reminder alarm, then the daily, chat and profile reminders
            // handled by CommonUtil.
            cancelReminder()
            CommonUtil.cancelDailyReminders(this)
            CommonUtil.cancelChatReminders(this)
            CommonUtil.cancelProfileReminders(this) // To remove profile complete reminders

            // Clear the data in shared preferences after logout
            userCacheManager?.clearCache()
            // Clears the streak file, after its date has been used above.
            settingsPrefs?.edit()?.clear()?.apply()
            CommonUtil.clearCachedData(appPreferences!!, contentResolver)
            appPreferences?.edit()?.remove("SAVED_TO_MY_LIST")?.apply()
            appPreferences?.edit()
                ?.remove("IS_SHOW_SEVEN_DAY_CHALLENGE_POP_UP")?.apply()
            // These calls clear whole preference files, unlike the key-by-key removals from
            // appPreferences that follow.
            getSharedPreferences("user_data", MODE_PRIVATE).edit().clear()?.apply()
            getSharedPreferences(
                "phonenumber", MODE_PRIVATE
            ).edit().clear()?.apply()
            getSharedPreferences("profile_alarm", MODE_PRIVATE).edit().clear()?.apply()
            getSharedPreferences("personal_chat_alarm", MODE_PRIVATE).edit().clear()?.apply()
            getSharedPreferences("user_level", MODE_PRIVATE).edit().clear()?.apply()
            getSharedPreferences("weak_topic_test_caching", Activity.MODE_PRIVATE).edit().clear()
                ?.apply()

            getSharedPreferences("weak_topic_test_api_hit_date", Activity.MODE_PRIVATE).edit()
                .clear()?.apply()

            getSharedPreferences("is_new_testattempted", Activity.MODE_PRIVATE).edit()
                .clear()?.apply()
            getSharedPreferences("message_sent_pref", MODE_PRIVATE).edit().clear()?.apply()
            getSharedPreferences("test_attempt_pref", MODE_PRIVATE).edit().clear()?.apply()
            getSharedPreferences("question_view_pref", MODE_PRIVATE).edit().clear()?.apply()
            getSharedPreferences("doc_video_view_pref", MODE_PRIVATE).edit().clear()?.apply()
            // Only launch_count is removed from "apprater"; the file's other keys stay.
            getSharedPreferences("apprater", MODE_PRIVATE)?.edit()
                ?.remove("launch_count")?.apply()
            // Removes one key per call from the default preferences, so only the listed keys are
            // dropped and any other key survives logout.
            appPreferences!!.edit().remove("timerForFlashSale").apply()
            appPreferences!!.edit().remove("timerForLps").apply()
            appPreferences?.edit()?.remove("recentchapterIds")?.apply()
            appPreferences?.edit()?.remove("showappupdatenoti")?.apply()
            appPreferences?.edit()?.remove("notificationsCount")?.apply()
            appPreferences?.edit()?.remove("recent5chapterNames")?.apply()
            appPreferences?.edit()?.remove("COUPON_DATA")?.apply()
            appPreferences?.edit()?.remove("LOGIN_DATE")?.apply()
            appPreferences?.edit()?.remove("number_already_verified")?.apply()
            appPreferences?.edit()?.remove(Constants.couponDiscountKey)?.apply()
            appPreferences?.edit()?.remove("study_package_api_hit")?.apply()
            appPreferences?.edit()
                ?.remove("OFFLINE_NOTIFIACTION_API_CALL_DATE")?.apply()
            appPreferences?.edit()?.remove("GET_CAT_COURSE_FOR_USER_API_CALL_DATE")
                ?.apply()
            appPreferences?.edit()?.remove("SAVESHAREDPREF_API_CALL_DATE")
                ?.apply()
            appPreferences?.edit()
                ?.remove("IS_SEVEN_DAY_POP_SHOWN")
                ?.apply()
            appPreferences?.edit()?.remove("GetUserAnalyticsCounts")?.apply()
            appPreferences?.edit()
                ?.remove("GetCategoriesCoursesList_Pagination")?.apply()
            appPreferences!!.edit().remove("unlimited_access_count").apply()
            appPreferences!!.edit().remove("OPENED_QUESTION_DATA").apply()
            appPreferences!!.edit().remove("UNLIMITED_ACCESS_CLEAR").apply()
            appPreferences!!.edit().remove("UNLIMITED_ACCESS_DATE").apply()
            appPreferences!!.edit().remove("priceAfterEmoneyApply").apply()
            appPreferences!!.edit().remove("showingprice").apply()
            appPreferences!!.edit().remove("SignUpForStreak").apply()
            appPreferences!!.edit().remove("freeAttemptsForAi").apply()
            appPreferences?.edit()?.remove("EXAMNAME")?.apply()
            appPreferences?.edit()?.remove("EXAMDATE")?.apply()
            appPreferences?.edit()?.remove("EXAMIMAGE")?.apply()
            appPreferences!!.edit().remove("SHOW_EXAM_BANNER").apply()
            appPreferences?.edit()?.remove("PERCENTAGE_OFF")?.apply()
            appPreferences?.edit()?.remove("PARTNER_COURSE")?.apply()
            appPreferences?.edit()
                ?.remove("CATEGORY_COURSE_API_CALL_DATE")?.apply()
            appPreferences?.edit()?.remove("video_rating_info")?.apply()
            appPreferences?.edit()?.remove("doc_rating_info")?.apply()
            appPreferences?.edit()?.remove("course_rating_info")?.apply()
            appPreferences?.edit()?.remove("chapter_rating_info")?.apply()
            appPreferences?.edit()?.remove("test_rating_info")?.apply()
            appPreferences?.edit()?.remove("PRACTICE_UNIQUE_LIST")?.apply()
            appPreferences?.edit()?.remove("website_dialog_view_count")?.apply()
            appPreferences?.edit()?.remove("video_morefeedback_list")
                ?.apply()
            appPreferences?.edit()?.remove("doc_morefeedback_list")
                ?.apply()
            appPreferences?.edit()?.remove("test_morefeedback_list")
                ?.apply()
            appPreferences?.edit()?.remove("course_morefeedback_list")
                ?.apply()
            appPreferences?.edit()?.remove("chapter_morefeedback_list")
                ?.apply()
            appPreferences?.edit()?.remove("SEVEN_DAY_CHALLENGE_LAST_APP_CALL_DATE")
                ?.apply()
            appPreferences?.edit()?.remove("rating_count")?.apply()
            appPreferences?.edit()
                ?.remove(Constants.lastAccessedCoursesIdsKey)?.apply()
            appPreferences?.edit()
                ?.remove(Constants.notAccessedCoursesIdsKey)?.apply()
            appPreferences?.edit()?.remove("beta_dialog_ttscount")
                ?.apply()
            appPreferences?.edit()?.remove("update_app_check_hit")?.apply()
            appPreferences?.edit()?.remove("RECOMMENDED_CONTENT_API_CALL")?.apply()
            appPreferences?.edit()?.remove("is_new_testattempted")?.apply()
            appPreferences?.edit()?.remove("weak_topic_test_api_hit_date")?.apply()
            appPreferences?.edit()?.remove("weak_topic_test_caching")?.apply()
            appPreferences?.edit()
                ?.remove("special_offer_iteration_question")?.apply()
            appPreferences?.edit()?.remove("first_time_discuss_open")?.apply()
            appPreferences?.edit()?.remove("ask_a_doubt")?.apply()
            appPreferences?.edit()?.remove("valid_coupon_code_discount")?.apply()
            appPreferences?.edit()?.remove("valid_coupon_code")?.apply()
            appPreferences?.edit()?.remove("CHECKDEVICE_API_CALL_DATE")?.apply()
            appPreferences?.edit()?.remove("CHECKDEVICE_API_CALL_TIME")?.apply()
            appPreferences?.edit()?.remove("payment_bundle_id")?.apply()
            appPreferences?.edit()?.remove("payu_date_fetched")?.apply()
            appPreferences?.edit()?.remove("special_offer_last_dialog")?.apply()
            appPreferences?.edit()?.remove("special_offer_iteration_TEST")?.apply()
            appPreferences?.edit()?.remove("special_offer_iteration_content")
                ?.apply()
            appPreferences?.edit()?.remove("special_offer_iteration_DISCUSS")?.apply()
            appPreferences?.edit()?.remove("special_offer_iteration_question")
                ?.apply()
            appPreferences?.edit()
                ?.remove("notification_iteration_count_coupon")?.apply()
            appPreferences?.edit()?.remove(Constants.changeExamVisitsKey)?.apply()
            appPreferences?.edit()?.remove("discuss_visit")?.apply()
            appPreferences?.edit()?.remove(Constants.analysisVisitsKey)?.apply()
            appPreferences?.edit()
                ?.remove(FeedbackReporter.prefKeyFor(0))?.apply()
            appPreferences?.edit()
                ?.remove(FeedbackReporter.prefKeyFor(1))
                ?.apply()
            appPreferences?.edit()
                ?.remove(FeedbackReporter.prefKeyFor(2))
                ?.apply()
            appPreferences?.edit()
                ?.remove(FeedbackReporter.prefKeyFor(3))?.apply()
            appPreferences?.edit()
                ?.remove(FeedbackReporter.prefKeyFor(4))?.apply()
            appPreferences?.edit()?.remove("asner_this_question")?.apply()
            appPreferences?.edit()?.remove("reply_a_question")?.apply()
            appPreferences?.edit()?.remove("is_signup")?.apply()
            appPreferences?.edit()?.remove("user_coupon_code")?.apply()
            appPreferences?.edit()?.remove("banner_list_api_hit")?.apply()
            appPreferences?.edit()?.remove("dialog_rating_count")?.apply()
            appPreferences?.edit()?.remove("learn_5_star_rating")?.apply()
            appPreferences?.edit()?.remove("learn_page_rating")?.apply()
            appPreferences?.edit()?.remove("isRate5Count")?.apply()
            // enrolled_student_count and new_account are written as 0 and false rather than
            // removed, so readers get those values instead of their own defaults.
            appPreferences?.edit()?.putLong("enrolled_student_count", 0L)?.apply()
            appPreferences?.edit()?.remove("hadSubscription")?.apply()
            appPreferences?.edit()?.remove("dynamic_test_count")?.apply()
            appPreferences?.edit()?.remove("infinity_time_long")?.apply()
            appPreferences?.edit()?.remove("infinity_tIMER_show")?.apply()
            appPreferences?.edit()?.putBoolean("new_account", false)?.apply()
            appPreferences?.edit()?.remove("failed_status")?.apply()
            appPreferences?.edit()?.remove("recommended_tests")?.apply()
            appPreferences?.edit()?.remove("infinity_back_pressed")?.apply()
            appPreferences?.edit()?.remove("skip_test_instructions")?.apply()
            // With catId and catName removed, the next onCreate reads "0" for both.
            appPreferences?.edit()?.remove("catId")?.apply()
            appPreferences?.edit()?.remove("dynamic_test_alert")?.apply()
            appPreferences?.edit()?.remove("catName")?.apply()
            appPreferences?.edit()?.remove("initial_course_notification")?.apply()
            appPreferences?.edit()?.remove("banner_data")?.apply()
            appPreferences?.edit()?.remove("total_emoney")?.apply()
            appPreferences?.edit()?.remove("total_emoney_currency")?.apply()
            appPreferences?.edit()?.remove("progress_date")?.apply()
            appPreferences?.edit()?.remove("subscription_cached_data")?.apply()
            appPreferences?.edit()
                ?.remove("subscription_cached_hitting_date")?.apply()
            appPreferences?.edit()?.remove("subscription_last_CatId")?.apply()
            appPreferences?.edit()?.remove("update_device_token_hit")?.apply()
            appPreferences?.edit()?.remove("user_activation_read_doc")?.apply()
            appPreferences?.edit()?.remove("user_activation_attempt_test")
                ?.apply()
            appPreferences?.edit()?.remove("user_activation_watch_video")
                ?.apply()
            appPreferences?.edit()?.remove("user_activation_dynamic_test")
                ?.apply()
            appPreferences?.edit()
                ?.remove("user_activation_explore_course")?.apply()
            appPreferences?.edit()
                ?.remove("USER_ACTIVATION_COMPLETE_PROFILE")?.apply()
            appPreferences?.edit()?.remove("user_activation_course")?.apply()
            appPreferences?.edit()?.remove("partner_courses_available")?.apply()
            appPreferences?.edit()?.remove("last_active_seesion")?.apply()
            appPreferences?.edit()?.remove("is_from_sign_in")?.apply()
            appPreferences?.edit()?.remove("primary_cat_name")?.apply()
            appPreferences?.edit()?.remove("pref_has_opened_edit_profile")?.apply()
            appPreferences?.edit()?.remove("one_tap_cancel_count")?.apply()
            appPreferences?.edit()?.remove("CURRENCY_API_CALL_DATE")?.apply()
            appPreferences?.edit()?.remove("OPEN_SAVED")?.apply()
            appPreferences?.edit()?.remove("learningTime")?.apply()
            appPreferences?.edit()?.remove("CorrectAnswer")?.apply()
            appPreferences?.edit()?.remove("total_emoney_currency")?.apply()
            appPreferences?.edit()?.remove("user_currency_converter")?.apply()
            appPreferences?.edit()?.remove("converted_earn_emoney")?.apply()
            cachePreferences?.edit()?.clear()?.apply()
            CommonUtil.clearAppData(this)
            // A null selection matches every row, so each of these three providers is emptied.
            contentResolver.delete(OfflineContentContract.Content.uri, null, null)
            contentResolver.delete(CourseUriContract.CourseEntry.CONTENT_URI, null, null)
            contentResolver.delete(ListProviderContract.CONTENT_URI, null, null)
            // Deleting the messaging token stops pushes addressed to it; a new token is issued on
            // the next request.
            FirebaseMessaging.getInstance().deleteToken()
            firebaseAnalytics?.logEvent("Splash_Screen_View", null)

            // Stop the periodic device data upload
            WorkManager.getInstance(this).cancelUniqueWork("save_device_data_15min")
        } catch (e: Exception) {
            // Any failure above returns here before finish and logout, so the screen stays open
            // and the app does not restart.
            e.printStackTrace()
            return
        }
        try {
            // Closes this screen, then logout starts the splash screen in a cleared task.
            finish()
            logout()
        } catch (ignored: Exception) {
        }
    }

    /**
     * Opens one chooser that offers the gallery and every camera app. On Android 6 and up without
     * storage permission, it asks for the permission and returns without opening anything. Camera
     * apps are told to write into profile.png in the external cache. The result returns under
     * request 101.
     */
    private fun showImagePickerChooser() {
        firebaseAnalytics?.logEvent("MyProfileScr_displayPic_click", null)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!imageHelper!!.checkPermission()) {
                imageHelper!!.requestPermission(0)
                return
            }
        }
        // cameraImageUri is reset first, so when there is no external cache dir the camera intents
        // carry no EXTRA_OUTPUT and onActivityResult finds cameraImageUri null.
        cameraImageUri = null
        getExternalCacheDir()?.let { externalCacheDir ->
            val extStorageDirectory = externalCacheDir.path
            val file = File(extStorageDirectory, "profile.png")
            cameraImageUri = Uri.fromFile(file)
        }


        val cameraIntents = ArrayList<Intent>()
        val captureIntent = Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE)
        // Builds one explicit intent per installed camera activity, so each one appears as its own
        // entry in the chooser.
        val listCam = packageManager.queryIntentActivities(captureIntent, 0)
        for (res in listCam) {
            val packageName = res.activityInfo.packageName
            val intent = Intent(captureIntent)
            intent.component = ComponentName(packageName, res.activityInfo.name)
            intent.setPackage(packageName)
            cameraImageUri?.let {
                intent.putExtra(android.provider.MediaStore.EXTRA_OUTPUT, it)
            }
            cameraIntents.add(intent)
        }


        val galleryIntent = Intent(Intent.ACTION_PICK)

        galleryIntent.setDataAndType(
            android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            "image/*"
        )

        // The gallery pick is the chooser's main intent, and the camera intents go in as initial
        // intents, so all sources appear in one list.
        val chooser = Intent.createChooser(galleryIntent, "Select Source")
        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, cameraIntents.toTypedArray())
        startActivityForResult(chooser, 101)
    }

    /**
     * Relaunches the app's launcher activity with CLEAR_TOP and closes this one. It also lowers
     * the rater's launch_count by two, for example from 5 to 3, or from 0 to -2 when the key is
     * unset. commit writes the value synchronously before finish.
     */
    private fun restartApp() {
        val mStartActivity = baseContext.packageManager
            .getLaunchIntentForPackage(baseContext.packageName)
        if (mStartActivity != null) {
            mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            startActivity(mStartActivity)
        }

        var curLaunchCnt = appRaterPreferences!!.getLong("launch_count", 0)
        curLaunchCnt -= 2

        appRaterPreferences!!.edit().putLong("launch_count", curLaunchCnt).commit()
        curLaunchCnt = appRaterPreferences!!.getLong("launch_count", 0)

        finish()
    }

    /**
     * Fills the form from a freshly loaded profile. The expanded or collapsed options follow phone
     * verification, and a null profile shows an error dialog and returns before any field is set.
     * Values stored in phoneNumber take precedence over the profile number. The email field is
     * locked once the email is verified, and a "focus" extra moves the keyboard to the first empty
     * field.
     */
    private fun updateProfileUi() {
        val binding = getBinding() as EditProfileBinding
        currentUser = userCacheManager.getUserData()
        // A verified phone collapses the extra options, and anything else expands them.
        // isShowMore mirrors this state. The check runs before the null check below, so a null
        // profile leaves the options expanded.
        if (currentUser != null && currentUser!!.isPhoneVerified()) {
            isShowMore = true
            binding.llOthers.visibility = View.GONE
            val text = getString(R.string.view_more_options)
            binding.tvViewMore.text = text
            binding.tvViewMore.setCompoundDrawablesWithIntrinsicBounds(
                0,
                0,
                R.drawable.ic_arrow_down,
                0
            )
        } else {
            isShowMore = false
            binding.llOthers.visibility = View.VISIBLE
            val text = getString(R.string.view_less2)
            binding.tvViewMore.text = text
            binding.tvViewMore.setCompoundDrawablesWithIntrinsicBounds(
                0,
                0,
                R.drawable.ic_arrow_up_blue,
                0
            )
        }
        if (currentUser == null) {
            CommonDialog(this).show(
                null,
                getString(R.string.something_went_wrong),
                getString(R.string.okay),
                false,
                CommonDialog.DialogCallback { ContentNavigationHandler(this).onDialogClosed() }
            )
            return
        }
        // The name is set only when non-empty. The field stays editable only until
        // pref_has_opened_edit_profile becomes true; a missing key counts as false.
        if (!TextUtils.isEmpty(currentUser!!.getFullName())) {
            titleView?.text = currentUser!!.getFullName()
            if (titleView != null) titleView!!.isEnabled =
                !appPreferences?.getBoolean("pref_has_opened_edit_profile", false)!!
        }
        // A category name containing "Class" switches the change label to class; any other name,
        // including "0", gets the exam label.
        val catName = appPreferences?.getString("catName", "0")
        binding.tvCategory.setText(catName)
        if (!TextUtils.isEmpty(catName) && catName != null && catName.contains("Class")) {
            binding.tvChangeCategory.setText(R.string.change_class)
        } else {
            binding.tvChangeCategory.setText(R.string.change_exam)
        }
        currentUser!!.getAboutMe()?.let { binding.etAbout.setText(it) }
        currentUser!!.getInstitute()?.let { binding.etInstitution.setText(it) }
        currentUser!!.getProfession()?.let { binding.etDesignation.setText(it) }
        // This value holds the city. When it is present, tvLocateMe is hidden, because there is
        // nothing left to locate.
        val emailString = currentUser!!.getCity()
        if (!TextUtils.isEmpty(emailString)) {
            binding.etCity.setText(emailString)
            binding.tvLocateMe.visibility = View.GONE
        }

        // Phone is shown as "<country code>-<number>", or just the number without a country code
        var phoneString = ""
        if (!TextUtils.isEmpty(currentUser!!.getCountryCode())) {
            phoneString = "${currentUser!!.getCountryCode()}-"
        }
        // For example, country code "44" and number "12345" give "44-12345", while an empty
        // country code gives just "12345".
        phoneString += currentUser!!.getPhoneNumber()

        // With no stored phoneNumber, the profile number is shown along with the other-option
        // area. With one, that area is hidden and the stored number is shown.
        if (TextUtils.isEmpty(phoneNumber)) {
            binding.etPhone.setText(phoneString)
            binding.therOptionParent.visibility = View.VISIBLE
        } else {
            binding.therOptionParent.visibility = View.GONE
            binding.etPhone.setText(phoneNumber)
        }
        // TYPE_NULL keeps the soft keyboard away, so the number changes only through the click
        // listener set next.
        binding.etPhone.inputType = InputType.TYPE_NULL
        binding.etPhone.setOnClickListener(ActionClickListener6(this, 9))

        val profileImgUrl = currentUser!!.getUserImage()

        if (!TextUtils.isEmpty(profileImgUrl)) {
            // The URL is loaded over https, shown through a circle transform, with a placeholder
            // until it loads.
            Picasso.get()
                .load(profileImgUrl?.replace("http:", "https:"))
                .placeholder(R.drawable.user_icon_placeholder)
                .transform(CircleTransform(0))
                .into(profileImageView)
        }

        val address = currentUser!!.getEmail()
        if (!TextUtils.isEmpty(address)) {
            binding.etEmail.setText(address)
            // A click listener is added only for a verified, non-empty email. The block below also
            // disables the field, which keeps it from receiving taps.
            if (currentUser!!.isEmailVerified()) {
                binding.etEmail.setOnClickListener(GenericClickListener(this, 7))
            }
        }

        // Lock email if user has verified email
        if (currentUser!!.isEmailVerified()) {
            binding.etEmail.apply {
                isEnabled = false
                isFocusable = false
                isClickable = false
                keyListener = null
            }
        }

        // With focus=true, the keyboard opens on the first empty field among about, institution
        // and profession. When all three are filled, nothing is focused.
        if (intent.extras != null) {
            val focus = intent.extras!!.containsKey("focus") && intent.extras!!
                .getBoolean("focus", false)
            if (focus) {


                if (TextUtils.isEmpty(currentUser!!.getAboutMe())) {
                    CommonUtil.showKeyboard(this, binding.etAbout)
                    binding.etAbout.requestFocus()
                } else if (TextUtils.isEmpty(currentUser!!.getInstitute())) {
                    CommonUtil.showKeyboard(this, binding.etInstitution)
                    binding.etInstitution.requestFocus()
                } else if (TextUtils.isEmpty(currentUser!!.getProfession())) {
                    CommonUtil.showKeyboard(this, binding.etDesignation)
                    binding.etDesignation.requestFocus()
                }
            }
        }
        // Labels the password row as change or set, depending on whether the profile already has a
        // password.
        if (currentUser!!.hasPassword()) {
            if (changePasswordTextView != null) changePasswordTextView!!.setText(R.string.change_password)
        } else {
            if (changePasswordTextView != null) changePasswordTextView!!.setText(R.string.set_password)
        }
    }


    // Show other profile details dialog before updating profile details

    private fun showConfirmProfileDialog() {
        // Any dialog still showing is dismissed first, so at most one confirm dialog exists at a
        // time.
        if (confirmDialog != null && confirmDialog!!.isShowing) {
            confirmDialog!!.dismiss()
        }
        confirmDialog = Dialog(this)
        // The dialog cannot be cancelled, so it closes only through its cross or confirm actions.
        confirmDialog!!.setCancelable(false)
        val inflater = layoutInflater
        val rootView = inflater.inflate(R.layout.dialog_gating, null, false)
        val binding = DialogGatingBinding.bind(rootView)
        confirmDialog!!.setContentView(binding.root)
        currentUser?.let { binding.tvName.setText(it.getFullName()) }
        val editEmail = binding.tvEmail
        val editPhone = binding.tvPhoneNumber
        val listener = editEmail.keyListener
        val listener_sec = editPhone.keyListener
        // Prefers the stored phoneNumber and otherwise copies whatever the main phone field
        // currently shows.
        if (!TextUtils.isEmpty(phoneNumber)) {
            editPhone.setText(phoneNumber)
        } else {
            editPhone.setText((getBinding() as EditProfileBinding).etPhone.text.toString())
        }


        // A verified email is locked and marked with a green tick. Otherwise the field is made
        // editable and any drawable is cleared.
        if (currentUser != null && currentUser!!.isEmailVerified()) {
            editEmail.isEnabled = false
            editEmail.isFocusable = false
            editEmail.isClickable = false
            editEmail.keyListener = null
            editEmail.setCompoundDrawablesRelativeWithIntrinsicBounds(
                0,
                0,
                R.drawable.ic_green_tick,
                0
            )
        } else {
            editEmail.isEnabled = true
            editEmail.isFocusable = true
            editEmail.isClickable = true
            editEmail.setCompoundDrawablesRelativeWithIntrinsicBounds(
                0,
                0,
                0,
                0
            )
        }
        currentUser?.let { editEmail.setText(it.getEmail()) }
        // Removing the key listener leaves the phone text shown but not typeable; it is changed
        // only through its click listener.
        editPhone.keyListener=null
        val window = confirmDialog!!.window
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        binding.icCrossIv.setOnClickListener(ActionClickListener3(this, 9))
        binding.cvConfirm.setOnClickListener(
            MultiActionClickListener4(5, this, binding)
        )
        // The watcher is attached after the email text has been set, so only the user's own edits
        // set emailChanged.
        editEmail.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                emailChanged = true
            }

            override fun afterTextChanged(s: Editable) {}
        })

        // For an unverified phone, the action reads verify and the field shows the number or a
        // grey prompt. A verified phone, or a null profile, gets the change label.
        if (currentUser != null && !currentUser!!.isPhoneVerified()) {
            if (!TextUtils.isEmpty(phoneNumber)) {
                binding.tvPhoneNumber.setText(phoneNumber)
                binding.tvPhoneNumber.setTextColor(resources.getColor(R.color.almost_black))

            } else{
                binding.tvPhoneNumber.setTextColor(resources.getColor(R.color.gray_new))
                binding.tvPhoneNumber.setText(R.string.enter_phone_number)
            }
            binding.tvChange.setText(R.string.verify)
        } else {
            binding.tvChange.setText(R.string.change)
        }

        binding.tvPhoneNumber.setOnClickListener(ViewClickListener(binding, 15))
        binding.rlChange.setOnClickListener(MultiActionClickListener7(this, 8))
        confirmDialog!!.show()
    }

    /**
     * Routes results by request code: 101 is the picked or captured image, 400 the crop output,
     * 8751 a phone number, and 100 is passed to the Truecaller SDK. Apart from 100, only RESULT_OK
     * is acted on.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 101) {

            if (resultCode == RESULT_OK) {
                try {
                    // Capture results and empty results fall back to cameraImageUri, since the
                    // camera was told to write there. Any other result uses the returned data uri.
                    // A result whose data has no uri gives null and ends in the error toast.
                    val outputFileUri: Uri? = when {
                        data != null && MediaStore.ACTION_IMAGE_CAPTURE == data.action ->
                            cameraImageUri

                        data != null -> data.data

                        else -> cameraImageUri
                    }

                    imageUri = outputFileUri

                    // Asks whether to crop. No uploads the picked file as it is; Yes copies it
                    // through ImageUriHelper and opens the cropper.
                    if (imageUri != null) {
                        val commonDialog = CommonDialogHolder(this)
                        commonDialog.show(
                            null,
                            "Would you like to crop the selected image?",
                            "Yes",
                            "No",
                            false,
                            object : CommonDialogHolder.CommonDialogListener {
                                // Uploads the selected image as it is
                                override fun onNegativeClick() {
                                    try {
                                        val uri = imageUri!!
                                        compressAndUploadImage(File(ImageFileHelper.getPath(this@EditProfileActivityKot, uri)))
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                        Toast.makeText(
                                            this@EditProfileActivityKot,
                                            R.string.something_went_wrong,
                                            Toast.LENGTH_LONG
                                        )
                                            .show()
                                    }
                                }

                                // Opens the selected image for cropping
                                override fun onPositiveClick() {
                                    try {
                                        val uri = imageUri!!
                                        // The picked content is first decoded and re-saved to the
                                        // MediaStore, and the crop then works on the path of that
                                        // new copy.
                                        val file = ImageUriHelper.resolveImageUri(this@EditProfileActivityKot, uri)
                                        cropImage(this@EditProfileActivityKot, ImageFileHelper.getPath(this@EditProfileActivityKot, file!!))
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                        Toast.makeText(
                                            this@EditProfileActivityKot,
                                            R.string.something_went_wrong,
                                            Toast.LENGTH_LONG
                                        )
                                            .show()
                                    }
                                }
                            }
                        )


                    } else {
                        Toast.makeText(this, R.string.something_went_wrong, Toast.LENGTH_LONG)
                            .show()
                    }
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                    Toast.makeText(this, R.string.something_went_wrong, Toast.LENGTH_LONG).show()
                }
            }
        } else if (requestCode == 400) {
            if (resultCode == RESULT_OK) {
                try {
                    // The crop app wrote to cropImageUri, as set by cropImage, so the returned
                    // data is not read.
                    val file = File(ImageFileHelper.getPath(this, cropImageUri!!))
                    compressAndUploadImage(file)
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
            }
        } else if (requestCode == 8751) {
            if (resultCode == RESULT_OK) {
                // A result without a data uri is ignored, leaving the current number in place.
                if (data == null || data.data == null) return
                // The data uri is used as a plain string, taken as the phone number.
                phoneNumber = data.data.toString()
                (getBinding() as EditProfileBinding).etPhone.setText(phoneNumber)
                if (pendingConfirm) {
                    pendingConfirm = false
                    showConfirmProfileDialog()
                }
            }
        } else if (requestCode == 100) {
            // The result is forwarded only when the SDK instance obtained in onStart reports
            // itself usable.
            if (truecallerSdk.isUsable) {
                truecallerSdk.onActivityResultObtained(this, requestCode, resultCode, data)
            }
        }
    }

    /**
     * Dispatches every view whose listener is this activity. Some branches only start another
     * screen, while others call an API or build a dialog on the spot.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.tvUpgradeToInfinity -> {
                // Without a network connection, a notice is shown instead of opening payment.
                if (!CommonUtil.isNetworkAvailable(this)) {
                    CommonUtil.showNoInternet(this)
                    return
                } else {
                    // Passes the saved category, a course id of "0" and the membership label to
                    // PaymentBaseActivity.
                    val b: Bundle = Bundle()
                    b.putString("catId", categoryId)
                    b.putString("catName", categoryName)
                    b.putString("courseId", "0")
                    b.putString("ad_text", getString(R.string.valmerix_infinity_member));
                    val intent = Intent(this, PaymentBaseActivity::class.java)
                    intent.putExtras(b)
                    startActivity(intent)
                    return
                }
            }
            R.id.ivInfo ->
                CommonDialog(this).show("Important",
                    "Your message goes here",
                    getString(R.string.okay),
                    false) { }
            R.id.llChangePassword -> {
                firebaseAnalytics?.logEvent("MyProfile_Edit_change_password", null)
                // Asks the server whether a password is set; PasswordSetCallback handles the
                // answer, with the params string as a label.
                val builder = CommonParams.Builder()
                builder.add(userCacheManager.getToken(), "token")
                builder.add("YOUR_API_KEY", "apiKey")
                val commonParams = CommonParams(builder)
                val responseCall: Call<PasswordSetResponseModel> = RestClient.getApiService()
                    .isPasswordSet(commonParams.getMap())
                val shortLabel = commonParams.toString()
                responseCall.enqueue(PasswordSetCallback(this, shortLabel))
            }
            R.id.ivBackButton -> finish()
            R.id.ivAddImage, R.id.ivProfilePic, R.id.tvChangeImage -> showImagePickerChooser()
            R.id.ivDone, R.id.btnUpdate -> {
                // Ignore repeated taps within one second.
                val time = System.currentTimeMillis()
                if (time - lastClickTime <= 1000L) return
                lastClickTime = time
                firebaseAnalytics?.logEvent("MyProfile_Edit_update_btn", null)
                // The name comes from titleView, the field that updateProfileUi fills with the
                // full name.
                val name = titleView?.text.toString().trim { it <= ' ' }
                val email =
                    if (currentUser?.isEmailVerified() == true) "" else (getBinding() as EditProfileBinding).etEmail.text.toString().trim { it <= ' ' }
                about = (getBinding() as EditProfileBinding).etAbout.text.toString().trim { it <= ' ' }
                bio = (getBinding() as EditProfileBinding).etInstitution.text.toString().trim { it <= ' ' }
                birthday = (getBinding() as EditProfileBinding).etDesignation.text.toString().trim { it <= ' ' }
                city = (getBinding() as EditProfileBinding).etCity.text.toString().trim { it <= ' ' }

                // gender receives the phone field text, and bio and birthday above receive
                // institution and designation. The checks below use these values.
                gender = (getBinding() as EditProfileBinding).etPhone.text.toString().trim { it <= ' ' }
                // Only the first invalid field gets an error message.
                if (!TextUtils.isEmpty(gender) &&
                    !Pattern.compile(Patterns.PHONE.toString()).matcher(gender.toString()).matches()
                ) {
                    (getBinding() as EditProfileBinding).tilPhone.setError("Enter your valid mobile number")
                } else if (about.isNullOrEmpty()) {
                    (getBinding() as EditProfileBinding).tilAbout.setError("Tell us about yourself")
                } else if (bio.isNullOrEmpty()) {
                    (getBinding() as EditProfileBinding).tilInstitution.setError("Enter your Institution/School name")
                } else if (birthday.isNullOrEmpty()) {
                    (getBinding() as EditProfileBinding).tilDesignation.setError("Enter your designation")
                } else if (city.isNullOrEmpty()) {
                    (getBinding() as EditProfileBinding).tilCity.setError("Enter a valid city name")
                }

                // The error branches above only set messages; the early returns here decide
                // whether the update is sent. An empty phone stops here, and a phone failing
                // Patterns.PHONE stops next. Then minimum lengths of 10, 2, 3 and 3 apply to
                // about, institution, designation and city, and the email must pass validateEmail.
                if (FormValidator.isBlank((getBinding() as EditProfileBinding).etPhone)) return
                val phone = (getBinding() as EditProfileBinding).etPhone.text.toString().trim { it <= ' ' }
                if (!TextUtils.isEmpty(phone)) {
                    val phoneMatcher = Pattern.compile(Patterns.PHONE.toString()).matcher(phone)
                    if (!phoneMatcher.matches()) return
                }
                if (!mVal.validateMinLength(10, about.toString())) return
                if (!mVal.validateMinLength(2, bio.toString())) return
                if (!mVal.validateMinLength(3, birthday.toString())) return
                if (!mVal.validateMinLength(3, city.toString())) return
                if (!mVal.validateEmail((getBinding() as EditProfileBinding).etEmail)) return
                Log.d("EditProfileActivityKot", "updateProfile: .......")
                // true is passed as cont to updateProfile, which forwards it to
                // UpdateProfileCallback.
                updateProfile(name, phone, email, true)
            }
            R.id.tvJoinLeave -> startActivity(android.content.Intent(this,
                LeaveCategoryActivity::class.java)
            )
            // Shows the progress indicator and hides the button, then looks up the location from
            // the IP on the io scheduler. LocationFromIpObserver receives the result on the main
            // thread.
            R.id.tvLocateMe -> {
                (getBinding() as EditProfileBinding).progressLocateMe.show()

                (getBinding() as EditProfileBinding).tvLocateMe.setVisibility(View.GONE)

                val builder = CommonParams.Builder()
                builder.add("YOUR_API_KEY", "apiKey")
                builder.add(userCacheManager?.getToken(), "token")
                val params = CommonParams(builder)
                RestClient.getRxApiService()
                    .getLocationFromIp(params.getMap())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(LocationFromIpObserver(this))
            }
            R.id.tvChangeLanguage -> {
                // IntRef lets LanguageCheckedChangeListener write the selection, and the change
                // button's listener read it when tapped. Its element starts at 0.
                val language  = Ref.IntRef()
                firebaseAnalytics?.logEvent("MyProfile_Edit_change_language", null)
                val languageDialogView =
                    getLayoutInflater().inflate(R.layout.dialog_choose_language, null, false)
                // Binds the dialog views; a missing view ends in an exception below.
                var missingViewId = R.id.cancelChLBtn
                val cancelChLBtn = ViewBindings.findChildViewById<TextView>(languageDialogView, missingViewId)
                if (cancelChLBtn != null) {
                    missingViewId = R.id.changeLanguageBtn
                    val changeLanguageBtn = ViewBindings.findChildViewById<TextView>(languageDialogView, missingViewId)
                    if (changeLanguageBtn != null) {
                        missingViewId = R.id.rbEnglish
                        val rbEnglish = ViewBindings.findChildViewById<MaterialRadioButton>(languageDialogView, missingViewId)
                        if (rbEnglish != null) {
                            missingViewId = R.id.rbHindi
                            val rbHindi = ViewBindings.findChildViewById<MaterialRadioButton>(languageDialogView, missingViewId)
                            if (rbHindi != null) {
                                // The inflated root is the RadioGroup itself, so it serves both as
                                // the dialog content and as the target of the change listener.
                                val radioGroup = languageDialogView as RadioGroup
                                missingViewId = R.id.tvDialogTitle
                                if ((ViewBindings.findChildViewById<TextView>(languageDialogView, missingViewId)) != null) {
                                    val languageDialog =
                                        BottomSheetDialog(this, R.style.AppBottomSheetDialogTheme2)


                                    languageDialog.setContentView(radioGroup)

                                    val temp = getSharedPreferences("apprater", MODE_PRIVATE)

                                    // The app_language setting is read with the device language as
                                    // its default. A value of "hi", in any case, checks Hindi;
                                    // anything else checks English.
                                    val currentLanguage = Locale.getDefault().language
                                    if (PreferenceManager.getDefaultSharedPreferences(this)
                                            .getString("app_language", currentLanguage)
                                            .equals("hi", ignoreCase = true)
                                    ) {
                                        rbHindi.isChecked = true
                                    } else {
                                        rbEnglish.isChecked = true
                                    }
                                    // The listener is attached after the initial check, so that
                                    // check does not write to language. The log below therefore
                                    // prints the starting value, 0.
                                    radioGroup.setOnCheckedChangeListener(LanguageCheckedChangeListener(language))

                                    Log.d("EditProfileActivityKot", "onClick: ....." + language.element)
                                    cancelChLBtn.setOnClickListener(DialogDismissClickListener(languageDialog, 1))
                                    changeLanguageBtn.setOnClickListener(
                                        MultiActionClickListener(language, this, languageDialog, temp, 2)
                                    )
                                    // The sheet is shown only while the activity is alive, which
                                    // avoids showing a window for a finishing activity.
                                    if (!isFinishing && !isDestroyed) {
                                        languageDialog.show()
                                    }
                                    return
                                }
                            }
                        }
                    }
                }
                val resourceName = languageDialogView.resources.getResourceName(missingViewId)
                // Reached only when a lookup above returned null; missingViewId then names that
                // view.
                throw NullPointerException("Missing required view with ID: " + resourceName)
            }
            R.id.tvDarkMode -> {
                firebaseAnalytics?.logEvent("MyProfile_Edit_darkmode", null)
                firebaseAnalytics!!.logEvent("sb_Night_Mode", null)
                val dialogBinding =
                    DialogDarkModeBinding.inflate(
                        layoutInflater
                    );
                // Checks the radio button matching the stored preference. Any other stored value
                // leaves all three unchecked.
                when (CommonUtil.getDarkModePreference(this)) {
                    "dark_mode_yes" -> (dialogBinding.rbDarkModeYes as RadioButton).setChecked(true)
                    "dark_mode_no" -> (dialogBinding.rbDarkModeNo as RadioButton).setChecked(true)
                    "dark_mode_system" -> (dialogBinding.rbDarkModeSystem as RadioButton).setChecked(true)
                }
                val res = getSystemService(android.content.Context.UI_MODE_SERVICE)
                val uiModeManager = res as UiModeManager
                // DarkModeCheckListener receives the UiModeManager together with this activity to
                // act on the user's selection.
                val ratingDialogWeakTopicListener =
                    DarkModeCheckListener(this, uiModeManager)

                (dialogBinding.rgDarkMode as RadioGroup).setOnCheckedChangeListener(
                    ratingDialogWeakTopicListener)

                val builder = AlertDialog.Builder(this)
                builder.setView(dialogBinding.root)
                alertDialog = builder.create()

                try {
                    if (!this.isFinishing && !this.isDestroyed) {
                        alertDialog!!.show();
                        if (alertDialog!!.getWindow() != null) {
                            // The window is the screen width minus 20 dp on each side. For
                            // example, 1080 px at density 3 gives 60 px per side and a width of
                            // 960 px.
                            val dpAsPixels =
                                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                                    20f,
                                    this.getResources().getDisplayMetrics()).toInt()
                            val lp: WindowManager.LayoutParams =  WindowManager.LayoutParams()
                            lp.copyFrom(alertDialog!!.getWindow()!!.getAttributes())
                            lp.width = WindowManager.LayoutParams.MATCH_PARENT
                            alertDialog!!.getWindow()!!.setAttributes(lp)

                            alertDialog!!.getWindow()!!
                                .setLayout(this.getResources().getDisplayMetrics().widthPixels - dpAsPixels * 2,
                                    ViewGroup.LayoutParams.WRAP_CONTENT)
                            val colorDrawable = ColorDrawable(Color.TRANSPARENT)
                            // A transparent background inset by 20 px lets the dialog's own layout
                            // show without the default frame.
                            val insetDrawable = InsetDrawable(colorDrawable, 20)
                            alertDialog!!.getWindow()!!.setBackgroundDrawable(insetDrawable)
                        }
                        firebaseAnalytics!!.logEvent("App_dark_mode_view", null)
                    }
                } catch (e: Exception) {
                    // The dialog could not be shown; ignored.
                }
            }
            // The confirm dialog's "Yes" is wired as the negative button, so logging out happens
            // in onNegativeClick.
            R.id.tvLogout -> {
                firebaseAnalytics?.logEvent("MyProfile_Edit_logout", null)
                CommonDialogHolder(this).show(null,
                    getString(R.string.msg_logout),
                    getString(R.string.no),
                    getString(R.string.yes),
                    false,
                    object : CommonDialogHolder.CommonDialogListener {
                        // "Yes" is the negative button.
                        override fun onNegativeClick() {
                            // Device and network details sent with the sign-out request: carrier,
                            // connection mode, Android version, brand, model and manufacturer.
                            val manager = getSystemService(TELEPHONY_SERVICE) as TelephonyManager
                            val carrierName = manager.networkOperatorName
                            val network = CommonUtil.getConnectionMode(this@EditProfileActivityKot)
                            val builder = CommonParams.Builder()
                            builder.add(userCacheManager?.getToken(), "token")
                            builder.add("YOUR_API_KEY", "apiKey")
                            builder.add(
                                appPreferences?.getString("AndroidAdvertiserId", ""),
                                "androidId"
                            )
                            builder.add(Build.VERSION.RELEASE, "androidVersion")
                            builder.add("4.9.2_gre", "appVersion")
                            builder.add(carrierName, "carrierName")
                            builder.add(network, "connectionMode")
                            builder.add(Build.BRAND, "brand")
                            builder.add(Build.MODEL, "model")
                            builder.add(Build.MANUFACTURER, "manufacturer")
                            val params = CommonParams(builder)

                            val responseCall =
                                RestClient.getApiService().signOut(params.getMap())
                            val shortLabel = params.toString()
                            // The sign-out response is only logged; a failure is logged with the
                            // params label and does not stop the local logout.
                            responseCall.enqueue(object : Callback<FeedbackResponse?> {
                                override fun onResponse(
                                    call: Call<FeedbackResponse?>,
                                    response: Response<FeedbackResponse?>
                                ) {
                                    Log.d("EditProfileActivityKot", "onResponse: ")
                                }
                                override fun onFailure(
                                    call: Call<FeedbackResponse?>,
                                    t: Throwable
                                ) {
                                    Log.e("SignOut", shortLabel + ": " + ResponseResolver.getErrorMessage(t))
                                }
                            })
                            // Runs straight after queuing the request and does not wait for the
                            // server's answer.
                            logout2()
                        }

                        override fun onPositiveClick() {
                        }
                    })
            }
        }
    }

    /**
     * Reports whether image read access is already held, requesting it when it is not. Android 13
     * and up (both branches) ask for READ_MEDIA_IMAGES, older versions for READ_EXTERNAL_STORAGE,
     * and versions below 16 always answer true.
     */
    @SuppressLint("InlinedApi")
    fun isPermissionGranted(): Boolean {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            mayRequestForReadMedia()
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            mayRequestForReadMedia()
        } else {
            (Build.VERSION.SDK_INT < 16 || mayRequestForExternalStorage())
        }
    }

    /** True when the permission is held; otherwise asks for it under [requestCode] and answers false. */
    private fun mayRequest(vararg permissions: String): Boolean {
        // Returns true only when every listed permission is granted; a single missing one triggers
        // a request for all of them.
        if (permissions.all { ContextCompat.checkSelfPermission(this, it) == PackageManager.PERMISSION_GRANTED }) return true
        requestPermissions(arrayOf(*permissions), EditProfileActivityKot.requestCode)
        return false
    }

    private fun mayRequestForReadMedia() = mayRequest(Manifest.permission.READ_MEDIA_IMAGES)

    private fun mayRequestForExternalStorage() = mayRequest(Manifest.permission.READ_EXTERNAL_STORAGE)

    /**
     * For this class's request code, opens the picker once access is granted; otherwise shows a
     * dialog pointing to the settings. An empty result, as happens when the request is cancelled,
     * fails the size check and counts as denied. For example, on Android 14 the result [DENIED,
     * GRANTED] is accepted.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == EditProfileActivityKot.requestCode) {
            // On Android 14 with two results, the first one is ignored and only the second has to be granted
            if (grantResults.size >= 1 && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE && grantResults.size == 2 && grantResults[0] == PackageManager.PERMISSION_DENIED && grantResults[1] == PackageManager.PERMISSION_GRANTED
                    || Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && grantResults.all { it == PackageManager.PERMISSION_GRANTED }
                    || grantResults.all { it == PackageManager.PERMISSION_GRANTED })
            ) {
                showImagePickerChooser()
            } else {
                // Any previous dialog is dismissed before the reference is replaced, so the
                // earlier window does not stay on screen.
                if (alertDialog?.isShowing == true) alertDialog?.dismiss()
                alertDialog = AlertDialog.Builder(this)
                    .setIcon(R.drawable.ic_valmerix_50dp)
                    .setTitle(R.string.valmerix)
                    .setMessage("Permissions denied. Please grant permission for storage in setting")
                    .setPositiveButton("Settings", SettingsClickListener(this))
                    .setNegativeButton("Cancel", DialogClickListener(this, 1))
                    .create()

                // The dialog is shown only while the activity is alive.
                if (!isDestroyed && !isFinishing) alertDialog?.show()
            }
        }
    }

    /**
     * The dialogs still held are dismissed so that no window outlives the activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (alertDialog != null) alertDialog?.dismiss()
        if (confirmDialog != null) confirmDialog?.dismiss()
        // Unregistering here, on the path onCreate registered it, keeps the receiver from outliving
        // the activity.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) unregisterReceiver(userDataUpdatedReceiver)
        else LocalBroadcastManager.getInstance(this).unregisterReceiver(userDataUpdatedReceiver)
    }

    override fun onStart() {
        super.onStart()
        // Fetched on every start. onActivityResult uses it for request 100, and as a lateinit it
        // must be assigned before that use.
        truecallerSdk = TruecallerManager.getInstance(this)
    }

    /**
     * Supplies the EditProfileBinding behind every getBinding() cast in this class.
     */
    override fun createViewBinding(): ViewBinding = EditProfileBinding.inflate(layoutInflater)

    /**
     * Helpers that copy a picked image into the MediaStore, so the cropper receives a fresh
     * MediaStore entry to read.
     */
    object ImageUriHelper {
        fun saveBitmapToUri(context: Context, bitmap: Bitmap) : Uri {
            val bytes = ByteArrayOutputStream()
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes)
            // insertImage stores the bitmap as a new MediaStore image titled "Title" and returns
            // its uri as a string, which is parsed here.
            val path = MediaStore.Images.Media.insertImage(context.contentResolver,bitmap, "Title", null)
            return Uri.parse(path)
        }

        // For a uri with an authority, decodes the image and saves a copy through saveBitmapToUri,
        // returning the new uri. It returns null for a uri without an authority, and also when
        // opening, decoding or saving fails, since errors are only printed. The input stream is
        // closed in every case.
        fun resolveImageUri(context: Context,uri: Uri): Uri? {
            var image : Uri? = null
            uri.authority?.let {
                var istr: InputStream? = null
                try {
                    istr = context.contentResolver.openInputStream(uri)
                    val bmp = BitmapFactory.decodeStream(istr)
                    image = saveBitmapToUri(context, bmp!!)
                } catch (e: Exception) {
                    e.printStackTrace()
                } finally {
                    try {
                        istr?.close()
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                }
            }
            return image
        }
    }
}
