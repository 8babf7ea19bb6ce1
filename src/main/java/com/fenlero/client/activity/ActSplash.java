/*
 * Routes the app at launch. With no current user it opens ActChoose or ActLogin, as UtilClient
 * decides; otherwise it opens the screen class that flujoServiceBeforeCreate returns. It then
 * finishes, so back does not return to the splash.
 */
package com.fenlero.client.activity;

import android.content.Intent;

import com.fenlero.client.ApplicationClass;
import com.fenlero.client.R;

import pe.com.sielibsdroid.actividad.SDCompactActivity;
import pe.com.sietaxilogic.util.UtilClient;

/**
 * Pantalla de presentacion: abre el login si no hay usuario guardado (ActChoose para los clientes
 * que eligen como ingresar, UtilClient.fnIfClientUseChoose), o la pantalla principal.
 */
public class ActSplash extends SDCompactActivity {

    @Override
    protected void subSetControles() {
        this.setContentView(R.layout.activity_could_sync);
        Intent intent;
        if (ApplicationClass.getInstance().getCurrentUsuario() == null) {
            intent = new Intent(context, UtilClient.fnIfClientUseChoose(context) ? ActChoose.class : ActLogin.class);
        } else {
            intent = new Intent(context, ApplicationClass.getInstance().flujoServiceBeforeCreate());
        }
        startActivity(intent);
        finish();
    }
}
