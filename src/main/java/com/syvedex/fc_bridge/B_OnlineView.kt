/*
 * Shows a connection status as an icon plus a label, choosing the online or offline color, icon
 * and text from isOnline. Attributes, with hard-coded fallbacks, are read once in init, which then
 * renders the state. The public properties have plain setters that do not redraw. Callers change
 * them and then call notifyDataSetChanged, or the NoIcon variant, which leaves the icon as it was.
 */
package com.syvedex.fc_bridge

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.syvedex.base.extend.getColorById

class B_OnlineView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : LinearLayout(context, attrs, defStyleAttr) {

    var onlineColor = getColorById(R.color.B_0AA7B5)
    var offlineColor = getColorById(R.color.B_CFCFCF)
    var onlineIcon = R.drawable.b_online_zfx
    var offlineIcon = R.drawable.ic_b_offline
    var onlineTxt = "在线"
    var offlineTxt = "离线"

    var isOnline: Boolean = false

    private var pic: ImageView
    private var title: TextView

    init {
        // The layout is inflated first so that the findViewById calls below can find online_logo
        // and online_txt.
        inflate(context, R.layout.layout_b_online, this)
        val array = context.obtainStyledAttributes(attrs, R.styleable.B_OnlineView)
        onlineColor = array.getColor(R.styleable.B_OnlineView_onlineColor, getColorById(R.color.B_0AA7B5))
        offlineColor = array.getColor(R.styleable.B_OnlineView_offlineColor, getColorById(R.color.B_CFCFCF))

        onlineIcon = array.getResourceId(R.styleable.B_OnlineView_onlineIcon, R.drawable.b_online_zfx)
        offlineIcon = array.getResourceId(R.styleable.B_OnlineView_offlineIcon, R.drawable.ic_b_offline)

        onlineTxt = array.getString(R.styleable.B_OnlineView_onlineTxt) ?: "在线"
        offlineTxt = array.getString(R.styleable.B_OnlineView_offlineTxt) ?: "离线"

        // Defaults to offline when the attribute is not set.
        isOnline = array.getBoolean(R.styleable.B_OnlineView_isOnline, false)
        array.recycle()
        pic = findViewById(R.id.online_logo)
        title = findViewById(R.id.online_txt)
        // pic and title must be assigned before this call, since setData uses both.
        setData()
    }

    fun notifyDataSetChanged() {
        setData()
    }

    /**
     * Sets the color, icon and text together for the current state, so switching isOnline and
     * calling this replaces all three.
     */
    private fun setData() {
        if (isOnline) {
            title.setTextColor(onlineColor)
            pic.setImageResource(onlineIcon)
            title.text = onlineTxt
        } else {
            pic.setImageResource(offlineIcon)
            title.setTextColor(offlineColor)
            title.text = offlineTxt
        }
    }

    /**
     * Updates only the label's color and text. The image keeps whichever icon was last set by
     * setData.
     */
    fun notifyDataSetChangedNoIcon() {
        if (isOnline) {
            title.setTextColor(onlineColor)
            title.text = onlineTxt
        } else {
            title.setTextColor(offlineColor)
            title.text = offlineTxt
        }
    }
}
