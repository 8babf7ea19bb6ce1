/*
 * Guards a height animation before handing it to the View.setHeightAnim extension.
 */
package com.fenlero.client.activity.main.views

import android.view.View

/**
 * Ayudas de vistas que se llaman como NXView.x(...).
 */
object NXView {

    /** Lleva la altura de la vista a height con la animacion de setHeightAnim. */
    fun setHeightAnim(view: View, height: Int) {
        // With no layout params, or a height that already matches, the method returns early so no
        // animation starts.
        if (view.layoutParams == null || view.layoutParams.height == height) return
        view.setHeightAnim(height) {}
    }
}
