/*
 * Two screen modes for the address view: confirming or searching.
 */
package com.fenlero.client.activity.main.views

enum class AddressView { CONFIRM, SEARCH }
