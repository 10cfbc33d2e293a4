package com.valmerix.utilsk

import android.net.ConnectivityManager
import android.net.Network
import androidx.lifecycle.MutableLiveData

/** Follows the network: isConnected says whether one is there (posted, so on the main thread). */
object NetworkMonitor : ConnectivityManager.NetworkCallback() {
    val isConnected: MutableLiveData<Boolean> = MutableLiveData()

    override fun onAvailable(network: Network) {
        isConnected.postValue(true)
    }

    override fun onLost(network: Network) {
        isConnected.postValue(false)
    }
}
