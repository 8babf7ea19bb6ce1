package com.fenlero.client.activity.main.views

/**
 * Only two values exist, so a when over AddressView needs no else.
 */
enum class AddressView { CONFIRM, SEARCH }
