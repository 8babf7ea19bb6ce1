/*
 * Wraps an Activity Result API registration so that each launch can carry its own result callback.
 * The companion builds an instance from an Activity using StartActivityForResult. The constructor
 * registers the launcher at once. Every result then passes through callOnActivityResult to
 * whichever callback is stored at that moment. Because registering happens during construction,
 * instances must be created before the caller's lifecycle reaches STARTED.
 */
package com.fenlero.client.activity.main.launcher

import android.app.Activity
import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCaller
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContracts

class BetterActivityResult<Input, Result>(
    caller: ActivityResultCaller,
    contract: ActivityResultContract<Input, Result>,
    var onActivityResult: OnActivityResult<Result>?
) {

    /**
     * The lambda reads the callback field when the result arrives, not when it registers, so a
     * callback swapped in by launch is the one that fires.
     */
    private val launcher: ActivityResultLauncher<Input> =
        caller.registerForActivityResult(contract) { callOnActivityResult(it) }

    private fun callOnActivityResult(result: Result) {
        onActivityResult?.onActivityResult(result)
    }

    /**
     * A null callback keeps the stored one. A non-null callback replaces it and stays for later
     * launches that pass none.
     */
    fun launch(input: Input, onActivityResult: OnActivityResult<Result>? = this.onActivityResult) {
        if (onActivityResult != null)
            this.onActivityResult = onActivityResult
        launcher.launch(input)
    }

    companion object {

        /**
         * An Activity that is not an ActivityResultCaller fails here with IllegalArgumentException
         * instead of a ClassCastException.
         */
        fun registerActivityForResult(activity: Activity): BetterActivityResult<Intent, ActivityResult> {
            return registerForActivityResult(
                activity as? ActivityResultCaller
                    ?: throw IllegalArgumentException("Activity must implement ActivityResultCaller"),
                ActivityResultContracts.StartActivityForResult()
            )
        }

        private fun <Input, Result> registerForActivityResult(
            caller: ActivityResultCaller,
            contract: ActivityResultContract<Input, Result>
        ): BetterActivityResult<Input, Result> {
            return registerForActivityResult(caller, contract, null)
        }

        private fun <Input, Result> registerForActivityResult(
            caller: ActivityResultCaller,
            contract: ActivityResultContract<Input, Result>,
            onActivityResult: OnActivityResult<Result>?
        ): BetterActivityResult<Input, Result> {
            return BetterActivityResult(caller, contract, onActivityResult)
        }
    }


    /**
     * Simple callback for the activity result
     */
    interface OnActivityResult<O> {
        fun onActivityResult(result: O)
    }

}
