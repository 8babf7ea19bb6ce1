package com.fenlero.client.activity.factura;

import android.content.Intent;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenlero.client.R;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import pe.com.sielibsdroid.actividad.SDCompactActivity;
import pe.com.sielibsdroid.bean.BeanMapper;
import pe.com.sielibsdroid.binder.SDBindView;
import pe.com.sielibsdroid.util.SDPreference;
import pe.com.sielibsdroid.view.SDToast;
import pe.com.sietaxilogic.bean.contacto.BeanFactura;

/**
 * Datos de facturacion (RUC y razon social) del servicio: lista los RUC que el cliente ya uso
 * (preferencia key_facturasRuc) y deja agregar otro; el elegido vuelve en "ruc_seleccionado"
 * (BeanFactura en JSON).
 */
public class ActFacturaRuc extends SDCompactActivity {

    private static final String PREF_FACTURAS = "key_facturasRuc";

    @SDBindView(R.id.as_txv_titulo)
    TextView txvTitulo;
    @SDBindView(R.id.as_edt_uno)
    EditText edtRuc;
    @SDBindView(R.id.as_edt_dos)
    EditText edtRazonSocial;
    @SDBindView(R.id.as_btn_aceptar)
    Button btnAgregar;
    @SDBindView(R.id.as_lyt_lista)
    LinearLayout lytLista;

    private List<BeanFactura> facturas;

    @Override
    protected void subSetControles() {
        setContentView(R.layout.activity_simple);
        txvTitulo.setText(R.string.act_factura_ruc_titulo);
        edtRuc.setHint(R.string.act_factura_ruc_ruc);
        edtRuc.setInputType(InputType.TYPE_CLASS_NUMBER);
        edtRuc.setVisibility(View.VISIBLE);
        edtRazonSocial.setHint(R.string.act_factura_ruc_razon_social);
        edtRazonSocial.setVisibility(View.VISIBLE);
        btnAgregar.setText(R.string.act_factura_ruc_agregar);
        btnAgregar.setVisibility(View.VISIBLE);
        btnAgregar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                subAgregar();
            }
        });
        String json = SDPreference.fnRead(this, PREF_FACTURAS);
        facturas = json.isEmpty() ? new ArrayList<BeanFactura>()
                : BeanMapper.<List<BeanFactura>>fromJson(json, new TypeToken<ArrayList<BeanFactura>>() {}.getType());
        for (final BeanFactura factura : facturas) {
            TextView fila = (TextView) getLayoutInflater().inflate(android.R.layout.simple_list_item_1, lytLista, false);
            fila.setText(factura.getRuc() + " - " + factura.getRazonSocial());
            fila.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    subElegir(factura);
                }
            });
            lytLista.addView(fila);
        }
    }

    // El RUC tiene 11 digitos; el nuevo queda guardado para la proxima vez y se elige
    private void subAgregar() {
        BeanFactura factura = new BeanFactura();
        factura.setRuc(edtRuc.getText().toString().trim());
        factura.setRazonSocial(edtRazonSocial.getText().toString().trim());
        if (!factura.getRuc().matches("\\d{11}") || factura.getRazonSocial().isEmpty()) {
            SDToast.showToastCustom(this, getString(R.string.act_factura_ruc_invalido));
            return;
        }
        facturas.add(factura);
        SDPreference.fnWrite(this, PREF_FACTURAS, BeanMapper.toJson(facturas));
        subElegir(factura);
    }

    private void subElegir(BeanFactura factura) {
        setResult(RESULT_OK, new Intent().putExtra("ruc_seleccionado", BeanMapper.toJson(factura)));
        finish();
    }
}
