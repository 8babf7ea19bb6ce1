package com.fenlero.client.activity.adapter;

/**
 * Tipo del campo adapterPrice de ActServiceDetailNewV3; ningun codigo lo crea.
 */
public class AdapterPrice {
}
