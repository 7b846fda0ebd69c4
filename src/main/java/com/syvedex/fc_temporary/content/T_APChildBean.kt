/*
 * Holds one application entry within a platform sub-category, and can be passed between Android
 * components as a Parcelable or stored as a Java Serializable. writeToParcel writes the fourteen
 * strings in declaration order, then isNewIcon as an int and isNew as 1 or 0.
 * CREATOR.createFromParcel reads them back in that same order and passes them positionally to the
 * primary constructor, so the two sequences must change together. The companion object also holds
 * string constants meant for the type field.
 */
package com.syvedex.fc_temporary.content

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

/**
 * 应用平台-子分类-应用内容实体
 * createBy  创建者id
 * modifyBy  修改者id
 * id    应用id
 * tenantId  租户id
 * code  应用编号
 * name  应用名称
 * appPath   应用路径
 * description   描述
 * status    状态
 * iconUrl   图标
 * iconId    图标id
 * sort  排序
 * type  分类
 * viewUrl   视频流地址
 */
data class T_APChildBean(
        var id: String = "",
        var createBy: String = "",
        var modifyBy: String = "",
        var tenantId: String = "",
        var code: String = "",
        var name: String = "",
        var appPath: String = "",
        var description: String = "",
        var status: String = "",
        var iconUrl: String = "",
        var iconId: String = "",
        var sort: String = "",
        var type: String = "",
        var viewUrl: String = "",
        var isNewIcon: Int = 0,//是否为系统内置图标（0否，1是）
        var isNew: Boolean = false//是否需要显示“新”提示
) :
        Serializable,
        Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order here is the parcel format. Reordering or inserting a field without the same
     * change in createFromParcel shifts every later value. T_APFatherBean also calls this method
     * directly for each child.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.id)
        dest.writeString(this.createBy)
        dest.writeString(this.modifyBy)
        dest.writeString(this.tenantId)
        dest.writeString(this.code)
        dest.writeString(this.name)
        dest.writeString(this.appPath)
        dest.writeString(this.description)
        dest.writeString(this.status)
        dest.writeString(this.iconUrl)
        dest.writeString(this.iconId)
        dest.writeString(this.sort)
        dest.writeString(this.type)
        dest.writeString(this.viewUrl)
        dest.writeInt(this.isNewIcon)
        // A Parcel has no boolean here, so the flag is stored as an int: true writes 1, false
        // writes 0.
        dest.writeInt(if (this.isNew) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<T_APChildBean> = object :
                Parcelable.Creator<T_APChildBean> {
            // Values are read positionally into the constructor in the order writeToParcel used.
            // Each readString() result is asserted with !!, so a null string in the parcel throws
            // NullPointerException.
            override fun createFromParcel(source: Parcel): T_APChildBean = T_APChildBean(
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
                    source.readInt(),
                    source.readInt() != 0
            )

            // Returns an array of the requested size with every slot null.
            override fun newArray(size: Int): Array<T_APChildBean?> = arrayOfNulls(size)
        }

        /**
         * These are known values for type; nothing in this class reads them.
         */
        const val TYPE_STATION = "station"//站点巡更
        const val TYPE_NFC = "emp_NFC"//NFC巡更
        const val TYPE_WB = "emp_xfwb"//巡查/巡场
        const val TYPE_YH = "emp_xfyh"//隐患上报
        const val TYPE_VIDEO = "video"//视频接入
        const val TYPE_SHOP = "shop"//导览
        const val TYPE_FAILED = "###"//不存在的应用类型
    }
}
