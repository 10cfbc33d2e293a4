package com.valmerix.ui.activities

import android.app.Dialog
import android.content.ComponentName
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.text.Editable
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.TextView
import android.widget.Toast
import com.valmerix.DrawableResources
import com.valmerix.R
import com.valmerix.activity.ActionClickListener3
import com.valmerix.activity.ActionClickListener6
import com.valmerix.activity.GenericClickListener
import com.valmerix.activity.ContentNavigationHandler
import com.valmerix.activity.MultiActionClickListener7
import com.valmerix.activity.ViewClickListener
import com.valmerix.Course.MultiActionClickListener4
import com.valmerix.commondialog.CommonDialog
import com.valmerix.commondialog.CommonDialogHolder
import com.valmerix.databinding.DialogGatingBinding
import com.valmerix.datamodels.UserProfile
import com.valmerix.util.CommonUtil
import com.valmerix.util.ImageFileHelper
import com.valmerix.util.ImageHolder
import com.valmerix.util.CircleTransform
import com.valmerix.util.UserCacheManager
import com.google.firebase.analytics.FirebaseAnalytics
import com.makeramen.roundedimageview.RoundedImageView
import com.squareup.picasso.Picasso
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import javax.inject.Inject

@AndroidEntryPoint
class EditProfileActivityKot : NavBaseActivity(), View.OnClickListener {

    @Inject
    lateinit var userCacheManager: UserCacheManager
    private var currentUser: UserProfile? = null

    private var backCallback: androidx.activity.r? = null
    private var titleView: TextView? = null
    private var changePasswordTextView: TextView? = null
    private var appPreferences: SharedPreferences? = null
    var cachePreferences: SharedPreferences? = null
    var appRaterPreferences: SharedPreferences? = null
    var firebaseAnalytics: FirebaseAnalytics? = null
    private  var phoneNumber: String? = null
    private var pendingConfirm = false
    var confirmDialog: Dialog? = null
    private var emailChanged = false
    var birthdayValue: String? = null
    private var cameraImageUri: Uri? = null
    var imageUri: Uri? = null
    private var cropImageUri: Uri? = null
    private var imageHelper: ImageHolder? = null
    private var profileImageView: RoundedImageView? = null
    var isInitialized: Boolean = false

    private fun showImagePickerChooser() {
        firebaseAnalytics?.logEvent("MyProfileScr_displayPic_click", null)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // From API 23 the storage permission is a runtime permission. Without it, the
            // permission is requested and the picker is not opened on this call.
            if (!imageHelper!!.checkPermission()) {
                imageHelper!!.requestPermission(0)
                return
            }
        }
        // Cleared first so that a URI left from an earlier pick is never reused when there is no
        // external cache directory.
        cameraImageUri = null
        getExternalCacheDir()?.let { externalCacheDir ->
            val extStorageDirectory = externalCacheDir.path
            val file = File(extStorageDirectory, "profile.png")
            cameraImageUri = Uri.fromFile(file)
        }


        val cameraIntents = ArrayList<Intent>()
        val captureIntent = Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE)
        val listCam = packageManager.queryIntentActivities(captureIntent, 0)
        // One explicit intent is built per camera activity, each with the same EXTRA_OUTPUT target
        // when one exists.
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

        val chooser = Intent.createChooser(galleryIntent, "Select Source")
        // The chooser is started under request code 101, and onActivityResult treats 101 as the
        // image-pick result.
        startActivityForResult(chooser, 101)
    }

    private fun restartApp() {
        val mStartActivity = baseContext.packageManager
            .getLaunchIntentForPackage(baseContext.packageName)
        // With no launch intent there is no restart, but the count is still lowered and the
        // activity still finishes.
        if (mStartActivity != null) {
            mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            startActivity(mStartActivity)
        }

        // launch_count is lowered by 2 and can go below zero: 1 becomes -1, 10 becomes 8.
        var curLaunchCnt = appRaterPreferences!!.getLong("launch_count", 0)
        curLaunchCnt -= 2

        // commit() writes synchronously, so the new count is stored before finish().
        appRaterPreferences!!.edit().putLong("launch_count", curLaunchCnt).commit()
        curLaunchCnt = appRaterPreferences!!.getLong("launch_count", 0)

        finish()
    }

    private fun updateProfileUi() {
        val binding = binding()!!
        currentUser = userCacheManager!!.getUserProfile()
        // A verified phone collapses the extra options, and anything else expands them.
        // isInitialized mirrors this state. The check runs before the null check below, so a null
        // profile leaves the options expanded.
        if (currentUser != null && currentUser!!.isPhoneVerified()) {
            isInitialized = true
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
            isInitialized = false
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
        // With no cached profile, an error dialog is shown and the fields keep whatever they
        // already held.
        if (currentUser == null) {
            CommonDialog(this).showDialog(
                null,
                getString(R.string.something_went_wrong),
                getString(R.string.okay),
                false,
                ContentNavigationHandler(this)
            )
            return
        }
        if (!TextUtils.isEmpty(currentUser!!.getName())) {
            titleView?.text = currentUser!!.getName()
            // The title stays enabled until pref_has_opened_edit_profile is true. appPreferences
            // must be set before this runs.
            if (titleView != null) titleView!!.isEnabled =
                !appPreferences?.getBoolean("pref_has_opened_edit_profile", false)!!
        }
        // The default is "0" when no category is stored. A name containing "Class"
        // (case-sensitive) gets the change-class label, and anything else gets change-exam.
        val catName = appPreferences?.getString("catName", "0")
        binding.tvCategory.setText(catName)
        if (!TextUtils.isEmpty(catName) && catName != null && catName.contains("Class")) {
            binding.tvChangeCategory.setText(R.string.change_class)
        } else {
            binding.tvChangeCategory.setText(R.string.change_exam)
        }
        currentUser!!.getAboutMe()?.let { binding.etAboutMe.setText(it) }
        currentUser!!.getInstitute()?.let { binding.etInstitute.setText(it) }
        currentUser!!.getProfession()?.let { binding.etProfession.setText(it) }
        // Holds the city. Locate-me is hidden only when a city is present.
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
        // Example: country code "91" and number "12345" give "91-12345". An empty code gives just
        // "12345".
        phoneString += currentUser!!.getPhoneNumber()

        // A number returned from the phone screen overrides the profile's number and hides the
        // other-options block.
        if (TextUtils.isEmpty(phoneNumber)) {
            binding.etPhone.setText(phoneString)
            binding.therOptionParent.visibility = View.VISIBLE
        } else {
            binding.therOptionParent.visibility = View.GONE
            binding.etPhone.setText(phoneNumber)
        }
        // TYPE_NULL keeps the keyboard from opening, so the phone is changed only through the
        // click listener.
        binding.etPhone.inputType = InputType.TYPE_NULL
        binding.etPhone.setOnClickListener(ActionClickListener6(this, 9))

        val profileImgUrl = currentUser!!.getProfileImageUrl()

        if (!TextUtils.isEmpty(profileImgUrl)) {
            // Every "http:" in the URL is turned into "https:" before loading.
            Picasso.get()
                .load(profileImgUrl?.replace("http:", "https:"))
                .placeholder(DrawableResources.user_icon_placeholder)
                .transform(CircleTransform(0))
                .into(profileImageView)
        }

        val address = currentUser!!.getEmail()
        if (!TextUtils.isEmpty(address)) {
            binding.etEmail.setText(address)
            if (currentUser!!.isEmailVerified()) {
                binding.etEmail.setOnClickListener(GenericClickListener(this, 7))
            }
        }

        // Lock email if user has verified email
        if (currentUser!!.isEmailVerified()) {
            // A verified email cannot be edited or focused, and with keyListener null it takes no
            // key input either.
            binding.etEmail.apply {
                isEnabled = false
                isFocusable = false
                isClickable = false
                keyListener = null
            }
        }

        // Focus goes to the first empty field in the order about-me, institute, profession. If all
        // three are filled, nothing is focused.
        if (intent.extras != null) {
            val focus = intent.extras!!.containsKey("focus") && intent.extras!!
                .getBoolean("focus", false)
            if (focus) {


                if (TextUtils.isEmpty(currentUser!!.getAboutMe())) {
                    CommonUtil.showKeyboard(this, binding.etAboutMe)
                    binding.etAboutMe.requestFocus()
                } else if (TextUtils.isEmpty(currentUser!!.getInstitute())) {
                    CommonUtil.showKeyboard(this, binding.etInstitute)
                    binding.etInstitute.requestFocus()
                } else if (TextUtils.isEmpty(currentUser!!.getProfession())) {
                    CommonUtil.showKeyboard(this, binding.etProfession)
                    binding.etProfession.requestFocus()
                }
            }
        }
        // The label depends on whether the account already has a password.
        if (currentUser!!.hasPassword()) {
            if (changePasswordTextView != null) changePasswordTextView!!.setText(R.string.change_password)
        } else {
            if (changePasswordTextView != null) changePasswordTextView!!.setText(R.string.set_password)
        }
    }


    // Show other profile details dialog before updating profile details

    private fun showConfirmProfileDialog() {
        // Any open instance is dismissed before a new one is made, so at most one confirm dialog
        // is shown at a time.
        if (confirmDialog != null && confirmDialog!!.isShowing) {
            confirmDialog!!.dismiss()
        }
        confirmDialog = Dialog(this)
        // Not cancelable, so the dialog closes only through its own cross and confirm handlers.
        confirmDialog!!.setCancelable(false)
        val inflater = layoutInflater
        val rootView = inflater.inflate(R.layout.dialog_confirm_profile_detail, null, false)
        val binding = DialogGatingBinding.bind(rootView)
        confirmDialog!!.setContentView(binding.root)
        currentUser?.let { binding.tvName.setText(it.getName()) }
        val editEmail = binding.tvEmail
        val editPhone = binding.tvPhoneNumber
        val listener = editEmail.keyListener
        val listener_sec = editPhone.keyListener
        // A number returned by the phone screen (8751) takes priority over the main form's phone
        // field.
        if (!TextUtils.isEmpty(phoneNumber)) {
            editPhone.setText(phoneNumber)
        } else {
            editPhone.setText(binding().etPhone.text.toString())
        }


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
        // Filled from the profile whether or not the email is verified.
        currentUser?.let { editEmail.setText(it.getEmail()) }
        editPhone.keyListener=null
        val window = confirmDialog!!.window
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        binding.icCrossIv.setOnClickListener(ActionClickListener3(this, 9))
        binding.cvConfirm.setOnClickListener(
            MultiActionClickListener4(5, this, binding)
        )
        // The watcher is attached after the email text is filled, so only user edits set
        // emailChanged.
        editEmail.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                emailChanged = true
            }

            override fun afterTextChanged(s: Editable) {}
        })

        // For an unverified phone, the action reads "verify". With no number, a gray prompt stands
        // in for it.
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

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 101) {

            if (resultCode == RESULT_OK) {
                try {
                    // A camera app that was given EXTRA_OUTPUT may return a null Intent, so a null
                    // result falls back to cameraImageUri. A capture action also uses that file,
                    // and any other result uses the picked content URI.
                    val outputFileUri: Uri? = when {
                        data != null && MediaStore.ACTION_IMAGE_CAPTURE == data.action ->
                            cameraImageUri

                        data != null -> data.data

                        else -> cameraImageUri
                    }

                    imageUri = outputFileUri

                    // This is null when the gallery returned no data and no cache directory was
                    // available to build cameraImageUri.
                    if (imageUri != null) {
                        val commonDialog = CommonDialogHolder(this)
                        commonDialog.showDialog(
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
                                        compressAndUploadImage(File(ImageFileHelper.pathFrom(this@EditProfileActivityKot, uri)))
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
                                        // Resolves the URI to a file before cropping, and a null
                                        // result ends up in the catch.
                                        val uri = imageUri!!
                                        val file = ImageUriHelper.resolveImageUri(this@EditProfileActivityKot, uri)
                                        cropImage(ImageFileHelper.pathFrom(this@EditProfileActivityKot, file!!))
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
            // Code 400 is the crop result. It reads cropImageUri, and a failure here is only
            // logged, with no toast.
            if (resultCode == RESULT_OK) {
                try {
                    val file = File(ImageFileHelper.pathFrom(this, cropImageUri!!))
                    compressAndUploadImage(file)
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
            }
        } else if (requestCode == 8751) {
            // The phone screen returns the number as the result's data URI string. If the confirm
            // dialog was waiting on it, the dialog is reopened so it shows the new number.
            if (resultCode == RESULT_OK) {
                if (data == null || data.data == null) return
                phoneNumber = data.data.toString()
                binding().etPhone?.setText(phoneNumber)
                if (pendingConfirm) {
                    pendingConfirm = false
                    showConfirmProfileDialog()
                }
            }
        } else if (requestCode == 100) {
            // Code 100 is passed to truecallerSdk only when that SDK reports it is usable.
            if (truecallerSdk.isUsable) {
                truecallerSdk.onActivityResultObtained(this, requestCode, resultCode, data)
            }
        }
    }

}
