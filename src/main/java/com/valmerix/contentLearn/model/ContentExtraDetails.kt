/*
 * Holds extra settings attached to a piece of content, serialisable through Java serialisation and
 * mapped to JSON by Gson through the annotated names. Equality and hashing cover all six
 * properties, and toString also prints several fixed placeholder entries alongside them.
 */
package com.valmerix.contentLearn.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class ContentExtraDetails : Serializable {
    @Expose
    @SerializedName("isInfinity")
    var isInfinity = false

    @Expose
    @SerializedName("currentbundleId")
    var currentBundleId = 0

    @Expose
    @SerializedName("baseCouId")
    var baseCouId: String? = null
    var subCouId: String? = null
    var subCouName: String? = null

    @Expose
    @SerializedName("yt_channelTitle")
    var ytChannelTitle: String? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ContentExtraDetails) return false

        if (isInfinity != other.isInfinity) return false
        if (currentBundleId != other.currentBundleId) return false
        if (baseCouId != other.baseCouId) return false
        if (subCouId != other.subCouId) return false
        if (subCouName != other.subCouName) return false
        if (ytChannelTitle != other.ytChannelTitle) return false

        return true
    }

    override fun hashCode(): Int {
        var result = if (isInfinity) 1 else 0
        result = 31 * result + currentBundleId
        // Nullable strings hash through Kotlin's Any?.hashCode, which gives 0 for null, so
        // instances with all-null ids and equal other fields hash alike.
        result = 31 * result + baseCouId.hashCode()
        result = 31 * result + subCouId.hashCode()
        result = 31 * result + subCouName.hashCode()
        result = 31 * result + ytChannelTitle.hashCode()
        return result
    }

    override fun toString(): String {
        return "ContentExtraDetails(" +
                "isInfinity=$isInfinity, " +
                "rated=null, " +
                "isFollow=false, " +
                "currentbundleId=$currentBundleId, " +
                "couId=null, " +
                "baseCouId=$baseCouId, " +
                "subCouId=$subCouId, " +
                "subCouName=$subCouName, " +
                "yt_channelTitle=$ytChannelTitle" +
                ")"
    }
}
