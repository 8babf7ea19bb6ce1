/*
 * Lists the host actions that the fare panel requests, all returning nothing; editing a point
 * sends its index plus the full coordinate list, and the cost-centre code may be null.
 */
package com.fenlero.client.activity.main.interfaces

import pe.com.sietaxilogic.bean.BeanCoordinate

/**
 * Lo que el panel de la tarifa (ViewMainOfferInfo) pide a la pantalla: las opciones del viaje y
 * editar un punto de la ruta.
 */
interface MainOfferInfoView {
    fun navigateOfferInfoToPayment()
    fun navigateOfferInfoToOtherUser()
    fun navigateOfferInfoToCostCenter(codigo: String?)
    fun subResultActivityPromocion()
    fun navigateOfferInfoToAddress(position: Int, locations: List<BeanCoordinate>)
}
