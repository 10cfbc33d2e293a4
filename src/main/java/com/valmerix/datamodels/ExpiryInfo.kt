package com.valmerix.datamodels

/** Where a bundle's subscription stands: within 21 days of expiry, or up to 60 days past it. */
class ExpiryInfo {
    var isIn21Days = false
    var isIn60Days = false
    /** Milliseconds left until expiry; 0 once expired. */
    var timeDiff = 0L
}
