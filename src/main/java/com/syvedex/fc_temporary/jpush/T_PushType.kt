/*
 * Collects push type identifiers as compile-time string constants, covering operations, order
 * dispatch, alarms, faults, forced logout and organisation user review. Each value is a lowercase
 * hyphenated string ending in "-jpush".
 */
package com.syvedex.fc_temporary.jpush

/**
 * These are const vals, so their values are inlined at each use site, and changing one requires
 * every user to be recompiled.
 */
object T_PushType {

    /**
     * The four op- constants have no description, and they differ only in the middle word of the
     * value.
     */
    const val OP_RECEIVE_JPUSh = "op-receive-jpush"

    const val OP_CHECK_JPUSH = "op-check-jpush"

    const val OP_VISIT_JPUSH = "op-visit-jpush"

    const val OP_FINISH_JPUSH = "op-finish-jpush"

    //    WY_DOWN    下发消防运维类
    const val WY_DOWN = "alarm-center-check-orders-jpush"

    //    WB_DOWN    下发故障维保类
    const val WB_DOWN = "alarm-center-take-orders-jpush"

    //    下发维保类故障修复
    const val WB_DOWN_JPUSH = "maint-task-complete-jpush"

    //    报警（收到报警）
    const val FIRE_DEVICE = "alarm-center-device-alarm-jpush"

    //    报警（收到报警2）
    const val FIRE_DEVICE2 = "alarm-center-device-alarm-tow-jpush"

    //    报警（收到报警3）
    const val FIRE_DEVICE3 = "alarm-center-device-alarm-three-jpush"

    //    报警接警
    const val FIRE_DEAL = "alarm-center-deal-fire-jpush"

    //    报警确认火警
    const val FIRE_CONFIRM = "alarm-center-confirm-fire-jpush"

    //    报警确认误报
    const val FIRE_IGNORE = "alarm-center-confirm-false-fire-jpush"

    // 报警模拟测试
    const val FIRE_TEST = "alarm-center-test-fire-jpush"

    // 故障上报
    const val REPORT_FAULT = "alarm-center-warn-jpush"

    // 开始维修
    const val BEGIN_FAULT = "alarm-center-fault-jpush"

    // 退出登录
    const val LOGIN_OUT = "single-device-login-jpush"

    // 用户审核申请
    const val ORG_USER_APPLY = "alarm-center-send-org-jpush"

    // 审核拒绝
    const val ORG_USER_REFUSE = "alarm-center-refuse-org-jpush"

    // 同意
    const val ORG_USER_AGREE = "alarm-center-agree-org-jpush"

    // 删除
    const val ORG_USER_REMOVE = "alarm-center-remove-org-jpush"
}
