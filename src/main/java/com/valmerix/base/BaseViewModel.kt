package com.valmerix.base

import androidx.lifecycle.ViewModel

/** Base of the screens' view models that the binding fragments hold. */
open class BaseViewModel : ViewModel()
