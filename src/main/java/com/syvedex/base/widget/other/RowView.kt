/*
 * Builds a row from an inflated layout holding an icon, a title, an optional dot, an optional
 * second title and an optional bottom line, each driven by a property of this view. Every property
 * setter stores the value and at once pushes it into the matching child, which it looks up by id.
 * The constructor inflates the layout, reads the RowView XML attributes and assigns each one
 * through its setter. onFinishInflate then pushes all stored values into the children again.
 */
package com.syvedex.base.widget.other

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.syvedex.base.R
import com.syvedex.base.extend.getColorById

class RowView @JvmOverloads constructor(
    context: Context,
    attributes: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attributes, defStyleAttr) {

    /**
     * Property initializers assign the backing fields without running the setters, so these
     * defaults are stored before the layout exists and no findViewById lookup happens yet.
     */
    var pic: Int = R.drawable.ic_zphoto_camera
        set(value) {
            field = value
            findViewById<ImageView>(R.id.row_view_pic).setImageResource(field)
        }
    var title: String = ""
        set(value) {
            field = value
            findViewById<TextView>(R.id.row_view_titleTxt).text = field
        }
    var titleSize: Float = 16F
        set(value) {
            field = value
            findViewById<TextView>(R.id.row_view_titleTxt).textSize = field
        }
    var titleColor: Int = getColorById(R.color.black)
        set(value) {
            field = value
            findViewById<TextView>(R.id.row_view_titleTxt).setTextColor(field)
        }

    /**
     * 在标题左边的点
     */
    var showDian: Boolean = false
        set(value) {
            field = value
            val v = findViewById<View>(R.id.row_view_dian)
            setVisibility(v, field)
        }

    var showTitle2: Boolean = false
        set(value) {
            field = value
            val v = findViewById<TextView>(R.id.row_view_title2Txt)
            setVisibility(v, field)
        }
    var title2: String = ""
        set(value) {
            field = value
            findViewById<TextView>(R.id.row_view_title2Txt).text = field
        }
    var title2Size: Float = 12F
        set(value) {
            field = value
            findViewById<TextView>(R.id.row_view_title2Txt).textSize = field
        }
    var title2Color: Int = Color.parseColor("#91919C")
        set(value) {
            field = value
            findViewById<TextView>(R.id.row_view_title2Txt).setTextColor(field)
        }

    /**
     * 底部是否有线
     */
    var showLine: Boolean = true
        set(value) {
            field = value
            val v = findViewById<View>(R.id.row_view_line)
            setVisibility(v, field)
        }

    init {
        // Must come before any setter call below, because each setter looks up a child view that
        // exists only after this inflation.
        inflate(context, R.layout.layout_row_view, this)

        val ta = context.obtainStyledAttributes(attributes, R.styleable.RowView)
        pic = ta.getResourceId(R.styleable.RowView_pic, R.drawable.ic_zphoto_camera)

        this.title = ta.getString(R.styleable.RowView_title) ?: ""
        // getDimension returns pixels, while the TextView textSize setter takes sp, so the value
        // is divided by scaledDensity. For example, 14sp at scaledDensity 3 reads as 42 and
        // becomes 14. The default is multiplied first so that it comes back out as 16.
        this.titleSize = ta.getDimension(R.styleable.RowView_titleSize, 16f * resources.displayMetrics.scaledDensity) / resources.displayMetrics.scaledDensity
        this.titleColor = ta.getColor(R.styleable.RowView_titleColor, getColorById(R.color.black))

        this.showDian = ta.getBoolean(R.styleable.RowView_showDian, false)
        this.showTitle2 = ta.getBoolean(R.styleable.RowView_showTitle2, false)

        this.title2 = ta.getString(R.styleable.RowView_title2) ?: ""
        // Same pixel-to-sp conversion as the title, with a default that comes back out as 12.
        this.title2Size = ta.getDimension(R.styleable.RowView_title2Size, 12f * resources.displayMetrics.scaledDensity) / resources.displayMetrics.scaledDensity
        this.title2Color = ta.getColor(R.styleable.RowView_title2Color, Color.parseColor("#91919C"))

        this.showLine = ta.getBoolean(R.styleable.RowView_showLine, true)
        // Returns the TypedArray for reuse; it must not be read after this call.
        ta.recycle()
    }

    /**
     * Called once XML inflation of this view completes; it reapplies every stored property to the
     * children in one pass, using the values the setters already wrote.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()

        findViewById<ImageView>(R.id.row_view_pic).setImageResource(pic)

        findViewById<TextView>(R.id.row_view_titleTxt).run {
            text = this@RowView.title
            setTextColor(this@RowView.titleColor)
            textSize = this@RowView.titleSize
        }

        findViewById<View>(R.id.row_view_dian).run {
            setVisibility(this, this@RowView.showDian)
        }
        findViewById<TextView>(R.id.row_view_title2Txt)
            .run {
                setVisibility(this, this@RowView.showTitle2)
                text = this@RowView.title2
                setTextColor(this@RowView.title2Color)
                textSize = this@RowView.title2Size
            }

        findViewById<View>(R.id.row_view_line)
            .run {
                setVisibility(this, this@RowView.showLine)
            }
    }

    /**
     * Uses GONE rather than INVISIBLE, so a hidden dot, second title or line takes no space in the
     * layout.
     */
    private fun setVisibility(v: View, isV: Boolean) {
        if (isV) {
            v.visibility = View.VISIBLE
        } else {
            v.visibility = View.GONE
        }
    }
}
