/*
 * Push type strings that B_JpushHelpUtil compares pushType against, grouped into report, task and
 * device-alarm values.
 */
package com.syvedex.fc_bridge.push

/**
 * 推送类型
 */
object B_PushType {

    const val REPORT_TO_BE_CONFIRM = "report_to_be_confirm"
    const val REPORT_TO_BE_RELEASE = "report_to_be_release"
    const val REPORT_CONFIRM = "report_confirm"
    const val MONTHLY_REPORT_GENERATION = "monthly_report_generation"
    const val MONTHLY_REPORT_CONFIRM = "monthly_report_confirm"

    const val TASK_TO_BE_CONFIRM = "task_to_be_confirm"
    const val TASK_TIMEOUT = "task_timeout"
    const val TASK_IN_REVIEW = "task_in_review"
    const val TASK_CONFIRM = "task_confirm"
    const val TASK_MODIFY = "task_modify"
    const val TASK_TO_BE_RESERVATION = "task_to_be_reservation"

    /**
     * Unlike the others this value is hyphenated, and it is matched only when tapped, where it is
     * logged and ignored.
     */
    const val EQUIPMENT_EXCEPTION = "alarm-center-warn-jpush"
}
