/*
 * Pairs an execution date with an optional list of history entries for parceling. A presence flag
 * keeps a null list distinct from an empty one. writeToParcel writes the date, then 0 for no list,
 * or 1 followed by the size and each entry. createFromParcel reads that same layout and hands each
 * entry to H_CheckHistoryBean.CREATOR.
 */
package com.syvedex.fc_house.content

import android.os.Parcel
import android.os.Parcelable

import java.io.Serializable

/**
 * 描述:历史记录
 */
data class H_CheckHistoryExeBean(var execDate: String = "", var opList: MutableList<H_CheckHistoryBean>? = null) : Parcelable, Serializable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(execDate)
        if (opList == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(opList!!.size)
            for (bean in opList!!) {
                // Each entry is written inline with no marker of its own, so the reader must
                // consume exactly the size written before it.
                bean.writeToParcel(dest, flags)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<H_CheckHistoryExeBean> {
        override fun createFromParcel(`in`: Parcel): H_CheckHistoryExeBean {
            val execDate = `in`.readString()!!
            val opList: MutableList<H_CheckHistoryBean>?
            if (`in`.readInt() == 0) {
                opList = null
            } else {
                val size = `in`.readInt()
                // The list is presized to the read count. For example, a size of 3 reads exactly
                // three consecutive entries.
                val list = ArrayList<H_CheckHistoryBean>(size)
                for (i in 0 until size) {
                    list.add(H_CheckHistoryBean.CREATOR.createFromParcel(`in`))
                }
                opList = list
            }
            return H_CheckHistoryExeBean(execDate, opList)
        }

        override fun newArray(size: Int): Array<H_CheckHistoryExeBean?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<H_CheckHistoryExeBean> = Creator()
    }
}
