package com.syvedex.fc_house.content

import android.os.Parcel
import android.os.Parcelable

import com.syvedex.base.extend.isNull

import java.io.Serializable

import org.litepal.crud.LitePalSupport

/**
 * @Description : 抽查问询中的检查记录数据
 */
data class H_CheckCallInfoBean(
    var taskId: String = "",//任务ID
    var checkId: String = "",//检查记录ID
    var checkItems: String = "",//检查项目
    var checkContent: String = "",//检查内容
    var checkPics: String = "",// 图片
    var userId: String = "",// 手机号
    var duration: Long = System.currentTimeMillis()//用时 默认当前时间
) : LitePalSupport(), Serializable, Parcelable {
    /**
     * True only when all three of items, content and pictures are empty.
     */
    fun isNull(): Boolean {
        return isNull(checkItems) && isNull(checkContent) && isNull(checkPics)
    }

    /**
     * True only when all three are filled. A partly filled record makes both this and isNull
     * false.
     */
    fun isDown(): Boolean {
        return !isNull(checkItems) && !isNull(checkContent) && !isNull(checkPics)
    }

    /**
     * Describe the kinds of special objects contained in this Parcelable's
     * marshaled representation.
     *
     * @return a bitmask indicating the set of special object types marshalled
     * by the Parcelable.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Flatten this object in to a Parcel.
     *
     * @param dest  The Parcel in which the object should be written.
     * @param flags Additional flags about how the object should be written.
     * May be 0 or [.PARCELABLE_WRITE_RETURN_VALUE].
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Only the seven constructor fields are written, and createFromParcel reads them back in
        // this exact order.
        dest.writeString(taskId)
        dest.writeString(checkId)
        dest.writeString(checkItems)
        dest.writeString(checkContent)
        dest.writeString(checkPics)
        dest.writeString(userId)
        dest.writeLong(duration)
    }

    companion object CREATOR : Parcelable.Creator<H_CheckCallInfoBean> {
        override fun createFromParcel(parcel: Parcel): H_CheckCallInfoBean {
            // Six strings and then the long must mirror the write order. The !! throws if a string
            // comes back null.
            return H_CheckCallInfoBean(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readLong()
            )
        }

        override fun newArray(size: Int): Array<H_CheckCallInfoBean?> {
            return arrayOfNulls(size)
        }
    }
}
