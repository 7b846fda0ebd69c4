/*
 * Keeps private production and test pay root URL constants in a deprecated object.
 */
package com.syvedex.fc_temporary.shop

@Deprecated("暂时不用")
object T_ZXH5URL {
    private const val ZX_PAY_ROOT_REAL_URL: String = "http://www.pay-root.example/company/"//正式环境
    private const val ZX_PAY_ROOT_TEST_URL: String = "http://192.168.110.234:8050/"//测试环境
}
