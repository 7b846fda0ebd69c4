/*
 * Describes one image that may come from a network path, a drawable resource, a file or a Uri,
 * with picType telling which field holds it, and moves that description through a Parcel or Java
 * serialization. The eight-field parcel layout is shared: LocaPicBean restores its inherited
 * fields by calling this CREATOR, so writeToParcel, this CREATOR and that subclass must keep the
 * same order.
 */
package com.syvedex.base.content

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

import java.io.File
import java.io.Serializable

/**
 * M级图片封装
 */
open class PicInfoBean(
    var picPath: String = "",  //网络图片路径
    @Deprecated("不再推荐使用") var isLocal: Boolean = false, //标记是否为本地对象
    @Deprecated("不再推荐使用") var uri: Uri? = null, //本地图片绝对路径
    var picRes: Int = -1,  //本地图片资源
    var picFile: File? = null,  //本地图片文件
    var picUri: Uri? = null,  //本地图片路径
    var picType: Int = 0,   //  标识为哪一种图片
    var picCanDownload: Boolean = true
) : Serializable, Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(picPath)
        parcel.writeInt(if (isLocal) 1 else 0)
        parcel.writeParcelable(uri, flags)
        parcel.writeInt(picRes)
        // File is Serializable, so it goes through writeSerializable; a null file reads back as
        // null.
        parcel.writeSerializable(picFile)
        parcel.writeParcelable(picUri, flags)
        parcel.writeInt(picType)
        parcel.writeInt(if (picCanDownload) 1 else 0)
    }

    companion object {
        /**
         * Values for picType; the default 0 marks a network image whose source is picPath.
         */
        const val PIC_TYPE_NET = 0 //标识为网络图片,picPath
        const val PIC_TYPE_RES = 1 //标识为内存图片，picRes
        const val PIC_TYPE_FILE = 2 // 标识为文件图片，picFile
        const val PIC_TYPE_URI = 3 // 标识为uri图片，picUri

        @JvmField
        val CREATOR: Parcelable.Creator<PicInfoBean> = object : Parcelable.Creator<PicInfoBean> {
            override fun createFromParcel(parcel: Parcel): PicInfoBean {
                val picInfoBean = PicInfoBean()
                // picPath is non-null and always written, so !! only fails on a parcel laid out by
                // some other writer.
                picInfoBean.picPath = parcel.readString()!!
                picInfoBean.isLocal = parcel.readInt() != 0
                picInfoBean.uri = parcel.readParcelable<Uri>(PicInfoBean::class.java.classLoader)
                picInfoBean.picRes = parcel.readInt()
                picInfoBean.picFile = parcel.readSerializable() as File?
                picInfoBean.picUri = parcel.readParcelable<Uri>(PicInfoBean::class.java.classLoader)
                picInfoBean.picType = parcel.readInt()
                picInfoBean.picCanDownload = parcel.readInt() != 0
                return picInfoBean
            }

            override fun newArray(size: Int): Array<PicInfoBean?> {
                return arrayOfNulls(size)
            }
        }

    }
}
