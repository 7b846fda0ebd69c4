/*
 * Lazily loaded news tab that only inflates `fragment_news`. Its `initAll` and `bindObserver` set
 * up nothing.
 */
package com.syvedex.fire_cloud.main

import com.syvedex.fc_temporary.common.T_BaseFragment
import com.syvedex.fire_cloud.R
import com.syvedex.fire_cloud.viewmodel.NewsViewModel

class NewsFragment : T_BaseFragment<NewsViewModel>() {

    override fun isLazy(): Boolean = true

    override fun getContentView(): Int = R.layout.fragment_news

    override fun initAll() {

    }

    override fun bindObserver() {
    }
}
