package com.syvedex.fc_temporary.content

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import java.io.Serializable

/*
* 信号故障
* */
@Parcelize
data class TT_FaultBean(var assigner: String = "",//派发者Name
                        var assignerId: String = "",//派发者ID
                        var comment: String = "",//记录信息
                        var createTime: String = "",//故障创建时间
                        var devstatusName: String = "",//故障类型
                        var devtypeName: String = "",//所属专业
                        var firstTime: String = "",//设施首次发生故障时间
                        var flowstatus: String = "",//处理状态
                        var id: String = "",//ID
                        var islock: String = "",//锁定信息
                        var lastTime: String = "",//无法处理时需要锁定设备时间
                        var modifyTime: String = "",//更改故障时间
                        var pointdesc: String = "",//设备类型
                        var sysName: String = "",//设备编号
                        var zone: String = "") : Serializable, Parcelable
