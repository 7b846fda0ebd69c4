/*
 * Holds one mission record as plain string fields that all default to empty, so it can be passed
 * between Android components as a Parcelable or written with Java serialization.
 */
package com.syvedex.fc_temporary.content

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import java.io.Serializable

@Parcelize
data class TT_WbMissionDto(
    var autoundo: String = "",//是否可撤回
    var closetime: String = "",//关单时间
    var content: String = "",
    var createorgid: String = "",
    var createtime: String = "",
    var creator: String = "",
    var creatorid: String = "",
    var executeorgid: String = "",
    var executor: String = "",
    var executorid: String = "",
    var flowstatus: String = "",
    var hasnotify: String = "",
    var id: String = "",
    var modifytime: String = "",
    var photos: String = "",
    var remark: String = "",
    var starlevel: String = "",
    var status: String = "",
    var target: String = "",
    var targetname: String = "",
    var usertype: String = "",
    var systemId: String = "",
    var systemName: String = "",
    var projectId: String = "",
    var projectName: String = "",
): Serializable, Parcelable
