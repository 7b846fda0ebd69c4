/*
 * Carries seven string parameters of a payment request and lets Android pass them between
 * components either as Serializable or as Parcelable. writeToParcel writes the fields in
 * declaration order, and Creator reads them back positionally into the constructor, so both orders
 * must change together.
 */
package com.syvedex.fc_temporary.shop

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

/**
 * ZXWechatPayParams
 *
 * */
data class ZXWechatPayParams(
    var timestamp: String = "",
    var sign: String = "",
    var noncestr: String = "",
    var partnerid: String = "",
    var prepayid: String = "",
    var appid: String = "",
    var package4app: String = ""
) : Serializable, Parcelable {
    /**
     * Returns 0 because the parcel holds only strings and no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(timestamp)
        out.writeString(sign)
        out.writeString(noncestr)
        out.writeString(partnerid)
        out.writeString(prepayid)
        out.writeString(appid)
        out.writeString(package4app)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ZXWechatPayParams> = Creator()
    }

    class Creator : Parcelable.Creator<ZXWechatPayParams> {
        override fun createFromParcel(parcel: Parcel): ZXWechatPayParams {
            // The reads follow the constructor order timestamp, sign, noncestr, partnerid,
            // prepayid, appid, package4app. The `!!` holds because writeToParcel only writes these
            // non-null String fields.
            return ZXWechatPayParams(parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<ZXWechatPayParams?> {
            return arrayOfNulls(size)
        }

    }
}
