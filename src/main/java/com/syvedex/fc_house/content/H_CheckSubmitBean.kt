/*
 * Holds one check submission (record text, picture URLs, a pid, a parent name and an optional list
 * of H_CheckPointBean) and carries it either by Java serialization or by Parcel. writeToParcel and
 * CREATOR.createFromParcel must handle fields in the same order: the strings and the string array
 * first, then a presence flag for the point list, then its size and each point written by
 * H_CheckPointBean itself. equals, hashCode and toString are written out so that the picUrls array
 * is compared, hashed and printed by its contents.
 */
package com.syvedex.fc_house.content

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.syvedex.base.extend.isNull
import java.io.Serializable

//Check submit Bean
data class H_CheckSubmitBean(
    var checkRecord: String = "",
    var picUrls: Array<String>? = null,
    var pid: String = "",
    @SerializedName("parentName", alternate = ["pName"])
    var parentName: String = "",
    var pointList: MutableList<H_CheckPointBean>? = null
) : Parcelable, Serializable {

    /**
     * Decided by checkRecord alone; picUrls, pid, parentName and pointList play no part.
     */
    fun isEmpty(): Boolean {
        return checkRecord.isNull()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is H_CheckSubmitBean) return false

        if (checkRecord != other.checkRecord) return false
        // Arrays.equals compares element by element, so two beans holding separate but equal URL
        // arrays are equal, where `!=` on arrays would compare references.
        if (!java.util.Arrays.equals(picUrls, other.picUrls)) return false
        if (pid != other.pid) return false
        if (parentName != other.parentName) return false
        if (pointList != other.pointList) return false

        return true
    }

    override fun hashCode(): Int {
        var result = checkRecord.hashCode()
        // contentHashCode keeps the hash consistent with the content-based equals; a null array
        // contributes 0.
        result = 31 * result + (picUrls?.contentHashCode() ?: 0)
        result = 31 * result + pid.hashCode()
        result = 31 * result + parentName.hashCode()
        result = 31 * result + (pointList?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "H_CheckSubmitBean(checkRecord=$checkRecord, picUrls=${picUrls?.contentToString()}, pid=$pid, parentName=$parentName, pointList=$pointList)"
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(checkRecord)
        parcel.writeStringArray(picUrls)
        parcel.writeString(pid)
        parcel.writeString(parentName)
        // presence flag, then size and items
        val pointList = this.pointList
        if (pointList == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(pointList.size)
            for (bean in pointList) {
                bean.writeToParcel(parcel, flags)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<H_CheckSubmitBean> {
        override fun createFromParcel(parcel: Parcel): H_CheckSubmitBean {
            // The `!!` throws if the string read back is null; writeToParcel writes these fields
            // from non-null properties.
            val checkRecord = parcel.readString()!!
            val picUrls = parcel.createStringArray()
            val pid = parcel.readString()!!
            val parentName = parcel.readString()!!
            // A flag of 0 restores null rather than an empty list, so null and empty stay distinct
            // across the round trip: an empty list is written as 1 then 0 and reads back as an
            // empty ArrayList.
            val pointList: MutableList<H_CheckPointBean>? = if (parcel.readInt() == 0) {
                null
            } else {
                val size = parcel.readInt()
                val list = ArrayList<H_CheckPointBean>(size)
                repeat(size) {
                    // Each point must read exactly what its own writeToParcel wrote, or every
                    // later point is read from the wrong position.
                    list.add(H_CheckPointBean.CREATOR.createFromParcel(parcel))
                }
                list
            }
            return H_CheckSubmitBean(
                checkRecord = checkRecord,
                picUrls = picUrls,
                pid = pid,
                parentName = parentName,
                pointList = pointList
            )
        }

        override fun newArray(size: Int): Array<H_CheckSubmitBean?> {
            return arrayOfNulls(size)
        }
    }
}
