/*
 * Intro screen before registration. Its continue button opens ActRegistroParticular with every
 * extra this screen received, then closes itself.
 */
package com.fenlero.client.activity.intro;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.fenlero.client.R;
import com.fenlero.client.activity.ActRegistroParticular;

import pe.com.sielibsdroid.actividad.SDCompactActivity;
import pe.com.sielibsdroid.binder.SDBindView;

/**
 * Presentacion del registro (QueenTaxi): lleva al registro particular con los datos que recibio
 * (los de Facebook, si los hay).
 */
public class ActRegistroIntro extends SDCompactActivity {

    @SDBindView(R.id.ari_btn_continuar)
    Button btnContinuar;

    @Override
    protected void subSetControles() {
        setContentView(R.layout.activity_registro_intro);
        btnContinuar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ActRegistroParticular.class);
                // getExtras is null when the intent carries none, so the copy is skipped and the
                // registration screen starts without extras.
                if (getIntent().getExtras() != null) {
                    intent.putExtras(getIntent().getExtras());
                }
                startActivity(intent);
                finish();
            }
        });
    }
}
