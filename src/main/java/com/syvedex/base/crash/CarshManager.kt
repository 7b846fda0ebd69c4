package com.syvedex.base.crash

/**
 * Gives CrashActivity its delegation. A new one is made for each crash screen, since an ICarsh
 * stays bound to the first activity it is given.
 */
class CarshManager {
    val carsh: ICarsh?
        get() = DefaultCarshDelegation()
}

val carshManager = CarshManager()
