package com.syvedex.base.content

/**
 * 功能介绍：这里写一些内容标志
 */
object Content {
    @Deprecated("考虑到模块化，禁止使用")
    const val SP_NAME = "FIRE_CLOUD_SP_NAME"
    /**
     * Anchored with ^ and $ and repeated with +, so the whole string must consist of the listed
     * characters and an empty string never matches. The escaped dollar keeps Kotlin from reading
     * it as a string template.
     */
    const val STRING_REGEX =
        "^[\u4e00-\u9fa50-9a-zA-Z_!@#$&*+=.|,:()\"'\n，。！、：（）“”《》？]+\$"
    const val ITEM_VISIBLE_COUNT = 5//所显示的ITEM数量
    //访问网络获取结果时的状态码
    const val REQUEST_SUCCESS_CODE = 0//访问网络获取结果成功的状态码
    const val REQUEST_EMPTY_CODE = 1 //访问网络获取结果成功的状态码（空数据）
    const val REQUEST_LOGIN_TIME_FAILED_CODE = 401 //请求时登陆过期的状态码
    //访问网络部分
    const val HTTP_TIME: Long = 30//http请求时间最大值
    const val TEL = "4000000000"//热线电话
    const val EMPTY_STR = "暂无相关数据"//默认的数据缺省字符串
    const val ERROR_CONTENT = "数据错误或其他异常，请联系管理员！"//默认的数据错误字符串
    const val ERROR_STATE = "未知"//默认的错误状态
    const val PAGE_SIZE = 10 //分页数据时页面大小
    const val MAX_PIC_COUNT: Int = 6//放图片的RecyclerView的item最大数量
    const val USER_EXPIRE: Double = 6.0 //登录有效时间

    const val MAX_PIC_SIZE: Int = 5//图片最大张数
    const val WHAT_FILE_UPLOADE_FAILED = -100//文件上传失败 what
    const val WHAT_FILE_UPLOADING = 100//文件上传中 what
    const val REQUEST_OUTHER_LOGIN = 8888 // 其他地方登录，跳转登录界面的code
    // 标识文件相关操作是否成功
    const val FILE_OPERATEING = 1  //文件操作中
    /**
     * In progress is 1, success 0 and failure -1. The three values must stay distinct to tell the
     * states apart.
     */
    const val FILE_OPERATE_SUCCESS = 0  //文件操作成功
    const val FILE_OPERATE_FAILED = -1 //文件操作失败
    //媒体文件类型
    const val MEDIA_TYPE_APPLICATION_JSON = "application/json" //json的mediatype
    const val MEDIA_TYPE_MULTIPART_FORM_DATA = "multipart/form-data" //form-data的mediatype
    //文件下载logTag
    const val LOG_TAG_P = "bitmap"
    const val CHROMIUM_TAG = "chromium"
    const val HTTP_TAG = "http"
    const val BLE_TAG = "bluetooth"
    //RefreshState分类（进行判断）
    const val REFRESH = 1 // 刷新状态
    const val LOAD_MORE = 2 // 加载更多状态
}
