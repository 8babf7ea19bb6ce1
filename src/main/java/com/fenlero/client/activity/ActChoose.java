/*
 * Drives the sign-in chooser screen, which offers Facebook, Google or email entry. A Facebook or
 * Google sign-in ends in subHttpValidarUsuarioRedes, which builds a BeanClienteUsuario with an
 * embedded BeanConfig and sends it under the process key PROCESS_VALIDAR_REDES. HTTP answers come
 * back through subAccDesMensaje, which switches first on the result kind and then on the process
 * key given when the request was made. A validated user is stored with its master-data SQL batch
 * through DaoMaestros, and the activity then moves to the next screen. A separate master-data path
 * saves its lists in a fixed order, then asks for configuration, writes it to preferences and
 * moves on the same way. The flow shares the fields ioClienteUsuario, ibCamposDinamicos and
 * flagLoginFb.
 */
package com.fenlero.client.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.tasks.Task;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.fenlero.client.ApplicationClass;
import com.fenlero.client.R;
import com.fenlero.client.activity.intro.ActRegistroIntro;
import com.fenlero.client.util.UtilOneSignal;

import org.json.JSONObject;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import pe.com.sielibsdroid.actividad.SDCompactActivity;
import pe.com.sielibsdroid.bean.BeanMapper;
import pe.com.sielibsdroid.binder.SDBindView;
import pe.com.sielibsdroid.util.ConfiguracionLib;
import pe.com.sielibsdroid.util.SDActivityGestor;
import pe.com.sielibsdroid.util.SDDateTime;
import pe.com.sielibsdroid.util.SDPreference;
import pe.com.sielibsdroid.util.SDUtilImage;
import pe.com.sielibsdroid.util.device.SDPhone;
import pe.com.sielibsdroid.view.SDToast;
import pe.com.sielibsdroid.view.dialog.SDDialog;
import pe.com.sietaxilogic.bean.BeanCamposXMLCombo;
import pe.com.sietaxilogic.bean.BeanCamposXMLTexto;
import pe.com.sietaxilogic.bean.BeanClienteUsuario;
import pe.com.sietaxilogic.bean.BeanConfig;
import pe.com.sietaxilogic.bean.BeanDescMaestros;
import pe.com.sietaxilogic.bean.BeanResetearClave;
import pe.com.sietaxilogic.dao.DaoMaestros;
import pe.com.sietaxilogic.dao.DaoTipoServicio;
import pe.com.sietaxilogic.http.HttpValidarAccesoRedes;
import pe.com.sietaxilogic.http.WSServiciosCliente;
import pe.com.sietaxilogic.util.Client;
import pe.com.sietaxilogic.util.Parameters;
import pe.com.sietaxilogic.util.Util;
import pe.com.sietaxilogic.util.UtilClient;

/**
 * Implements View.OnClickListener so the three visible buttons share one onClick handler;
 * subSetControles and subAccDesMensaje override hooks of SDCompactActivity, and the second
 * receives the outcome of every request started here with this activity as its owner.
 */
public class ActChoose extends SDCompactActivity implements View.OnClickListener{
    /**
     * Read and reset in subGoToMapsActivity: when true and
     * Parameters.loginFacebookRegistroTelefono is on, the user is sent to phone registration
     * instead of the normal next screen.
     */
    private boolean flagLoginFb = false;
    /**
     * Holds the activity itself so anonymous listeners and utility calls can reach it, since
     * inside a listener `this` refers to the listener.
     */
    private Context thisContext = this;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RC_SIGN_IN) {
            // With no account (sign-in cancelled or failed) nothing is sent.
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            if (task.isSuccessful()) {
                // Maps the Google account onto the shared request: given name as nombres, display
                // name as full name, family name as apellidos, plus the ID token that
                // requestIdToken in subSetControles makes available.
                GoogleSignInAccount account = task.getResult();
                subHttpValidarUsuarioRedes(account.getEmail(), "google", account.getGivenName(),
                        account.getDisplayName(), account.getFamilyName(), account.getIdToken());
            }
        } else {
            // This forwarding is what lets the LoginButton's FacebookCallback run; without it
            // onSuccess, onCancel and onError would never be called.
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    @SDBindView(R.id.loginFacebook)
    LoginButton loginFacebook;
    @SDBindView(R.id.btn_choose_facebook)
    Button btnLoginWithFacebook;
    @SDBindView(R.id.correo_electronico)
    Button btn_correoelectronico;
    @SDBindView(R.id.edt_login_contra)
    EditText edtClave;
    /**
     * Request code that onActivityResult uses to tell the Google sign-in result apart from the
     * Facebook one.
     */
    private static final int RC_SIGN_IN = 111;
    @SDBindView(R.id.sign_in_button_google)
    Button btn_login_google;
    /**
     * Built in subSetControles with email and ID-token options; onClick uses it to create the
     * sign-in intent.
     */
    private GoogleSignInClient mGoogleSignInClient;


    @Override
    public void onBackPressed() {
        if(flagRecuperar) {
            flagRecuperar = false;
        } else if (subHide) {
            subHide(false);
        }else {
            if(!fromAccount){
                // Bottom-sheet confirmation with the app name filled into the message; only its
                // confirm button exits, and cancelling keeps the screen open.
                SDDialog.showDialogBottomSheetListenerWithCancel(context, String.format(getString(R.string.msg_salir_aplicacion), getString(R.string.app_name)), new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        new SDActivityGestor().exitApplication(thisContext, false);
                    }
                });

            }else {
                finish();
            }
        }
    }

    private CallbackManager callbackManager;

    /**
     * Set from the extra "keyAddAccount" in subSetControles; false when the extra is absent.
     */
    private boolean fromAccount = false;
    /**
     * Compared with getFlagRespuestaWeb in subVerificarRespuesta; it shares the value 2 with
     * PROCESS_DESCARGAR_MAESTROS, but the two are never compared with each other.
     */
    private final int CORREO_NO_EXISTE = 2;
    /**
     * The other response flag that subVerificarRespuesta shows to the user.
     */
    private final int ERROR = 0;

    /**
     * Starts empty and may be replaced from the "BeanUsuario" extra in onCreate; its tipoCliente
     * and idCliente fill the BeanConfig of each request, and the server answer overwrites it in
     * subGuardarUsuarioWithMaestros.
     */
    private BeanClienteUsuario ioClienteUsuario = new BeanClienteUsuario();
    /**
     * Process keys are sent with each request and come back through getIiProcessKey, so they must
     * stay distinct for subAccDesMensaje to route answers.
     */
    private final int PROCESS_DESCARGAR_MAESTROS = 2;
    private final int PROCESS_OBTENER_CONFIGURACIONES = 3;
    private final int PROCESS_RECUPERAR_CONTRASENA = 4;
    private final int PROCESS_VALIDAR_USUARIO = 1;
    private final int PROCESS_VALIDAR_USUARIO_FACEBOOK = 5;
    private final int PROCESS_VALIDAR_USUARIO_WITH_MAESTROS = 6;
    private final int PROCESS_VALIDAR_REDES = 7;
    /**
     * Decides the route in subGoToValidate; set from local data after a user save, or from the
     * downloaded lists in subGuardarDataMaestra.
     */
    private boolean ibCamposDinamicos = false;

    /**
     * Cleared by onBackPressed and subCorreoEnviado.
     */
    private boolean flagRecuperar = false;

    /**
     * When true, onBackPressed calls subHide(false) instead of leaving.
     */
    private boolean subHide = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The extra is parsed before super.onCreate, so the bean is in place before the base class
        // runs its own setup.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            String value = extras.getString("BeanUsuario");
            if (value != null) {
                // The extra holds a JSON-serialized BeanClienteUsuario.
                ioClienteUsuario = BeanMapper.fromJson(value, BeanClienteUsuario.class);
            }
        }
        super.onCreate(savedInstanceState);

    }

    @Override
    public void subAccDesMensaje(long idHttpConexion) {
        Log.v(getClass().getSimpleName(), "subAccDesMensaje");
        Log.i(getClass().getSimpleName(), "info <process>: " + idHttpConexion);
        Log.i(getClass().getSimpleName(),
                "info <getIdHttpResultado>: " + getIdHttpResultado(idHttpConexion));
        switch (getIdHttpResultado(idHttpConexion)) {
            // A success with or without a message is handled the same way.
            case OK_MSG:
            case OK_NOMSG:
                switch (getHttpConexion(idHttpConexion).getIiProcessKey()) {

                    // Facebook and plain validation share one branch, and so do the other two
                    // user-validation keys further down: each ends in
                    // subValidarGuardarUsuarioWithMaestros.
                    case PROCESS_VALIDAR_USUARIO_FACEBOOK:
                    case PROCESS_VALIDAR_USUARIO: {
                        Log.i(getClass().getSimpleName(), "info <PROCESS_VALIDAR_USUARIO>"+
                                ":<PROCESS_VALIDAR_USUARIO_FACEBOOK>");
                        try {
                            // The photo file name is NAME_PHOTO_PERFIL followed by the idCliente
                            // of the user currently held by ApplicationClass, so the picture of
                            // the previously stored user is removed before the new user is saved.
                            String photoPath = SDUtilImage.getImageUri(getContext(),SDUtilImage.NAME_PHOTO_PERFIL +
                                    ApplicationClass.getInstance().getCurrentUsuario().getIdCliente());
                            File image = new File(photoPath);
                            if(image.exists()) {
                                image.delete();
                                Log.i("DELETE_FILE","DELETE CORRECT");
                            }
                        }catch (Exception e){
                            Log.e("ERROR_DELETE","NO SE ELIMINA :/");
                            e.printStackTrace();
                        }
                        subValidarGuardarUsuarioWithMaestros(idHttpConexion);


                    }
                    break;
                    case PROCESS_DESCARGAR_MAESTROS: {
                        Log.i(getClass().getSimpleName(), "info <PROCESS_DESCARGAR_MAESTROS>:");
                        subGuardarDataMaestra(idHttpConexion);
                    }
                    break;
                    case PROCESS_OBTENER_CONFIGURACIONES: {
                        Log.i(getClass().getSimpleName(), "info <PROCESS_VALIDAR_USUARIO>:");
                        // The configuration answer first updates the IMEI preference, then stores
                        // the config and navigates.
                        Util.fnUpdatePreferenceImeiUpdate(thisContext);
                        subGuardarParametrosConfig(
                                (BeanConfig) getHttpConexion(idHttpConexion).getHttpResponseObject());
                    }
                    break;
                    case PROCESS_RECUPERAR_CONTRASENA: {
                        Log.i(getClass().getSimpleName(), "info <PROCESS_RECUPERAR_CONTRASENA>:");
                        subCorreoEnviado(idHttpConexion);
                    }
                    break;

                    case PROCESS_VALIDAR_USUARIO_WITH_MAESTROS: {
                        Log.i(getClass().getSimpleName(), "info <PROCESS_VALIDAR_USUARIO_WITH_MAESTROS>:");
                        subValidarGuardarUsuarioWithMaestros(idHttpConexion);
                    }

                    break;

                    // The key used by Facebook and Google sign-in; its answer takes the same save
                    // path as the other validations.
                    case PROCESS_VALIDAR_REDES: {
                        Log.i(getClass().getSimpleName(), "info <PROCESS_VALIDAR_USUARIO_WITH_CORREO>:");

                        Log.i(getClass().getSimpleName(), "info <PROCESS_VALIDAR_USUARIO_REDES>:");

                        subValidarGuardarUsuarioWithMaestros(idHttpConexion);
                    }

                    break;
                }
                break;
            // In this branch most keys only log the response object as JSON. A configuration
            // failure still goes on with a null config, so the user is not left on this screen.
            case ERROR_NOMSG:
                switch (getHttpConexion(idHttpConexion).getIiProcessKey()) {
                    case PROCESS_VALIDAR_USUARIO:
                        try {
                            // This local variable hides the field, so the logged object is the
                            // error response and the stored user is untouched.
                            BeanClienteUsuario ioClienteUsuario = (
                                    BeanClienteUsuario) getHttpConexion(idHttpConexion).getHttpResponseObject();
                            String result = BeanMapper.toJson(ioClienteUsuario);
                            Log.e(getClass().getSimpleName(), "ERROR_NOMSG <PROCESS_VALIDAR_USUARIO> :" + result);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        break;
                    case PROCESS_DESCARGAR_MAESTROS:
                        try {
                            BeanDescMaestros ioBeanDescMaestros =
                                    (BeanDescMaestros) getHttpConexion(idHttpConexion).getHttpResponseObject();
                            String result = BeanMapper.toJson(ioBeanDescMaestros);
                            Log.e(getClass().getSimpleName(), "ERROR_NOMSG <PROCESS_DESCARGAR_MAESTROS> :" + result);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case PROCESS_OBTENER_CONFIGURACIONES:
                        subGuardarParametrosConfig(null);
                        break;
                    case PROCESS_RECUPERAR_CONTRASENA:
                        Log.i(getClass().getSimpleName(), "info <PROCESS_RECUPERAR_CONTRASENA>:");
                        // Password recovery errors show the server text for the flags listed in
                        // subVerificarRespuesta.
                        subVerificarRespuesta(idHttpConexion);
                        break;

                    case PROCESS_VALIDAR_USUARIO_FACEBOOK: {
                        try{
                            Log.e(getClass().getName(),"valor = " +getHttpResultado(PROCESS_VALIDAR_USUARIO_FACEBOOK));
                            // Upper-casing both sides makes this a case-insensitive match, so
                            // "usuario no existe" also opens the registration dialog.
                            if(getHttpResultado(idHttpConexion ).toUpperCase().contains(
                                    "Usuario no existe".toUpperCase())){
                                showDialogRegisterParticular();
                            }else{
                                BeanClienteUsuario ioClienteUsuario = (
                                        BeanClienteUsuario) getHttpConexion(idHttpConexion).getHttpResponseObject();
                                String result = BeanMapper.toJson(ioClienteUsuario);
                                Log.e(getClass().getSimpleName(), "ERROR_NOMSG <PROCESS_VALIDAR_USUARIO_FACEBOOK> :" + result);
                            }

                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                    break;
                }
                break;
            // Same shape as the branch above; here the "Usuario no existe" check compares text
            // exactly as written.
            case ERROR_MSG:
                switch (getHttpConexion(idHttpConexion).getIiProcessKey()) {
                    case PROCESS_VALIDAR_USUARIO:
                        try {
                            BeanClienteUsuario ioClienteUsuario = (
                                    BeanClienteUsuario) getHttpConexion(idHttpConexion).getHttpResponseObject();
                            String result = BeanMapper.toJson(ioClienteUsuario);
                            Log.e(getClass().getSimpleName(), "ERROR_MSG <PROCESS_VALIDAR_USUARIO> :" + result);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case PROCESS_DESCARGAR_MAESTROS:
                        try {
                            BeanDescMaestros ioBeanDescMaestros = (BeanDescMaestros) getHttpConexion(idHttpConexion).getHttpResponseObject();
                            String result = BeanMapper.toJson(ioBeanDescMaestros);
                            Log.e(getClass().getSimpleName(), "ERROR_MSG <PROCESS_DESCARGAR_MAESTROS> :" + result);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case PROCESS_OBTENER_CONFIGURACIONES:
                        subGuardarParametrosConfig(null);
                        break;
                    case PROCESS_VALIDAR_USUARIO_FACEBOOK: {
                        try {
                            // An exact, case-sensitive contains check on the server message.
                            if(getHttpResultado(idHttpConexion).contains("Usuario no existe")){
                                showDialogRegisterParticular();
                            }else{
                                BeanClienteUsuario ioClienteUsuario = (
                                        BeanClienteUsuario) getHttpConexion(idHttpConexion).getHttpResponseObject();
                                String result = BeanMapper.toJson(ioClienteUsuario);
                                Log.e(getClass().getSimpleName(), "ERROR_MSG <PROCESS_VALIDAR_USUARIO_FACEBOOK> :" + result);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                    break;
                }
                break;
        }
    }

    @Override
    protected void subSetControles() {
        setContentView(R.layout.activity_act_choose);
        // Resets this preference to an empty value each time the chooser is set up.
        SDPreference.fnWrite(context, "PREF_KEY_MOSTRAR_PROMP_MATERIAL", "");

        // Must run before subHide below, since it fills isParticularRegister from the intent.
        getExtras();

        if (getIntent().getExtras() != null) {
            fromAccount = getIntent().getExtras().getBoolean("keyAddAccount", false);
        }
        subHide(isParticularRegister);

        if(Client.isTaxiDirecto(context)){
            setStatusBarDark(Boolean.FALSE);
        }

        Client.isCorporativo(context);
        // Only the visible button is hidden; the SDK LoginButton stays wired, but nothing else
        // here clicks it.
        if (Parameters.loginDisableFacebook(context)) {
            // ocultar login facebook card
            btnLoginWithFacebook.setVisibility(View.GONE);
        }

        if(Parameters.loginDisableGoogle(context)) {
            btn_login_google.setVisibility(View.GONE);
        }

        // Must exist before any result reaches onActivityResult, which forwards to it.
        callbackManager = CallbackManager.Factory.create();
        // The email permission matters because subHttpValidarUsuarioRedes refuses an empty email.
        loginFacebook.setReadPermissions(Arrays.asList("email", "public_profile"));
        loginFacebook.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                // The helper's callback receives the profile JSON. For first_name "Ana" and
                // last_name "Ruiz", nombres is "Ana", apellidos "Ruiz" and the full name "Ana
                // Ruiz". If a field is missing, getString throws, the exception is printed and no
                // request is sent.
                ActLogin.subPedirDatosFacebook(new GraphRequest.GraphJSONObjectCallback() {
                    @Override
                    public void onCompleted(JSONObject object, GraphResponse response) {
                        try {
                            String nombres = object.getString("first_name");
                            String apellidos = object.getString("last_name");
                            subHttpValidarUsuarioRedes(object.getString("email"), "facebook", nombres,
                                    nombres + " " + apellidos, apellidos, AccessToken.getCurrentAccessToken().getToken());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onError(FacebookException error) {
            }
        });
        // requestIdToken with the web client id makes getIdToken available for the server call,
        // and requestEmail makes getEmail available; both are read in onActivityResult.
        mGoogleSignInClient = GoogleSignIn.getClient(this, new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getString(R.string.default_web_client_id)).requestEmail().build());

        btnLoginWithFacebook.setOnClickListener(this);
        btn_correoelectronico.setOnClickListener(ActChoose.this);

        btn_login_google.setOnClickListener(this);

        Parameters.ocultarRegistrar(context);

        Util.validarInstanciaProduccion(context).isEmpty();
    }

    /**
     * Reads SHOW_VIEW_LOGIN, false when absent; without extras the field keeps its initial FALSE.
     */
    private void getExtras() {
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            isParticularRegister = bundle.getBoolean("SHOW_VIEW_LOGIN", Boolean.FALSE);
        }
    }

    private Boolean isParticularRegister = Boolean.FALSE;

    /**
     * Common entry for both social providers. Every string argument must be non-null, since each
     * is trimmed first. The order of checks is empty email, then an email already stored locally,
     * then the request; each of the first two ends the call with a message and no request.
     */
    private void subHttpValidarUsuarioRedes(String email, String red, String nombres,
                                                     String nombreCompleto, String apellidos, String token ) {
        email = email.trim();
        red = red.trim();
        String tokenId = token.trim();

        // For example, an email of "  " trims to "" and only the alert is shown.
        if (email.isEmpty()) {
            SDDialog.showAlertDialog(ActChoose.this, getString(R.string.mp_login_redes_no_email));
            return;
        }

        // Blocks signing in again with an account that the local database already holds.
        if (this.existEmail(email)) {
            return;
        }


        try {
            Log.e(getClass().getSimpleName(), "<subHttpValidarUsuarioRedes>: "
            );
            BeanClienteUsuario bean = new BeanClienteUsuario();
            bean.setEmail(email);
            bean.setRedSocial(red);
            bean.setTokenId(tokenId);
            bean.setNombreCompleto(nombreCompleto);
            bean.setNombres(nombres);
            bean.setApellidos(apellidos);
            // The OneSignal id is used as the IMEI code both here and in the config below.
            bean.setCodigoIMEI(UtilOneSignal.fnOneSignalID());
            String numCelular = UtilClient.fnIfClientUseServiceSms(thisContext) ? Util.fnGetNumEquipo(thisContext) : Util.fnGetNumEquipo(thisContext);
            bean.setCelular(numCelular);
            // The client type and id come from ioClienteUsuario, so they are only filled when the
            // intent carried a "BeanUsuario" extra.
            BeanConfig beanConfig = new BeanConfig();
            beanConfig.setCodApp("A");
            beanConfig.setCodTipoCliente(ioClienteUsuario.getTipoCliente());
            beanConfig.setIdCliente(ioClienteUsuario.getIdCliente());
            beanConfig.setVersionName("6.1.3.7");
            beanConfig.setVersionCode(227);
            beanConfig.setDeviceName(SDPhone.getDeviceName());
            beanConfig.setVersionSDK(android.os.Build.VERSION.SDK_INT);
            beanConfig.setImei(UtilOneSignal.fnOneSignalID());
            beanConfig.setUpdateImei(true);

            bean.setClientConfig(beanConfig);

            // The answer comes back to subAccDesMensaje under PROCESS_VALIDAR_REDES and is saved
            // by subValidarGuardarUsuarioWithMaestros.
            HttpValidarAccesoRedes http =
                    new HttpValidarAccesoRedes(ActChoose.this, bean,
                            ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY,
                            PROCESS_VALIDAR_REDES);
            http.execute();
        }catch(Exception e) {
            Log.e(getClass().getSimpleName(), "Error <subHttpValidarUsuarioRedes>: " + e.getMessage());
        }

    }

    /**
     * Returns true and shows a toast naming the email when DaoMaestros finds a client with it;
     * false lets the sign-in go on.
     */
    private boolean existEmail(String email) {
        DaoMaestros maestros = new DaoMaestros(this);
        if (maestros.fnObtenerClienteByEmail(email) != null) {
            SDToast.showToastCustom(this, String.format(getString(R.string.mp_login_existente), email));
            return true;
        }

        return false;
    }

    /**
     * metodo para guardar datos del usuario
     *
     * @param idHttpConexion numero de proceso alamcenado de una conexion
     */
    public boolean subGuardarUsuarioWithMaestros(long idHttpConexion) {
        try {
            BeanClienteUsuario respuesta =
                    (BeanClienteUsuario) getHttpConexion(idHttpConexion).getHttpResponseObject();
            // The login event records whether the sign-in came through a social network.
            if (this.getHttpConexion(idHttpConexion).getIiProcessKey() == PROCESS_VALIDAR_REDES) {
                ApplicationClass.setAnswerLoginEvent(respuesta.getNombreCompleto(), true);
            } else {
                ApplicationClass.setAnswerLoginEvent(respuesta.getNombreCompleto(), false);
            }
            // The server answer replaces the held user, which is then stamped with the OneSignal
            // id and a payment flag of 0 before saving.
            ioClienteUsuario = respuesta;

            ioClienteUsuario.setCodigoIMEI(UtilOneSignal.fnOneSignalID());
            ioClienteUsuario.setFlagRealizandoPago(0);

            Log.i(getClass().getSimpleName(), "info <subGuardarUsuario>: " + BeanMapper.toJson(ioClienteUsuario));

            DaoMaestros ptrDaoMaestro = new DaoMaestros(ActChoose.this);

            // Exceptions that DaoMaestros reports through this callback are sent to Crashlytics,
            // and a failure there is only printed.
            DaoMaestros.INotifyError mError = new DaoMaestros.INotifyError() {
                @Override
                public void sendError(Exception e) {
                    try {
                        FirebaseCrashlytics.getInstance().recordException(e);
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }
            };

            // With && the batch runs only after the client row saved; a failure of either returns
            // false.
            if (!Client.isAloTaxi(context)) {
                return ptrDaoMaestro.fnGrabarClienteApp(ioClienteUsuario, mError)
                        &&
                        ptrDaoMaestro.fnExecuteSqlBatch(ioClienteUsuario.getLstQueryMaestro(), mError);
            } else {
                Log.i("GUARDO ALO USUARIO", " GUARDO USUARIO ALO");
                // The other path saves the client with fnGrabarClienteAlo, then the batch, and
                // marks the client active only when both succeed.
                boolean isUpdateClienteBD = ptrDaoMaestro.fnGrabarClienteAlo(ioClienteUsuario);
                if (isUpdateClienteBD) {
                    isUpdateClienteBD = ptrDaoMaestro.fnExecuteSqlBatch(ioClienteUsuario.getLstQueryMaestro(), mError);
                    if (isUpdateClienteBD) {
                        Log.i("GUARDE TODO", "SETEO ACTIVO");
                        ptrDaoMaestro.fnSetClienteActivo(ioClienteUsuario.getIdCliente());

                        return true;
                    }
                }
            }

            return false;
        } catch (Exception ex) {
            Log.e(getClass().getSimpleName(), "Error <subGuardarUsuario>: " + ex.getMessage());

            return false;
        }
    }

    /**
     * metodo para ir a activity
     */
    public void subGoToCamposDinamicos() {
        // The target class comes from ApplicationClass.flujoServiceBeforeCreate; CLEAR_TOP plus
        // finish keeps this chooser off the back stack.
        Intent intent = new Intent(ActChoose.this, ApplicationClass.getInstance().flujoServiceBeforeCreate());
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);

        finish();
    }

    /**
     * metodo para ir a activity mapa
     */
    public void subGoToMapsActivity() {
        // Goes to phone registration only when both the Parameters flag and flagLoginFb are true;
        // that flag is cleared and the "Facebook" login preference written first. Every other case
        // uses the same target as subGoToCamposDinamicos.
        Intent intent = new Intent();
        //+++++ LOGIN CON FACEBOOK
        if (Parameters.loginFacebookRegistroTelefono(context)) {
            if (flagLoginFb) {
                flagLoginFb = false;
                SDPreference.fnWrite(ActChoose.this, "PREF_KEY_LOGIN_FACEBOOK", "Facebook");
                intent = new Intent(ActChoose.this, ActRegistroTelefono.class);
            } else {
                intent = new Intent(ActChoose.this, ApplicationClass.getInstance().flujoServiceBeforeCreate());
            }
        } else {
            intent = new Intent(ActChoose.this, ApplicationClass.getInstance().flujoServiceBeforeCreate());
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    private void subGoToValidate() {
        // Single navigation point shared by the user-save and configuration paths.
        if (ibCamposDinamicos) {
            subGoToCamposDinamicos();
        } else {
            subGoToMapsActivity();
        }
    }

    /**
     * metodo para guardarmatos dinamicos
     *
     * @param idHttpConexion numero de proceso alamcenado de una conexion
     */
    private void subValidarGuardarUsuarioWithMaestros(long idHttpConexion) {

        if (subGuardarUsuarioWithMaestros(idHttpConexion)) {

            ibCamposDinamicos = Util.fnContentCamposDinamicos(this);
            subGoToValidate();

        } else {
            SDToast.showToastCustom(this, getString(R.string.msg_no_guarda_datos_equipo));
        }
    }


    @Override
    public void onClick(View view) {


        // The email button opens ActVerCorreo, forwarding the incoming "telefono" extra under the
        // key "telefono2"; Facebook and Google start their sign-in, whose answer comes back in
        // onActivityResult.
        if (view == btnLoginWithFacebook) {
            // Clicking the hidden SDK button starts the Facebook login; its result arrives through
            // callbackManager in onActivityResult.
            loginFacebook.performClick();
        } else if (view == btn_login_google) {
            // The Google result returns with RC_SIGN_IN.
            startActivityForResult(mGoogleSignInClient.getSignInIntent(), RC_SIGN_IN);
        } else if (view == btn_correoelectronico) {

            String telefono = getIntent().getStringExtra("telefono");
            Intent intent = new Intent(ActChoose.this, ActVerCorreo.class);
            intent.putExtra("telefono2", telefono);
            startActivity(intent);
        }



    }



    /**
     * metodo para guardar campos combos de bean
     *
     * @param beanDescMaestros objeto bean
     */
    private boolean subGuardarCamposXMLComboItems(
            BeanDescMaestros beanDescMaestros) {
        boolean iiResultado;
        List<BeanCamposXMLCombo> listBeanCamposXMLCombo =
                beanDescMaestros.getListBeanCamposXMLCombo();

        try {
            int iiError = 0;
            DaoMaestros ioDaoMaestros = new DaoMaestros(ActChoose.this);

            for (BeanCamposXMLCombo item : listBeanCamposXMLCombo) {
                if (item.getLstBeanCamposXMLComboItems() != null) {
                    iiResultado =
                            ioDaoMaestros.fnGrabarCamposXMLComboItem(
                                    item.getLstBeanCamposXMLComboItems());

                    if (!iiResultado) {
                        iiError++;
                    }
                }
            }

            return iiError <= 0;
        } catch (Exception ex) {
            Log.e(getClass().getSimpleName(),
                    "Error <subGuardarCamposXMLComboItems>: " + ex.getMessage());
            return false;
        }
    }

    /**
     * Returns true when both lists are null. Combos are saved first, then their items; a failure
     * in either returns false before any text field is saved. With combos saved and the text list
     * null, the result is true; otherwise the text save decides it.
     */
    private boolean subValidarCamposXML(BeanDescMaestros beanMaestrosData) {
        List<BeanCamposXMLCombo> listBeanCamposXMLCombo =
                beanMaestrosData.getListBeanCamposXMLCombo();
        List<BeanCamposXMLTexto> listBeanCamposXMLTexto =
                beanMaestrosData.getListBeanCamposXMLTexto();
        boolean ibResultado;

        DaoMaestros ioDaoMaestros = new DaoMaestros(ActChoose.this);
        if ((listBeanCamposXMLCombo == null) && (listBeanCamposXMLTexto == null)) {
            Log.i(getClass().getSimpleName(), "Info <subValidarCamposXML>: "
                    + "beanCamposXMLCombos == null -- " + "beanCamposXMLTextos == null  ");

            return true;
        }
        if (listBeanCamposXMLCombo != null) {
            ibResultado = ioDaoMaestros.fnGrabarCamposXMLCombo(listBeanCamposXMLCombo);
            if (ibResultado) {
                ibResultado = subGuardarCamposXMLComboItems(
                        beanMaestrosData);
                if (!ibResultado) {
                    return false;
                }
            } else {
                return false;
            }
        } else {
            Log.i(getClass().getSimpleName(), "Info <subValidarCamposXML>: "
                    + "beanCamposXMLCombos == null ");
        }

        if (listBeanCamposXMLTexto != null) {

            ibResultado = ioDaoMaestros.fnGrabarCamposXMLTexto(listBeanCamposXMLTexto);
            return ibResultado;
        } else {
            Log.i(getClass().getSimpleName(), "Info <subValidarCamposXML>: "
                    + "beanCamposXMLTextos == null ");
            return true;
        }
    }

    /**
     * metodo para peticion http de configuraciones
     */
    private void subHttpObtenerConfiguraciones() {
        try {
            BeanConfig beanConfig = new BeanConfig();
            beanConfig.setCodApp("A");
            beanConfig.setCodTipoCliente(ioClienteUsuario.getTipoCliente());
            beanConfig.setIdCliente(ioClienteUsuario.getIdCliente());
            beanConfig.setVersionName("6.1.3.7");
            beanConfig.setVersionCode(227);
            beanConfig.setDeviceName(SDPhone.getDeviceName());
            beanConfig.setVersionSDK(android.os.Build.VERSION.SDK_INT);
            beanConfig.setImei(UtilOneSignal.fnOneSignalID());
            beanConfig.setUpdateImei(true);

            Log.i(getClass().getSimpleName(), "INFO <subHttpObtenerConfiguraciones>: "
                    + BeanMapper.toJson(beanConfig));

            WSServiciosCliente http = new WSServiciosCliente(ActChoose.this,
                    PROCESS_OBTENER_CONFIGURACIONES);
            http.subObtenerConfiguraciones(BeanMapper.toJson(beanConfig),
                    ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY);
        } catch (Exception ex) {
            Log.e(getClass().getSimpleName(), "Error <subHttpValidarUsuario>: " + ex.getMessage());

        }
    }

    /**
     * metodo para guardar data maestro
     *
     * @param idHttpConexion numero de proceso alamcenado de una conexion
     */

    private void subGuardarDataMaestra(long idHttpConexion) {
        Log.v(getClass().getSimpleName(), "subGuardarDataMaestra");

        BeanDescMaestros beanDescMaestros =
                (BeanDescMaestros) getHttpConexion(idHttpConexion).getHttpResponseObject();

        DaoMaestros ioDaoMaestros = new DaoMaestros(ActChoose.this);

        // Runs before any save, so old data is gone even if the saves below fail.
        ioDaoMaestros.fnBorrarDatosBD();
        DaoTipoServicio daoTServicio = new DaoTipoServicio(context);

        // cada grabado solo se ejecuta si el anterior fue correcto
        if (daoTServicio.fnGrabarTipoServicio(beanDescMaestros.getListBeanTServicio())
                && ioDaoMaestros.fnGrabarParametro(beanDescMaestros.getListParametro())
                && ioDaoMaestros.fnGrabarMotivoCancelacion(
                        beanDescMaestros.getListMotivoCancelacion())
                && ioDaoMaestros.fnGrabarLugaresFavorito(
                        beanDescMaestros.getListLugarFavorito())
                && subValidarCamposXML(beanDescMaestros)
                && ioDaoMaestros.fnGrabarFavAll(beanDescMaestros.getListBeanFavoritos())
                && ioDaoMaestros.fnGrabarTipoPago(beanDescMaestros.getListBeanTipoPago())) {
            List<BeanCamposXMLCombo> listCombo = beanDescMaestros.getListBeanCamposXMLCombo();
            List<BeanCamposXMLTexto> listTexto = beanDescMaestros.getListBeanCamposXMLTexto();
            // Dynamic fields count as present when either list has items.
            ibCamposDinamicos =
                    (listCombo != null && listCombo.size() != 0) ||
                            (listTexto != null && listTexto.size() != 0);
            // Configuration is requested only after every list was saved.
            subHttpObtenerConfiguraciones();
        } else {
            SDToast.showToastCustom(this, getString(R.string.msg_intente_otra_vez));
        }
    }


    /**
     * Metodo para guardar fecha en que se descargo los datos maestros al celular
     *
     * @return Si se guardo correctamente
     */
    private boolean subGrabarFechaDescargaDiaria() {
        // Writes the current date in SDDateTime.FORMAT.DATE format to preferences; returns false
        // only if an exception is thrown.
        try {
            String fechaDescargaDiaria =
                    SDDateTime.getCurrentStringDate(SDDateTime.FORMAT.DATE);
            Log.i(getClass().getSimpleName(),
                    "INFO <subGrabarFechaDescargaDiaria>: fechaDescargaDiaria " +
                            fechaDescargaDiaria);
            SDPreference.fnWrite(this, "",
                            fechaDescargaDiaria);
            return true;
        } catch (Exception ex) {
            Log.e(getClass().getSimpleName(),
                    "ERROR <subGrabarFechaDescargaDiaria>: " + ex.getMessage());
            return false;
        }
    }

    /**
     * Both paths store a value under "ConfiguracionServicio" and then navigate. A null config,
     * sent on error answers, is stored as an empty string. The date write comes first and its
     * result is not checked.
     */
    private void subGuardarParametrosConfig(BeanConfig ioBeanConfig) {

        subGrabarFechaDescargaDiaria();

        try {
            String preferenciaGuardar = (ioBeanConfig == null) ? "" :
                    BeanMapper.toJson(ioBeanConfig);
            Log.i(getClass().getSimpleName(), "subGuardarParametrosConfig info preferenciaGuardar:["
                    + preferenciaGuardar + "]");
            SDPreference.fnWrite(this, "ConfiguracionServicio",
                            preferenciaGuardar);
            subGoToValidate();
        } catch (Exception ex) {
            Log.e(getClass().getSimpleName(),
                    "ERROR <subGuardarParametrosConfig>:" + ex.getMessage());
            SDPreference.fnWrite(this, "ConfiguracionServicio", "");
            subGoToValidate();
        }
    }

    /**
     * metodo para confirmar recuperación de contraseña
     *
     * @param idHttpConexion numero de proceso alamcenado de una conexion
     */
    private void subCorreoEnviado(long idHttpConexion) {
        // Shows the server's result text as a toast and closes the recovery state.
        BeanResetearClave beanCorreoEnviado =
                (BeanResetearClave) getHttpConexion(idHttpConexion).getHttpResponseObject();

        SDToast.showToastCustom(this, beanCorreoEnviado.getResultado());
        flagRecuperar = false;
    }

    private void subVerificarRespuesta(long idHttpConexion) {
        // Shows the server text only when the flag is CORREO_NO_EXISTE (2) or ERROR (0); any other
        // flag passes silently.
        BeanResetearClave beanCorreoEnviado =
                (BeanResetearClave) getHttpConexion(idHttpConexion).getHttpResponseObject();

        if (beanCorreoEnviado.getFlagRespuestaWeb() == CORREO_NO_EXISTE) {
            SDToast.showToastCustom(this,  beanCorreoEnviado.getResultado());
        } else {
            if (beanCorreoEnviado.getFlagRespuestaWeb() == ERROR) {
                SDToast.showToastCustom(this,  beanCorreoEnviado.getResultado());
            }
        }
    }

    // REGISTRAR EN VEZ DE LOGIN EN FACEBOOK
    public void showDialogRegisterParticular() {
        SDDialog.showAlertDialogListener(this, getString(R.string.mp_login_facebook),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent;
                        if(Client.isQueenTaxi(context)){
                            intent = new Intent(context, ActRegistroIntro.class);
                        }else if (Parameters.loginFacebookRegistroTelefono(context)) {
                            intent = new Intent(context, ActRegistroTelefono.class);
                        } else {
                            intent = new Intent(context, ActRegistroParticular.class);
                        }
                        if (bundleExtrasRegistro != null) {
                            intent.putExtras(bundleExtrasRegistro);
                        }
                        context.startActivity(intent);
                        finish();
                    }
                });
    }

    /**
     * Extras copied onto the registration intent in showDialogRegisterParticular when not null.
     */
    private Bundle bundleExtrasRegistro;

    /**
     * Called with isParticularRegister during setup and with false from onBackPressed.
     */
    private void subHide(boolean hide) {
    }

}
