/*
 * Describes one segment of a video: a start time and topic fixed at construction, plus a mutable
 * bold flag, all three taking part in equality and hashing.
 */
package com.valmerix.contentLearn.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class VideoParts(
    @field:Expose
    @field:SerializedName("startTime")
    val startTime: Int,
    @field:Expose
    @field:SerializedName("topic")
    val topic: String
) {
    @Expose
    @SerializedName("isBold")
    var isBold = false

    override fun hashCode(): Int {
        var result = startTime
        result = 31 * result + topic.hashCode()
        result = 31 * result + if (isBold) 1 else 0
        return result
    }

    override fun toString(): String {
        return "VideoParts(startTime=$startTime, topic=$topic, isBold=$isBold)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VideoParts) return false

        if (startTime != other.startTime) return false
        if (topic != other.topic) return false
        if (isBold != other.isBold) return false

        return true
    }
}
