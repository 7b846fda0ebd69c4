/*
 * Returns the loader for the dictionary request, produced by tHttpLoaderNoDialog each time it is
 * invoked.
 */
package com.syvedex.fc_temporary.viewmodel.main

import com.syvedex.fc_temporary.content.tHttpLoaderNoDialog
import com.syvedex.fc_temporary.http.T_HttpLoader

object GetTkvHttpLoader : Function0<T_HttpLoader> {
    override fun invoke(): T_HttpLoader {
        return tHttpLoaderNoDialog()
    }
}
