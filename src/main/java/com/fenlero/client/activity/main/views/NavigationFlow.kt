/*
 * Marks whether an address was reached from recent entries or from a tag.
 */
package com.fenlero.client.activity.main.views

object NavigationFlow {
    enum class ToAddress { RECENT, TAG }
}
