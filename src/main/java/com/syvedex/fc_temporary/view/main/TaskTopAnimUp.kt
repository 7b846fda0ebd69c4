/*
 * Deferred action that calls the fragment's startTaskTopViewAnimUp when invoked.
 */
package com.syvedex.fc_temporary.view.main

internal class TaskTopAnimUp(private val fragment: T_TaskFragment) : Function0<Unit> {
    override operator fun invoke(): Unit {
        fragment.startTaskTopViewAnimUp()
    }
}
