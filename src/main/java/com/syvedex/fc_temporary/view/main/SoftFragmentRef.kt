/*
 * Each invocation returns a new SoftReference wrapping the fragment passed at construction.
 */
package com.syvedex.fc_temporary.view.main

import java.lang.ref.SoftReference

internal class SoftFragmentRef(private val fragment: T_TaskFragment) :
    Function0<SoftReference<T_TaskFragment>> {
    override operator fun invoke(): SoftReference<T_TaskFragment> {
        return SoftReference(fragment)
    }
}
