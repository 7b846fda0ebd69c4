/*
 * View model whose only member is a NewsModel, created lazily on first access.
 */
package com.syvedex.fire_cloud.viewmodel

import com.syvedex.fc_temporary.common.T_ViewModel
import com.syvedex.fire_cloud.model.NewsModel

class NewsViewModel : T_ViewModel() {

    private val model: NewsModel by lazy { NewsModel() }
}
