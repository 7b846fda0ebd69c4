/*
 * Parcelable and Serializable building record that can nest child records in buildingInfo and
 * carries a selection flag.
 */
package com.syvedex.fc_bridge.content

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import java.io.Serializable

@Parcelize
data class B_BuildInfoBean(
    var companyName: String = "",
    var companyId: String = "",
    var buildingId: String = "",
    var buildingName: String = "",

    var buildingInfo: List<B_BuildInfoBean>? = null,
    var isSelected: Boolean = false,
    ) : Serializable, Parcelable {

    // A bean also equals a String that matches its company name or id
    override fun equals(other: Any?): Boolean {
        // Only companyId and companyName decide equality, so beans that differ in buildingId,
        // buildingName or isSelected still compare equal.
        return if (other is B_BuildInfoBean) {
            other.companyId == companyId && other.companyName == companyName
        } else if (other is String) {
            other == companyName || other == companyId
        } else
            super.equals(other)
    }

    /**
     * Hashes the same two fields that equals compares, so beans that compare equal land in the
     * same hash bucket of a set or map.
     */
    override fun hashCode(): Int {
        var result = companyId.hashCode()
        result = 31 * result + companyName.hashCode()
        return result
    }
}
