package com.syvedex.fc_bridge.content

import android.os.Parcel
import android.os.Parcelable
import com.syvedex.base.util.DateUtil
import java.io.Serializable

/**
 * Both Serializable and Parcelable are implemented, and the data class generates equals, hashCode
 * and copy over all 29 constructor properties, devValList included. The default for modifyTime is
 * evaluated each time the constructor runs without that argument, so each new instance gets
 * DateUtil.getDate's result for that pattern at creation time.
 */
data class B_HistoryItemBean(

    // 更新日期
    var modifyTime: String = DateUtil.getDate("yyyy-MM-dd HH:mm:ss"),
    // 房间
    var aptSuite: String = "",
    // 所属地址名称
    var addressName: String = "",
    // 门牌号
    var room: String = "",
    // 设备名称
    var name: String = "",
    // 所属区域id
    var belongId: String = "",
    // 所属区域名称
    var belongName: String = "",
    // 所属区域类型
    var belongType: String = "",
    // 探测器设备id
    var deviceId: String = "",
    // 探测单元id
    var equipmentId: String = "",
    // 设备类型id
    var equipmentTypeId: String = "",
    // 设备大类名称
    var equipmentTypeName: String = "",
    // 设备状态 0：离线 1：在线 2：故障，不在3个状态中
    var deviceStatus: String = "",
    // 所属系统名称
    var systemType: String = "",
    // 点位代码
    var pointCode: String = "",
    // 楼层ID
    var buildingFloorId: String = "",
    // 楼层名称
    var buildingFloorName: String = "",
    // 楼栋ID
    var buildingId: String = "",
    // 楼栋名称
    var buildingName: String = "",
    // 状态
    var status: String = "",
    // 要素标识（属于子项标识）
    var proIde: String = "",
    // 开关位-[按钮]-L1
    var switchL1: String = "",
    // 开关位-[按钮]-L2
    var switchL2: String = "",
    // 开关位-[按钮]-L3
    var switchL3: String = "",
    // 开关位-[按钮]-[启动、停止]
    var switchStartStop: String = "",
    // 开关位-[按钮]-[手动、自动]
    var switchHandAuto: String = "",
    var proValue: String = "",
    var devValList: List<B_DevValBean>? = null

) : Serializable, Parcelable {

    /**
     * These constants are the string codes for deviceStatus and proIde. Nothing in this class
     * compares against them.
     */
    companion object {
        /** 正常 */
        const val STATUS_ONLINE = "1"

        /** 离线  */
        const val STATUS_OFFLINE = "0"

        /** 故障 */
        const val STATUS_BAD = "2"

        /** 无意义 */
        const val STATUS_NO = "-1"


        /** proIde 开关量 */
        const val PROIDE_TYPE_ASV = "AnalogSwitchValue"

        /** proIde 模拟量 */
        const val PROIDE_TYPE_AH = "AnalogHighly"

        /** proIde 温度模拟量 */
        const val PROIDE_TYPE_AT = "AnalogTemperature"

        /** proIde 电流模拟量 */
        const val PROIDE_TYPE_AC = "AnalogCurrent"

        /** proIde 剩余电流模拟量 */
        const val PROIDE_TYPE_ARC = "AnalogResidualCurrent"

        /** proIde 电量比模拟量 */
        const val PROIDE_TYPE_AER = "AnalogElectricityRatio"

        /** proIde KPA模拟量 */
        const val PROIDE_TYPE_APK = "AnalogPressureKpa"

        @JvmField
        val CREATOR = object : Parcelable.Creator<B_HistoryItemBean> {
            override fun createFromParcel(parcel: Parcel): B_HistoryItemBean {
                // Kotlin evaluates named arguments in the order they are written, so this list
                // fixes the read order. It must match the 27 writeString calls in writeToParcel
                // exactly; swapping two lines here would silently swap field values. The !! never
                // fires on data written by writeToParcel, because every string property is
                // non-null.
                return B_HistoryItemBean(
                    modifyTime = parcel.readString()!!,
                    aptSuite = parcel.readString()!!,
                    addressName = parcel.readString()!!,
                    room = parcel.readString()!!,
                    name = parcel.readString()!!,
                    belongId = parcel.readString()!!,
                    belongName = parcel.readString()!!,
                    belongType = parcel.readString()!!,
                    deviceId = parcel.readString()!!,
                    equipmentId = parcel.readString()!!,
                    equipmentTypeId = parcel.readString()!!,
                    equipmentTypeName = parcel.readString()!!,
                    deviceStatus = parcel.readString()!!,
                    systemType = parcel.readString()!!,
                    pointCode = parcel.readString()!!,
                    buildingFloorId = parcel.readString()!!,
                    buildingFloorName = parcel.readString()!!,
                    buildingId = parcel.readString()!!,
                    buildingName = parcel.readString()!!,
                    status = parcel.readString()!!,
                    proIde = parcel.readString()!!,
                    switchL1 = parcel.readString()!!,
                    switchL2 = parcel.readString()!!,
                    switchL3 = parcel.readString()!!,
                    switchStartStop = parcel.readString()!!,
                    switchHandAuto = parcel.readString()!!,
                    proValue = parcel.readString()!!,
                    devValList = run {
                        // 标记位：0 表示列表为 null
                        if (parcel.readInt() != 0) {
                            // Only a flag of 1 reaches here. The size read next is the count
                            // written before the elements, for example 1, 2, element, element for
                            // a two-item list. An empty list comes back as an empty ArrayList
                            // rather than null, because its flag is still 1 and its size is 0.
                            val size = parcel.readInt()
                            val tmp = ArrayList<B_DevValBean>(size)
                            for (i in 0 until size) {
                                // Each element must consume exactly the bytes its own
                                // writeToParcel produced. Otherwise every later element is read
                                // from the wrong offset.
                                tmp.add(B_DevValBean.CREATOR.createFromParcel(parcel))
                            }
                            tmp
                        } else {
                            null
                        }
                    },
                )
            }

            // The returned array is filled with nulls. The framework fills the slots afterwards.
            override fun newArray(size: Int): Array<B_HistoryItemBean?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * 0 declares that the written contents include no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order is the on-wire layout that createFromParcel reads back. Any field added,
     * removed or moved must change both methods in the same position.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(modifyTime)
        dest.writeString(aptSuite)
        dest.writeString(addressName)
        dest.writeString(room)
        dest.writeString(name)
        dest.writeString(belongId)
        dest.writeString(belongName)
        dest.writeString(belongType)
        dest.writeString(deviceId)
        dest.writeString(equipmentId)
        dest.writeString(equipmentTypeId)
        dest.writeString(equipmentTypeName)
        dest.writeString(deviceStatus)
        dest.writeString(systemType)
        dest.writeString(pointCode)
        dest.writeString(buildingFloorId)
        dest.writeString(buildingFloorName)
        dest.writeString(buildingId)
        dest.writeString(buildingName)
        dest.writeString(status)
        dest.writeString(proIde)
        dest.writeString(switchL1)
        dest.writeString(switchL2)
        dest.writeString(switchL3)
        dest.writeString(switchStartStop)
        dest.writeString(switchHandAuto)
        dest.writeString(proValue)
        // A leading int marks whether the list is present: 0 for null, 1 for present. This lets a
        // null list and an empty list round-trip differently.
        if (devValList == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The !! is needed because devValList is a mutable property, so the null check above
            // cannot smart-cast it.
            dest.writeInt(devValList!!.size)
            for (value in devValList!!) {
                // The caller's flags are passed through to each element unchanged.
                value.writeToParcel(dest, flags)
            }
        }
    }
}
