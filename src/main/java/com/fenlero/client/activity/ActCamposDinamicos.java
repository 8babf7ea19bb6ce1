/*
 * Builds a form at run time from the text fields and list fields stored with the master data: an
 * EditText for each text field, then a label and a Spinner for each list field. On continue it
 * walks the form's children in order. It joins the typed texts into one line and builds an XML
 * string with one campo element per field. It then either opens the post-login screen, with both
 * results as extras, or returns them to the screen that opened it.
 */
package com.fenlero.client.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.fenlero.client.ApplicationClass;
import com.fenlero.client.R;

import java.util.ArrayList;
import java.util.List;

import pe.com.sielibsdroid.actividad.SDCompactActivity;
import pe.com.sielibsdroid.binder.SDBindView;
import pe.com.sietaxilogic.bean.BeanCamposXMLCombo;
import pe.com.sietaxilogic.bean.BeanCamposXMLComboItem;
import pe.com.sietaxilogic.bean.BeanCamposXMLTexto;
import pe.com.sietaxilogic.dao.DaoMaestros;

/**
 * Datos adicionales (campos dinamicos) que pide el cliente: un campo por cada campo de texto o de
 * lista guardado con los datos maestros. Devuelve el texto escrito y el XML de los campos (un
 * elemento campo con su nombre por campo; el valor de una lista es el codigo elegido): con
 * CamposDinamicos = "registrarUsuario" los lleva a la pantalla principal; con "guardarServicio" a
 * quien la abrio.
 */
public class ActCamposDinamicos extends SDCompactActivity {

    /**
     * Holds the typed texts joined with ", ".
     */
    public static final String EXTRA_KEY_CAMPOS_DINAMICOS_EDITTEXT = "EXTRA_KEY_CAMPOS_DINAMICOS_EDITTEXT";
    /**
     * Holds the XML string with every field, including empty ones.
     */
    public static final String EXTRA_KEY_CAMPOS_DINAMICOS_DATA = "EXTRA_KEY_CAMPOS_DINAMICOS_DATA";

    @SDBindView(R.id.acd_lyt_campos)
    LinearLayout lytCampos;
    @SDBindView(R.id.acd_btn_continuar)
    Button btnContinuar;

    @Override
    protected void subSetControles() {
        setContentView(R.layout.activity_campos_dinamicos);
        DaoMaestros daoMaestros = new DaoMaestros(this);
        for (BeanCamposXMLTexto campo : daoMaestros.fnAllCamposXMLTexto()) {
            EditText edtCampo = new EditText(this);
            edtCampo.setId(R.id.acd_edt_campo);
            edtCampo.setHint(campo.getEtiqueta());
            // The tag holds the field name that subContinuar writes into the XML.
            edtCampo.setTag(campo.getNombre());
            lytCampos.addView(edtCampo);
        }
        for (BeanCamposXMLCombo campo : daoMaestros.fnAllCamposXMLCombo()) {
            List<String> opciones = new ArrayList<>();
            for (BeanCamposXMLComboItem item : campo.getLstBeanCamposXMLComboItems()) {
                opciones.add(item.getDescripcion());
            }
            TextView txvEtiqueta = new TextView(this);
            txvEtiqueta.setText(campo.getEtiqueta());
            lytCampos.addView(txvEtiqueta);
            Spinner spnCampo = new Spinner(this, Spinner.MODE_DIALOG);
            spnCampo.setId(R.id.acd_spn_campo);
            spnCampo.setPrompt(campo.getEtiqueta());
            spnCampo.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, opciones));
            // The tag holds the whole list field, so subContinuar can map the selected position
            // back to the code of that item.
            spnCampo.setTag(campo);
            lytCampos.addView(spnCampo);
        }
        btnContinuar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                subContinuar();
            }
        });
    }

    private void subContinuar() {
        StringBuilder texto = new StringBuilder();
        StringBuilder xml = new StringBuilder("<campos>");
        // Walks the layout's children in the order they were added, so the XML keeps that order:
        // text fields first, then list fields.
        for (int i = 0; i < lytCampos.getChildCount(); i++) {
            View vista = lytCampos.getChildAt(i);
            String nombre;
            String valor = "";
            if (vista instanceof EditText) {
                nombre = (String) vista.getTag();
                valor = ((EditText) vista).getText().toString().trim();
                // The comma goes only between non-empty values: "a", "" and "b" give "a, b", and
                // "", "b" give "b".
                texto.append(texto.length() > 0 && !valor.isEmpty() ? ", " : "").append(valor);
            } else if (vista instanceof Spinner) {
                BeanCamposXMLCombo campo = (BeanCamposXMLCombo) vista.getTag();
                int posicion = ((Spinner) vista).getSelectedItemPosition();
                nombre = campo.getNombre();
                // getSelectedItemPosition is -1 when the list has no options, and the value then
                // stays empty.
                if (posicion >= 0) {
                    valor = campo.getLstBeanCamposXMLComboItems().get(posicion).getCodigo();
                }
            } else {
                // Skips the label TextViews added above each Spinner.
                continue;
            }
            // Names and values are HTML-escaped, so a value such as a<b cannot break the XML.
            xml.append("<campo nombre=\"").append(TextUtils.htmlEncode(nombre)).append("\">")
                    .append(TextUtils.htmlEncode(valor)).append("</campo>");
        }
        Intent data = new Intent();
        data.putExtra(EXTRA_KEY_CAMPOS_DINAMICOS_EDITTEXT, texto.toString());
        data.putExtra(EXTRA_KEY_CAMPOS_DINAMICOS_DATA, xml.append("</campos>").toString());
        // In the registration flow it starts the post-login screen with the extras and clears the
        // screens above it on the stack; otherwise the extras go back as the result.
        if ("registrarUsuario".equals(getIntent().getStringExtra("CamposDinamicos"))) {
            data.setClass(context, ApplicationClass.getInstance().flujoServiceBeforeCreate());
            data.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(data);
        } else {
            setResult(RESULT_OK, data);
        }
        finish();
    }
}
