/*
 * Describes one building entry with ids, names, address and two drawable ids for its selected and
 * unselected looks, passable as Parcelable or Serializable.
 */
package com.syvedex.fc_temporary.content

import android.os.Parcelable

import com.syvedex.fc_temporary.R

import kotlinx.parcelize.Parcelize

import java.io.Serializable

@Parcelize
data class T_BuildListBean(var id:String = "",
                           var buildingName:String = "",
                           var buildingNo:String? = "",
                           var addressId:String = "",
                           var addressName:String = "",
                           var selectedPic:Int = R.drawable.ic_b_task_jz2,
                           var unSelectedPic:Int = R.drawable.ic_b_task_jz1):Serializable,Parcelable{
    companion object{
        /**
         * String "-1"; buildingNo is the only nullable field, while the other strings default to
         * empty.
         */
        const val ALL = "-1"
    }
}
