/*
 * Collects a RUC and business name for invoicing and returns them as a BeanFactura in JSON. It
 * reuses the generic activity_simple layout, setting the hints, input type and button label in
 * code. One tap on accept ends the screen with RESULT_OK.
 */
package com.fenlero.client.activity.factura;

import android.content.Intent;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.fenlero.client.R;

import pe.com.sielibsdroid.actividad.SDCompactActivity;
import pe.com.sielibsdroid.bean.BeanMapper;
import pe.com.sielibsdroid.binder.SDBindView;
import pe.com.sietaxilogic.bean.contacto.BeanFactura;

/**
 * Datos de facturacion (RUC y razon social) del servicio: los escritos vuelven en
 * "ruc_seleccionado" (BeanFactura en JSON).
 */
public class ActFacturaRuc extends SDCompactActivity {

    @SDBindView(R.id.as_txv_titulo)
    TextView txvTitulo;
    @SDBindView(R.id.as_edt_uno)
    EditText edtRuc;
    @SDBindView(R.id.as_edt_dos)
    EditText edtRazonSocial;
    @SDBindView(R.id.as_btn_aceptar)
    Button btnAceptar;

    @Override
    protected void subSetControles() {
        setContentView(R.layout.activity_simple);
        txvTitulo.setText(R.string.act_factura_ruc_titulo);
        edtRuc.setHint(R.string.act_factura_ruc_ruc);
        // Number-only keyboard for the RUC field.
        edtRuc.setInputType(InputType.TYPE_CLASS_NUMBER);
        // The fields are made visible here, since activity_simple is shared with screens such as
        // ActServiceProgress that leave them unused.
        edtRuc.setVisibility(View.VISIBLE);
        edtRazonSocial.setHint(R.string.act_factura_ruc_razon_social);
        edtRazonSocial.setVisibility(View.VISIBLE);
        btnAceptar.setText(R.string.mp_dlg_button_aceptar);
        btnAceptar.setVisibility(View.VISIBLE);
        btnAceptar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                subElegir();
            }
        });
    }

    private void subElegir() {
        BeanFactura factura = new BeanFactura();
        // Both values are trimmed but not checked, so empty fields still come back with RESULT_OK
        // as empty strings.
        factura.setRuc(edtRuc.getText().toString().trim());
        factura.setRazonSocial(edtRazonSocial.getText().toString().trim());
        setResult(RESULT_OK, new Intent().putExtra("ruc_seleccionado", BeanMapper.toJson(factura)));
        finish();
    }
}
