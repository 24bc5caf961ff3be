/*
 * Coroutine body that asks the fragment's repository to update with the enabled flag. It calls
 * onUpdateSucceeded only when the result is a success, and a failed result leads to no further
 * call.
 */
package com.fenbevex.app.arch.ui.features.settings

class RepositoryUpdateTask(
    private val fragment: SettingsActivity.SettingsFragment,
    private val enabled: Boolean
) : suspend (Any?) -> Unit {

    override suspend fun invoke(scope: Any?) {
        val result = fragment.getRepository().update(enabled)
        if (result.isSuccess) {
            fragment.onUpdateSucceeded()
        }
    }
}
