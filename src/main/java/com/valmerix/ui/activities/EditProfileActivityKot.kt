package com.valmerix.ui.activities

import android.app.AlarmManager
import android.app.Dialog
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Environment
import android.os.Handler
import android.provider.MediaStore
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.activity.viewModels
import androidx.core.content.FileProvider
import com.valmerix.StringRes
import com.valmerix.activity.DelayedRunnable
import com.valmerix.activity.SplashActivity
import com.valmerix.commondialog.CommonDialog
import com.valmerix.customViews.ProgressDialogHelper
import com.valmerix.databinding.EditProfileBinding
import com.valmerix.datamodels.UserProfile
import com.valmerix.retrofit2.CommonParams
import com.valmerix.retrofit2.RestClient
import com.valmerix.service.EditProfileReminder
import com.valmerix.util.FormValidator
import com.valmerix.util.ImageCompressor
import com.valmerix.util.ImageFileHelper
import com.valmerix.util.ImageHolder
import com.valmerix.util.UserCacheManager
import com.valmerix.viewmodels.EditProfileViewModel
import com.google.firebase.analytics.FirebaseAnalytics
import com.makeramen.roundedimageview.RoundedImageView
import com.truecaller.android.sdk.TruecallerSDK
import java.io.File
import java.util.ArrayList
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

class EditProfileActivityKot : Hilt_EditProfileActivityKot(), View.OnClickListener {

    private val viewModel: EditProfileViewModel by viewModels()

    var currentUser: UserProfile? = null

    var profileDataHandler: Handler? = null
    var fallbackHandler: Handler? = null

    var profileDataCallback: androidx.lifecycle.a? = null

    var backCallback: androidx.activity.r? = null

    var dialogHelper: DelayedRunnable? = null

    var imagePickerLauncher: androidx.compose.ui.platform.coreshims.b? = null

    var titleText: TextView? = null
    var messageText: TextView? = null

    var sharedPreferences: SharedPreferences? = null
    var userPreferences: SharedPreferences? = null
    var appPreferences: SharedPreferences? = null
    var settingsPreferences: SharedPreferences? = null

    var profileName: String? = null
    var emailId: String? = null
    var startTime: Long = 0
    var firebaseAnalytics: FirebaseAnalytics? = null

    var isInitialized: Boolean = true
    var phoneNumber: String? = null
    var pendingConfirm: Boolean = false
    var confirmDialog: Dialog? = null
    var emailChanged = false
    var activity: EditProfileActivityKot? = null
    lateinit var truecallerSDK: TruecallerSDK

    var about: String? = null
    var cityName: String? = null
    var genderValue: String? = null
    var birthdayValue: String? = null
    var bioValue: String? = null

    var cameraImageUri: Uri? = null
    var imageUri: Uri? = null
    var cropImageUri: Uri? = null

    var imageHelper: ImageHolder? = null
    var profileImageView: RoundedImageView? = null
    var selectedImageFile: File? = null
    var formValidator: FormValidator? = null
    var alertDialog: androidx.appcompat.app.g? = null

    var userCacheManager: UserCacheManager? = null

    companion object {
        const val requestCode: Int = 0

        @JvmStatic
        fun cropImage(kot: EditProfileActivityKot, picUri : String) {
            try {
                // Builds a crop request for the picked file. Any failure, including having no crop
                // app, falls through to uploading the picked image uncropped.
                val cropIntent = Intent("com.android.camera.action.CROP")

                val sourceFO = File(picUri)


                // The authority is the package name plus ".provider" and must match the
                // FileProvider declared for this app, or getUriForFile throws and the uncropped
                // fallback runs.
                val contentUri = FileProvider.getUriForFile(
                    kot,
                    kot.applicationContext.packageName + ".provider",
                    sourceFO
                )
                // The shared ImageFileHelper is created on first use with this activity as its
                // context.
                if (ImageFileHelper.instance == null) {
                    synchronized(ImageFileHelper::class.java) {
                        ImageFileHelper.instance = ImageFileHelper(kot)
                    }
                }
                val fileHelper = ImageFileHelper.instance
                // Set before launching so the crop result handler can find the output file.
                kot.cropImageUri = Uri.fromFile(
                    fileHelper?.createImageFile(
                        Environment.getExternalStoragePublicDirectory(
                            Environment.DIRECTORY_PICTURES
                        )
                    )
                )
                cropIntent.setDataAndType(contentUri, "image/*")
                cropIntent.putExtra("crop", "true")
                // The crop app receives a content URI, so it needs explicit read and write grants.
                cropIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                cropIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
                cropIntent.putExtra(
                    "return-data",
                    true
                )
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
                // The result arrives in onActivityResult with request code 400.
                kot.startActivityForResult(cropChooser, 400)
            } catch (e: Exception) {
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
                    p.printStackTrace()
                }
            }
        }
    }

    val userDataUpdatedReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // The phone field changes only when the broadcast carries a number; other broadcasts
            // leave it as it is.
            if (intent.hasExtra("phone_number")) {
                val phoneNumberr = intent.getStringExtra("phone_number")
                phoneNumber = phoneNumberr
                (getBinding() as EditProfileBinding).etPhoneNumber.setText(phoneNumber)
            }
        }
    }

    fun updateProfile(name: String?, number: String?, email: String?, cont: Boolean) {
        val builder = CommonParams.Builder()
        builder.add(name, "ProfileName")
        builder.add(
            (getBinding() as EditProfileBinding).etAboutMe.text.toString().trim { it <= ' ' },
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
        // A user with a hidden email sends an empty emailId instead of the address.
        builder.add(if (currentUser?.isEmailHidden() == true) "" else email, "emailId")
        builder.add(userCacheManager?.getToken(), "token")
        builder.add("YOUR_API_KEY", "apiKey")
        val params = CommonParams(builder)

        RestClient.getService().updateUserProfile(params.toMap()).enqueue(InputTextWatcher(this, cont, name, params.toString()))

    }

    fun cancelReminder() {
        val intent = Intent(this, EditProfileReminder::class.java)
        // Cancelling only works if this PendingIntent matches the scheduled one: same receiver
        // class and request code 0. Extras are ignored in the match.
        val pendingIntent =
            PendingIntent.getBroadcast(
                this, 0, intent,
                PendingIntent.FLAG_IMMUTABLE
            )
        val alarmManager = getSystemService(ALARM_SERVICE) as AlarmManager
        alarmManager.cancel(pendingIntent)
    }

    fun compressAndUploadImage(file: File?) {
        ProgressDialogHelper.showProgress(this)
        val compressor = ImageCompressor(this)
        // Images are scaled to fit within 1000 x 1000 at JPEG quality 70 before the size check.
        compressor.maxWidth = 1000f
        compressor.maxHeight = 1000f
        compressor.quality = 70
        val files = compressor.files
        // The compressor's list is cleared first so only the file passed in is compressed.
        files.clear()
        if (file != null) {
            files.add(file)
        }
        compressor.listener = object : ImageCompressor.CompressListener {
            override fun onSuccess(arr: ArrayList<File?>?) {
                selectedImageFile = arr?.get(0)
                // Size in whole KB. For example, 3,000,000 bytes gives 2929 KB, which is over the
                // 2048 KB limit and is rejected.
                val imageSizeInKB = selectedImageFile?.length()?.div(1024)
                if (imageSizeInKB.toString().toInt() > 2048) {
                    Toast.makeText(
                        this@EditProfileActivityKot,
                        "The image size should be less than 2 MB to upload.",
                        Toast.LENGTH_LONG
                    ).show()
                } else {
                    // Only letters and digits are kept, so "my photo(1).jpg" is sent as
                    // "myphoto1jpg".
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

                    val apiKeypart =
                        MultipartBody.Part.createFormData("apiKey", "YOUR_API_KEY")
                    val token = userCacheManager?.let { MultipartBody.Part.createFormData("token", it.getToken()) }

                    // Two delayed callbacks are queued, one at 3 seconds and one at 10 seconds,
                    // each only if its handler and runnable are set.
                    profileDataCallback?.let {
                        profileDataHandler?.postDelayed(it, 3000L)
                    }

                    imagePickerLauncher?.let {
                        fallbackHandler?.postDelayed(it, 10000L)
                    }

                    RestClient.getUploadService().uploadProfileImage(imagefilePart, apiKeypart, token)
                        .enqueue(
                            ProfileImageCallback(
                                this@EditProfileActivityKot,
                                "{token: ${userCacheManager?.getToken()}, apiKey: YOUR_API_KEY}"
                            )
                        )
                }

            }

            override fun onError(error: String) {
                // The progress dialog is dismissed before the error dialog so they do not overlap.
                ProgressDialogHelper.dismissProgress()
                CommonDialog(this@EditProfileActivityKot).show(
                    null,
                    "Cropping picture failed with error: " + error + ". Please try again",
                    this@EditProfileActivityKot.getString(StringRes.okay),
                    false,
                    androidx.activity.b()
                )
            }
        }
        // start compressing only when there is a file and a listener
        if (files.size > 0 && compressor.listener != null) {
            if (files.size == 0) {
                compressor.listener!!.onError("No files added")
            } else {
                compressor.CompressTask().execute(*files.toTypedArray())
            }
        }
    }

    fun logout() {
        try {
            val intent =
                Intent(this, SplashActivity::class.java).putExtra("logout", true)

            // NEW_TASK with CLEAR_TASK empties the back stack, so Back cannot return to this
            // screen after logout.
            intent.flags = Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_ACTIVITY_SINGLE_TOP or
                Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            // This activity finishes before the splash screen starts. Any exception is swallowed,
            // so logout never crashes this screen.
            finish()
            startActivity(intent)
        } catch (ignored: Exception) {
        }
    }

}
