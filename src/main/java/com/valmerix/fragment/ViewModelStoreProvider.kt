/*
 * Supplies the provider's fragment cast to ViewModelStoreOwner, which an androidx Fragment
 * implements.
 */
package com.valmerix.fragment

import androidx.lifecycle.ViewModelStoreOwner

internal class ViewModelStoreProvider(private val provider: FragmentProvider) : Function0<ViewModelStoreOwner> {
    override fun invoke(): ViewModelStoreOwner = provider() as ViewModelStoreOwner
}
