package com.syvedex.fc_temporary.content

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import java.io.Serializable

/** 隐患 */
@Parcelize
data class T_TaskYHBean(var id: String = "",
                        var createTime: String = "",
                        var modifyTime: String = "",
                        var tenantId: String = "",
                        var addressId: String = "",
                        var addressName: String = "",
                        var addressPath: String = "",
                        var aptSuite: String = "",
                        var buildingName: String = "",
                        var buildingFloorId: String = "",
                        var buildingFloorName: String = "",
                        var buildingId: String = "",
                        var companyId: String = "",
                        var companyName: String = "",
                        var description: String = "",
                        var handlerStatus: String = "",
                        var type: String = "",
                        var status: String = "",
                        var areaName: String = "") : Serializable, Parcelable
