/*
 * Models one node of a check tree: an id, a parent pid, a name, an optional list of child nodes of
 * the same type and an attached H_CheckCallInfoBean. Parceling is recursive. writeToParcel writes
 * the node's strings, a presence flag and the size of children, then each child's whole subtree
 * depth first, and finally the bean. createFromParcel mirrors this by calling itself for each
 * child before it reads the bean. equals and hashCode recurse through the children by way of the
 * list's own equality and hashing.
 */
package com.syvedex.fc_house.content

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

//! CheckTree
data class H_CheckTreeItemBean(
    var id: String = "",
    var pid: String = "",
    var name: String = "",
    var children: MutableList<H_CheckTreeItemBean>? = null,

    var bean: H_CheckCallInfoBean = H_CheckCallInfoBean()
) : Serializable, Parcelable {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is H_CheckTreeItemBean) return false

        if (id != other.id) return false
        if (pid != other.pid) return false
        if (name != other.name) return false
        // List equality calls equals on each child, so comparing two nodes walks both subtrees in
        // full.
        if (children != other.children) return false
        if (bean != other.bean) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + pid.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + (children?.hashCode() ?: 0)
        result = 31 * result + bean.hashCode()
        return result
    }

    override fun toString(): String {
        return "H_CheckTreeItemBean(id=$id, pid=$pid, name=$name, children=$children, bean=$bean)"
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(pid)
        parcel.writeString(name)
        // presence flag, then size and items
        val children = this.children
        if (children == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(children.size)
            for (child in children) {
                child.writeToParcel(parcel, flags)
            }
        }
        // Written after all children, so a parent's bean follows its whole subtree in the parcel:
        // a node with one leaf child writes the node strings, 1, 1, the leaf strings, 0, the leaf
        // bean, and then the node bean.
        bean.writeToParcel(parcel,flags)
    }

    companion object CREATOR : Parcelable.Creator<H_CheckTreeItemBean> {
        override fun createFromParcel(parcel: Parcel): H_CheckTreeItemBean {
            val id = parcel.readString()!!
            val pid = parcel.readString()!!
            val name = parcel.readString()!!
            val children: MutableList<H_CheckTreeItemBean>? = if (parcel.readInt() == 0) {
                null
            } else {
                val size = parcel.readInt()
                val list = ArrayList<H_CheckTreeItemBean>(size)
                repeat(size) {
                    // The recursive call consumes one child's strings, children and bean before
                    // the next sibling is read.
                    list.add(createFromParcel(parcel))
                }
                list
            }
            return H_CheckTreeItemBean(
                id = id,
                pid = pid,
                name = name,
                children = children,
                bean = H_CheckCallInfoBean.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<H_CheckTreeItemBean?> {
            return arrayOfNulls(size)
        }
    }
}
