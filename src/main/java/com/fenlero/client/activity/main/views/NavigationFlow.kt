package com.fenlero.client.activity.main.views

object NavigationFlow {
    /**
     * Nested so callers refer to it as NavigationFlow.ToAddress.
     */
    enum class ToAddress { RECENT, TAG }
}
