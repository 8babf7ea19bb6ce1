/*
 * Runs the corporate sign-in screen: it validates email and password against the server, stores
 * the returned user and its master-data SQL locally, and then opens ActServiceBeforeCreateNew.
 * Every request is sent with one of the PROCESS_* keys, and all replies come back through
 * subAccDesMensaje, which dispatches on the result category and then on that key. The same form
 * doubles as a password-recovery form while flagRecuperar is true, so the main button either
 * validates the user or sends a reset request. A second reply chain saves downloaded master
 * tables, then asks for service configuration, stores it in preferences and navigates. A hidden
 * bottom-sheet lets one configured account pick the server instance and restart the app.
 */
package com.fenlero.client.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.CallbackManager;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.fenlero.client.ApplicationClass;
import com.fenlero.client.R;
import com.fenlero.client.activity.adapter.AdapterInstancias;
import com.fenlero.client.activity.intro.ActRegistroIntro;
import com.fenlero.client.util.UtilOneSignal;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import pe.com.sielibsdroid.actividad.SDCompactActivity;
import pe.com.sielibsdroid.bean.BeanMapper;
import pe.com.sielibsdroid.binder.SDBindView;
import pe.com.sielibsdroid.util.ConfiguracionLib;
import pe.com.sielibsdroid.util.SDDateTime;
import pe.com.sielibsdroid.util.SDPreference;
import pe.com.sielibsdroid.util.SDUtilImage;
import pe.com.sielibsdroid.util.app.SDApp;
import pe.com.sielibsdroid.util.device.SDPhone;
import pe.com.sielibsdroid.view.SDToast;
import pe.com.sielibsdroid.view.dialog.SDDialog;
import pe.com.sielibsdroid.view.dialog.SDDialogBottomSheet;
import pe.com.sietaxilogic.bean.BeanCamposXMLCombo;
import pe.com.sietaxilogic.bean.BeanCamposXMLTexto;
import pe.com.sietaxilogic.bean.BeanClienteUsuario;
import pe.com.sietaxilogic.bean.BeanConfig;
import pe.com.sietaxilogic.bean.BeanDescMaestros;
import pe.com.sietaxilogic.bean.BeanResetearClave;
import pe.com.sietaxilogic.dao.DaoMaestros;
import pe.com.sietaxilogic.dao.DaoTipoServicio;
import pe.com.sietaxilogic.http.HttpValidarUsuario;
import pe.com.sietaxilogic.http.WSServiciosCliente;
import pe.com.sietaxilogic.util.Client;
import pe.com.sietaxilogic.util.Util;
import pe.com.sietaxilogic.util.UtilClient;
import pe.com.sietaxilogic.util.Enums;

public class ActLoginCorporativo extends SDCompactActivity {

    @SDBindView(R.id.btn_login_particular_ingresar)
    Button                  btnIngresar;
    @SDBindView(R.id.edt_login_email)
    EditText                edtEmail;
    @SDBindView(R.id.edt_login_contra)
    EditText                edtClave;
    @SDBindView(R.id.btn_recuperar_contra)
    TextView                btnRecuperarContra;
    @SDBindView(R.id.desc_recuperar_contra)
    TextView                txvDescripcionContra;
    @SDBindView(R.id.aca_txvInstancia)
    TextView                txvInstancia;
    @SDBindView(R.id.login_lyt_contrasena)
    LinearLayout            login_lyt_contrasena;
    @SDBindView(R.id.login_lyt_email)
    LinearLayout            login_lyt_email;
    /**
     * Filled from the SHOW_VIEW_LOGIN extra by getExtras and defaults to false when that extra is
     * absent.
     */
    private Boolean                     isParticularRegister = false;
    /**
     * Compared with getFlagRespuestaWeb() in subVerificarRespuesta to pick the "email does not
     * exist" reply.
     */
    private final int       CORREO_NO_EXISTE = 2;
    private final int       ERROR = 0;

    /**
     * Process keys passed to each request and read back through getIiProcessKey() in
     * subAccDesMensaje; each key must stay unique, or a reply would run the wrong handler.
     */
    private final int PROCESS_DESCARGAR_MAESTROS        = 2;
    private final int PROCESS_OBTENER_CONFIGURACIONES   = 3;
    private final int PROCESS_RECUPERAR_CONTRASENA      = 4;
    private final int PROCESS_VALIDAR_USUARIO           = 1;
    private final int PROCESS_VALIDAR_USUARIO_FACEBOOK  = 5;
    /**
     * Key used by the normal sign-in button; its success handler is the same one the plain
     * validation keys reach after deleting the cached profile photo.
     */
    private final int PROCESS_VALIDAR_USUARIO_WITH_MAESTROS = 6;

    private AdapterInstancias   adapterInstancias;
    private CallbackManager     callbackManager;
    private SDDialogBottomSheet dialogInstancias;
    /**
     * True while the form is in password-recovery mode; the recovery link toggles it, and both the
     * back key and a successful reset set it back to false.
     */
    private boolean             flagRecuperar                   = false;
    /**
     * Chooses the navigation target in subGoToValidate; it is set from the downloaded combo and
     * text lists or from Util.fnContentCamposDinamicos after a user save.
     */
    private boolean             ibCamposDinamicos               = false;
    /**
     * Starts as an empty bean, may be replaced in onCreate from the BeanUsuario JSON extra, and is
     * replaced again by the server's user after a successful save.
     */
    private BeanClienteUsuario      ioClienteUsuario                = new BeanClienteUsuario();
    private Context             thisContext = this;
    private RecyclerView        rcvInstancias;
    private boolean             subHide = false;
    private Bundle bundleExtrasRegistro;

    /**
     * While recovery mode is on, back only returns the form to sign-in mode. Otherwise non-AloTaxi
     * clients are sent to ActLogin with CLEAR_TOP, and AloTaxi clients simply close this screen.
     */
    @Override
    public void onBackPressed() {
        if( flagRecuperar == true ) {
            flagRecuperar = false;
            subRecuperarContrasena();
        } else {
            if( !Client.isAloTaxi( context ) ) {
                Intent intent = new Intent(this, ActLogin.class );
                intent.setFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP );
                startActivity(intent);
            } else {
                finish();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The BeanUsuario extra is parsed before super.onCreate, so ioClienteUsuario already holds
        // it when subSetControles copies its email and password into the fields.
        Bundle bundle = getIntent().getExtras();
        if( bundle != null ) {

            String jsonBeanUsuario = bundle.getString("BeanUsuario");
            if( jsonBeanUsuario != null ) {
                ioClienteUsuario = BeanMapper.fromJson(jsonBeanUsuario, BeanClienteUsuario.class);
            }

        }

        super.onCreate( savedInstanceState );

    }

    /**
     * Single callback for every finished request. The first switch picks the result category (OK
     * with or without message, error with or without message), and the inner switch picks the
     * handler by the request's process key. Keys with no matching case in a category are ignored.
     */
    @Override
    public void subAccDesMensaje(long idConexion) {
        Log.v(getClass().getSimpleName(), "subAccDesMensaje");
        Log.i(getClass().getSimpleName(), "info <process>: "+idConexion );
        Log.i(getClass().getSimpleName(), "info <getIdHttpResultado>: "+getIdHttpResultado(idConexion) );

        switch( getIdHttpResultado( idConexion ) ) {
            case OK_MSG:
            case OK_NOMSG:
                switch (getHttpConexion( idConexion ).getIiProcessKey()) {
                    case PROCESS_DESCARGAR_MAESTROS: {
                        Log.i(getClass().getSimpleName(), "info <PROCESS_DESCARGAR_MAESTROS>:");
                        subGuardarDataMaestra( idConexion );
                        break;
                    }
                    case PROCESS_VALIDAR_USUARIO_FACEBOOK:
                    case PROCESS_VALIDAR_USUARIO: {
                        Log.i(getClass().getSimpleName(), "info <PROCESS_VALIDAR_USUARIO>:<PROCESS_VALIDAR_USUARIO_FACEBOOK>");

                        // Before the new user is saved, the cached profile photo of the user
                        // currently held by ApplicationClass is removed. Any failure here is only
                        // logged, so the save below still runs.
                        try {

                            String path = SDUtilImage.getImageUri(getContext(), SDUtilImage.NAME_PHOTO_PERFIL
                                    + ApplicationClass.getInstance().getCurrentUsuario().getIdCliente());

                            File file = new File(path);
                            if (file.exists()) {
                                file.delete();
                                Log.i("DELETE_FILE", "DELETE CORRECT");
                            }
                        } catch (Exception e) {
                            Log.e("ERROR_DELETE", "NO SE ELIMINA :/");
                            e.printStackTrace();
                        }

                        subValidarGuardarUsuarioWithMaestros( idConexion );
                        break;
                    }
                    case PROCESS_VALIDAR_USUARIO_WITH_MAESTROS: {
                        Log.i(getClass().getSimpleName(), "info <PROCESS_VALIDAR_USUARIO_WITH_MAESTROS>:");
                        subValidarGuardarUsuarioWithMaestros( idConexion );
                        break;
                    }
                    // A configuration reply refreshes the stored device-id flag and then stores
                    // the config; on either error category null is stored instead, so navigation
                    // happens in every case.
                    case PROCESS_OBTENER_CONFIGURACIONES: {
                        Log.i(getClass().getSimpleName(), "info <PROCESS_VALIDAR_USUARIO>:");
                        Util.fnUpdatePreferenceImeiUpdate( thisContext );
                        subGuardarParametrosConfig( (BeanConfig) getHttpConexion( idConexion ).getHttpResponseObject() );
                        break;
                    }
                    case PROCESS_RECUPERAR_CONTRASENA: {
                        Log.i(getClass().getSimpleName(), "info <PROCESS_RECUPERAR_CONTRASENA>:");
                        subCorreoEnviado( idConexion );
                        break;
                    }
                }
                break;
            case ERROR_MSG:
                switch( getHttpConexion( idConexion ).getIiProcessKey() ) {
                    case PROCESS_VALIDAR_USUARIO_FACEBOOK:
                        // An error whose text contains "Usuario no existe" offers registration;
                        // any other error only logs the response bean as JSON.
                        try {
                            if( getHttpResultado( idConexion ).contains("Usuario no existe") == true )
                                showDialogRegisterParticular();
                            else {
                                String jsonBeanClienteUsuario = BeanMapper.toJson( (BeanClienteUsuario)getHttpConexion( idConexion).getHttpResponseObject() );
                                Log.e( getClass().getSimpleName() , "ERROR_MSG <PROCESS_VALIDAR_USUARIO_FACEBOOK> :"+jsonBeanClienteUsuario );
                            }
                        } catch ( Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case PROCESS_VALIDAR_USUARIO:

                        try {
                            String jsonBeanClienteUsuario = BeanMapper.toJson( (BeanClienteUsuario)getHttpConexion( idConexion ).getHttpResponseObject() );
                            Log.e( getClass().getSimpleName() , "ERROR_MSG <PROCESS_VALIDAR_USUARIO> :"+jsonBeanClienteUsuario );
                        } catch ( Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case PROCESS_DESCARGAR_MAESTROS:{
                        try {
                            String jsonBeanDescMaestros = BeanMapper.toJson( (BeanDescMaestros)getHttpConexion( idConexion ).getHttpResponseObject() );
                            Log.e( getClass().getSimpleName() , "ERROR_MSG <PROCESS_DESCARGAR_MAESTROS> :"+jsonBeanDescMaestros );
                        } catch ( Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    }
                    case PROCESS_OBTENER_CONFIGURACIONES:{
                        subGuardarParametrosConfig( null );
                        break;
                    }
                }
                break;
            case ERROR_NOMSG:
                switch( getHttpConexion( idConexion).getIiProcessKey() ) {
                    // On a reply with no message, recovery goes to subVerificarRespuesta, which
                    // shows a toast only for the not-found and error flags.
                    case PROCESS_RECUPERAR_CONTRASENA:
                        Log.i(getClass().getSimpleName(), "info <PROCESS_RECUPERAR_CONTRASENA>:");
                        subVerificarRespuesta( idConexion );
                        break;
                    case PROCESS_VALIDAR_USUARIO_FACEBOOK:
                        try {
                            Log.e( getClass().getName() , "valor = " + getHttpResultado( PROCESS_VALIDAR_USUARIO_FACEBOOK ));

                            // Both sides are upper-cased, so this check ignores case, unlike the
                            // ERROR_MSG branch above.
                            if( getHttpResultado( idConexion ).toUpperCase().contains("Usuario no existe".toUpperCase()) )
                                showDialogRegisterParticular();
                            else {
                                String jsonBeanClienteUsuario = BeanMapper.toJson( (BeanClienteUsuario)getHttpConexion( idConexion).getHttpResponseObject() );
                                Log.e( getClass().getSimpleName() , "ERROR_NOMSG <PROCESS_VALIDAR_USUARIO_FACEBOOK> :"+jsonBeanClienteUsuario );
                            }

                        } catch ( Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case PROCESS_VALIDAR_USUARIO:
                        try {
                            String jsonBeanClienteUsuario = BeanMapper.toJson( (BeanClienteUsuario)getHttpConexion( idConexion ).getHttpResponseObject() );
                            Log.e( getClass().getSimpleName() , "ERROR_NOMSG <PROCESS_VALIDAR_USUARIO> :"+jsonBeanClienteUsuario );
                        } catch ( Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case PROCESS_OBTENER_CONFIGURACIONES:
                        subGuardarParametrosConfig( null );
                        break;
                    case PROCESS_DESCARGAR_MAESTROS:
                        try {
                            String jsonBeanDescMaestros = BeanMapper.toJson( (BeanDescMaestros)getHttpConexion( idConexion ).getHttpResponseObject() );
                            Log.e( getClass().getSimpleName() , "ERROR_NOMSG <PROCESS_DESCARGAR_MAESTROS> :"+jsonBeanDescMaestros );
                        } catch ( Exception e) {
                            e.printStackTrace();
                        }
                        break;
                }
                break;
        }
    }

    /**
     * Builds the screen. The instance dialog is created here, before any click can reach
     * validarInstancias, because that method needs rcvInstancias and dialogInstancias to exist.
     */
    @Override
    protected void subSetControles() {
        setContentView( R.layout.activity_login_corporativo );
        SDPreference.fnWrite(context, "PREF_KEY_MOSTRAR_PROMP_MATERIAL", "");

        getExtras();
        subCreateDialogInstancias();

        // Prefills the fields from the bean parsed in onCreate; with no extra these are the
        // getters of a new, empty BeanClienteUsuario.
        edtEmail.setText( ioClienteUsuario.getEmail() );
        edtClave.setText( ioClienteUsuario.getClave() );

        btnRecuperarContra.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The link flips between sign-in and recovery mode, and subRecuperarContrasena
                // redraws the form for the new state.
                flagRecuperar = !flagRecuperar;
                subRecuperarContrasena();
            }
        });

        btnIngresar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // In recovery mode the main button sends the reset request. Otherwise the hidden
                // instance check runs first; when it returns true it has opened the dialog, and no
                // sign-in request is sent.
                if( flagRecuperar ) {
                    subHttpRecuperarContrasena();
                } else {

                    if ( validarInstancias() ){
                        return;
                    }

                    subHttpValidarUsuarioWithMaestros();
                }

                keyboardHide();
            }
        });

       // Every time the screen is built, all files directly inside the image folder are removed.
       deletePhoto();

        // The instance label is shown only when the returned text is non-empty; an empty result
        // hides the view entirely.
        String instancia = Util.validarInstanciaProduccion( context );

        if (!instancia.isEmpty()) {
            txvInstancia.setText( instancia );
        }else{
            txvInstancia.setVisibility(View.GONE);
        }
    }

    /**
     * Reads SHOW_VIEW_LOGIN from the launching intent; with no extras the field keeps its default
     * of false.
     */
    private void getExtras() {
        Bundle bundle   = getIntent().getExtras();

        if( bundle != null ) {
            isParticularRegister = bundle.getBoolean( "SHOW_VIEW_LOGIN", false );
        }
    }


    /**
     * Writes the top margin into the view's current layout params; the cast throws
     * ClassCastException if the parent does not give MarginLayoutParams.
     */
    private void setMargin(View view, int marginPx){
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        params.topMargin = marginPx;
    }

    /**
     * Deletes each entry listed directly inside the image folder. If the path is not a directory,
     * nothing is removed.
     */
    private void deletePhoto(){
        String  folderPath = SDUtilImage.getImageFolderUri(getContext());
        File myFile  =  new File(folderPath);
        boolean  directorio  =  myFile.isDirectory();
        if(directorio){
            final  String[] children  =  myFile.list();
            for(int z  =  0; z  <  children.length;  z++){
                (new File(myFile,  children[z])).delete();
            }
        }
    }
    /**
     * Shows an alert. Its button opens ActRegistroIntro for QueenTaxi clients and
     * ActRegistroParticular for all others, passes bundleExtrasRegistro as extras, and closes this
     * screen.
     */
    public  void showDialogRegisterParticular() {

        SDDialog.showAlertDialogListener( this, getString( R.string.mp_login_facebook ),  new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;

                if (Client.isQueenTaxi(context)){
                    intent = new Intent(context, ActRegistroIntro.class);
                } else {
                    intent = new Intent(context, ActRegistroParticular.class);
                }
                intent.putExtras(bundleExtrasRegistro);
                context.startActivity(intent);
                finish();
            }
        } );
    }

    // Hidden instance selector: opens only for the support account of params.properties
    // (CUENTA_INSTANCIA_CORPORATIVO) with a date-derived password
    private boolean validarInstancias() {
        // The typed password is compared with the current time formatted with this pattern, so the
        // expected value changes as the clock moves.
        String date = DateFormat.format("yyyyhhMM", new Date()).toString();

        String correo   = edtEmail.getText().toString().trim();
        String clave    = edtClave.getText().toString().trim();

        String raiz = Enums.ParamProperties.CUENTA_INSTANCIA_CORPORATIVO.getProperty(this);
        // An empty configured account always falls through to the normal sign-in, as does any
        // mismatch in either field.
        if ( raiz.isEmpty() || !correo.equals(raiz) || !clave.equals(date) ){

            return false;
        }

        ArrayList<String> instancias = new ArrayList<>();
        instancias.add("PRODUCCION");
        instancias.add("CERTIFICACION");
        instancias.add("DESARROLLO");

        // Preselects the stored instance by a case-insensitive name match. When the stored value
        // matches none of the three names, position stays 0, so PRODUCCION is preselected.
        int position = 0;
        String value = SDPreference.fnRead(context, "PREF_KEY_INSTANCIA" );

        for ( int i = 0; i < instancias.size(); i++ ){
            if (instancias.get(i).equalsIgnoreCase( value )){
                position = i;
                break;
            }
        }


        // A new adapter is built on every opening, so the preselection always reflects the current
        // preference.
        adapterInstancias   = new AdapterInstancias( instancias, position, context );
        rcvInstancias.setAdapter( adapterInstancias );

        dialogInstancias.show();

        return true;
    }

    /**
     * Handles a successful reset reply: it shows the server's result text as a toast and returns
     * the form to sign-in mode, which also clears both fields.
     */
    private void subCorreoEnviado( long idprocess ) {
        BeanResetearClave beanResetearClave = (BeanResetearClave) getHttpConexion( idprocess ).getHttpResponseObject();

        SDToast.showToastCustom( this, beanResetearClave.getResultado() );

        flagRecuperar = false;
        subRecuperarContrasena();
    }

    /**
     * Creates the instance bottom sheet once. Accepting writes the adapter's chosen name to
     * PREF_KEY_INSTANCIA and restarts the app so the new instance takes effect. Cancel only
     * dismisses the sheet.
     */
    private void subCreateDialogInstancias() {
        SDDialogBottomSheet lcDialogInstancias;


        lcDialogInstancias = new SDDialogBottomSheet( this, R.layout.dialog_instancias, "Seleccione la instancia" );

        lcDialogInstancias.setPositiveButton( getString(R.string.mp_dialog_aceptar), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // adapterInstancias is assigned only in validarInstancias, which is the only place
                // that shows this sheet.
                String value = adapterInstancias.getValue();

                SDPreference.fnWrite( context, "PREF_KEY_INSTANCIA", value );
                SDToast.showToastCustom( getApplicationContext(), "Instancia "+value );

                SDApp.restartApp( context );
            }
        });

        lcDialogInstancias.setNegativeButton( getString(R.string.mp_dialog_cancelar), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogInstancias.dismiss();
            }
        });

        rcvInstancias    = lcDialogInstancias.findViewById(R.id.dlg_instancia_list);
        LinearLayoutManager layoutManager   = new LinearLayoutManager( this );

        rcvInstancias.setLayoutManager( layoutManager );

        dialogInstancias  = lcDialogInstancias;
    }

    /**
     * Both navigation helpers start ActServiceBeforeCreateNew with CLEAR_TOP and then finish this
     * screen, so back does not return to the sign-in form.
     */
    public void subGoToCamposDinamicos() {
        Intent intentCamposDinamicos = new Intent(this, ActServiceBeforeCreateNew.class);
        intentCamposDinamicos.addFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP );
        startActivity(intentCamposDinamicos);
        finish();
    }

    public void subGoToMapsActivity() {
        Intent intentMaps = new Intent(this, ActServiceBeforeCreateNew.class);
        intentMaps.addFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP );
        startActivity(intentMaps);
        finish();
    }

    /**
     * Unlike the helpers above, both registration helpers leave this screen open beneath the one
     * they start.
     */
    public void subGoToRegistrar() {
        Intent intentRegistrar;

        if (Client.isQueenTaxi(context)){
            intentRegistrar = new Intent( this, ActRegistroIntro.class);
        } else {
            intentRegistrar = new Intent( this, ActRegistroParticular.class);
        }

        intentRegistrar.addFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP );
        startActivity(intentRegistrar);
    }

    public void subGoToRegistroCorporativo(){
        Intent   intentRegistroCorporativo   = new Intent( this, ActRegistroCorporativo.class);
        intentRegistroCorporativo.addFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP );
        startActivity( intentRegistroCorporativo );
    }

    /**
     * Final navigation step for both the sign-in chain and the configuration chain. Either branch
     * starts the same next screen.
     */
    private void subGoToValidate(){
        if( ibCamposDinamicos ) {
            subGoToCamposDinamicos();
        } else {
            subGoToMapsActivity();
        }
    }

    /**
     * Returns false only if reading or writing the current date throws. subGuardarParametrosConfig
     * ignores the result.
     */
    private  boolean subGrabarFechaDescargaDiaria() {
        try {
            String fechaDescargaDiaria = SDDateTime.getCurrentStringDate(SDDateTime.FORMAT.DATE );
            Log.i(getClass().getSimpleName(), "INFO <subGrabarFechaDescargaDiaria>: fechaDescargaDiaria "+fechaDescargaDiaria );
            SDPreference.fnWrite(this, "", fechaDescargaDiaria );
            return true;
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "ERROR <subGrabarFechaDescargaDiaria>: "+e.getMessage() );
            return false;
        }
    }

    /**
     * Saves the item list of every combo that has one and skips combos whose list is null. A
     * failure is counted but does not stop the loop. For three combos, where one has null items
     * and one save fails, errors ends at 1 and the method returns false. An exception, such as a
     * null combo list, also returns false.
     */
    private boolean subGuardarCamposXMLComboItems( BeanDescMaestros ioRespuestaMaestros ) {
        List<BeanCamposXMLCombo>    listBeanCamposXMLCombo  = ioRespuestaMaestros.getListBeanCamposXMLCombo();
        int                         errors                  = 0;
        try {
            DaoMaestros loMaestros = new DaoMaestros( this );
            for ( BeanCamposXMLCombo beanCamposXMLCombo : listBeanCamposXMLCombo ) {
                if ( beanCamposXMLCombo.getLstBeanCamposXMLComboItems() != null ) {
                    if ( !loMaestros.fnGrabarCamposXMLComboItem( beanCamposXMLCombo.getLstBeanCamposXMLComboItems()) ) {
                        errors++;
                    }
                }
            }
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "Error <subGuardarCamposXMLComboItems>: "+e.getMessage() );
            return false;
        }
        return errors<=0;
    }

    /**
     * Saves a master-data reply. The local tables are cleared first, then each group is written in
     * order, and each write runs only if all earlier ones succeeded. The first failure therefore
     * stops the later writes, and the tables keep only what was written before it.
     */
    private void subGuardarDataMaestra(long idProcess) {
        Log.v(getClass().getSimpleName(), "subGuardarDataMaestra");
        BeanDescMaestros ioRespuestaMaestros = (BeanDescMaestros) getHttpConexion( idProcess ).getHttpResponseObject();
        boolean inSinProblemas              = false;
        DaoMaestros loMaestros              = new DaoMaestros(this);
        loMaestros.fnBorrarDatosBD();

        DaoTipoServicio     loTipoServicio      = new DaoTipoServicio( context );
        inSinProblemas                          = loTipoServicio.fnGrabarTipoServicio( ioRespuestaMaestros.getListBeanTServicio() );

        if ( inSinProblemas ) { inSinProblemas  = loMaestros.fnGrabarParametro( ioRespuestaMaestros.getListParametro() ); }
        if ( inSinProblemas ) { inSinProblemas  = loMaestros.fnGrabarMotivoCancelacion( ioRespuestaMaestros.getListMotivoCancelacion() ); }
        if ( inSinProblemas ) { inSinProblemas  = loMaestros.fnGrabarLugaresFavorito( ioRespuestaMaestros.getListLugarFavorito() ); }
        if ( inSinProblemas ) { inSinProblemas  = subValidarCamposXML( ioRespuestaMaestros ); }
        if ( inSinProblemas ) { inSinProblemas  = loMaestros.fnGrabarFavAll( ioRespuestaMaestros.getListBeanFavoritos() ); }
        if ( inSinProblemas ) { inSinProblemas  = loMaestros.fnGrabarTipoPago( ioRespuestaMaestros.getListBeanTipoPago() ); }

        if ( inSinProblemas ) {
            List<BeanCamposXMLCombo> combos = ioRespuestaMaestros.getListBeanCamposXMLCombo();
            List<BeanCamposXMLTexto> textos = ioRespuestaMaestros.getListBeanCamposXMLTexto();
            // Dynamic fields are needed when either list is non-null and non-empty. For example,
            // combos null and texts of size 2 gives true, while both empty gives false.
            ibCamposDinamicos = ( combos != null && combos.size() != 0 ) ||
                    ( textos != null && textos.size() != 0 );

            // Only a complete save moves on to requesting the configuration; any failure shows a
            // retry toast and stays on this screen.
            subHttpObtenerConfiguraciones();
        } else {
            SDToast.showToastCustom( this, getString( R.string.msg_intente_otra_vez ) );
        }
    }

    /**
     * Stores the config as JSON under ConfiguracionServicio. A null config, or an exception while
     * serializing, stores an empty string instead. Navigation runs on every path.
     */
    private void subGuardarParametrosConfig(BeanConfig config) {
        subGrabarFechaDescargaDiaria();
        try {
            String preferenciaGuardar;
            if (config==null) {
                preferenciaGuardar    = "";
            } else {
                preferenciaGuardar  = BeanMapper.toJson( config );
            }
            Log.i(getClass().getSimpleName(), "subGuardarParametrosConfig info preferenciaGuardar:[" + preferenciaGuardar+"]" );
            SDPreference.fnWrite(this, "ConfiguracionServicio", preferenciaGuardar);
            subGoToValidate();

        } catch ( Exception e ) {
            Log.e(getClass().getSimpleName(), "ERROR <subGuardarParametrosConfig>:"+e.getMessage() );
            SDPreference.fnWrite(this, "ConfiguracionServicio", "" );
            subGoToValidate();

        }
    }

    /**
     * Saves the user returned by the server and reports whether every step succeeded. The login
     * event gets true only when the reply's process key is 7. Any exception, including a null or
     * wrongly typed response, returns false.
     */
    public boolean subGuardarUsuarioWithMaestros(long idProcess ) {
        try {
            BeanClienteUsuario ioClienteUsuario = (BeanClienteUsuario) getHttpConexion( idProcess ).getHttpResponseObject();

            if( getHttpConexion( idProcess ).getIiProcessKey() == 7 ) {
                ApplicationClass.setAnswerLoginEvent( ioClienteUsuario.getNombreCompleto(), true );
            } else {
                ApplicationClass.setAnswerLoginEvent( ioClienteUsuario.getNombreCompleto(), false );
            }

            // The field and the local variable now refer to the same bean, so the device id and
            // payment flag set next also appear in this.ioClienteUsuario.
            this.ioClienteUsuario = ioClienteUsuario;
            ioClienteUsuario.setCodigoIMEI( UtilOneSignal.fnOneSignalID() );
            ioClienteUsuario.setFlagRealizandoPago(0);
            Log.i( getClass().getSimpleName(), "info <subGuardarUsuario>: "+ BeanMapper.toJson( this.ioClienteUsuario ) );

            DaoMaestros loMaestros  = new DaoMaestros( this );

            DaoMaestros.INotifyError loError = new DaoMaestros.INotifyError() {
                @Override
                public void sendError(Exception ex) {
                    try {
                        FirebaseCrashlytics.getInstance().recordException(ex);
                    } catch ( Exception ex2) {
                        ex2.printStackTrace();
                    }
                }
            };

            // Non-AloTaxi clients are saved with fnGrabarClienteApp and then get the SQL batch
            // from the reply. AloTaxi clients are saved with fnGrabarClienteAlo and are marked
            // active only after the batch succeeds. A failure at any step returns false.
            if( !Client.isAloTaxi( context ) ) {
                if( loMaestros.fnGrabarClienteApp( this.ioClienteUsuario, null ) ) {
                    if( loMaestros.fnExecuteSqlBatch(ioClienteUsuario.getLstQueryMaestro(), null) ) {
                        return true;
                    }
                }
                return false;
            } else {

                Log.i("GUARDO ALO USUARIO"," GUARDO USUARIO ALO");
                if( loMaestros.fnGrabarClienteAlo( this.ioClienteUsuario ) ) {

                    if( loMaestros.fnExecuteSqlBatch(ioClienteUsuario.getLstQueryMaestro(), null) ) {
                        Log.i("GUARDE TODO","SETEO ACTIVO");
                        loMaestros.fnSetClienteActivo( ioClienteUsuario.getIdCliente() );

                        return true;

                    }

                }

                return false;
            }

        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "Error <subGuardarUsuario>: "+e.getMessage() );
            return false;
        }

    }

    /**
     * Requests the service configuration for the client currently in ioClienteUsuario; the reply
     * comes back under PROCESS_OBTENER_CONFIGURACIONES. If building or sending the request throws,
     * the error is only logged and no navigation follows.
     */
    private void subHttpObtenerConfiguraciones() {
        try {
            BeanConfig ioClienteConfig = new BeanConfig();
            ioClienteConfig.setCodApp( "A" );
            ioClienteConfig.setCodTipoCliente( ioClienteUsuario.getTipoCliente() );
            ioClienteConfig.setIdCliente( ioClienteUsuario.getIdCliente() );
            ioClienteConfig.setVersionName( "6.1.3.7" );
            ioClienteConfig.setVersionCode( 227 );
            ioClienteConfig.setDeviceName( SDPhone.getDeviceName() );
            ioClienteConfig.setVersionSDK( Build.VERSION.SDK_INT );
            ioClienteConfig.setImei( UtilOneSignal.fnOneSignalID());
            ioClienteConfig.setUpdateImei(true);
            Log.i( getClass().getSimpleName(), "INFO <subHttpObtenerConfiguraciones>: "+BeanMapper.toJson( ioClienteConfig ) );

            WSServiciosCliente ws = new WSServiciosCliente( this, PROCESS_OBTENER_CONFIGURACIONES );
            ws.subObtenerConfiguraciones( BeanMapper.toJson( ioClienteConfig), ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY );

        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "Error <subHttpValidarUsuario>: "+e.getMessage() );
        }
    }

    /**
     * Sends a reset request for the trimmed email. An empty email shows an alert and sends
     * nothing. The reply comes back under PROCESS_RECUPERAR_CONTRASENA.
     */
    private void subHttpRecuperarContrasena() {
        String correo = edtEmail.getText().toString().trim();

        if( correo.isEmpty() ){
            SDDialog.showAlertDialog( this, getString( R.string.mp_login_ingrese_email ) );
            return;
        }

        try {
            BeanResetearClave    recuperarPass = new BeanResetearClave();
            recuperarPass.setEmail( correo );

            WSServiciosCliente ws = new WSServiciosCliente( this, PROCESS_RECUPERAR_CONTRASENA );
            ws.subResetearClaveUser( BeanMapper.toJson( recuperarPass), ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY );
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "Error <subHttpValidarUsuario>: "+e.getMessage() );
        }
    }

    /**
     * Sends the sign-in request with the trimmed credentials, the device id and the phone number.
     * Either field being empty shows an alert and sends nothing.
     */
    private void subHttpValidarUsuarioWithMaestros() {
        String correo = edtEmail.getText().toString().trim();
        String clave  = edtClave.getText().toString().trim();

        if( correo.isEmpty() || clave.isEmpty() ){
            SDDialog.showAlertDialog( this, getString( R.string.mp_login_ingrese_datos ) );
            return;
        }


        try {
            BeanClienteUsuario clienteUsuario   = new BeanClienteUsuario();
            clienteUsuario.setEmail( correo );
            clienteUsuario.setClave( clave );
            clienteUsuario.setCodigoIMEI( UtilOneSignal.fnOneSignalID() );

            String numeroEquipo = (UtilClient.fnIfClientUseServiceSms( thisContext ))?
                    Util.fnGetNumEquipo( thisContext ):
                    Util.fnGetNumEquipo( thisContext );

            clienteUsuario.setIdCompany(ApplicationClass.getInstance().getGrupoNegocio());
            clienteUsuario.setCelular( numeroEquipo);

            // The nested config takes the client type and id from ioClienteUsuario, meaning the
            // bean received in onCreate or a new one, not from the typed credentials.
            BeanConfig ioClienteConfig  = new BeanConfig();
            ioClienteConfig.setCodApp( "A" );
            ioClienteConfig.setCodTipoCliente( ioClienteUsuario.getTipoCliente() );
            ioClienteConfig.setIdCliente( ioClienteUsuario.getIdCliente() );
            ioClienteConfig.setVersionName( "6.1.3.7" );
            ioClienteConfig.setVersionCode( 227 );
            ioClienteConfig.setDeviceName( SDPhone.getDeviceName() );
            ioClienteConfig.setVersionSDK( Build.VERSION.SDK_INT );
            ioClienteConfig.setImei( UtilOneSignal.fnOneSignalID());
            ioClienteConfig.setUpdateImei( true );

            clienteUsuario.setClientConfig( ioClienteConfig );
            // Only the email is logged, not the password.
            Log.i( getClass().getSimpleName(), "subHttpValidarUsuarioWithMaestros.clienteUsuario:["+ correo +"]" );

            HttpValidarUsuario httpValidarUsuarioWithMaestros = new HttpValidarUsuario( this, clienteUsuario, ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY, PROCESS_VALIDAR_USUARIO_WITH_MAESTROS );
            httpValidarUsuarioWithMaestros.execute();
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(getClass().getSimpleName(), "Error <subHttpValidarUsuarioWithMaestros>: "+e.getMessage() );
        }
    }

    /**
     * Redraws the form for the current flagRecuperar. Recovery mode hides the password row and the
     * description, relabels both buttons and sets a 100 px top margin on the email row. Sign-in
     * mode restores all of these and hides the keyboard. Both modes clear the email and password
     * fields.
     */
    private void subRecuperarContrasena() {
        if( flagRecuperar == true ) {
            btnIngresar.setText(getString( R.string.mp_login_recuperar_pass ));
            login_lyt_contrasena.setVisibility(View.GONE);
            btnRecuperarContra.setText(getString( R.string.mp_login_cuenta_login ));
            txvDescripcionContra.setVisibility(View.GONE);
            edtClave.setText("");
            edtEmail.setText("");
            setMargin(login_lyt_email, 100);
        } else {
            txvDescripcionContra.setVisibility(View.VISIBLE);
            btnIngresar.setText(getString( R.string.mp_login_title ));
            btnRecuperarContra.setText(getString( R.string.mp_login_forgot_password ));
            setMargin(login_lyt_email, 0);
            login_lyt_contrasena.setVisibility(View.VISIBLE);
            edtClave.setText("");
            edtEmail.setText("");
            keyboardHide();
        }
    }

    /**
     * Saves the dynamic-field definitions. With both lists null there is nothing to store, and it
     * returns true. A non-null combo list is saved together with its items, and any failure
     * returns false. The result then depends on the text list, where null counts as success.
     */
    private boolean subValidarCamposXML(BeanDescMaestros pBeanDescMaestros ) {
        List<BeanCamposXMLCombo> beanCamposXMLCombos = pBeanDescMaestros.getListBeanCamposXMLCombo();
        List<BeanCamposXMLTexto> beanCamposXMLTextos = pBeanDescMaestros.getListBeanCamposXMLTexto();
        DaoMaestros              loMaestros             = new DaoMaestros(this);

        if ( beanCamposXMLCombos == null && beanCamposXMLTextos == null ) {
            Log.i(getClass().getSimpleName(), "Info <subValidarCamposXML>: beanCamposXMLCombos == null -- beanCamposXMLTextos == null  " );
        } else {
            if ( beanCamposXMLCombos == null ) {
                Log.i(getClass().getSimpleName(), "Info <subValidarCamposXML>: beanCamposXMLCombos == null " );
            } else {
                if ( !loMaestros.fnGrabarCamposXMLCombo( beanCamposXMLCombos ) ||
                        !subGuardarCamposXMLComboItems( pBeanDescMaestros ) ) {
                    return false;
                }
            }
            if ( beanCamposXMLTextos == null ) {
                Log.i(getClass().getSimpleName(), "Info <subValidarCamposXML>: beanCamposXMLTextos == null " );
                return true;
            } else {
                return loMaestros.fnGrabarCamposXMLTexto( beanCamposXMLTextos );
            }
        }

        return true;
    }

    /**
     * Goes on to navigation only when the user and its SQL batch were stored. The dynamic-field
     * flag is then read back with Util.fnContentCamposDinamicos rather than taken from the reply.
     */
    private void subValidarGuardarUsuarioWithMaestros( long idProcess ) {
        if( subGuardarUsuarioWithMaestros( idProcess ) ) {
            ibCamposDinamicos = Util.fnContentCamposDinamicos( this );
            subGoToValidate();

        } else {
            SDToast.showToastCustom( this, getString( R.string.msg_no_guarda_datos_equipo ) );
        }
    }

    /**
     * Handles a recovery reply that arrived without a message. The server's text is shown only for
     * the not-found (2) and error (0) flags; any other flag shows nothing and leaves the form in
     * recovery mode.
     */
    private void subVerificarRespuesta(long idProcess) {

        BeanResetearClave loResetearClave = (BeanResetearClave) getHttpConexion(idProcess).getHttpResponseObject();

        if( loResetearClave.getFlagRespuestaWeb() == CORREO_NO_EXISTE ) {
            SDToast.showToastCustom( this,  loResetearClave.getResultado());
        } else {
            if( loResetearClave.getFlagRespuestaWeb() == ERROR ) {
                SDToast.showToastCustom( this, loResetearClave.getResultado() );
            }
        }
    }
}
