/*
 * Carries one task record with its plan, tenant, timing, finished and lock fields and an optional
 * nested T_TaskXJBean2, and can travel either by Java serialization or as a Parcelable.
 * writeToParcel writes the nine strings in declaration order and then the nested bean, and
 * createFromParcel reads them back in exactly that order. Nothing in the parcel marks field names
 * or a version, so adding, removing or reordering a field means changing both methods the same
 * way.
 */
package com.syvedex.fc_temporary.content

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class T_TaskXJBean(
    var id: String = "",

    var inspectionPlanId: String = "",

    var createTime: String = "",

    var modifyTime: String = "",

    var tenantId: String = "",

    var beginTime: String = "",

    var endTime: String = "",

    var finished: String = "",

    var lockedId: String? = "",

    var inspectionPointVO: T_TaskXJBean2? = null
) : Serializable, Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(inspectionPlanId)
        parcel.writeString(createTime)
        parcel.writeString(modifyTime)
        parcel.writeString(tenantId)
        parcel.writeString(beginTime)
        parcel.writeString(endTime)
        parcel.writeString(finished)
        parcel.writeString(lockedId)
        // A leading flag tells the reader whether the nested bean follows
        if (inspectionPointVO != null) {
            parcel.writeInt(1)
            inspectionPointVO?.writeToParcel(parcel, flags)
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<T_TaskXJBean> {
        override fun createFromParcel(parcel: Parcel): T_TaskXJBean {
            // Every string except lockedId is read with a non-null assertion, so a parcel carrying
            // null in any of those slots throws NullPointerException here instead of producing a
            // bean.
            return T_TaskXJBean(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                if (parcel.readInt() == 0) null else T_TaskXJBean2.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<T_TaskXJBean?> {
            return arrayOfNulls(size)
        }
    }
}
