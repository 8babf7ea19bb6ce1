/*
 * A single host callback; besides the row index, it passes the BeanCoordinate currently held for
 * that point.
 */
package com.fenlero.client.activity.main.interfaces

import pe.com.sietaxilogic.bean.BeanCoordinate

/**
 * Lo que el panel de inicio (ViewMainRecent) pide a la pantalla: abrir el panel de direcciones en
 * la fila 0 (el punto de partida) o 1 (el destino).
 */
interface MainRecentView {
    fun navigateRecentToAddress(position: Int, location: BeanCoordinate)
}
