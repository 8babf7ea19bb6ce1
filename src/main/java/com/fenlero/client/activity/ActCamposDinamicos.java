package com.fenlero.client.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.fenlero.client.ApplicationClass;
import com.fenlero.client.R;

import pe.com.sielibsdroid.actividad.SDCompactActivity;
import pe.com.sielibsdroid.binder.SDBindView;

/**
 * Datos adicionales (campos dinamicos) que pide el cliente: el motivo del traslado. Con
 * CamposDinamicos = "registrarUsuario" sigue a la pantalla principal; con "guardarServicio"
 * devuelve el texto y su XML a quien la abrio.
 */
public class ActCamposDinamicos extends SDCompactActivity {

    public static final String EXTRA_KEY_CAMPOS_DINAMICOS_EDITTEXT = "EXTRA_KEY_CAMPOS_DINAMICOS_EDITTEXT";
    public static final String EXTRA_KEY_CAMPOS_DINAMICOS_DATA = "EXTRA_KEY_CAMPOS_DINAMICOS_DATA";

    @SDBindView(R.id.acd_edt_motivo)
    EditText edtMotivo;
    @SDBindView(R.id.acd_btn_continuar)
    Button btnContinuar;

    @Override
    protected void subSetControles() {
        setContentView(R.layout.activity_campos_dinamicos);
        btnContinuar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                subContinuar();
            }
        });
    }

    private void subContinuar() {
        String motivo = edtMotivo.getText().toString().trim();
        if ("registrarUsuario".equals(getIntent().getStringExtra("CamposDinamicos"))) {
            Intent intent = new Intent(context, ApplicationClass.getInstance().flujoServiceBeforeCreate());
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        } else {
            Intent data = new Intent();
            data.putExtra(EXTRA_KEY_CAMPOS_DINAMICOS_EDITTEXT, motivo);
            data.putExtra(EXTRA_KEY_CAMPOS_DINAMICOS_DATA,
                    "<campos><campo nombre=\"motivo\">" + TextUtils.htmlEncode(motivo) + "</campo></campos>");
            setResult(RESULT_OK, data);
        }
        finish();
    }
}
