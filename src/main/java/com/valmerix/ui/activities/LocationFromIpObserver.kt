/*
 * An RxJava observer for the edit-profile screen's IP location lookup. Its callbacks touch only
 * that screen's locate-me spinner, its locate-me link and its city field.
 */
package com.valmerix.ui.activities

import android.view.View
import android.widget.Toast
import com.valmerix.R
import com.valmerix.databinding.EditProfileBinding
import com.valmerix.model.IpLocation
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable

/** "Locate me": the city found for the caller's IP fills the city field; on failure the button comes back. */
class LocationFromIpObserver(private val activity: EditProfileActivityKot) : Observer<IpLocation> {
    /**
     * The binding is read through the activity on each use, and the cast assumes the screen's
     * binding is an EditProfileBinding.
     */
    private val binding get() = activity.getBinding() as EditProfileBinding

    override fun onSubscribe(d: Disposable) {}

    override fun onNext(location: IpLocation) {
        binding.progressLocateMe.hide()
        // A null or empty city counts as not found: the link comes back with no toast, and the
        // city field keeps its text.
        if (location.city.isNullOrEmpty()) {
            binding.tvLocateMe.visibility = View.VISIBLE
        } else {
            binding.etCity.setText(location.city)
        }
    }

    override fun onError(e: Throwable) {
        binding.progressLocateMe.hide()
        binding.tvLocateMe.visibility = View.VISIBLE
        // Only a failed request shows a toast.
        Toast.makeText(activity, R.string.something_went_wrong, Toast.LENGTH_SHORT).show()
    }

    override fun onComplete() {}
}
