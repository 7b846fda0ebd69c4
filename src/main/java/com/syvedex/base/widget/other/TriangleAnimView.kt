package com.syvedex.base.widget.other

/**
 * 三角箭头旋转动画 View：与 fc_temporary 的 T_TriangleAnimView 是同一个控件
 * (布局里请写 com.syvedex.fc_temporary.widget.T_TriangleAnimView)
 */
typealias TriangleAnimView = com.syvedex.fc_temporary.widget.T_TriangleAnimView
