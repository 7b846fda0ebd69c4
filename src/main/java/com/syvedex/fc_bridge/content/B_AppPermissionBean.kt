/*
 * Parcelable and Serializable holder for a user's signing permissions and the buildings they
 * cover. The companion constants give the codes that keeperSign and appSignList hold, and
 * keeperSign starts at the non-manager code.
 */
package com.syvedex.fc_bridge.content

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import java.io.Serializable

@Parcelize
data class B_AppPermissionBean(
    var keeperSign: String = KEEPER_SIGN_TYPE_OTHER,//是否管家签字 1-是 0-否
    var appSignList: List<String>? = null,//签字类型列表 0-全部 1-管家 2-房产
    var buildingList: List<B_BuildInfoBean>? = null,
    ) : Serializable, Parcelable {
    companion object {
        const val KEEPER_SIGN_TYPE_OTHER = "0"
        const val KEEPER_SIGN_TYPE_MANAGER = "1"
        const val APP_SIGN_TYPE_ALL = "0"
        const val APP_SIGN_TYPE_MANAGER = "1"
        const val APP_SIGN_TYPE_FC = "2"
    }
}
