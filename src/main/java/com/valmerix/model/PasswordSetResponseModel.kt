package com.valmerix.model

/** The server's answer to isPasswordSet: whether the account already has a password. */
data class PasswordSetResponseModel(val passwordSet: Boolean = false, val message: String? = null)
