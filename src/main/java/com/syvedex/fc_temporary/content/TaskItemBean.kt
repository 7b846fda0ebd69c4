/*
 * Holds one task record with its string fields, optional nested detail beans and two display
 * flags, and moves it through Android Parcels. writeToParcel writes the fields in a fixed order,
 * with each nested bean behind a 0/1 flag. Creator.createFromParcel reads them back in that same
 * order and passes them by position to the constructor, so the write and read sequences must
 * always change together. The type field also serves as the multi-item adapter's view type through
 * itemType.
 */
package com.syvedex.fc_temporary.content

import android.os.Parcel
import android.os.Parcelable
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.syvedex.base.extend.parcelizeCreator
import java.io.Serializable

data class TaskItemBean(
    var id: String = "",
    var title: String = "",
    var type: Int = 1,
    var createTime: String = "",
    var updateTime: String = "",
    var status: String = "",
    var fid: String = "",
    var buildId: String? = "",
    var buildName: String? = "",

    var content: String? = "",
    var deleted: String = "false",
    var modifyTime: String = "",
    var tenantId: String = "",
    var userId: String = "",
    var teamId: String = "",

    var workOrderVO: T_TaskGDBean? = null,
    var dataVo: T_TaskBJBean? = null,
    var dangerVO: T_TaskYHBean? = null,
    var equipmentWithDataVO: T_TaskJCBean? = null,
    var teamApplyVO: T_TaskTeamBean? = null,
    var inspectionTaskVO: T_TaskXJBean? = null,
    var devicePointMappingVO: T_DevicePointMappingVOBean? = null,

    var isNew: Boolean = false,
    var show: Boolean = false
) : Serializable, Parcelable, MultiItemEntity {
    /**
     * The adapter's view type is taken straight from type (default 1), so rows with different type
     * values can be bound to different layouts.
     */
    override val itemType: Int
        get() = type

    /**
     * Writes the 15 scalar fields in constructor order, then the seven nested beans, then the two
     * booleans; createFromParcel relies on exactly this sequence.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(title)
        parcel.writeInt(type)
        parcel.writeString(createTime)
        parcel.writeString(updateTime)
        parcel.writeString(status)
        parcel.writeString(fid)
        // buildId, buildName and content are the only nullable strings; the reader reads these
        // three without !!, so a null here is restored as null.
        parcel.writeString(buildId)
        parcel.writeString(buildName)
        parcel.writeString(content)
        parcel.writeString(deleted)
        parcel.writeString(modifyTime)
        parcel.writeString(tenantId)
        parcel.writeString(userId)
        parcel.writeString(teamId)
        // each nested bean is preceded by a presence flag (0 = null, 1 = present)
        if (workOrderVO == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The !! is required because a var property can change between the null check and this
            // use, so Kotlin does not smart-cast it.
            workOrderVO!!.writeToParcel(parcel, flags)
        }
        if (dataVo == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            dataVo!!.writeToParcel(parcel, flags)
        }
        if (dangerVO == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            dangerVO!!.writeToParcel(parcel, flags)
        }
        if (equipmentWithDataVO == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            equipmentWithDataVO!!.writeToParcel(parcel, flags)
        }
        if (teamApplyVO == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            teamApplyVO!!.writeToParcel(parcel, flags)
        }
        if (inspectionTaskVO == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            inspectionTaskVO!!.writeToParcel(parcel, flags)
        }
        if (devicePointMappingVO == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            devicePointMappingVO!!.writeToParcel(parcel, flags)
        }
        // Booleans are stored as ints; the reader treats any nonzero value as true.
        parcel.writeInt(if (isNew) 1 else 0)
        parcel.writeInt(if (show) 1 else 0)
    }

    /**
     * Returns 0, so no special contents such as file descriptors are declared.
     */
    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<TaskItemBean> {
        /**
         * Each nested slot reads its flag int first and calls a creator only when the flag is
         * nonzero. The !! on non-nullable strings throws if readString returns null in those
         * positions.
         */
        override fun createFromParcel(parcel: Parcel): TaskItemBean {
            return TaskItemBean(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),

                parcel.readString(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,

                if (parcel.readInt() == 0) null else T_TaskGDBean.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else parcelizeCreator<T_TaskBJBean>().createFromParcel(parcel),
                if (parcel.readInt() == 0) null else parcelizeCreator<T_TaskYHBean>().createFromParcel(parcel),
                if (parcel.readInt() == 0) null else T_TaskJCBean.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else T_TaskTeamBean.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else T_TaskXJBean.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else T_DevicePointMappingVOBean.CREATOR.createFromParcel(parcel),
                parcel.readInt() != 0,
                parcel.readInt() != 0
            )
        }

        /**
         * Slots start as null until the caller fills them.
         */
        override fun newArray(size: Int): Array<TaskItemBean?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TaskItemBean> = Creator()
    }
}
