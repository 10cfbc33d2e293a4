/*
 * Provides a fragment base that inflates a data-binding layout, creates the view model, binds it
 * as a layout variable and then hands the binding to the subclass. onCreateView assigns binding
 * before onViewCreated assigns viewModel, so a subclass can use both only from bindView onward.
 * The companion adds a connectivity check that branches on API level.
 */
package com.valmerix.base

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment

abstract class BaseBindingFragment<T : ViewDataBinding, V : BaseViewModel> :
    Fragment() {
    /**
     * Assigned in onCreateView; reading it any earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: T
    lateinit var viewModel: V
    abstract fun getLayoutId(): Int
    abstract fun createViewModel(): V
    abstract fun getVariableId(): Int
    abstract fun bindView(binding: T)
    /**
     * Final, so every subclass inflates through getLayoutId. attachToParent is false because the
     * fragment manager adds the returned root to the container itself.
     */
    final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false)
        return binding.root
    }

    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = createViewModel()
        // The lifecycle owner is set before the variable, so observable values bound in the layout
        // follow the view's lifecycle. executePendingBindings then flushes them, so bindView sees
        // a fully bound layout.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.setVariable(getVariableId(), viewModel)
        binding.executePendingBindings()
        bindView(binding)
    }

    companion object {
        fun isNetworkAvailable(context: Context): Boolean {
            val connectivityManager =
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            // From API 23 the active network must report both the internet and validated
            // capabilities; a network that is up but unvalidated gives false. Older versions use
            // the NetworkInfo flags.
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                val activeNetwork = connectivityManager.activeNetwork ?: return false
                val networkCapabilities =
                    connectivityManager.getNetworkCapabilities(activeNetwork)
                        ?: return false
                networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) && networkCapabilities.hasCapability(
                    NetworkCapabilities.NET_CAPABILITY_VALIDATED
                )
            } else {
                val activeNetwork = connectivityManager.activeNetworkInfo
                activeNetwork != null && activeNetwork.isConnectedOrConnecting && activeNetwork.isAvailable
            }
        }
    }
}
