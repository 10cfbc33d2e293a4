package com.valmerix.viewmodels

import com.valmerix.base.BaseViewModel

/** View model of the study-group screens. */
class GroupChatViewModel : BaseViewModel()
