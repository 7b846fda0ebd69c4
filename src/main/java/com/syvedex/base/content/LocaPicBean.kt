/*
 * Wraps a picture with an extra payload of any type on top of PicInfoBean, and reuses the parent's
 * parcel format so the eight inherited fields travel between components.
 */
package com.syvedex.base.content

import android.os.Parcel
import android.os.Parcelable

import java.io.Serializable

/**
 * M级通知详情图片封装
 */
class LocaPicBean<T> @JvmOverloads constructor(var picData: T? = null):PicInfoBean() , Serializable, Parcelable{

    // picData 不写入 Parcel，恢复时为 null；父类的八个字段按写入顺序读回
    constructor(parcel: Parcel) : this() {
        // Reads the parent's layout through its CREATOR into a throwaway bean, then copies each
        // field onto this instance.
        PicInfoBean.CREATOR.createFromParcel(parcel).let {
            picPath = it.picPath
            isLocal = it.isLocal
            uri = it.uri
            picRes = it.picRes
            picFile = it.picFile
            picUri = it.picUri
            picType = it.picType
            picCanDownload = it.picCanDownload
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        super.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR, so it compiles to the static CREATOR field the platform looks for; restored
     * beans are typed LocaPicBean<Any>.
     */
    companion object CREATOR : Parcelable.Creator<LocaPicBean<Any>> {
        override fun createFromParcel(parcel: Parcel): LocaPicBean<Any> {
            return LocaPicBean(parcel)
        }

        override fun newArray(size: Int): Array<LocaPicBean<Any>?> {
            return arrayOfNulls(size)
        }
    }


}
