/*
 * Empty subclass of JPush's JCommonService, inheriting all its behaviour unchanged.
 */
package com.syvedex.fc_temporary.jpush

import cn.jpush.android.service.JCommonService

class T_MyJCommonService : JCommonService()
