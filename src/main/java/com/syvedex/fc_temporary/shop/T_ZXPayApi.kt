/*
 * Declares an empty interface; implementing it requires no members.
 */
package com.syvedex.fc_temporary.shop

interface T_ZXPayApi {
}
