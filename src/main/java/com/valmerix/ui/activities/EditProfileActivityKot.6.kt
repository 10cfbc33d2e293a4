package com.valmerix.ui.activities

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.valmerix.DrawableRes
import com.valmerix.StringRes
import com.valmerix.databinding.EditProfileBinding
import com.valmerix.fragment.DialogClickListener
import com.valmerix.sdkSingletonClasses.TruecallerManager
import com.google.gson.Gson
import com.truecaller.android.sdk.TruecallerSDK
import dagger.hilt.android.AndroidEntryPoint
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream

@AndroidEntryPoint
class EditProfileActivityKot : Hilt_EditProfileActivityKot(), View.OnClickListener  {

    companion object {
        private const val requestCode = 1900
    }

    private val userDataUpdatedReceiver = object : android.content.BroadcastReceiver() {
            override fun onReceive(context: android.content.Context?, intent: android.content.Intent?) {
                // Acts only on a broadcast that flags updated data, and only once the binding
                // exists, since the image view may not be inflated yet.
                if(intent?.getBooleanExtra(Constants.IS_DATA_UPDATED, false) == true && ::binding.isInitialized){
                    // Reloads the profile picture from the cached customer details JSON rather
                    // than from the broadcast itself.
                    val cacheDataModel = dbInstance.myCacheDao().getCacheData(Constants.CUSTOMER_DETAILS)[0].cacheJsonResponse
                    val customerDetails = Gson().fromJson(cacheDataModel,CustomerDetails::class.java)
                    val imageToShow = customerDetails.imageURL
                    Glide.with(this@EditProfileActivityKot).load(imageToShow).apply(RequestOptions().placeholder(DrawableRes.ic_valmerix_logo).error(DrawableRes.ic_valmerix_logo)).into(binding.ivProfilePic)
                }
            }
        }

    @SuppressLint("InlinedApi")
    fun isPermissionGranted(): Boolean {
        // From API 33 the media read permission is requested. Below that, external storage is
        // requested, and before API 16 no check is needed.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            mayRequestForReadMedia()
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            mayRequestForReadMedia()
        } else {
            (Build.VERSION.SDK_INT < 16 || mayRequestForExternalStorage())
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only results for this activity's own request code (1900) are handled here.
        if (requestCode == EditProfileActivityKot.requestCode) {
            // On Android 14 with two results, the first one is ignored and only the second has to be granted
            if (grantResults.size >= 1 && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE && grantResults.size == 2 && grantResults[0] == PackageManager.PERMISSION_DENIED && grantResults[1] == PackageManager.PERMISSION_GRANTED
                    || Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && grantResults.all { it == PackageManager.PERMISSION_GRANTED }
                    || grantResults.all { it == PackageManager.PERMISSION_GRANTED })
            ) {
                showImagePickerChooser()
            } else {
                // Any dialog already showing is dismissed before its reference is replaced, so it
                // does not stay on screen unreachable.
                if (alertDialog?.isShowing == true) alertDialog?.dismiss()
                alertDialog = AlertDialog.Builder(this)
                    .setIcon(DrawableRes.ic_valmerix_50dp)
                    .setTitle(StringRes.valmerix)
                    .setMessage("Permissions denied. Please grant permission for storage in setting")
                    .setPositiveButton("Settings", SettingsClickListener(this))
                    .setNegativeButton("Cancel", DialogClickListener(this, 1))
                    .create()

                // Showing a dialog on a finishing or destroyed activity would fail, so it is
                // skipped then.
                if (!isDestroyed && !isFinishing) alertDialog?.show()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (alertDialog != null) alertDialog?.dismiss()
        if (confirmDialog != null) confirmDialog?.dismiss()
        // Unregistering here keeps the receiver from outliving the activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(userDataUpdatedReceiver)
    }

    private lateinit var truecallerSdk : TruecallerSDK
    private var alertDialog: AlertDialog? = null
    private var confirmDialog: Dialog? = null

    override fun onStart() {
        super.onStart()
        // The Truecaller instance is fetched again each time the activity becomes visible.
        truecallerSdk = TruecallerManager.getInstance(this)
    }

    override fun createViewBinding() = EditProfileBinding.inflate(layoutInflater)

    object ImageUriHelper {
        fun saveBitmapToUri(context: Context, bitmap: Bitmap) : Uri {
            val bytes = ByteArrayOutputStream()
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes)
            val path = MediaStore.Images.Media.insertImage(context.contentResolver,bitmap, "Title", null)
            return Uri.parse(path)
        }

        fun resolveImageUri(context: Context,uri: Uri): Uri? {
            var image : Uri? = null
            // A Uri without an authority yields null and the image is not copied.
            uri.authority?.let {
                var istr: InputStream? = null
                try {
                    istr = context.contentResolver.openInputStream(uri)
                    // Undecodable data gives a null bitmap. The `!!` then throws, the catch
                    // swallows it, and null is returned.
                    val bmp = BitmapFactory.decodeStream(istr)
                    image = saveBitmapToUri(context, bmp!!)
                } catch (e: Exception) {
                    e.printStackTrace()
                } finally {
                    // Close failures are only logged, so they never replace the result.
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
