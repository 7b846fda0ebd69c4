package com.syvedex.fc_temporary.photo

import com.zp.zphoto_lib.content.ZImageCompress
import com.syvedex.base.photo.DefaultPhotoDelegation

/**
 *description：父类必须通过构造方法传摄像头参与者:activity 或 fragment
 */
class T_PhotoDelegationImpl(activityOrFragment : Any) : DefaultPhotoDelegation(activityOrFragment) {

    /**
     * 图片压缩引擎
     */
    override val imageCompress : ZImageCompress?
        get() = T_ImageCompress()

    /**
     * Xml 配置的 authority
     */
    override val xmlAuthority: String
        get() = "com.syvedex.fire_cloud.FileProvider"
}
