/*
 * Holds one inspection report with its contractor, building, schedule and signature fields and two
 * optional nested lists, and lets it travel between Android components as a Parcelable or be
 * Java-serialized. writeToParcel emits nineteen strings and then each list, and CREATOR reads them
 * back in exactly that order, so both sides must be changed together. Each list is written as a
 * presence flag, then (if present) its size and its elements, so null and empty lists stay
 * distinct after a round trip.
 */
package com.syvedex.fc_house.content

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

/**
 * Every field is a mutable var with a default, so the no-argument constructor yields empty strings
 * and null lists; the constructor parameter order is the order the CREATOR passes values in.
 */
data class H_ReportCheckInfoBean constructor(var id: String = "",//巡查任务表id（主键）
                                             var headUserId: String = "",//负责人
                                             var signFlag: String = "",//合同标志
                                             var reportName: String = "",
                                             var startDate: String = "",//计划开始时间
                                             var endDate: String = "",//计划结束时间


                                             var companyName: String = "",
                                             var propertyUserId: String = "",
                                             var buildingId: String = "",
                                             var buildingName: String = "",
                                             var companyId: String = "",
                                             var modifyTime: String = "",
                                             var createTime: String = "",
                                             var propertyName: String = "",
                                             var tenantId: String = "",
                                             var keeperName: String = "",
                                             var sign: String = "",
                                             var taskId: String = "",
                                             var suggestDesc: String = "",
                                             var checkResList: List<H_CheckSubmitBean>? = null,
                                             var suggestList: List<H_ReportSuggestItemBean>? = null
) : Parcelable, Serializable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<H_ReportCheckInfoBean> = object : Parcelable.Creator<H_ReportCheckInfoBean> {
            override fun createFromParcel(source: Parcel): H_ReportCheckInfoBean {
                // Arguments are positional, so the nineteen reads must match the order of the
                // writeString calls; the non-null assertion throws NullPointerException if a
                // string slot was written as null.
                return H_ReportCheckInfoBean(
                        source.readString()!!,
                        source.readString()!!,
                        source.readString()!!,
                        source.readString()!!,
                        source.readString()!!,
                        source.readString()!!,
                        source.readString()!!,
                        source.readString()!!,
                        source.readString()!!,
                        source.readString()!!,
                        source.readString()!!,
                        source.readString()!!,
                        source.readString()!!,
                        source.readString()!!,
                        source.readString()!!,
                        source.readString()!!,
                        source.readString()!!,
                        source.readString()!!,
                        source.readString()!!,
                        // presence flag, then size, then each element
                        if (source.readInt() == 0) null else source.readInt().let { size ->
                            ArrayList<H_CheckSubmitBean>(size).apply {
                                // Each nested bean consumes its own bytes from the same parcel, so
                                // its CREATOR must mirror that bean's writeToParcel exactly or the
                                // next list read is misaligned.
                                repeat(size) { add(H_CheckSubmitBean.CREATOR.createFromParcel(source)) }
                            }
                        },
                        if (source.readInt() == 0) null else source.readInt().let { size ->
                            ArrayList<H_ReportSuggestItemBean>(size).apply {
                                repeat(size) { add(H_ReportSuggestItemBean.CREATOR.createFromParcel(source)) }
                            }
                        }
                )
            }

            // Returns a null-filled array of the requested length for the framework to populate.
            override fun newArray(size: Int): Array<H_ReportCheckInfoBean?> {
                return arrayOfNulls(size)
            }
        }
    }

    // Zero means the parcel carries no special objects such as file descriptors.
    override fun describeContents() = 0

    // Example: checkResList of two items writes 1, 2 and then both beans; an empty list writes 1,
    // 0; null writes only 0 and no size.
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(id)
        writeString(headUserId)
        writeString(signFlag)
        writeString(reportName)
        writeString(startDate)
        writeString(endDate)
        writeString(companyName)
        writeString(propertyUserId)
        writeString(buildingId)
        writeString(buildingName)
        writeString(companyId)
        writeString(modifyTime)
        writeString(createTime)
        writeString(propertyName)
        writeString(tenantId)
        writeString(keeperName)
        writeString(sign)
        writeString(taskId)
        writeString(suggestDesc)
        // A local copy is needed because a mutable property cannot be smart-cast to non-null after
        // the check.
        val resList = checkResList
        if (resList == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(resList.size)
            for (bean in resList) {
                bean.writeToParcel(this, flags)
            }
        }
        // Same flag, size and elements layout as above, read back by the last CREATOR argument.
        val suggestItems = suggestList
        if (suggestItems == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(suggestItems.size)
            for (bean in suggestItems) {
                bean.writeToParcel(this, flags)
            }
        }
        // with() returns its block's last value, so this makes writeToParcel return Unit as the
        // override requires.
        Unit
    }
}
