/*
 * Carries a has-questions flag and a count across Android components as a Parcelable, so
 * writeToParcel and CREATOR must handle the same fields in the same order.
 */
package com.valmerix.datamodels

import android.os.Parcel
import android.os.Parcelable

class InCorrectQuestionCountModel : Parcelable {
    val isHasQues: Boolean
    private val qCount: Int

    override fun describeContents(): Int {
        return 0
    }

    constructor (hasQues: Boolean, qCount: Int) {
        this.isHasQues = hasQues
        this.qCount = qCount
    }

    override fun hashCode(): Int {
        var result = if (isHasQues) 1 else 0
        result = 31 * result + qCount.hashCode()
        return result
    }

    override fun toString(): String {
        return "InCorrectQuestionCountModel(" +
                "hasQues=$isHasQues, " +
                "qCount=$qCount" +
                ")"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is InCorrectQuestionCountModel) return false

        if (isHasQues != other.isHasQues) return false
        if (qCount != other.qCount) return false

        return true
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // For true with qCount 5 the parcel holds the ints 1 then 5.
        dest.writeInt(if (isHasQues) 1 else 0)
        dest.writeInt(qCount)
    }

    /**
     * Naming the companion CREATOR makes Kotlin emit the static CREATOR field that Android looks
     * up when rebuilding the object.
     */
    companion object CREATOR : Parcelable.Creator<InCorrectQuestionCountModel> {
        override fun createFromParcel(parcel: Parcel): InCorrectQuestionCountModel {
            // Arguments are evaluated left to right, so the first readInt becomes the flag, with
            // any non-zero value meaning true.
            return InCorrectQuestionCountModel(parcel.readInt() != 0, parcel.readInt())
        }

        override fun newArray(size: Int): Array<InCorrectQuestionCountModel?> {
            return arrayOfNulls(size)
        }
    }

}
