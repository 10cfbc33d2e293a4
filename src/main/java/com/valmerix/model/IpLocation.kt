package com.valmerix.model

/** Where the caller's IP address is, as the server looks it up. */
data class IpLocation(val city: String? = null, val region: String? = null, val country: String? = null)
