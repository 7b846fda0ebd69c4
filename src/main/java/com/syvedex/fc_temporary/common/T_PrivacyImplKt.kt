/*
 * Gives a top-level shortcut to the shared T_PrivacyImpl instance.
 */
package com.syvedex.fc_temporary.common

val tPrivacyimpl: T_PrivacyImpl
        get() = T_PrivacyImpl.instance
