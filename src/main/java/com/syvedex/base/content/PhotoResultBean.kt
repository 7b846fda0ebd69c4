/*
 * Carries one picked image's details out of the photo picker library: formatResultBean copies a
 * ZPhotoDetail field by field into a new bean, which can then travel as Serializable or through a
 * Parcel. writeToParcel and CREATOR use the same six-field order (name, path, size, gif flag,
 * parent path, uri), so changing either side alone shifts every later read.
 */
package com.syvedex.base.content

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

import com.zp.zphoto_lib.content.ZPhotoDetail

import java.io.Serializable

/**
 * 功能介绍：这里写的是从图片选择框架中返回的实体bean,包含了所能获取到的所有信息
 */
open class PhotoResultBean(
    var name: String = "",  //图片名字
    var path: String = "",   //图片路径
    var size: Double = 0.0,
    var isGif: Boolean = false,  //是否为gif图
    var parentPath: String = "",   //父目录路径
    var uri: Uri? = null //uri
) : Serializable, Parcelable {

    override fun toString(): String {
        return "PhotoResultBean(name='$name', path='$path', size=$size, isGif=$isGif, parentPath='$parentPath', uri=$uri)"
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(path)
        parcel.writeDouble(size)
        // The flag is stored as 1 or 0, and the reader treats any non-zero int as true.
        parcel.writeInt(if (isGif) 1 else 0)
        parcel.writeString(parentPath)
        parcel.writeParcelable(uri, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PhotoResultBean> = object : Parcelable.Creator<PhotoResultBean> {
            override fun createFromParcel(parcel: Parcel): PhotoResultBean {
                val photoResultBean = PhotoResultBean()
                // The three strings are non-null properties, so the writer never stores null and
                // the !! holds for parcels this class wrote.
                photoResultBean.name = parcel.readString()!!
                photoResultBean.path = parcel.readString()!!
                photoResultBean.size = parcel.readDouble()
                photoResultBean.isGif = parcel.readInt() != 0
                photoResultBean.parentPath = parcel.readString()!!
                // A null uri is written as a null marker and read back as null.
                photoResultBean.uri =
                    parcel.readParcelable<Uri>(PhotoResultBean::class.java.classLoader)
                return photoResultBean
            }

            override fun newArray(size: Int): Array<PhotoResultBean?> {
                return arrayOfNulls(size)
            }
        }

        fun formatResultBean(zPhotoDetail: ZPhotoDetail): PhotoResultBean {
            val result = PhotoResultBean()
            result.name = zPhotoDetail.name
            result.path = zPhotoDetail.path
            result.isGif = zPhotoDetail.isGif
            result.size = zPhotoDetail.size
            result.parentPath = zPhotoDetail.parentPath
            result.uri = zPhotoDetail.uri
            return result
        }
    }

}
