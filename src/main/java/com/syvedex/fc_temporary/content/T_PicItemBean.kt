/*
 * Holds one picture entry for a list of images, which can come from a path string, a Uri, a File
 * or a resource id, with type holding one of the TYPE_ constants. It can be passed between Android
 * components as Serializable or Parcelable. writeToParcel writes the five fields in declaration
 * order and CREATOR reads them back in that same order, so the two must be changed together.
 */
package com.syvedex.fc_temporary.content

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import java.io.File
import java.io.Serializable

/**
 * A bean built with no arguments has type TYPE_ADD and no source set.
 */
data class T_PicItemBean(
    var path : String = "",
    var uri : Uri? = null,
    var file : File? = null,
    var res : Int = 0,
    var type : Int = TYPE_ADD
) : Serializable, Parcelable {
    companion object{
        /**
         * 添加图片
         */
        const val TYPE_ADD = -1
        /**
         * 网络图片
         */
        const val TYPE_NET = 0
        /**
         * uri
         */
        const val TYPE_URI = 1
        /**
         * 文件
         */
        const val TYPE_FILE = 2

        const val TYPE_LOCAL = 3

        @JvmField
        val CREATOR = object : Parcelable.Creator<T_PicItemBean> {
            // readString()!! relies on path being non-null, which its String type ensures when it
            // is written at 57.
            override fun createFromParcel(parcel: Parcel): T_PicItemBean = T_PicItemBean(
                parcel.readString()!!,
                parcel.readParcelable(T_PicItemBean::class.java.classLoader),
                parcel.readSerializable() as File?,
                parcel.readInt(),
                parcel.readInt()
            )

            override fun newArray(size: Int): Array<T_PicItemBean?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(path)
        // A null uri is written as null and read back as null by readParcelable.
        out.writeParcelable(uri,flags)
        // File is Serializable, so it goes through writeSerializable, and a null file is read back
        // as null through the File? cast.
        out.writeSerializable(file)
        out.writeInt(res)
        out.writeInt(type)
    }
}
