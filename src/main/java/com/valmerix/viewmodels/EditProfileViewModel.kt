package com.valmerix.viewmodels

import androidx.lifecycle.ViewModel

/** The edit-profile screen's view model; the screen keeps its state itself. */
class EditProfileViewModel : ViewModel()
