/*
 * Holds one message record as string fields plus an optional nested H_MessageEmpBean, and can be
 * passed between Android components through either Java serialization or Parcelable. writeToParcel
 * writes the twelve strings in declaration order, then an int marker, and the nested bean only
 * when the marker is 1. The CREATOR reads everything back in exactly that order, so the two sides
 * must always change together. isFire is answered from the nested bean's business value.
 */
package com.syvedex.fc_house.content

import android.os.Parcel
import android.os.Parcelable
import com.syvedex.base.extend.has
import java.io.Serializable

data class H_MessageItemBean(
    var id: String = "",
    var createBy: String = "",
    var createTime: String = "",
    var modifyBy: String = "",
    var modifyTime: String = "",
    var messageId: String = "",
    var userName: String = "",
    var userId: String = "",
    var status: String = "",
    var receiverType: String = "",
    var resendCount: String = "",
    var readStatus: String = "",
    var messageVO: H_MessageEmpBean? = null
) : Serializable, Parcelable {
    /**
     * Applies the has extension to messageVO's business value; when messageVO is null, the safe
     * call hands the extension null instead.
     */
    fun isFire(): Boolean {
        return messageVO?.business.has("fire")
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.id)
        dest.writeString(this.createBy)
        dest.writeString(this.createTime)
        dest.writeString(this.modifyBy)
        dest.writeString(this.modifyTime)
        dest.writeString(this.messageId)
        dest.writeString(this.userName)
        dest.writeString(this.userId)
        dest.writeString(this.status)
        dest.writeString(this.receiverType)
        dest.writeString(this.resendCount)
        dest.writeString(this.readStatus)
        // The 0 or 1 marker tells the reader whether nested bean data follows; without it, a null
        // messageVO could not be told apart from the start of its data.
        if (this.messageVO == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            this.messageVO!!.writeToParcel(dest, flags)
        }

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<H_MessageItemBean> =
            object : Parcelable.Creator<H_MessageItemBean> {
                // Constructor arguments are filled positionally from the parcel, so this read
                // order must match the write order above; for example, the sixth string read
                // becomes messageId.
                override fun createFromParcel(source: Parcel): H_MessageItemBean = H_MessageItemBean(
                    source.readString()!!, source.readString()!!, source.readString()!!, source.readString()!!, source.readString()!!,
                    source.readString()!!, source.readString()!!, source.readString()!!, source.readString()!!,
                    source.readString()!!, source.readString()!!, source.readString()!!,
                    if (source.readInt() == 0) null else H_MessageEmpBean.CREATOR.createFromParcel(source)
                )

                override fun newArray(size: Int): Array<H_MessageItemBean?> = arrayOfNulls(size)
            }
    }

}
