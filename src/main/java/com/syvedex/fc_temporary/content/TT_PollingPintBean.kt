/*
 * Holds one record as fourteen string fields that can pass between Android components either by
 * Java serialization or through a Parcel. writeToParcel and the nested Creator must handle the
 * fields in the same order, because a Parcel stores values by position, not by name.
 */
package com.syvedex.fc_temporary.content

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class TT_PollingPintBean(
    var bluetooth: String="",
    var createtime: String="",
    var cycle: String="",
    var duedate: String="",
    var encrypt: String="",
    var id: String="",
    var name: String="",
    var nfc: String="",
    var place: String="",
    var pointid: String="",
    var pollingPartId: String="",
    var sort: String="",
    var status: String="",
    var tagid: String= ""
): Serializable,Parcelable {

    /**
     * Returning zero means the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }
    /**
     * Writes the fields in constructor order, so a new field must be added here and in
     * createFromParcel at the same position.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(bluetooth)
        out.writeString(createtime)
        out.writeString(cycle)
        out.writeString(duedate)
        out.writeString(encrypt)
        out.writeString(id)
        out.writeString(name)
        out.writeString(nfc)
        out.writeString(place)
        out.writeString(pointid)
        out.writeString(pollingPartId)
        out.writeString(sort)
        out.writeString(status)
        out.writeString(tagid)
    }

    class Creator : Parcelable.Creator<TT_PollingPintBean> {
        /**
         * Each !! relies on writeToParcel having written a non-null string, which holds because
         * every property is a non-null String.
         */
        override fun createFromParcel(parcel: Parcel) = TT_PollingPintBean(
            bluetooth= parcel.readString()!!,
            createtime= parcel.readString()!!,
            cycle= parcel.readString()!!,
            duedate= parcel.readString()!!,
            encrypt= parcel.readString()!!,
            id= parcel.readString()!!,
            name= parcel.readString()!!,
            nfc= parcel.readString()!!,
            place= parcel.readString()!!,
            pointid= parcel.readString()!!,
            pollingPartId= parcel.readString()!!,
            sort= parcel.readString()!!,
            status= parcel.readString()!!,
            tagid= parcel.readString()!!,
        )
        override fun newArray(size: Int): Array<TT_PollingPintBean?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TT_PollingPintBean> = Creator()
    }
}
