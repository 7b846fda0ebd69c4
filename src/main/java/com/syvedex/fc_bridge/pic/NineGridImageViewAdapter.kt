package com.syvedex.fc_bridge.pic

import android.content.Context
import android.widget.ImageView

/**
 * Adapter of a nine-grid picture view: the subclass shows item t in imageView.
 */
abstract class NineGridImageViewAdapter<T> {

    abstract fun onDisplayImage(context: Context, imageView: ImageView, t: T)

}
