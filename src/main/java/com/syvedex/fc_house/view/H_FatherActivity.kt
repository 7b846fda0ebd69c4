/*
 * Hosts a home screen made of fragment pages in a pager that cannot be swiped, switched by a
 * bottom navigation bar. initView connects the bar's selections to the view model and asks it for
 * the fragments. bindObserver then receives the fragment list and loads it into the pager through
 * setVPData, and it moves the pager whenever the view model sends a page index. backForBar and
 * toPostion change the pager and the bar together. Back on any page other than the first returns
 * to the first page, and back on the first page clears the global data cache before leaving.
 */
package com.syvedex.fc_house.view

import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.syvedex.base.common.BaseVPAdapter
import com.syvedex.base.extend.changeUI
import com.syvedex.base.widget.basic.MyViewPager
import com.syvedex.fc_bridge.content.B_DataInstance
import com.syvedex.fc_house.R
import com.syvedex.fc_house.common.H_BaseActivity
import com.syvedex.fc_house.viewmodel.H_FatherViewModel
import org.litepal.LitePal

/**
 * 房产模块
 * 首页
 **/
@Route(path = "/house/H_FatherActivity")
class H_FatherActivity: H_BaseActivity<H_FatherViewModel>(){
    /**
     * Assigned only in setVPData, so it is unset until the view model has delivered the fragment
     * list.
     */
    private lateinit var vpAdapter: BaseVPAdapter

    override fun getContentView(): Int =R.layout.activity_h_father

    override val barState: Boolean get() = false

    override fun initView() {
        // Swiping is turned off, so pages change only through the bar, the view model's index or
        // the methods below.
        findViewById<MyViewPager>(R.id.father_vp).setCanScroll(false)
        findViewById<BottomNavigationView>(R.id.father_bnv).setOnNavigationItemSelectedListener {
            // The boolean tells the bar whether to show the item as selected, and it falls back to
            // false when there is no view model.
            vm?.onNavigationItemSelected(it.itemId)?:false
        }
        // A null tint list keeps the icons' own colours instead of tinting them.
        findViewById<BottomNavigationView>(R.id.father_bnv).itemIconTintList=null
        // The result comes back asynchronously through fragmentsSuccess, which is observed in
        // bindObserver.
        vm?.getFragments()

        LitePal.initialize(applicationContext)
    }

    override fun bindObserver() {

        vm?.let {
            it.fragmentsSuccess.changeUI(this){
                // Each emission builds a new adapter over the delivered list.
                setVPData(it)
            }
            it.vpIndexSuccess.changeUI(this){
                findViewById<MyViewPager>(R.id.father_vp).setCurrentItem(it,false)
            }
        }
    }



    /**************************************init*****************************************************************/

    /**
     * 给vp设置值
     */
    private fun setVPData(list:List<Fragment>){
        vpAdapter= BaseVPAdapter(supportFragmentManager, list)
        findViewById<MyViewPager>(R.id.father_vp).setAdapter(vpAdapter)
        // The limit equals the page count so every page stays alive, for example 4 fragments gives
        // a limit of 4.
        findViewById<MyViewPager>(R.id.father_vp).offscreenPageLimit =list.size
    }


    /**************************************logic*****************************************************************/
    fun backForBar(){
        findViewById<MyViewPager>(R.id.father_vp).setCurrentItem(0,false)
        findViewById<BottomNavigationView>(R.id.father_bnv).selectedItemId=R.id.menu_h_home
    }

    fun toPostion(position:Int){
        findViewById<MyViewPager>(R.id.father_vp).setCurrentItem(position,false)
        // Maps the page index to a bar item, for example 2 maps to menu_h_report. Any other value,
        // including 0, maps to the home item, although the pager still moves to the given index.
        val pc=when(position){
            1->R.id.menu_h_check
            2->R.id.menu_h_report
            3->R.id.menu_h_my
            else->R.id.menu_h_home
        }
        findViewById<BottomNavigationView>(R.id.father_bnv).selectedItemId=pc
    }

    override fun onBackPressed() {
        if (findViewById<MyViewPager>(R.id.father_vp).getCurrentItem()!=0){
            backForBar()
        }else{
            //全局清空缓存是放在主界面中的
            B_DataInstance.getInstance().clearAll()
            super.onBackPressed()
        }
    }
}
