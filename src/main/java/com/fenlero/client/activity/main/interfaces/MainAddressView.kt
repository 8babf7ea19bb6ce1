/*
 * Every method returns nothing, so answers reach the panel later through separate calls; the
 * keyboard request also says whether the EditText is the origin field.
 */
package com.fenlero.client.activity.main.interfaces

import android.widget.EditText

/**
 * Lo que el panel de direcciones (ViewMainAddress) pide a la pantalla. Las respuestas vuelven por
 * ViewMainAddress.postHttpAddressesFavorites y postHttpGeoAutocomplete.
 */
interface MainAddressView {
    fun getAddressesFavorites()
    fun getGeoAutocomplete(text: String)
    fun navigateAddressToRecent()
    fun addressViewAndKeyboard(isOriginView: Boolean, edit: EditText)
}
