/*
 * Runnable that calls ActMain.currentLocation each time it runs.
 */
package com.fenlero.client.activity.main

class MainCurrentLocationTask(private val main: ActMain) : Runnable {
    override fun run() {
        main.currentLocation()
    }
}
