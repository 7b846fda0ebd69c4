package com.syvedex.fc_house.content

import android.os.Parcel
import android.os.Parcelable

import java.io.Serializable

/**
 * @Function    :楼宇列表人物类
 */
data class H_BuildItemBean(
    var id: String = "",//楼盘id
    var title: String = "",//楼盘名称
    var isSelected: Boolean = false//是否选中 默认没有选中
) : Serializable, Parcelable {
    override fun equals(other: Any?): Boolean {
        if (other is H_BuildItemBean) {
            // isSelected is ignored here, so a selected and an unselected item with the same id
            // and title are equal.
            return other.id == id && other.title == title
        } else if (other is String) {
            // A String equal to either the title or the id also counts as equal.
            return other == title || other == id
        } else {
            return super.equals(other)
        }
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + title.hashCode()
        return result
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
        dest.writeString(id)
        dest.writeString(title)
        // The boolean travels as an int: 1 for true, 0 for false.
        dest.writeInt(if (isSelected) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<H_BuildItemBean> {
        override fun createFromParcel(parcel: Parcel): H_BuildItemBean {
            // Reads must follow the write order (id, title, flag). Any non-zero flag reads back as
            // true.
            return H_BuildItemBean(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt().let { if (it == 0) false else true })
        }

        override fun newArray(size: Int): Array<H_BuildItemBean?> {
            return arrayOfNulls(size)
        }
    }
}
