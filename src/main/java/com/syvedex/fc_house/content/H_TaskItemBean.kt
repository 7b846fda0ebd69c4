/*
 * A list-item model for alarm, fault and planned-check tasks that a multi-type adapter can display
 * and that can be passed between components by Java serialization or by Parcel. writeToParcel and
 * CREATOR.createFromParcel must agree on one fixed order: fourteen strings, a presence flag
 * followed by the nested mapping bean, the call-duration string, the view type, then the show flag
 * as an int. Adding or moving a field means changing both sides and keeping them in the
 * constructor's parameter order.
 */
package com.syvedex.fc_house.content

import android.os.Parcel
import android.os.Parcelable

import com.chad.library.adapter.base.entity.MultiItemEntity

import java.io.Serializable

data class H_TaskItemBean(
    var id: String = "",//告警-id
    var buildingName: String = "",//楼栋
    var equipmentName: String = "",//设备名称
    var alarmAptSuite: String = "",//门牌号
    var roomName: String = "",//房间名称
    var pointName: String = "",//传感器名称
    var alarmRemake: String = "",//报警内容
    var alarmTime: String = "",//报警时间
    var propertyCompanyId: String = "",//物业id
    var companyId: String = "",//公司id
    var planId: String = "",//计划ID
    var taskName: String = "",//计划类型
    var startDate: String = "",//计划时间
    var taskStatus: String = "",//计划完成状态
    var devicePointMappingVO: H_DevicePointMappingVOBean? = null,//点位映射
    var callTimeStr: String = "",//通话时长

    var viewType: Int = 1,
    var isShow: Boolean = true
) : Serializable, Parcelable, MultiItemEntity {
    /**
     * The adapter reads this to choose a layout for each item, so changing viewType changes how
     * the row is drawn; the default of 1 equals BJ.
     */
    override val itemType: Int
        get() = viewType

    companion object {
        const val BJ = 1//报警
        const val GZ = 2//故障
        const val YC = 3//异常
        const val YH = 4//隐患
        const val JC = 5//计划检测

        @JvmField
        val CREATOR: Parcelable.Creator<H_TaskItemBean> =
            object : Parcelable.Creator<H_TaskItemBean> {
                override fun createFromParcel(parcel: Parcel): H_TaskItemBean {
                    // Arguments are positional, so their order must match the constructor order
                    // and writeToParcel. The !! calls throw if a string slot holds null, which
                    // writeToParcel does not produce because every written string property is
                    // non-null.
                    return H_TaskItemBean(
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        if (parcel.readInt() == 0) {
                            // A 0 flag from writeToParcel means no mapping bean was written, so
                            // nothing more is read for it.
                            null
                        } else {
                            // The nested creator reads its own fields from the current parcel
                            // position, so the call-duration string is read only after them.
                            H_DevicePointMappingVOBean.CREATOR.createFromParcel(parcel)
                        },
                        parcel.readString()!!,
                        parcel.readInt(),
                        parcel.readInt() != 0
                    )
                }

                override fun newArray(size: Int): Array<H_TaskItemBean?> {

                    // Returns size empty slots for the framework to fill.
                    return arrayOfNulls(size)
                }
            }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.id)
        dest.writeString(this.buildingName)
        dest.writeString(this.equipmentName)
        dest.writeString(this.alarmAptSuite)
        dest.writeString(this.roomName)
        dest.writeString(this.pointName)
        dest.writeString(this.alarmRemake)
        dest.writeString(this.alarmTime)
        dest.writeString(this.propertyCompanyId)
        dest.writeString(this.companyId)
        dest.writeString(this.planId)
        dest.writeString(this.taskName)
        dest.writeString(this.startDate)
        dest.writeString(this.taskStatus)
        // The 1/0 marker tells the reader whether nested bean data follows at this point.
        if (this.devicePointMappingVO == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            this.devicePointMappingVO!!.writeToParcel(dest, flags)
        }
        dest.writeString(this.callTimeStr)
        dest.writeInt(this.viewType)
        // true is stored as 1; the reader treats any nonzero value as true.
        dest.writeInt((if (this.isShow) 1 else 0))
    }
}
