/*
 * Holds one monthly report so it can be passed between Android components, either through Java
 * serialization or as a Parcel. The Parcel constructor reads values back in exactly the order
 * writeToParcel writes them: sixteen strings, then six nullable blocks, then two trailing strings.
 * Each nullable block starts with an int flag (0 for null, 1 for present), and list blocks follow
 * the flag with an element count. CREATOR hands the Parcel constructor to the framework, so any
 * field added, removed or reordered must be changed in both methods or every later read will be
 * misaligned.
 */
package com.syvedex.fc_house.content

import android.os.Parcel
import android.os.Parcelable
import com.syvedex.base.extend.parcelizeCreator
import java.io.Serializable

/**月报**/
data class H_MonthInfoBean(
      var id: String = "",
      var teamId: String = "",
      var keeperUserId: String = "",
      var propertyUserId: String = "",
      var buildingId: String = "",
      var companyId: String = "",
      var reportName: String = "",
      var reportDate: String = "",
      var modifyTime: String = "",
      var taskId: String = "",
      var signFlag: String = "",
      var sign: String = "",
      var checkListCount: String = "",
      var checkItemCount: String = "",
      var checkBlackspotCount: String = "",
      var coverVal: String = "",
      var checkBlackspotRate: List<H_MonthBlackspotRateBean>? = null,
      var checkBlackspotNum: List<H_MonthBlackspotRateBean>? = null,
      var alarmStatis: H_MonthAlarmStatisBean? = null,
      var alarmPosition: List<H_MonthAlarmPositionBean>? = null,
      var deviceRunInfo: H_MonthDeviceRunInfoBean? = null,
      var deviceFaultPosition: List<H_MonthAlarmPositionBean>? = null,
      var deviceFaultAnalysis: String = "",
      var rectificatSuggest: String = ""
) : Serializable, Parcelable {
      /**
       * Rebuilds a report from a Parcel filled by writeToParcel. The sixteen readString calls map
       * one for one, in declaration order, onto the sixteen string fields from id to coverVal.
       * writeToParcel only writes these non-null String properties, so each read meets a written
       * string.
       */
      constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            if (parcel.readInt() != 0) {
                  // A present list is followed by its size and then its elements. For example,
                  // three items are stored as 1, 3 and then three element bodies. An empty list is
                  // stored as 1, 0 and reads back as an empty list, not as null.
                  val size = parcel.readInt()
                  ArrayList<H_MonthBlackspotRateBean>(size).apply {
                        repeat(size) {
                              // Each element is decoded with the creator that parcelizeCreator
                              // returns for the element type, so each element must have been
                              // written by that type's own writeToParcel.
                              this.add(parcelizeCreator<H_MonthBlackspotRateBean>().createFromParcel(parcel))
                        }
                  }
            } else null,
            if (parcel.readInt() != 0) {
                  // checkBlackspotNum uses the same element type and layout as checkBlackspotRate.
                  val size = parcel.readInt()
                  ArrayList<H_MonthBlackspotRateBean>(size).apply {
                        repeat(size) {
                              this.add(parcelizeCreator<H_MonthBlackspotRateBean>().createFromParcel(parcel))
                        }
                  }
            } else null,
            if (parcel.readInt() != 0) {
                  // A single object has only the presence flag before its body, with no size.
                  parcelizeCreator<H_MonthAlarmStatisBean>().createFromParcel(parcel)
            } else null,
            if (parcel.readInt() != 0) {
                  val size = parcel.readInt()
                  ArrayList<H_MonthAlarmPositionBean>(size).apply {
                        repeat(size) {
                              this.add(parcelizeCreator<H_MonthAlarmPositionBean>().createFromParcel(parcel))
                        }
                  }
            } else null,
            if (parcel.readInt() != 0) {
                  parcelizeCreator<H_MonthDeviceRunInfoBean>().createFromParcel(parcel)
            } else null,
            if (parcel.readInt() != 0) {
                  // deviceFaultPosition is read last among the blocks, before the two trailing
                  // strings.
                  val size = parcel.readInt()
                  ArrayList<H_MonthAlarmPositionBean>(size).apply {
                        repeat(size) {
                              this.add(parcelizeCreator<H_MonthAlarmPositionBean>().createFromParcel(parcel))
                        }
                  }
            } else null,
            parcel.readString()!!,
            parcel.readString()!!
      ) {
      }

      /**
       * Write order is the contract that the Parcel constructor depends on. flags is passed
       * unchanged to every nested writer.
       */
      override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(id)
            parcel.writeString(teamId)
            parcel.writeString(keeperUserId)
            parcel.writeString(propertyUserId)
            parcel.writeString(buildingId)
            parcel.writeString(companyId)
            parcel.writeString(reportName)
            parcel.writeString(reportDate)
            parcel.writeString(modifyTime)
            parcel.writeString(taskId)
            parcel.writeString(signFlag)
            parcel.writeString(sign)
            parcel.writeString(checkListCount)
            parcel.writeString(checkItemCount)
            parcel.writeString(checkBlackspotCount)
            parcel.writeString(coverVal)
            // map is called only for its side effect of writing each element. The list it returns
            // is discarded.
            checkBlackspotRate.let {
                  if (it == null) {
                        parcel.writeInt(0)
                  } else {
                        parcel.writeInt(1)
                        parcel.writeInt(it.size)
                        it.map { b ->
                              b.writeToParcel(parcel, flags)
                        }
                  }
            }
            checkBlackspotNum.let {
                  if (it == null) {
                        parcel.writeInt(0)
                  } else {
                        parcel.writeInt(1)
                        parcel.writeInt(it.size)
                        it.map { b ->
                              b.writeToParcel(parcel, flags)
                        }
                  }
            }
            // A present alarmStatis writes 1 and then its own body, matching the flag-then-object
            // read in the constructor.
            alarmStatis.let {
                  if (it == null) {
                        parcel.writeInt(0)
                  } else {
                        parcel.writeInt(1)
                        it.writeToParcel(parcel, flags)
                  }
            }
            alarmPosition.let {
                  if (it == null) {
                        parcel.writeInt(0)
                  } else {
                        parcel.writeInt(1)
                        parcel.writeInt(it.size)
                        it.map { b ->
                              b.writeToParcel(parcel, flags)
                        }
                  }
            }
            deviceRunInfo.let {
                  if (it == null) {
                        parcel.writeInt(0)
                  } else {
                        parcel.writeInt(1)
                        it.writeToParcel(parcel, flags)
                  }
            }
            deviceFaultPosition.let {
                  if (it == null) {
                        parcel.writeInt(0)
                  } else {
                        parcel.writeInt(1)
                        parcel.writeInt(it.size)
                        it.map { b ->
                              b.writeToParcel(parcel, flags)
                        }
                  }
            }
            // These two strings come after all six nullable blocks, so the constructor reads them
            // last.
            parcel.writeString(deviceFaultAnalysis)
            parcel.writeString(rectificatSuggest)
      }

      /**
       * A return of 0 tells the framework that the parcel holds no file descriptors or other
       * special objects.
       */
      override fun describeContents(): Int {
            return 0
      }

      /**
       * Lets the framework rebuild single reports and allocate arrays of reports when
       * unparcelling.
       */
      class Creator : Parcelable.Creator<H_MonthInfoBean> {
            override fun createFromParcel(parcel: Parcel): H_MonthInfoBean {
                  return H_MonthInfoBean(parcel)
            }

            /**
             * Returns an array of the requested length filled with nulls, which the framework then
             * populates.
             */
            override fun newArray(size: Int): Array<H_MonthInfoBean?> {
                  return arrayOfNulls(size)
            }
      }

      companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<H_MonthInfoBean> = Creator()
      }
}
