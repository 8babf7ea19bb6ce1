/*
 * Asks for the client company code in the demo build, stores it and continues startup. An empty or
 * blank entry shows a message and keeps the screen open. Otherwise the code is saved and
 * ActCloudSync starts.
 */
package com.fenlero.client.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.fenlero.client.R;

import pe.com.sielibsdroid.actividad.SDCompactActivity;
import pe.com.sielibsdroid.binder.SDBindView;
import pe.com.sielibsdroid.view.SDToast;
import pe.com.sietaxilogic.util.Enums;

/**
 * Version demo (NXVDEMO): pide el codigo de la empresa cliente, lo guarda y sigue con el inicio.
 */
public class ActCodigoDemo extends SDCompactActivity implements View.OnClickListener {

    @SDBindView(R.id.acd_edt_codigo)
    EditText edtCodigo;
    @SDBindView(R.id.acd_btn_continuar)
    Button btnContinuar;

    @Override
    protected void subSetControles() {
        this.setContentView(R.layout.activity_codigo_demo);
        btnContinuar.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Trimmed, so an entry of only spaces counts as empty.
        String codigo = edtCodigo.getText().toString().trim();
        if (codigo.isEmpty()) {
            SDToast.showToastCustom(context, getString(R.string.act_codigo_demo_requerido));
            return;
        }
        // The code is stored before ActCloudSync starts, so it is there when the next screen runs.
        Enums.EnumNexusClients.NEXUS_TAXI.setCodNexusClient(context, codigo);
        startActivity(new Intent(context, ActCloudSync.class));
        // Finishing removes this screen, so going back does not return to the code entry.
        finish();
    }
}
