/*
 * Represents a top-level platform category together with its optional list of child applications,
 * and is Parcelable and Serializable. The parcel holds four strings, then a 0/1 presence flag for
 * applicationVOS. When the flag is 1, a count follows, then each child written inline through
 * T_APChildBean.writeToParcel. createFromParcel mirrors this layout and rebuilds each child with
 * T_APChildBean.CREATOR from the same parcel.
 */
package com.syvedex.fc_temporary.content

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

/**
 * 应用平台-父分类实体
 * id string
 * tenantId string
 * name  string
 * sort  string
 * applicationVOS    子应用列表
 */
data class T_APFatherBean(
        var id: String = "",
        var tenantId: String = "",
        var name: String = "",
        var sort: String = "",
        var applicationVOS: List<T_APChildBean>? = null
) :
        Serializable,
        Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.id)
        dest.writeString(this.tenantId)
        dest.writeString(this.name)
        dest.writeString(this.sort)
        // The flag keeps null apart from empty. An empty list writes 1 and then size 0, and it
        // reads back as an empty ArrayList, not null.
        if (this.applicationVOS == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(applicationVOS!!.size)
            // Children are written back to back with no per-item length. Reading therefore depends
            // on T_APChildBean consuming exactly the fields it wrote.
            applicationVOS!!.forEach {
                it.writeToParcel(dest, flags)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<T_APFatherBean> = object :
                Parcelable.Creator<T_APFatherBean> {
            override fun createFromParcel(source: Parcel): T_APFatherBean {
                val id = source.readString()!!
                val tenantId = source.readString()!!
                val name = source.readString()!!
                val sort = source.readString()!!
                // For example, flag 1 and size 2 make the loop read two child beans in a row from
                // the parcel.
                val childBeans = if (source.readInt() == 0) {
                    null
                } else {
                    val size = source.readInt()
                    val list = ArrayList<T_APChildBean>(size)
                    for (i in 0 until size) {
                        list.add(T_APChildBean.CREATOR.createFromParcel(source))
                    }
                    list
                }
                return T_APFatherBean(id, tenantId, name, sort, childBeans)
            }

            override fun newArray(size: Int): Array<T_APFatherBean?> = arrayOfNulls(size)

        }
    }
}
