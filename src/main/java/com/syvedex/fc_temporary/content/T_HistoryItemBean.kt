/*
 * Holds one cached history record for a device point: location, ownership, equipment and
 * switch-state strings plus an optional list of B_DevValBean values. It can travel as Serializable
 * or as a Parcelable. writeToParcel and CREATOR.createFromParcel must agree on the exact field
 * order, so adding, removing or reordering a property means changing both in step.
 */
package com.syvedex.fc_temporary.content

import android.os.Parcel
import android.os.Parcelable
import com.syvedex.base.util.DateUtil
import com.syvedex.fc_bridge.content.B_DevValBean
import java.io.Serializable

/**
 * Every String defaults to empty except modifyTime. Its default calls DateUtil.getDate with that
 * pattern each time an instance is built without one, so it reflects construction time, not save
 * time.
 */
data class T_HistoryItemBean(
    var modifyTime: String = DateUtil.getDate("yyyy-MM-dd HH:mm:ss"),//缓存保存创建时间
    var aptSuite: String = "",//房号


    var addressName: String = "",//设备管理地址
    var room: String = "",//设备管理房号
    var name: String = "",//设备管理编号

    var belongId: String = "",
    var belongName: String = "",
    var belongType: String = "",


    var deviceId: String = "",
    var equipmentId: String = "",
    var equipmentTypeId: String = "",
    var equipmentTypeName: String = "",
    var deviceStatus: String = "",

    var systemType: String = "",
    var pointCode: String = "",


    var buildingFloorId: String = "",
    var buildingFloorName: String = "",
    var buildingId: String = "",
    var buildingName: String = "",


    var status: String = "",
    var proIde: String = "",
    var switchL1: String = "",
    var switchL2: String = "",
    var switchL3: String = "",
    var switchStartStop: String = "",
    var switchHandAuto: String = "",
    var proValue: String = "",

    var devValList: List<B_DevValBean>? = null

) : Serializable, Parcelable {
    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which is where the Android Parcelable
         * framework looks for it.
         */
        @JvmField
        val CREATOR = object : Parcelable.Creator<T_HistoryItemBean> {
            override fun createFromParcel(parcel: Parcel): T_HistoryItemBean {
                // The arguments are positional, so the 27 readString calls follow the
                // constructor's parameter order, which matches the write order. The !! holds
                // because every written string comes from a non-null property.
                return T_HistoryItemBean(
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
                    if (parcel.readInt() == 0) null else mutableListOf<B_DevValBean>().apply {
                        //集合长度
                        val size: Int = parcel.readInt()
                        // A list of 2 was written as 1, 2, item, item, so size is 2 here. An empty
                        // list was written as 1, 0 and comes back as an empty list, not null.
                        for (i in 0 until size) {
                            // The loader of this class is used to resolve B_DevValBean. The !!
                            // means a null element read here throws instead of being stored.
                            add(parcel.readParcelable(T_HistoryItemBean::class.java.classLoader)!!)
                        }
                    },
                )
            }

            // Required by Parcelable.Creator for building typed arrays; the slots stay null until
            // the framework fills them.
            override fun newArray(size: Int): Array<T_HistoryItemBean?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * 0 means the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * flags is passed on to each nested B_DevValBean so they write with the same options.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(modifyTime)
        parcel.writeString(aptSuite)
        parcel.writeString(addressName)
        parcel.writeString(room)
        parcel.writeString(name)
        parcel.writeString(belongId)
        parcel.writeString(belongName)
        parcel.writeString(belongType)
        parcel.writeString(deviceId)
        parcel.writeString(equipmentId)
        parcel.writeString(equipmentTypeId)
        parcel.writeString(equipmentTypeName)
        parcel.writeString(deviceStatus)
        parcel.writeString(systemType)
        parcel.writeString(pointCode)
        parcel.writeString(buildingFloorId)
        parcel.writeString(buildingFloorName)
        parcel.writeString(buildingId)
        parcel.writeString(buildingName)
        parcel.writeString(status)
        parcel.writeString(proIde)
        parcel.writeString(switchL1)
        parcel.writeString(switchL2)
        parcel.writeString(switchL3)
        parcel.writeString(switchStartStop)
        parcel.writeString(switchHandAuto)
        parcel.writeString(proValue)
        //先写入1个int标记(0或1) 如果为1则后面写入集合否则不写
        //要取一致，这里写入和读取方式要一样
        if (devValList == null) {
            // 0 tells the reader to pass null for devValList and read nothing further.
            parcel.writeInt(0)
        } else {
            // The flag, the size and then the items must come in this order, because
            // createFromParcel reads them back in that sequence.
            parcel.writeInt(1)
            //写入集合长度
            parcel.writeInt(devValList!!.size)
            for (item: B_DevValBean? in devValList!!) {
                //直接写入
                parcel.writeParcelable(item, flags)
            }
        }
    }
}
