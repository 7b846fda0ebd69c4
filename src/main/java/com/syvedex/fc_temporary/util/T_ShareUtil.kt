package com.syvedex.fc_temporary.util

import android.content.Context

object T_ShareUtil {

    /**
     * @param picRes 分享的图片
     * @param titleStr 分享的标题
     * @param contentStr 分享的描述信息
     * @param url 分享的链接
     * */
    fun shareWechat(context: Context?,
                    picRes: Int, //暂时不做处理
                    titleStr: String,
                    contentStr: String,
                    url: String) {

    }

    /**
     * @param picRes 分享的图片
     * @param titleStr 分享的标题
     * @param contentStr 分享的描述信息
     * @param url 分享的链接
     * */
    fun shareQQ(context: Context?,
                picRes: Int, //暂时不做处理
                titleStr: String,
                contentStr: String,
                url: String) {
    }

    /**
     * @param picRes 分享的图片地址
     * @param titleStr 分享的标题
     * @param contentStr 分享的描述信息
     * @param url 分享的链接
     * */
    fun shareQQ(context: Context?,
                picRes: String,
                titleStr: String,
                contentStr: String,
                url: String) {
    }

}
