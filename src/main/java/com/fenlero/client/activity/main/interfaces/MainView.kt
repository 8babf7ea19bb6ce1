/*
 * Declares what the main map screen must provide: requesting offers, moving, drawing on and
 * clearing the map, toggling the recent, address and offer panels, keyboard and loading state, and
 * choosing service type, payment, favorites and scheduling.
 */
package com.fenlero.client.activity.main.interfaces

import android.widget.EditText
import pe.com.sietaxilogic.bean.BeanCoordinate
import pe.com.sietaxilogic.bean.BeanFavorito
import pe.com.sietaxilogic.bean.BeanPlaces

interface MainView {
  /**
   * location has no default and comes after defaulted parameters, and isNewRequest and recent
   * follow the vararg, so callers must pass those three by name, as in requestOffer(1, location =
   * x).
   */
  fun requestOffer(operation: Int, paymentId: Int?=null, paymentCardId: String?=null,serviceId: Int?=null, promoId: Int?=null, date: String?=null, location: BeanCoordinate, vararg coordinates: BeanCoordinate, isNewRequest: Boolean = false, recent: Boolean = false)
  fun currentLocation(anim:Boolean=false)
  fun getAirportLocation()
  fun isProgressDialogVisible(): Boolean
  fun moveMap(location: BeanCoordinate,zoom:Float?)
  fun showAndHideRecent()
  fun showAndHideAddress()
  fun setupKeyboard(show:Boolean,view: EditText?=null)
  fun showAndHideOfferInfo()
  /**
   * anim defaults to true here, while currentLocation's anim defaults to false.
   */
  fun bottomHeight(height: Int,anim:Boolean=true)
  fun showLoad(show:Boolean)
  fun subObtenerProyecto()
  fun subSetRecargoDefaul()
  fun subObtenerTipoServicio()
  fun subShowDialogOpciones()
  fun mapsDrawPolyline(path:String, zoom:Boolean)
  fun mapsClear()
  fun mapsMove(move:Boolean)
  fun goToMetodoPago()
  fun requestDeleteAddressFavorite(location: BeanFavorito)
  fun selectTypeService(typeService: Int)
  fun navigateToFavorite(location: BeanPlaces)
  fun showDialogDate()
  fun schudele()
  fun immediate()
}
