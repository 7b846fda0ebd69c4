package com.syvedex.fc_temporary.viewmodel.main

/**
 * Does nothing and holds no state, so one shared instance is enough.
 */
object GetTkvNoop: Function0<Unit> {
    override fun invoke() {
        //nothing to do
    }
}
