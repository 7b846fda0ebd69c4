/*
 * Holds one alarm record as a mutable data class whose string fields default to empty and booleans
 * to false, so a bean can be built with no arguments. @Parcelize generates Parcelable code from
 * the constructor properties, letting instances travel in Intents or Bundles, and Serializable is
 * implemented as well.
 */
package com.syvedex.fc_temporary.content

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import java.io.Serializable

@Parcelize
data class T_TaskBJBean(
    var id: String = "",
    var createTime: String = "",
    var modifyTime: String = "",
    var tenantId: String = "",
    var equipmentName: String = "",
    var orgName: String = "",
    var buildingName: String = "",
    var buildingId: String = "",
    var addressInfo: String = "",
    var alarmTime: String = "",
    var alarmTimeExcel: String = "",
    var equipmentTypeName: String = "",
    var companyId: String = "",
    var alarmAddressId: String = "",
    var alarmAddressName: String = "",
    var alarmAptSuite: String = "",
    var companyName: String = "",
    var systemType: String = "",
    var buildingFloorId: String = "",
    var buildingFloorName: String = "",
    var fireTypeName: String = "",
    var handlerStatus: String = "",
    var originalType: String = "",
    var type: String = "",
    var roomName: String = "",
    var status: String = "",
    var fireAlarm: Boolean = false,
    var alertAlarm: Boolean = false,
    var faultAlarm: Boolean = false,
    var closeFireNote: String = "",
    // 表识 1 火警 2 故障
    var bjState: Int = -1
) : Serializable, Parcelable {

    /**
     * These constants run from 0 to 3, while bjState defaults to -1, so a newly built bean matches
     * none of them until a state is assigned.
     */
    companion object {
        const val BJ = 0
        const val HJ = 1
        const val GZ = 2
        const val GJ = 3
    }

}
