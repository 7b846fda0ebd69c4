/*
 * Top-level helpers for this package: they set bjState on task items from their alarm flags, build
 * T_HttpLoader instances with preset options, write selected or checked state on adapter item
 * views with null treated as false, and gate a block on the top activity's simple class name or on
 * T_UserUtil.isNew().
 */
package com.syvedex.fc_temporary.content

import android.view.View
import android.widget.CheckBox
import androidx.annotation.IdRes
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.syvedex.base.common.AppManager
import com.syvedex.base.extend.showToast
import com.syvedex.base.util.sys.L
import com.syvedex.fc_temporary.R
import com.syvedex.fc_temporary.http.T_HttpLoader
import com.syvedex.fc_temporary.util.T_UserUtil

/**
 * 根据报警状态设置 bjState
 */
fun changeList(list: MutableList<TaskItemBean>?): MutableList<TaskItemBean>? {
	list?.forEach {

		it.dataVo?.apply {
			// Only types "2" and "3" reset bjState to 0 when no alarm is set; for any other type
			// with no alarm, bjState keeps its previous value.
			if (type == "2" || type == "3") {
				if (!alertAlarm && !faultAlarm && !fireAlarm) {
					bjState = 0
					return@forEach
				}
			}

			// Later checks overwrite earlier ones, so alert beats fault and fault beats fire: with
			// fireAlarm and alertAlarm both true, bjState ends as 3.
			if (fireAlarm) {
				bjState = 1
			}

			if (faultAlarm) {
				bjState = 2
			}

			if (alertAlarm) {
				bjState = 3
			}

		}

	}
	return list
}

/**
 * 无菊花的
 */
fun tHttpLoaderNoDialog(): T_HttpLoader {
	return T_HttpLoader(showDialog = false)
}

/**
 * 默认不显示菊花
 */
fun tHttpLoaderMore(showDialog: Boolean = false): T_HttpLoader {
	return T_HttpLoader(showLoadType = 2, showDialog = showDialog)
}

fun BaseViewHolder.isSelected(@IdRes viewId: Int, isSelected: Boolean?) {
	val view = this.getView<View>(viewId)
	view.isSelected = isSelected ?: false
}

fun BaseViewHolder.isChecked(@IdRes viewId: Int, isChecked: Boolean?) {
	val view = this.getView<CheckBox>(viewId)
	view.isChecked = isChecked ?: false
}

/**
 * 如果跳转的页面（栈顶页）已经在团队选择页面，则应该停留在此页面，不做处理（因为应该已经有跳转）
 */
inline fun teamT(block: () -> Unit) {
	val topActivity = AppManager.instance.topActivity
	val activityName = topActivity?.javaClass?.simpleName
	// The match is on the simple class name string, so renaming that activity makes this check
	// never match.
	if ("T_AddTeamActivity" == activityName) {
		L.e("当前栈顶为T_AddTeamActivity，已经跳转过去了，不需要再次跳转")
	} else {
		block()
	}
}
/**
 * 如果跳转的页面（栈顶页）已经在登录页，则应该停留在此页面，不做处理（因为应该已经有跳转）
 */
inline fun loginT(block: () -> Unit) {
	val topActivity = AppManager.instance.topActivity
	val activityName = topActivity?.javaClass?.simpleName
	if ("T_LoginActivity" == activityName) {
		L.e("当前栈顶为T_LoginActivity，已经跳转过去了，不需要再次跳转")
	} else {
		block()
	}
}

fun newT(block: () -> Unit) {
	if (T_UserUtil.isNew()) {
		showToast(R.string.t_str_app_new_no_team)
	} else {
		block()
	}
}

/**
 * For new users this runs the receiver instead of showing a toast; a null receiver means nothing
 * runs.
 */
fun (() -> Unit)?.newT(block: () -> Unit) {
	if (T_UserUtil.isNew()) {
		this?.invoke()
	} else {
		block()
	}
}
