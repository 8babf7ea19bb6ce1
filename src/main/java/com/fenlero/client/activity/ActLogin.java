/*
 * Runs the client sign-in screen, which also holds an inline registration form, password recovery
 * and Facebook sign-in. Listeners wired in subSetControles start HTTP requests, each tagged with a
 * process key. The base activity hands each finished request to subAccDesMensaje, which switches
 * on the result status and that key to reach the step that saves data and then starts the next
 * request or screen. Login goes validate, save user plus SQL batch, then navigate; registration
 * goes register, save, welcome dialog, then navigate. Several fields carry state between these
 * steps: the two user beans, the mode flags flagRecuperar, subHide and flagLoginFb, and the picked
 * photo bytes.
 */
package com.fenlero.client.activity;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.fenlero.client.ApplicationClass;
import com.fenlero.client.R;
import com.fenlero.client.activity.adapter.AdapterInstancias;
import com.fenlero.client.activity.intro.ActRegistroIntro;
import com.fenlero.client.util.UtilOneSignal;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

import pe.com.sielibsdroid.actividad.SDCompactActivity;
import pe.com.sielibsdroid.bean.BeanMapper;
import pe.com.sielibsdroid.binder.SDBindView;
import pe.com.sielibsdroid.util.ConfiguracionLib;
import pe.com.sielibsdroid.util.SDActivityGestor;
import pe.com.sielibsdroid.util.SDDateTime;
import pe.com.sielibsdroid.util.SDPreference;
import pe.com.sielibsdroid.util.SDUtilImage;
import pe.com.sielibsdroid.util.app.SDApp;
import pe.com.sielibsdroid.util.device.SDPhone;
import pe.com.sielibsdroid.view.SDToast;
import pe.com.sielibsdroid.view.country.CountryCodePicker;
import pe.com.sielibsdroid.view.dialog.SDDialog;
import pe.com.sielibsdroid.view.dialog.SDDialogBottomSheet;
import pe.com.sielibsdroid.view.dialog.SDDialogBuilder;
import pe.com.sielibsdroid.view.imagepicker.ImagePicker;
import pe.com.sietaxilogic.Configuracion;
import pe.com.sietaxilogic.bean.BeanCamposXMLCombo;
import pe.com.sietaxilogic.bean.BeanCamposXMLTexto;
import pe.com.sietaxilogic.bean.BeanClienteUsuario;
import pe.com.sietaxilogic.bean.BeanConfig;
import pe.com.sietaxilogic.bean.BeanDescMaestros;
import pe.com.sietaxilogic.bean.BeanResSuscriptor;
import pe.com.sietaxilogic.bean.BeanResetearClave;
import pe.com.sietaxilogic.dao.DaoMaestros;
import pe.com.sietaxilogic.dao.DaoTipoServicio;
import pe.com.sietaxilogic.http.HttpRegistrarUsuario;
import pe.com.sietaxilogic.http.HttpValidarAccesoEmailApiFB;
import pe.com.sietaxilogic.http.HttpValidarUsuario;
import pe.com.sietaxilogic.http.WSServiciosCliente;
import pe.com.sietaxilogic.util.Client;
import pe.com.sietaxilogic.util.Parameters;
import pe.com.sietaxilogic.util.Util;
import pe.com.sietaxilogic.util.UtilClient;
import pe.com.sietaxilogic.util.Enums;

/**
 * The activity itself is the click listener only for the two Facebook buttons and the camera icon.
 * Every other view gets its own anonymous listener in subSetControles, so onClick below compares
 * view references instead of ids.
 */
public class ActLogin extends SDCompactActivity implements View.OnClickListener {

    /**
     * True while the screen is in password-recovery mode. btnIngresar, the back arrow and
     * onBackPressed all read it, and subRecuperarContrasena redraws the whole form from its
     * current value.
     */
    private boolean flagRecuperar = false;
    /**
     * Set just before a Facebook-based validation starts. subGoToMapsActivity reads it once and
     * clears it, and uses it to pick the phone registration screen when the
     * loginFacebookRegistroTelefono parameter is on.
     */
    private boolean flagLoginFb = false;
    /**
     * Picks the destination in subGoToValidate. It is derived from the downloaded combo and text
     * field lists, or from Util.fnContentCamposDinamicos once a validated user has been saved.
     */
    private boolean ibCamposDinamicos = false;
    private Context thisContext = ActLogin.this;
    /**
     * Mirrors the last argument passed to subHide. While it is true, back slides to the
     * type-selection view instead of offering to close the application.
     */
    private boolean subHide = false;
    /**
     * Read from the SHOW_VIEW_LOGIN extra in getExtras and passed to subHide during setup, so an
     * intent can open the screen directly on the login form.
     */
    private Boolean isParticularRegister = false;
    /**
     * Read from the keyAddAccount extra. When it is true, back on the root view only finishes this
     * activity instead of asking whether to exit the application.
     */
    private boolean fromAccount = false;

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (s.toString().isEmpty()) {
                setMargin(login_lyt_email, 0);
            }
        }
        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Slid horizontally by subHide; viewLogin is made visible only in the animation end callback
     * after this view has moved.
     */
    @SDBindView(R.id.view_tipo_registro)
    View viewTipoRegistro;
    //*************************************************************************************
    // MENSAJES DE HANDLER
    //*************************************************************************************
    private final int PROCESS_VALIDAR_USUARIO = 1;
    private final int PROCESS_DESCARGAR_MAESTROS = 2;
    private final int PROCESS_OBTENER_CONFIGURACIONES = 3;
    private final int PROCESS_RECUPERAR_CONTRASENA = 4;
    private final int PROCESS_VALIDAR_USUARIO_FACEBOOK = 5;
    private final int PROCESS_VALIDAR_USUARIO_WITH_MAESTROS = 6;
    /**
     * Compared with BeanResetearClave.getFlagRespuestaWeb in subVerificarRespuesta and never with
     * process keys, so sharing the value 2 with PROCESS_DESCARGAR_MAESTROS causes no clash.
     */
    private final int CORREO_NO_EXISTE = 2;
    private final int ERROR = 0;
    private final int PROCESS_DESCARGAR_REGISTROPART_REGISTRO = 10;
    private final int PROCESS_OBTENER_CONFIGURACIONES_REGISTRO = 11;
    private final int PROCESS_DESCARGAR_MAESTROS_REGISTRO = 12;
    @SDBindView(R.id.btn_registrar)
    Button btn_registrar;
    @SDBindView(R.id.pre_serv_btn_continue)
    Button pre_serv_btn_continue;
    @SDBindView(R.id.aca_txvInstancia)
    TextView txvInstancia;
    /**
     * Checked by checkPermission before the image picker opens from the camera icon, and requested
     * through askPermission if it is missing.
     */
    private static String[] PERMISSIONS = {
            Manifest.permission.CAMERA
    };
    /**
     * Compared in onActivityResult to recognise the picker result; any other request code is
     * forwarded to the Facebook callback manager.
     */
    private final int PICK_IMAGE_REQUEST_CODE = 234;
    /**
     * Returned in the requestPermissions callback so that the picker opens once the camera
     * permission is granted.
     */
    private final int REQUEST_CAMERA = 1000;
    @SDBindView(R.id.view_login)
    View viewLogin;
    /**
     * The signed-in user. It is filled from the BeanUsuario extra in onCreate and replaced by the
     * server response in subGuardarUsuarioWithMaestros. Its type and id go into every BeanConfig
     * sent from the login route. It starts as an empty bean, so it is never null.
     */
    private BeanClienteUsuario ioClienteUsuario = new BeanClienteUsuario();
    //*************************************************************************************
    // VISTAS
    //*************************************************************************************
    @SDBindView(R.id.edt_login_contra)
    EditText edtClave;
    @SDBindView(R.id.edt_login_email)
    EditText edtEmail;
    @SDBindView(R.id.btn_recuperar_contra)
    TextView btnRecuperarContra;
    @SDBindView(R.id.registro_usuario)
    LinearLayout registro_usuario;
    @SDBindView(R.id.btn_login_corporativo)
    Button btnGoToLoginCorporativo;
    @SDBindView(R.id.btn_login_ingresar)
    Button btnIngresar;
    @SDBindView(R.id.btn_registro_corporativo)
    Button btnRegistroCorporativo;
    @SDBindView(R.id.txt_registrar)
    TextView btnRegistrar;
    @SDBindView(R.id.btn_login_with_facebook)
    Button btnLoginWithFacebook;
    @SDBindView(R.id.txv_login)
    TextView txv_login;
    @SDBindView(R.id.lyt_inicio_sesion)
    LinearLayout lyt_inicio_sesion;
    @SDBindView(R.id.login_lyt_rs)
    LinearLayout login_lyt_redes_sociales;
    @SDBindView(R.id.loginFacebook)
    LoginButton loginFacebook;
    @SDBindView(R.id.lyt_regresar)
    LinearLayout lyt_regresar;
    /**
     * Facebook callback manager. onActivityResult forwards results that are not from the picker to
     * whichever instance the field holds at that moment, so the SDK can finish the login and fire
     * the registered callbacks.
     */
    private CallbackManager callbackManager;
    @SDBindView(R.id.selector)
    LinearLayout selector;
    @SDBindView(R.id.login_lyt_contrasena)
    LinearLayout login_lyt_contrasena;
    @SDBindView(R.id.login_lyt_email)
    LinearLayout login_lyt_email;
    //BOTON REGISTRO
    @SDBindView(R.id.regp_edt_nombre)
    EditText edtNombreRegistro;
    @SDBindView(R.id.regp_edt_email)
    EditText edtEmailRegistro;
    @SDBindView(R.id.regp_edt_dni)
    EditText edtDNI;
    @SDBindView(R.id.regp_edt_contra)
    EditText edtClaveRegistro;
    @SDBindView(R.id.regp_edt_rcontra)
    EditText edtRepiteClave;
    @SDBindView(R.id.regp_edt_telefono)
    AppCompatEditText edtTelefono;


    @SDBindView(R.id.edtrp_ccp_country)
    CountryCodePicker ccpCountryCode;


    @SDBindView(R.id.regp_edt_ciudad)
    EditText edtCiudad;
    @SDBindView(R.id.regp_layout_ciudad)
    View lyCiudad;
    @SDBindView(R.id.regp_layout_dni)
    View viewDNI;
    @SDBindView(R.id.regp_btn_reg)
    Button buttonRegistrar;
    @SDBindView(R.id.edt_icon_email)
    ImageView iconEmail;

    @SDBindView(R.id.regp_chk_terminos)
    CheckBox chkTerminos;
    @SDBindView(R.id.regp_layout_terminos)
    View lyTerminos;
    @SDBindView(R.id.regp_txv_terminos)
    TextView txvTerminos;

    @SDBindView(R.id.regp_chk_terminos_inicio)
    CheckBox chkTerminos_inicio;
    @SDBindView(R.id.regp_layout_terminos_inicio)
    View lyTerminos_inicio;
    @SDBindView(R.id.regp_txv_terminos_inicio)
    TextView txvTerminos_inicio;

    @SDBindView(R.id.regp_btn_reg_fb)
    Button btnLoginWithFacebookRegistro;
    private CallbackManager callbackManagerRegistro;
    /**
     * Holds the email and names taken from the Graph response. It is built before validation
     * starts so that showDialogRegisterParticular can pass it to the registration screen if the
     * server reports no such user.
     */
    private Bundle bundleExtrasRegistro;
    /**
     * Registration bean. subHttpRegistrarUsuarioParticular creates it, and subGuardarUsuario
     * completes it with the ids and token the server returns. Every later registration step reads
     * it, so it must already exist when a registration result arrives.
     */
    private BeanClienteUsuario ioClienteUsuarioRegistro;
    private AlertDialog dlgDescargarMaestro;

    @SDBindView(R.id.arp_imv_foto)
    CircleImageView imvFoto;
    /**
     * Bound to the same view id as btnLoginWithFacebookRegistro, so both fields point at one
     * button. Only the listener set last in subSetControles runs.
     */
    @SDBindView(R.id.regp_btn_reg_fb)
    Button btnRegisterWithFacebook;
    /**
     * Bytes of the rescaled picked photo, set in onActivityResult. While it is null, registration
     * stops if the client requires a registration photo.
     */
    private byte[] fotoUsuario;

    @SDBindView(R.id.arp_imv_camera)
    View imvCamera;

    @SDBindView(R.id.arp_layout_photo)
    View viewPhoto;
    /**
     * Bottom sheet used to switch the backend instance. subCreateDialogInstancias builds it once,
     * and validarInstancias gives it a fresh adapter each time it is shown.
     */
    private SDDialogBottomSheet dialogInstancias;
    private AdapterInstancias adapterInstancias;

    private RecyclerView rcvInstancias;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The BeanUsuario extra is a JSON-encoded bean. It is parsed before super.onCreate, and
        // subSetControles later copies its email and password into the login fields. When the
        // extra is missing, the empty default bean stays.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            String usuario = extras.getString("BeanUsuario");
            if (usuario != null)
                ioClienteUsuario = BeanMapper.fromJson(usuario, BeanClienteUsuario.class);
        }
        super.onCreate(savedInstanceState);
    }

    /**
     * Receives the id of a finished HTTP process. getIdHttpResultado gives the outcome class, and
     * getHttpConexion(process).getIiProcessKey() gives the key the request was created with. The
     * nested switches route each pair to its handler; a key not listed under a status is ignored
     * silently, so any new request needs a case here.
     */
    @Override
    public void subAccDesMensaje(long process) {
        Log.v(getClass().getSimpleName(), "subAccDesMensaje");
        Log.i(getClass().getSimpleName(), "info <process>: " + process);
        Log.i(getClass().getSimpleName(), "info <getIdHttpResultado>: " + getIdHttpResultado(process));
        int iiPrcesoKey;
        switch (getIdHttpResultado(process)) {
            case OK_MSG:
            case OK_NOMSG:
                // Success with or without a server message takes the same path. Each handler casts
                // getHttpResponseObject to the bean type its own request returns.
                iiPrcesoKey = getHttpConexion(process).getIiProcessKey();
                switch (iiPrcesoKey) {
                    case PROCESS_DESCARGAR_MAESTROS_REGISTRO:
                        subGuardarDataMaestraRegistro(process);
                        break;
                    // Registration twin of the login configuration case below; it continues
                    // through subGuardarParametrosConfigRegistro, which opens the main flow
                    // directly.
                    case PROCESS_OBTENER_CONFIGURACIONES_REGISTRO:
                        Log.i(getClass().getSimpleName(), "info <PROCESS_VALIDAR_USUARIO>:");
                        Util.fnUpdatePreferenceImeiUpdate(context);
                        BeanConfig config = (BeanConfig) getHttpConexion(process).getHttpResponseObject();
                        subGuardarParametrosConfigRegistro(config);
                        break;
                    case PROCESS_DESCARGAR_REGISTROPART_REGISTRO:
                        subValidarGuardarUsuario(process);
                        break;
                    case PROCESS_RECUPERAR_CONTRASENA:
                        Log.i(getClass().getSimpleName(), "info <PROCESS_RECUPERAR_CONTRASENA>:");
                        subCorreoEnviado(process);
                        break;
                    // Both password and Facebook validation arrive here. The profile photo file
                    // named after the current user's id is deleted first, before the new user
                    // replaces that user. A failed delete is only logged, and the user is still
                    // saved.
                    case PROCESS_VALIDAR_USUARIO:
                    case PROCESS_VALIDAR_USUARIO_FACEBOOK:
                        Log.i(getClass().getSimpleName(), "info <PROCESS_VALIDAR_USUARIO>:<PROCESS_VALIDAR_USUARIO_FACEBOOK>");
                        try {
                            String imgPath = SDUtilImage.getImageUri(getContext(), SDUtilImage.NAME_PHOTO_PERFIL + ApplicationClass.getInstance().getCurrentUsuario().getIdCliente());
                            File file = new File(imgPath);
                            if (file.exists()) {
                                file.delete();
                                Log.i("DELETE_FILE", "DELETE CORRECT");
                            }
                        } catch (Exception ex) {
                            Log.e("ERROR_DELETE", "NO SE ELIMINA :/");
                            ex.printStackTrace();
                        }
                        subValidarGuardarUsuarioWithMaestros(process);
                        break;
                    case PROCESS_VALIDAR_USUARIO_WITH_MAESTROS:
                        Log.i(getClass().getSimpleName(), "info <PROCESS_VALIDAR_USUARIO_WITH_MAESTROS>:");
                        subValidarGuardarUsuarioWithMaestros(process);
                        break;
                    case PROCESS_DESCARGAR_MAESTROS:
                        Log.i(getClass().getSimpleName(), "info <PROCESS_DESCARGAR_MAESTROS>:");
                        subGuardarDataMaestra(process);
                        break;
                    case PROCESS_OBTENER_CONFIGURACIONES:
                        Log.i(getClass().getSimpleName(), "info <PROCESS_VALIDAR_USUARIO>:");
                        Util.fnUpdatePreferenceImeiUpdate(thisContext);
                        BeanConfig configuracion = (BeanConfig) getHttpConexion(process).getHttpResponseObject();
                        subGuardarParametrosConfig(configuracion);
                        break;
                }
                break;
            // With a server error message, most keys only log the returned bean as JSON.
            // Configuration failures still continue with a null configuration, so the flow reaches
            // the next screen anyway.
            case ERROR_MSG:
                iiPrcesoKey = getHttpConexion(process).getIiProcessKey();
                switch (iiPrcesoKey) {
                    case PROCESS_VALIDAR_USUARIO:
                        try {
                            BeanClienteUsuario cliente = (BeanClienteUsuario) getHttpConexion(process).getHttpResponseObject();
                            String datos = BeanMapper.toJson(cliente);
                            Log.e(getClass().getSimpleName(), "ERROR_MSG <PROCESS_VALIDAR_USUARIO> :" + datos);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case PROCESS_VALIDAR_USUARIO_FACEBOOK:
                        try {
                            // An unknown Facebook account is recognised by text in the result,
                            // matched case-sensitively here. Instead of failing, the user is
                            // offered registration with the data in bundleExtrasRegistro.
                            if (!getHttpResultado(process).contains("Usuario no existe")) {
                                BeanClienteUsuario cliente = (BeanClienteUsuario) getHttpConexion(process).getHttpResponseObject();
                                String datos = BeanMapper.toJson(cliente);
                                Log.e(getClass().getSimpleName(), "ERROR_MSG <PROCESS_VALIDAR_USUARIO_FACEBOOK> :" + datos);
                            } else {
                                showDialogRegisterParticular();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case PROCESS_OBTENER_CONFIGURACIONES_REGISTRO:
                        subGuardarParametrosConfigRegistro(null);
                        break;
                    case PROCESS_DESCARGAR_MAESTROS:
                        try {
                            BeanDescMaestros maestros = (BeanDescMaestros) getHttpConexion(process).getHttpResponseObject();
                            String datos = BeanMapper.toJson(maestros);
                            Log.e(getClass().getSimpleName(), "ERROR_MSG <PROCESS_DESCARGAR_MAESTROS> :" + datos);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case PROCESS_OBTENER_CONFIGURACIONES:
                        subGuardarParametrosConfig(null);
                        break;
                }
                break;
            // Errors without a message. Registration failures open a retry sheet through
            // subVolverConsultar, recovery errors show the server text, configuration errors
            // continue with null, and validation errors are only logged.
            case ERROR_NOMSG:
                iiPrcesoKey = getHttpConexion(process).getIiProcessKey();
                switch (iiPrcesoKey) {
                    case PROCESS_DESCARGAR_MAESTROS:
                        try {
                            BeanDescMaestros maestros = (BeanDescMaestros) getHttpConexion(process).getHttpResponseObject();
                            String datos = BeanMapper.toJson(maestros);
                            Log.e(getClass().getSimpleName(), "ERROR_NOMSG <PROCESS_DESCARGAR_MAESTROS> :" + datos);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case PROCESS_OBTENER_CONFIGURACIONES:
                        subGuardarParametrosConfig(null);
                        break;
                    case PROCESS_RECUPERAR_CONTRASENA:
                        Log.i(getClass().getSimpleName(), "info <PROCESS_RECUPERAR_CONTRASENA>:");
                        subVerificarRespuesta(process);
                        break;
                    case PROCESS_VALIDAR_USUARIO:
                        try {
                            BeanClienteUsuario cliente = (BeanClienteUsuario) getHttpConexion(process).getHttpResponseObject();
                            String datos = BeanMapper.toJson(cliente);
                            Log.e(getClass().getSimpleName(), "ERROR_NOMSG <PROCESS_VALIDAR_USUARIO> :" + datos);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case PROCESS_VALIDAR_USUARIO_FACEBOOK:
                        try {
                            Log.e(getClass().getName(), "valor = " + getHttpResultado(PROCESS_VALIDAR_USUARIO_FACEBOOK));
                            // In this branch the not-found text is matched ignoring case, by
                            // upper-casing both sides before contains.
                            if (!getHttpResultado(process).toUpperCase().contains("Usuario no existe".toUpperCase())) {
                                BeanClienteUsuario cliente = (BeanClienteUsuario) getHttpConexion(process).getHttpResponseObject();
                                String datos = BeanMapper.toJson(cliente);
                                Log.e(getClass().getSimpleName(), "ERROR_NOMSG <PROCESS_VALIDAR_USUARIO_FACEBOOK> :" + datos);
                            } else {
                                showDialogRegisterParticular();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case PROCESS_DESCARGAR_REGISTROPART_REGISTRO:
                        subVolverConsultar(iiPrcesoKey);
                        break;
                    case PROCESS_OBTENER_CONFIGURACIONES_REGISTRO:
                        subGuardarParametrosConfigRegistro(null);
                        break;
                    case PROCESS_DESCARGAR_MAESTROS_REGISTRO:
                        subVolverConsultar(iiPrcesoKey);
                        break;
                }
        }
    }

    @Override
    protected void subSetControles() {
        // Builds the whole screen. The order matters: getExtras must run before subHide reads
        // isParticularRegister, and the Facebook managers must exist before their buttons can be
        // used.
        setContentView(R.layout.activity_login);
        SDPreference.fnWrite(context, "PREF_KEY_MOSTRAR_PROMP_MATERIAL", "");
        getExtras();

        if (getIntent().getExtras() != null)
            fromAccount = getIntent().getExtras().getBoolean("keyAddAccount", false);

        // False slides the type-selection view back and hides the login view; true slides the
        // login form in.
        subHide(isParticularRegister);

        if (Client.isTaxiDirecto(context)) setStatusBarDark(false);
        if (Client.isCorporativo(context)) btnRegistrar.setText("Registrarse");

        loginFacebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        // The same parameter is read again in subValidateForFacebook, which sets the visibility of
        // this same button.
        if (Parameters.loginDisableFacebook(context))
            btnRegisterWithFacebook.setVisibility(View.GONE);

        subValidateForFacebook();

        callbackManager = CallbackManager.Factory.create();
        // Permissions asked for when the embedded LoginButton starts a login. A successful login
        // leads to getRequestValuesFacebook, which continues into server validation.
        loginFacebook.setReadPermissions(Arrays.asList(
                "public_profile", "email", "user_birthday", "user_friends"));
        loginFacebook.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                getRequestValuesFacebook();
            }

            @Override
            public void onCancel() {
                Toast.makeText(getApplicationContext(), R.string.com_facebook_loginview_cancel_action, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(FacebookException error) {
                Toast.makeText(getApplicationContext(), R.string.com_facebook_loginview_cancel_action, Toast.LENGTH_SHORT).show();
            }
        });
        // Built before any listener can run validarInstancias, which needs rcvInstancias and
        // dialogInstancias to exist.
        subCreateDialogInstancias();
        btnLoginWithFacebook.setOnClickListener(this);
        btnRegisterWithFacebook.setOnClickListener(this);

        if (Parameters.ocultarRegistrar(context))
            btnRegistrar.setVisibility(View.GONE);

        // Prefills the credentials from the bean parsed in onCreate; with no extra, the empty bean
        // supplies its default values.
        edtEmail.setText(ioClienteUsuario.getEmail());
        edtClave.setText(ioClienteUsuario.getClave());

        btnRecuperarContra.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View onClick) {
                // Each tap switches recovery mode on or off and redraws the form to match.
                flagRecuperar = !flagRecuperar;
                subRecuperarContrasena();
            }
        });

        // Switches from the login panel to the inline registration panel. txv_login and
        // onBackPressed undo exactly these six visibility changes, so all three must stay in step.
        btnRegistrar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                btnRegistrar.setVisibility(View.GONE);
                btn_registrar.setVisibility(View.VISIBLE);
                pre_serv_btn_continue.setVisibility(View.GONE);
                txv_login.setVisibility(View.VISIBLE);
                lyt_inicio_sesion.setVisibility(View.GONE);
                registro_usuario.setVisibility(View.VISIBLE);
            }
        });
        txv_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                btnRegistrar.setVisibility(View.VISIBLE);
                btn_registrar.setVisibility(View.GONE);
                pre_serv_btn_continue.setVisibility(View.VISIBLE);
                txv_login.setVisibility(View.GONE);
                lyt_inicio_sesion.setVisibility(View.VISIBLE);
                registro_usuario.setVisibility(View.GONE);
            }
        });
        btnRegistroCorporativo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                subGoToRegistroCorporativo();
            }
        });

        btnGoToLoginCorporativo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View onClick) {
                subGoToLoginCorporativo();
            }
        });
        // Applies the Facebook button visibility rule. subRecuperarContrasena applies it again
        // whenever recovery mode ends.
        validateFacebookShow();

        // Empties the app image folder at startup, so a photo picked in an earlier session is gone
        // before a new one is chosen.
        deletePhoto();

        // Labels the selected non-production instance; an empty result hides the label.
        String instancia = Util.validarInstanciaProduccion(context);
        if (!instancia.isEmpty()) {
            txvInstancia.setText(instancia);
        } else {
            txvInstancia.setVisibility(View.GONE);
        }

        // Back arrow. It follows the same decision chain as onBackPressed, except for the check on
        // the registration panel.
        lyt_regresar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Re-arms the terms gate: when a terms URL is configured, leaving a mode unticks
                // the box and disables Ingresar until the user accepts again.
                if (!Parameters.UrlTerminosYCondiciones(context).isEmpty()) {
                    btnIngresar.setEnabled(false);
                    lyTerminos_inicio.setVisibility(View.VISIBLE);
                    chkTerminos_inicio.setChecked(false);
                }
                if (flagRecuperar) {
                    flagRecuperar = !flagRecuperar;
                    subRecuperarContrasena();
                } else {
                    // Checked in order: first leave recovery mode, then slide back from the login
                    // form, and only then close. When fromAccount is false, closing means a
                    // confirm sheet that exits the whole application.
                    if (subHide) {
                        subHide(false);
                    } else {
                        if (!fromAccount) {
                            String msgSalir = String.format(getString(R.string.msg_salir_aplicacion), getString(R.string.app_name));
                            SDDialog.showDialogBottomSheetListenerWithCancel(context, msgSalir, new View.OnClickListener() {
                                @Override
                                public void onClick(View onClick) {
                                    SDActivityGestor gestor = new SDActivityGestor();
                                    gestor.exitApplication(thisContext, false);
                                }
                            });
                        } else {
                            finish();

                        }

                    }
                }
            }
        });
        // Hidden at start; subRecuperarContrasena shows it only while recovery mode is on.
        lyt_regresar.setVisibility(View.GONE);

        if (Client.isTaxiDirecto(context)) setStatusBarDark(false);

        // With formatting on, the country picker formats and checks the phone field, and
        // registration then sends getFullNumberWithPlusTrim. With formatting off, the picker is
        // hidden and the raw text is sent.
        if (!Parameters.sinFormato(context)) {
            ccpCountryCode.registerPhoneNumberTextView(edtTelefono);
            ccpCountryCode.enableHint(true);
        } else {
            ccpCountryCode.setVisibility(View.GONE);
        }
        // For these clients the prefix picker is hidden and the phone field is capped at 10
        // characters. Registration later requires exactly 10 for two of them.
        if (Client.isIvanCar(context) || Client.isVets(context) || Client.isNancyCar(context)) {
            ccpCountryCode.setVisibility(View.GONE);
            edtTelefono.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
        }

        // This client caps the phone at 11 characters and shows the city and DNI fields.
        // subHttpRegistrarUsuarioParticular then requires exactly 11 characters and a city.
        if (Client.isEvans(context)) {
            ccpCountryCode.setVisibility(View.GONE);
            edtTelefono.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
            lyCiudad.setVisibility(View.VISIBLE);
            viewDNI.setVisibility(View.VISIBLE);
        } else {
            lyCiudad.setVisibility(View.GONE);
            viewDNI.setVisibility(View.GONE);
        }

        edtNombreRegistro.requestFocus();

        buttonRegistrar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                keyboardHide();
                subHttpRegistrarUsuarioParticular();
            }
        });

        // In recovery mode the button sends the reset request. Otherwise validarInstancias runs
        // first; when it matches, it shows the instance sheet and returns before login and before
        // the keyboard is hidden.
        btnIngresar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e(TAG, "onClick: ");
                if (flagRecuperar) {
                    Log.e(TAG, "onClick: 2");
                    subHttpRecuperarContrasena();
                } else {
                    Log.e(TAG, "onClick: 3");
                    if (validarInstancias()) {
                        Log.e(TAG, "onClick: 4");
                        return;
                    } else {
                        subHttpValidarUsuarioWithMaestros();
                    }
                }
                keyboardHide();
            }
        });
        // Replaces the manager created earlier in this method. From now on onActivityResult
        // forwards Facebook results to this instance.
        callbackManager = CallbackManager.Factory.create();
        btnLoginWithFacebookRegistro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a token it logs in first and fetches the profile from the success
                // callback; with a token it fetches at once. The profile only prefills the
                // registration fields and never validates the user.
                if (AccessToken.getCurrentAccessToken() == null) {
                    LoginManager.getInstance().logInWithReadPermissions(getActivity(), Arrays.asList("email", "public_profile"));
                    LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
                        @Override
                        public void onSuccess(LoginResult loginResult) {
                            getRequestValuesFacebookRegistro();
                        }

                        @Override
                        public void onCancel() {
                        }

                        @Override
                        public void onError(FacebookException e) {
                            e.printStackTrace();
                        }
                    });
                } else {
                    getRequestValuesFacebookRegistro();
                }
            }
        });

        // When another screen passes Facebook data, the registration form is prefilled, the email
        // is locked, and the Facebook button is hidden.
        Bundle extra = getIntent().getExtras();
        if (extra != null) {
            if (extra.containsKey("email")) {
                edtEmailRegistro.setEnabled(false);
                edtNombreRegistro.setText(extra.getString("first_name") + " " + extra.getString("last_name"));
                edtEmailRegistro.setText(extra.getString("email"));
                btnLoginWithFacebookRegistro.setVisibility(View.GONE);
            }
        }

        // Both submit buttons start disabled and the checkbox listeners below enable them. The
        // terms check at the end enables them again when no terms URL is configured, so these
        // lines must stay above it.
        chkTerminos.setChecked(false);
        btnIngresar.setEnabled(false);
        buttonRegistrar.setEnabled(false);
        chkTerminos_inicio.setChecked(false);

        chkTerminos_inicio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked == true) {
                    btnIngresar.setEnabled(true);
                } else {
                    btnIngresar.setEnabled(false);
                }
            }
        });

        chkTerminos.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked == true) {
                    buttonRegistrar.setEnabled(true);
                } else {
                    buttonRegistrar.setEnabled(false);
                }
            }
        });

        if (Client.isBlackCab(context)) {
            viewDNI.setVisibility(View.VISIBLE);
        }

        if (!UtilClient.fnIfClientIUseRegistroFoto(context)) {
            viewPhoto.setVisibility(View.GONE);
        }

        String urlTerminosCondiciones = Parameters.UrlTerminosYCondiciones(context);
        Log.e(TAG, "terminos " + urlTerminosCondiciones);
        // No terms URL means no acceptance step: both checkboxes are hidden and both buttons are
        // enabled.
        if (urlTerminosCondiciones.isEmpty()) {
            lyTerminos.setVisibility(View.GONE);
            buttonRegistrar.setEnabled(true);
            btnIngresar.setEnabled(true);
            lyTerminos_inicio.setVisibility(View.GONE);
        } else {
            lyTerminos.setVisibility(View.VISIBLE);
            lyTerminos_inicio.setVisibility(View.VISIBLE);

            // Both terms labels open the configured URL through an ACTION_VIEW intent.
            txvTerminos_inicio.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Uri webpage = Uri.parse(urlTerminosCondiciones);
                    Intent myIntent = new Intent(Intent.ACTION_VIEW, webpage);
                    startActivity(myIntent);
                }
            });
            txvTerminos.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Uri webpage = Uri.parse(urlTerminosCondiciones);
                    Intent myIntent = new Intent(Intent.ACTION_VIEW, webpage);
                    startActivity(myIntent);
                }
            });
        }

        imvCamera.setOnClickListener(this);

    }

    private void subGoToLoginCorporativo() {
        startActivity(new Intent(ActLogin.this, ActLoginCorporativo.class));
    }


    /**
     * Slides viewTipoRegistro across by the full screen width over 50 ms. True moves it to
     * -widthPixels and shows viewLogin when the slide ends; false returns it to 0, hides
     * viewLogin, and clears the email and password. For example, on a screen 1080 pixels wide,
     * true animates translationX to -1080.
     */
    private void subHide(final boolean flag) {
        subHide = flag;
        // When returning, viewLogin is hidden at once and again when the animation ends.
        if (!flag)
            viewLogin.setVisibility(View.GONE);

        DisplayMetrics display = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(display);

        float ejeY = display.heightPixels;
        float ejeX = display.widthPixels;

        Log.i(getClass().getSimpleName(), "subPrepareAnimator.ejeY[" + ejeY + "]");
        viewTipoRegistro.animate()
                .setDuration(50)
                .translationX(flag ? -ejeX : 0)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        if (!flag) {
                            viewLogin.setVisibility(View.GONE);
                            edtClave.setText("");
                            edtEmail.setText("");
                        } else {
                            viewLogin.setVisibility(View.VISIBLE);
                        }
                    }
                })
                .start();
    }

    /**
     * Defaults to false when the extra is missing; with no extras at all, the field keeps its
     * initial false.
     */
    private void getExtras() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            isParticularRegister = extras.getBoolean("SHOW_VIEW_LOGIN", false);
        }
    }

    /**
     * Sets only the top margin, and assumes the parent's layout params are MarginLayoutParams; any
     * other type throws ClassCastException.
     */
    private void setMargin(View view, int margin) {
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        layoutParams.topMargin = margin;
    }

    // Borra las imágenes guardadas en la carpeta de imágenes de la app
    private void deletePhoto() {
        String carpetaImagenes = SDUtilImage.getImageFolderUri(getContext());
        File directory = new File(carpetaImagenes);
        // Only the folder's direct entries are deleted; a path that is not a directory is left
        // alone.
        if (directory.isDirectory()) {
            for (String sub : directory.list()) {
                new File(directory, sub).delete();
            }
        }
    }


    /**
     * Logs out first, and logOut clears the current token, so the login branch runs and its
     * success callback fetches the Graph profile. Cancel and error do nothing.
     */
    private void subFacebookLogin() {

        LoginManager.getInstance().logOut();
        if (AccessToken.getCurrentAccessToken() == null) {
            LoginManager.getInstance().logInWithReadPermissions(getActivity(), Arrays.asList("email", "public_profile"));
            LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
                @Override
                public void onSuccess(LoginResult loginResult) {
                    getRequestValuesFacebook();
                }

                @Override
                public void onCancel() {
                }

                @Override
                public void onError(FacebookException e) {
                }
            });
        } else {
            getRequestValuesFacebook();
        }

    }

    /**
     * Looks the email up in the local database. A stored client with that email makes a toast name
     * the address, and Facebook validation stops before any request is sent.
     */
    private boolean existEmail(final String email) {
        DaoMaestros daoMaestros = new DaoMaestros(this);
        BeanClienteUsuario cliente = daoMaestros.fnObtenerClienteByEmail(email);
        if (cliente == null)
            return false;

        SDToast.showToastCustom(this, String.format(getString(R.string.mp_login_existente), email));
        return true;
    }

    /**
     * Fetches the profile, marks the session as Facebook-based, and keeps the names for a possible
     * registration before asking the server to validate the email. A profile without email makes
     * getString throw; that is only logged, and nothing further happens.
     */
    private void getRequestValuesFacebook() {

        subPedirDatosFacebook(new GraphRequest.GraphJSONObjectCallback() {
                    @Override
                    public void onCompleted(JSONObject object, GraphResponse response) {

                        Log.e("RequestValuesFacebook", "getRequestValuesFacebook = " + object);

                        try {
                            flagLoginFb = true;
                            bundleExtrasRegistro = new Bundle();
                            bundleExtrasRegistro.putString("email", object.getString("email"));
                            bundleExtrasRegistro.putString("first_name", object.getString("first_name"));
                            bundleExtrasRegistro.putString("last_name", object.getString("last_name"));
                            subHttpValidarUsuarioFacebook(object.getString("email"));

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });

    }

    /** Pide a Facebook el id, los nombres y el correo de quien inicio sesion (tambien para ActChoose). */
    static void subPedirDatosFacebook(GraphRequest.GraphJSONObjectCallback callback) {
        // The fields parameter limits the /me response to these four values, and executeAsync runs
        // the callback when the reply arrives.
        GraphRequest request = GraphRequest.newMeRequest(AccessToken.getCurrentAccessToken(), callback);
        Bundle parameters = new Bundle();
        parameters.putString("fields", "id, first_name, last_name, email");
        request.setParameters(parameters);
        request.executeAsync();
    }

    /**
     * Offers registration for a Facebook account the server does not know. The target screen
     * depends on the client and the loginFacebookRegistroTelefono parameter. It receives
     * bundleExtrasRegistro, so that bundle must already be filled, and this activity then
     * finishes.
     */
    public void showDialogRegisterParticular() {
        SDDialog.showAlertDialogListener(ActLogin.this, getString(R.string.mp_login_facebook), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;
                if (Client.isQueenTaxi(context)) {
                    intent = new Intent(context, ActRegistroIntro.class);
                } else if (Parameters.loginFacebookRegistroTelefono(context)) {
                    intent = new Intent(context, ActRegistroTelefono.class);
                } else {
                    intent = new Intent(context, ActRegistroParticular.class);
                }
                intent.putExtras(bundleExtrasRegistro);

                context.startActivity(intent);
                finish();
            }
        });
    }

    /**
     * Shows the server's result text, then leaves recovery mode, which also clears both fields.
     */
    private void subCorreoEnviado(long idProceso) {
        BeanResetearClave resetearClave = (BeanResetearClave) getHttpConexion(idProceso).getHttpResponseObject();

        SDToast.showToastCustom(ActLogin.this, resetearClave.getResultado());
        flagRecuperar = false;
        subRecuperarContrasena();
    }

    /**
     * Builds the instance sheet once. The list view gets its layout manager here, and
     * validarInstancias supplies the adapter each time the sheet opens.
     */
    private void subCreateDialogInstancias() {

        SDDialogBottomSheet dialog = new SDDialogBottomSheet(this, R.layout.dialog_instancias, "Seleccione la instancia");
        dialog.setPositiveButton(getString(R.string.mp_dialog_aceptar), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // adapterInstancias is set in validarInstancias before the sheet is shown, so it
                // exists whenever this button can be pressed. The choice is saved to
                // PREF_KEY_INSTANCIA, and the app restarts to apply it.
                String value = adapterInstancias.getValue();
                SDPreference.fnWrite(context, "PREF_KEY_INSTANCIA", value);
                SDToast.showToastCustom(getApplicationContext(), "Instancia " + value);
                SDApp.restartApp(context);
            }
        });
        dialog.setNegativeButton(getString(R.string.mp_dialog_cancelar), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogInstancias.dismiss();
            }
        });
        rcvInstancias = dialog.findViewById(R.id.dlg_instancia_list);
        rcvInstancias.setLayoutManager(new LinearLayoutManager(this));
        dialogInstancias = dialog;
    }

    /**
     * FLAG_ACTIVITY_CLEAR_TOP together with finish keeps this login screen from staying in the
     * back stack behind the next screen.
     */
    public void subGoToCamposDinamicos() {
        Intent intent = new Intent(ActLogin.this, ApplicationClass.getInstance().flujoServiceBeforeCreate());
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * When phone registration after Facebook is on and this login came from Facebook, the flag is
     * consumed, the session is marked as Facebook in preferences, and the phone registration
     * screen opens. Every other case opens the screen chosen by flujoServiceBeforeCreate.
     */
    public void subGoToMapsActivity() {
        Intent intent = new Intent();
        if (Parameters.loginFacebookRegistroTelefono(context)) {
            if (flagLoginFb) {
                flagLoginFb = false;
                SDPreference.fnWrite(ActLogin.this, "PREF_KEY_LOGIN_FACEBOOK", "Facebook");
                intent = new Intent(ActLogin.this, ActRegistroTelefono.class);
            } else {
                intent = new Intent(ActLogin.this, ApplicationClass.getInstance().flujoServiceBeforeCreate());
            }

        } else {
            intent = new Intent(ActLogin.this, ApplicationClass.getInstance().flujoServiceBeforeCreate());
        }

        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * Starts a separate registration screen chosen by client, without finishing this one.
     */
    public void subGoToRegistrar() {
        Intent intent;

        if (Client.isQueenTaxi(context)) {
            intent = new Intent(ActLogin.this, ActRegistroIntro.class);
        } else {
            intent = new Intent(ActLogin.this, ActRegistroParticular.class);
        }
        startActivity(intent);
    }

    public void subGoToRegistroCorporativo() {
        Intent intent = new Intent(ActLogin.this, ActRegistroCorporativo.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /**
     * Final step of the login route; ibCamposDinamicos must already be set by the caller.
     */
    private void subGoToValidate() {
        if (ibCamposDinamicos)
            subGoToCamposDinamicos();
        else {
            subGoToMapsActivity();
        }
    }

    /**
     * Stores the current date in SDDateTime's DATE format and returns false if that throws; the
     * caller ignores the result.
     */
    private boolean subGrabarFechaDescargaDiaria() {
        try {
            String fechaDescargaDiaria = SDDateTime.getCurrentStringDate(SDDateTime.FORMAT.DATE);
            Log.i(getClass().getSimpleName(), "INFO <subGrabarFechaDescargaDiaria>: " + "fechaDescargaDiaria " + fechaDescargaDiaria);
            SDPreference.fnWrite(this, "", fechaDescargaDiaria);
            return true;
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "ERROR <subGrabarFechaDescargaDiaria>: " + e.getMessage());
            return false;
        }
    }

    /**
     * Saves each combo's item list and skips combos with no list. Failures are counted instead of
     * stopping, so every list is attempted, and the result is true only with no failures. Example:
     * three combos, one with null items and one whose save fails, give contError 1 and so false.
     * An exception also gives false.
     */
    private boolean subGuardarCamposXMLComboItems(BeanDescMaestros beanDescMaestros) {
        int contError = 0;
        List<BeanCamposXMLCombo> beanCamposXMLCombos = beanDescMaestros.getListBeanCamposXMLCombo();
        try {
            DaoMaestros daoMaestros = new DaoMaestros(this);

            for (BeanCamposXMLCombo beanCamposXMLCombo : beanCamposXMLCombos) {
                if (beanCamposXMLCombo.getLstBeanCamposXMLComboItems() == null)
                    continue;

                if (!daoMaestros.fnGrabarCamposXMLComboItem(beanCamposXMLCombo.getLstBeanCamposXMLComboItems()))
                    contError++;
            }
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "Error <subGuardarCamposXMLComboItems>: " + e.getMessage());
            return false;
        }
        return contError <= 0;
    }

    /**
     * Replaces the local master data. The database is wiped first, then each list is written in
     * order; the first write that fails stops the chain with a retry toast and leaves the later
     * lists unwritten. Only when all writes succeed does it set ibCamposDinamicos and request the
     * configuration.
     */
    private void subGuardarDataMaestra(long idProceso) {
        Log.v(getClass().getSimpleName(), "subGuardarDataMaestra");
        BeanDescMaestros beanDescMaestros = (BeanDescMaestros) getHttpConexion(idProceso).getHttpResponseObject();
        DaoTipoServicio daoTipoServicio = new DaoTipoServicio(context);
        DaoMaestros daoMaestros = new DaoMaestros(this);
        daoMaestros.fnBorrarDatosBD();
        if (!daoTipoServicio.fnGrabarTipoServicio(beanDescMaestros.getListBeanTServicio())) {
            SDToast.showToastCustom(this, getString(R.string.msg_intente_otra_vez));
        } else if (!daoMaestros.fnGrabarParametro(beanDescMaestros.getListParametro())) {
            SDToast.showToastCustom(this, getString(R.string.msg_intente_otra_vez));
        } else if (!daoMaestros.fnGrabarMotivoCancelacion(beanDescMaestros.getListMotivoCancelacion())) {
            SDToast.showToastCustom(this, getString(R.string.msg_intente_otra_vez));
        } else if (!daoMaestros.fnGrabarLugaresFavorito(beanDescMaestros.getListLugarFavorito())) {
            SDToast.showToastCustom(this, getString(R.string.msg_intente_otra_vez));
        } else if (!subValidarCamposXML(beanDescMaestros)) {
            SDToast.showToastCustom(this, getString(R.string.msg_intente_otra_vez));
        } else if (!daoMaestros.fnGrabarFavAll(beanDescMaestros.getListBeanFavoritos())) {
            SDToast.showToastCustom(this, getString(R.string.msg_intente_otra_vez));
        } else if (!daoMaestros.fnGrabarTipoPago(beanDescMaestros.getListBeanTipoPago())) {
            SDToast.showToastCustom(this, getString(R.string.msg_intente_otra_vez));
        } else {
            // True unless both the combo list and the text field list are null or empty. Example:
            // no combos but one text field gives true, and two empty lists give false.
            ibCamposDinamicos = !((beanDescMaestros.getListBeanCamposXMLCombo() == null || beanDescMaestros.getListBeanCamposXMLCombo().size() == 0) && (beanDescMaestros.getListBeanCamposXMLTexto() == null || beanDescMaestros.getListBeanCamposXMLTexto().size() == 0));
            subHttpObtenerConfiguraciones();
        }
    }

    private void subGuardarParametrosConfig(BeanConfig configuracion) {
        //*********************************************************************************************
        // SE GUARDA FECHA DE DESCARGA MAESTROS
        //*********************************************************************************************
        subGrabarFechaDescargaDiaria();

        try {
            // A null configuration from the error branches is stored as an empty value. Both that
            // case and a failed write still continue to subGoToValidate.
            String preferenciaGuardar = configuracion == null ? "" : BeanMapper.toJson(configuracion);
            Log.i(getClass().getSimpleName(), "subGuardarParametrosConfig info preferenciaGuardar:[" + preferenciaGuardar + "]");
            SDPreference.fnWrite(this, "ConfiguracionServicio", preferenciaGuardar);
            subGoToValidate();
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "ERROR <subGuardarParametrosConfig>:" + e.getMessage());
            SDPreference.fnWrite(this, "ConfiguracionServicio", "");
            subGoToValidate();
        }
    }

    /**
     * Takes the user from the validation response and records the login event. It stores the
     * OneSignal id as the device code, resets the payment flag, then saves the user and runs the
     * SQL statements returned with it. True requires both to succeed; an exception returns false,
     * and the caller then shows a toast.
     */
    public boolean subGuardarUsuarioWithMaestros(long idProceso) {
        try {

            BeanClienteUsuario respuesta = (BeanClienteUsuario) getHttpConexion(idProceso).getHttpResponseObject();
            if(getHttpConexion(idProceso).getIiProcessKey() == 7){
                ApplicationClass.setAnswerLoginEvent(respuesta.getNombreCompleto(), true);
            } else {
                ApplicationClass.setAnswerLoginEvent(respuesta.getNombreCompleto(), false);
            }
            ioClienteUsuario = respuesta;
            ioClienteUsuario.setCodigoIMEI(UtilOneSignal.fnOneSignalID());
            ioClienteUsuario.setFlagRealizandoPago(0);

            Log.i(getClass().getSimpleName(), "info <subGuardarUsuario>: " + BeanMapper.toJson(ioClienteUsuario));

            DaoMaestros daoMaestros = new DaoMaestros(this);
            DaoMaestros.INotifyError mError = new DaoMaestros.INotifyError() {
                @Override
                public void sendError(Exception e) {
                    try {
                        FirebaseCrashlytics.getInstance().recordException(e);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            };

            // Other clients need both the save and the batch to succeed. This client's path also
            // marks the user active, but only after both have succeeded.
            if (!Client.isAloTaxi(context)) {
                return daoMaestros.fnGrabarClienteApp(ioClienteUsuario, null) &&
                        daoMaestros.fnExecuteSqlBatch(ioClienteUsuario.getLstQueryMaestro(), null);
            } else {

                Log.i("GUARDO ALO USUARIO", " GUARDO USUARIO ALO");
                if (daoMaestros.fnGrabarClienteAlo(ioClienteUsuario) && daoMaestros.fnExecuteSqlBatch(ioClienteUsuario.getLstQueryMaestro(), null)) {
                    Log.i("GUARDE TODO", "SETEO ACTIVO");
                    daoMaestros.fnSetClienteActivo(ioClienteUsuario.getIdCliente());
                    return true;
                } else {
                    return false;
                }

            }
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "Error <subGuardarUsuario>: " + e.getMessage());
            return false;
        }
    }

    /**
     * Sends app and device data with the saved user's type and id. The answer comes back under
     * PROCESS_OBTENER_CONFIGURACIONES and ends in subGuardarParametrosConfig; an error while
     * building the request is only logged.
     */
    private void subHttpObtenerConfiguraciones() {
        try {
            BeanConfig config = new BeanConfig();
            config.setCodApp("A");
            config.setCodTipoCliente(ioClienteUsuario.getTipoCliente());
            config.setIdCliente(ioClienteUsuario.getIdCliente());
            config.setVersionName("6.1.3.7");
            config.setVersionCode(227);
            config.setDeviceName(SDPhone.getDeviceName());
            config.setVersionSDK(Build.VERSION.SDK_INT);
            config.setImei(UtilOneSignal.fnOneSignalID());
            config.setUpdateImei(true);

            Log.i(getClass().getSimpleName(), "INFO <subHttpObtenerConfiguraciones>: " + BeanMapper.toJson(config));

            WSServiciosCliente servicioHTTP = new WSServiciosCliente(this, PROCESS_OBTENER_CONFIGURACIONES);
            servicioHTTP.subObtenerConfiguraciones(BeanMapper.toJson(config), ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY);
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "Error <subHttpValidarUsuario>: " + e.getMessage());
        }
    }

    /**
     * Trimmed email only; an empty field shows a dialog and sends nothing. The answer arrives
     * under PROCESS_RECUPERAR_CONTRASENA.
     */
    private void subHttpRecuperarContrasena() {
        String email = edtEmail.getText().toString().trim();
        if (email.isEmpty()) {
            SDDialog.showAlertDialog(ActLogin.this, getString(R.string.mp_login_ingrese_email));
            return;
        }

        try {
            BeanResetearClave beanResetearClave = new BeanResetearClave();
            beanResetearClave.setEmail(email);

            WSServiciosCliente servicioHTTP = new WSServiciosCliente(this, PROCESS_RECUPERAR_CONTRASENA);
            servicioHTTP.subResetearClaveUser(BeanMapper.toJson(beanResetearClave), ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY);
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "Error <subHttpValidarUsuario>: " + e.getMessage());
        }
    }

    /**
     * Sends the Facebook email with whatever is in the password field. An empty email shows a
     * dialog, and an email already stored on the device stops in existEmail. The request carries
     * the same configuration data as the password login and reports under
     * PROCESS_VALIDAR_USUARIO_FACEBOOK.
     */
    private void subHttpValidarUsuarioFacebook(String email) {
        String correo = email.trim();
        String clave = edtClave.getText().toString().trim();

        if (correo.isEmpty()) {
            SDDialog.showAlertDialog(ActLogin.this, getString(R.string.mp_login_facebook_no_email));
            return;
        }

        if (existEmail(email))
            return;

        try {
            Log.e(getClass().getSimpleName(), "<subHttpValidarUsuarioFacebook>: ");
            BeanClienteUsuario clienteUsuario = new BeanClienteUsuario();
            clienteUsuario.setEmail(correo);
            clienteUsuario.setClave(clave);
            clienteUsuario.setCodigoIMEI(UtilOneSignal.fnOneSignalID());
            clienteUsuario.setCelular(UtilClient.fnIfClientUseServiceSms(thisContext) ? Util.fnGetNumEquipo(thisContext) : Util.fnGetNumEquipo(thisContext));


            BeanConfig config = new BeanConfig();
            config.setCodApp("A");
            config.setCodTipoCliente(ioClienteUsuario.getTipoCliente());
            config.setIdCliente(ioClienteUsuario.getIdCliente());
            config.setVersionName("6.1.3.7");
            config.setVersionCode(227);
            config.setDeviceName(SDPhone.getDeviceName());
            config.setVersionSDK(Build.VERSION.SDK_INT);
            config.setImei(UtilOneSignal.fnOneSignalID());
            config.setUpdateImei(true);

            clienteUsuario.setClientConfig(config);

            HttpValidarAccesoEmailApiFB validarApi = new HttpValidarAccesoEmailApiFB(this, clienteUsuario, ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY, PROCESS_VALIDAR_USUARIO_FACEBOOK);
            validarApi.execute();
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "Error <subHttpValidarUsuario>: " + e.getMessage());
        }
    }

    /**
     * Both fields must be non-empty after trimming. The request also carries the OneSignal id, the
     * business group, the device number, and a BeanConfig built from the current ioClienteUsuario,
     * and it reports under PROCESS_VALIDAR_USUARIO_WITH_MAESTROS.
     */
    private void subHttpValidarUsuarioWithMaestros() {
        String email = edtEmail.getText().toString().trim();
        String clave = edtClave.getText().toString().trim();

        if (email.isEmpty() || clave.isEmpty()) {
            SDDialog.showAlertDialog(ActLogin.this, getString(R.string.mp_login_ingrese_datos));
            return;
        }

        try {
            BeanClienteUsuario clienteUsuario = new BeanClienteUsuario();
            clienteUsuario.setEmail(email);
            clienteUsuario.setClave(clave);
            clienteUsuario.setCodigoIMEI(UtilOneSignal.fnOneSignalID());
            clienteUsuario.setIdCompany(ApplicationClass.getInstance().getGrupoNegocio());
            clienteUsuario.setCelular(UtilClient.fnIfClientUseServiceSms(thisContext) ? Util.fnGetNumEquipo(thisContext) : Util.fnGetNumEquipo(thisContext));


            BeanConfig config = new BeanConfig();
            config.setCodApp("A");
            config.setCodTipoCliente(ioClienteUsuario.getTipoCliente());
            config.setIdCliente(ioClienteUsuario.getIdCliente());
            config.setVersionName("6.1.3.7");
            config.setVersionCode(227);
            config.setDeviceName(SDPhone.getDeviceName());
            config.setVersionSDK(Build.VERSION.SDK_INT);
            config.setImei(UtilOneSignal.fnOneSignalID());
            config.setUpdateImei(true);


            clienteUsuario.setClientConfig(config);

            Log.i(getClass().getSimpleName(), "subHttpValidarUsuarioWithMaestros.clienteUsuario:[" + clienteUsuario.getEmail() + "]");

            HttpValidarUsuario validarUsuario = new HttpValidarUsuario(this, clienteUsuario, ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY, PROCESS_VALIDAR_USUARIO_WITH_MAESTROS);
            validarUsuario.execute();
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(getClass().getSimpleName(), "Error <subHttpValidarUsuarioWithMaestros>: " + e.getMessage());
        }
    }

    /**
     * Redraws the form for the current flagRecuperar value and clears both fields in either
     * direction. The recovery layout hides the password, social, registration and corporate
     * controls, and relabels Ingresar as the recovery action.
     */
    private void subRecuperarContrasena() {
        if (flagRecuperar) {
            lyt_regresar.setVisibility(View.VISIBLE);
            btnIngresar.setText(getString(R.string.mp_login_recuperar_pass));
            login_lyt_contrasena.setVisibility(View.GONE);
            btnRecuperarContra.setVisibility(View.GONE);
            selector.setVisibility(View.GONE);
            btnRecuperarContra.setText(getString(R.string.mp_login_cuenta_login));
            edtClave.setText("");
            edtEmail.setText("");
            btnRegistrar.setVisibility(View.GONE);
            btnRegistroCorporativo.setVisibility(View.GONE);
            btnLoginWithFacebook.setVisibility(View.GONE);
            lyTerminos_inicio.setVisibility(View.GONE);
            // Enabled regardless of the terms box; the back handlers re-arm the gate when recovery
            // ends.
            btnIngresar.setEnabled(true);

            login_lyt_redes_sociales.setVisibility(View.GONE);

        } else {
            lyt_regresar.setVisibility(View.GONE);
            selector.setVisibility(View.VISIBLE);
            btnRecuperarContra.setVisibility(View.VISIBLE);
            btnIngresar.setText(getString(R.string.mp_login_ingresar));
            // With the new branding, the labels and email margin are reset and the Facebook rule
            // is applied again.
            if (UtilClient.fnIfClientUseNewBranding(context)) {
                btnIngresar.setText(getString(R.string.mp_login_title));
                btnRecuperarContra.setText(getString(R.string.mp_login_forgot_password));
                setMargin(login_lyt_email, 0);
                validateFacebookShow();
            }
            if (!Parameters.ocultarRegistrar(context))
                btnRegistrar.setVisibility(View.VISIBLE);

            login_lyt_contrasena.setVisibility(View.VISIBLE);
            edtClave.setText("");
            edtEmail.setText("");
            btnRegistroCorporativo.setVisibility(View.VISIBLE);
            login_lyt_redes_sociales.setVisibility(View.VISIBLE);
            validateFacebookShow();
        }
    }

    /**
     * Saves the dynamic field definitions. If both lists are null there is nothing to save and the
     * result is true. A failing combo save or combo item save returns false at once; a failing
     * text save makes the final result false.
     */
    private boolean subValidarCamposXML(BeanDescMaestros beanDescMaestros) {
        boolean camposGuardados = true;
        List<BeanCamposXMLCombo> beanCamposXMLCombos = beanDescMaestros.getListBeanCamposXMLCombo();
        List<BeanCamposXMLTexto> beanCamposXMLTextos = beanDescMaestros.getListBeanCamposXMLTexto();
        DaoMaestros daoMaestros = new DaoMaestros(this);

        if (beanCamposXMLCombos == null && beanCamposXMLTextos == null) {
            Log.i(getClass().getSimpleName(), "Info <subValidarCamposXML>: " + "beanCamposXMLCombos == null -- beanCamposXMLTextos == null  ");
        } else {
            if (beanCamposXMLCombos == null)
                Log.i(getClass().getSimpleName(), "Info <subValidarCamposXML>: " + "beanCamposXMLCombos == null ");
            else {
                if (daoMaestros.fnGrabarCamposXMLCombo(beanCamposXMLCombos)) {
                    if (!subGuardarCamposXMLComboItems(beanDescMaestros)) {
                        return false;
                    }
                } else {
                    return false;
                }
            }

            if (beanCamposXMLTextos == null) {
                Log.i(getClass().getSimpleName(), "Info <subValidarCamposXML>: " + "beanCamposXMLTextos == null ");
            } else {
                if (!daoMaestros.fnGrabarCamposXMLTexto(beanCamposXMLTextos))
                    camposGuardados = false;
            }
        }
        return camposGuardados;
    }

    /**
     * Saves the validated user and then picks the route from the locally stored dynamic fields; if
     * the save fails, a toast is shown and the user stays on this screen.
     */
    private void subValidarGuardarUsuarioWithMaestros(long idProceso) {
        if (subGuardarUsuarioWithMaestros(idProceso)) {
            ibCamposDinamicos = Util.fnContentCamposDinamicos(ActLogin.this);
            subGoToValidate();
        } else {
            SDToast.showToastCustom(this, getString(R.string.msg_no_guarda_datos_equipo));
        }
    }

    /**
     * Shows the server text only for the not-found and error flags; any other flag passes
     * silently.
     */
    private void subVerificarRespuesta(long process) {
        BeanResetearClave beanResetearClave = (BeanResetearClave) getHttpConexion(process).getHttpResponseObject();
        if (beanResetearClave.getFlagRespuestaWeb() == CORREO_NO_EXISTE) {
            SDToast.showToastCustom(ActLogin.this, beanResetearClave.getResultado());
            return;
        }

        if (beanResetearClave.getFlagRespuestaWeb() == ERROR) {
            SDToast.showToastCustom(ActLogin.this, beanResetearClave.getResultado());
        }
    }

    /**
     * Recognises a special account that opens the instance selector instead of logging in. The
     * email must equal the configured CUENTA_INSTANCIA, and the password must equal the current
     * time formatted by the pattern below. When it matches, the sheet is shown and true stops the
     * normal login.
     */
    private boolean validarInstancias() {
        // The pattern gives a four-digit year, the 12-hour hour, then the two-digit month, so the
        // expected value changes every hour.
        String formattedDate = DateFormat.format("yyyyhhMM", new Date()).toString();
        String usr = edtEmail.getText().toString().trim();
        String clv = edtClave.getText().toString().trim();

        String cuenta = Enums.ParamProperties.CUENTA_INSTANCIA.getProperty(context);
        if (!cuenta.isEmpty() && usr.equals(cuenta) && clv.equals(formattedDate)) {
            ArrayList<String> elements = new ArrayList<>();
            elements.add("PRODUCCION");
            elements.add("CERTIFICACION");
            elements.add("DESARROLLO");

            int selected = 0;
            String instancia = SDPreference.fnRead(context, "PREF_KEY_INSTANCIA");
            // Preselects the stored instance, ignoring case; an unmatched value leaves index 0.
            // Example: a stored "desarrollo" selects index 2.
            for (int i = 0; i < elements.size(); i++) {
                if (elements.get(i).equalsIgnoreCase(instancia)) {
                    selected = i;
                    break;
                }
            }

            adapterInstancias = new AdapterInstancias(elements, selected, context);
            rcvInstancias.setAdapter(adapterInstancias);
            dialogInstancias.show();
            return true;
        } else {
            return false;
        }
    }

    /**
     * The Facebook login button is shown only when the loginFacebook parameter is on and the one
     * excluded client is not active.
     */
    private void validateFacebookShow() {
        if (Parameters.loginFacebook(context)) {
            if (Client.isMaggyTaxi(context)) {
                btnLoginWithFacebook.setVisibility(View.GONE);
            } else {
                btnLoginWithFacebook.setVisibility(View.VISIBLE);
            }
        } else {
            btnLoginWithFacebook.setVisibility(View.GONE);
        }

    }

    /**
     * Both Facebook references go to the same login routine. The camera icon opens the picker at
     * once if permission is held, and otherwise requests it under REQUEST_CAMERA.
     */
    @Override
    public void onClick(View v) {
        if (v == btnRegisterWithFacebook) {
            subFacebookLogin();
        } else if (v == btnLoginWithFacebook) {
            subFacebookLogin();
        } else if (v == imvCamera) {
            if ((checkPermission(PERMISSIONS))) {
                subTomarFoto();

            } else {
                askPermission(PERMISSIONS, REQUEST_CAMERA);
            }
        }
    }

    /**
     * Only the camera request is handled; if permission is denied, nothing happens.
     */
    @Override
    public void requestPermissions(int requestCode, boolean isAllowed) {
        switch (requestCode) {
            case REQUEST_CAMERA:
                if (isAllowed) subTomarFoto();
                break;
        }
    }

    /**
     * Fills the registration form from the Graph profile, locks the email and hides the Facebook
     * button. That hidden button later makes subSendAnswer report the sign-up as a Facebook one.
     */
    public void getRequestValuesFacebookRegistro() {

        subPedirDatosFacebook(new GraphRequest.GraphJSONObjectCallback() {
                    @Override
                    public void onCompleted(JSONObject object, GraphResponse response) {

                        try {
                            Log.e("FB-RSL", object.toString());
                            edtEmailRegistro.setText(object.getString("email"));
                            edtNombreRegistro.setText(object.getString("first_name") + " " + object.getString("last_name"));
                            edtEmailRegistro.setEnabled(false);
                            btnLoginWithFacebookRegistro.setVisibility(View.GONE);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                });

    }

    /**
     * Opens the dynamic fields screen with the marker that it is completing a registration, and
     * leaves no login screen behind.
     */
    public void subGoToCamposDinamicosRegistro() {
        Intent intent = new Intent(ActLogin.this, ActCamposDinamicos.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("CamposDinamicos", "registrarUsuario");
        startActivity(intent);
        finish();
    }

    /**
     * Last step of a successful registration; always goes to the screen chosen by
     * flujoServiceBeforeCreate.
     */
    public void subGoToMapsActivityRegistro() {
        Intent intent;

        intent = new Intent(ActLogin.this, ApplicationClass.getInstance().flujoServiceBeforeCreate());
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * Same wipe-then-write chain as subGuardarDataMaestra, but without the dynamic field step and
     * without setting ibCamposDinamicos. On success it asks for the configuration under the
     * registration key.
     */
    private void subGuardarDataMaestraRegistro(long idProceso) {
        Log.v(getClass().getSimpleName(), "subGuardarDataMaestra");
        BeanDescMaestros beanDescMaestros = (BeanDescMaestros) getHttpConexion(idProceso).getHttpResponseObject();
        DaoTipoServicio daoTipoServicio = new DaoTipoServicio(context);
        DaoMaestros daoMaestros = new DaoMaestros(this);
        daoMaestros.fnBorrarDatosBD();
        if (!daoTipoServicio.fnGrabarTipoServicio(beanDescMaestros.getListBeanTServicio())) {
            SDToast.showToastCustom(this, getString(R.string.msg_intente_otra_vez));
        } else if (!daoMaestros.fnGrabarParametro(beanDescMaestros.getListParametro())) {
            SDToast.showToastCustom(this, getString(R.string.msg_intente_otra_vez));
        } else if (!daoMaestros.fnGrabarMotivoCancelacion(beanDescMaestros.getListMotivoCancelacion())) {
            SDToast.showToastCustom(this, getString(R.string.msg_intente_otra_vez));
        } else if (!daoMaestros.fnGrabarLugaresFavorito(beanDescMaestros.getListLugarFavorito())) {
            SDToast.showToastCustom(this, getString(R.string.msg_intente_otra_vez));
        } else if (!daoMaestros.fnGrabarFavAll(beanDescMaestros.getListBeanFavoritos())) {
            SDToast.showToastCustom(this, getString(R.string.msg_intente_otra_vez));
        } else if (!daoMaestros.fnGrabarTipoPago(beanDescMaestros.getListBeanTipoPago())) {
            SDToast.showToastCustom(this, getString(R.string.msg_intente_otra_vez));
        } else {
            subHttpObtenerConfiguracionesRegistro();
        }
    }

    private void subGuardarParametrosConfigRegistro(BeanConfig configuracion) {
        try {
            // A null configuration is stored as an empty value. Only if this throws does the route
            // check the dynamic fields instead of going straight to the main flow.
            SDPreference.fnWrite(this, "ConfiguracionServicio", configuracion != null ? BeanMapper.toJson(configuracion) : "");
            subGoToMapsActivityRegistro();
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(getClass().getSimpleName(), "EROR <subGuardarParametrosConfig>:" + e.getMessage());
            subValidateCamposDinamicosAndGoTo();
        }
    }

    /**
     * Completes the registration bean with the id, company and token from the server response and
     * resets the payment flag. It then saves the user and runs the SQL batch from the response,
     * reporting database errors to Crashlytics. Any exception returns false.
     */
    public boolean subGuardarUsuario(long idProceso) {
        try {
            BeanResSuscriptor resSuscriptor = (BeanResSuscriptor) getHttpConexion(idProceso).getHttpResponseObject();
            ioClienteUsuarioRegistro.setIdCliente(resSuscriptor.getIdCliente());
            ioClienteUsuarioRegistro.setIdEmpresa(resSuscriptor.getIdEmpresa());
            ioClienteUsuarioRegistro.setUserTokenId(resSuscriptor.getUserTokenId());
            ioClienteUsuarioRegistro.setFlagRealizandoPago(0);

            DaoMaestros daoMaestros = new DaoMaestros(this);
            DaoMaestros.INotifyError mError = new DaoMaestros.INotifyError() {
                @Override
                public void sendError(Exception e) {
                    try {
                        FirebaseCrashlytics.getInstance().recordException(e);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            };
            if (!Client.isAloTaxi(context)) {
                return daoMaestros.fnGrabarClienteApp(ioClienteUsuarioRegistro, mError) &&
                        daoMaestros.fnExecuteSqlBatch(resSuscriptor.getLstQueryMaestro(), mError);
            } else {
                // In this client's path the user is marked active as soon as it is saved, before
                // the SQL batch runs. A failed batch still makes the whole result false.
                boolean result = daoMaestros.fnGrabarClienteAlo(ioClienteUsuarioRegistro);
                if (result)
                    daoMaestros.fnSetClienteActivo(ioClienteUsuarioRegistro.getIdCliente());

                Log.i("GUARDO ALO USUARIO", " GUARDO USUARIO ALO");
                return result && daoMaestros.fnExecuteSqlBatch(resSuscriptor.getLstQueryMaestro(), mError);
            }
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "Error <subGuardarUsuario>: " + e.getMessage());
            return false;
        }
    }

    /**
     * Sends the registration bean under PROCESS_DESCARGAR_MAESTROS, so its result is handled by
     * subGuardarDataMaestra on the login route.
     */
    private void subHttpDescargarMaestros() {
        try {
            WSServiciosCliente servicioHTTP = new WSServiciosCliente(this, PROCESS_DESCARGAR_MAESTROS);
            servicioHTTP.subDescMaestCliente(BeanMapper.toJson(ioClienteUsuarioRegistro), ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY);
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "Error <subHttpValidarUsuario>: " + e.getMessage());
        }
    }

    /**
     * Same payload as the login configuration request, but built from the registration bean and
     * tagged with PROCESS_OBTENER_CONFIGURACIONES_REGISTRO.
     */
    private void subHttpObtenerConfiguracionesRegistro() {
        try {
            BeanConfig config = new BeanConfig();
            config.setCodApp("A");
            config.setCodTipoCliente(ioClienteUsuarioRegistro.getTipoCliente());
            config.setIdCliente(ioClienteUsuarioRegistro.getIdCliente());
            config.setVersionName("6.1.3.7");
            config.setVersionCode(227);
            config.setDeviceName(SDPhone.getDeviceName());
            config.setVersionSDK(Build.VERSION.SDK_INT);
            config.setImei(UtilOneSignal.fnOneSignalID());
            config.setUpdateImei(true);

            Log.i(getClass().getSimpleName(), "INFO <subHttpObtenerConfiguraciones>: " + BeanMapper.toJson(config));

            WSServiciosCliente servicioHTTP = new WSServiciosCliente(this, PROCESS_OBTENER_CONFIGURACIONES_REGISTRO);
            servicioHTTP.subObtenerConfiguraciones(BeanMapper.toJson(config), ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY);
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "Error <subHttpValidarUsuario>: " + e.getMessage());
        }
    }

    /**
     * Validates the inline form and sends the registration. The checks run in a fixed order and
     * stop at the first failure with a toast: client-specific phone length and city, then required
     * fields, then phone format, then password length and match, then email pattern, then the
     * required photo.
     */
    private void subHttpRegistrarUsuarioParticular() {
        String numeroNuevo = "";
        Log.e(TAG, "subHttpRegistrarUsuarioParticular: " + Parameters.sinFormato(context));
        boolean sinFormato = Parameters.sinFormato(context);

        // For this client the phone comes from the VerificarTelefono preference, which
        // subValidarGuardarUsuario clears after a successful save. Every other client reads the
        // phone field.
        if (Client.isLevelTaxi(context)) {
            String telefono = SDPreference.fnRead(context, "VerificarTelefono");
            if (!telefono.isEmpty()) {
                numeroNuevo = telefono.trim();
                Log.d(TAG, "<subHttpRegistrarUsuarioParticular> telefono: " + numeroNuevo);
            }
        } else {
            numeroNuevo = edtTelefono.getText().toString().trim();
        }

        String nombre = edtNombreRegistro.getText().toString().trim();
        String email = edtEmailRegistro.getText().toString().trim();
        String dni = edtDNI.getText().toString().trim();
        String clave = edtClaveRegistro.getText().toString().trim();
        String repiteClave = edtRepiteClave.getText().toString().trim();
        String telefono = edtTelefono.getText().toString().trim();
        String ciudad = edtCiudad.getText().toString().trim();

        // Accepts a local part of word characters and the listed symbols in dot-separated runs,
        // then "@", one or more letter, digit or hyphen labels each followed by a dot, and a final
        // label of 2 to 6 letters. A one-letter or seven-letter final label fails.
        String EMAIL_PATTERN = "^[\\w!#$%&'*+/=?`{|}~^-]+(?:\\.[\\w!#$%&'*+/=?`{|}~^-]+)*@(?:[a-zA-Z0-9-]+\\.)+[a-zA-Z]{2,6}$";
        Pattern pattern = Pattern.compile(EMAIL_PATTERN);
        Matcher matcher = pattern.matcher(email);

        // Exact length is required here even though the input filter only caps it, so a
        // 9-character number is rejected.
        if ((Client.isIvanCar(context) || Client.isVets(context)) && telefono.length() != 10) {
            SDToast.showToastCustom(getContext(), getString(R.string.str_asd_dialog_detalle_telefono_obligatorio_formato));
            return;
        }

        if (Client.isEvans(context)) {
            if (telefono.length() != 11) {
                SDToast.showToastCustom(getContext(), getString(R.string.str_asd_dialog_detalle_telefono_obligatorio_formato));
                return;
            } else if (ciudad.isEmpty()) {
                SDToast.showToastCustom(this, "Falta ciudad");
                return;
            }
        }

        if (numeroNuevo.isEmpty() || nombre.isEmpty() || email.isEmpty() || clave.isEmpty() || repiteClave.isEmpty()) {
            SDToast.showToastCustom(this, getString(R.string.mg_datos_requeridos));
        } else if (Client.isLevelTaxi(context) ? false : !sinFormato && !ccpCountryCode.isValid()) {
            SDToast.showToastCustom(getContext(), getString(R.string.str_asd_dialog_detalle_telefono_obligatorio_formato));
        } else if (clave.length() < 5) {

            SDToast.showToastCustom(this, getString(R.string.msg_contrasena_minimo));
        } else if (!repiteClave.equals(clave)) {

            SDToast.showToastCustom(this, getString(R.string.msg_contrasena_no_coincide));
        } else if (!matcher.matches()) {
            SDToast.showToastCustom(this, getString(R.string.mp_reg_particular_mail_incorrect));
        } else if (UtilClient.fnIfClientIUseRegistroFoto(this) && fotoUsuario == null) {
            SDToast.showToastCustom(this, getString(R.string.mp_reg_particular_foto_incorrect));
        } else {
            try {
                // Id 0 marks a new client. The server fills in the real id, which
                // subGuardarUsuario copies back.
                ioClienteUsuarioRegistro = new BeanClienteUsuario();
                ioClienteUsuarioRegistro.setIdCliente(0);
                ioClienteUsuarioRegistro.setImage(fotoUsuario);
                if (Client.isTaxi5000(this)) {
                    ioClienteUsuarioRegistro.setIdEmpresa(31818);
                } else {
                    ioClienteUsuarioRegistro.setIdEmpresa(Configuracion.TIPO_EMPRESA_PARTICULAR);
                }
                ioClienteUsuarioRegistro.setIdCompany(ApplicationClass.getInstance().getGrupoNegocio());

                ioClienteUsuarioRegistro.setNombreCompleto(nombre);
                ioClienteUsuarioRegistro.setDtfechaNacimiento("");
                ioClienteUsuarioRegistro.setNombres(nombre);
                ioClienteUsuarioRegistro.setEmail(email);
                ioClienteUsuarioRegistro.setClave(clave);
                ioClienteUsuarioRegistro.setCodigoActivacion("");
                ioClienteUsuarioRegistro.setMaterno("");
                ioClienteUsuarioRegistro.setPaterno("");
                // The raw number goes to the clients listed here and whenever formatting is off;
                // every other case sends the picker's number with the plus prefix.
                if (Client.isLevelTaxi(context) || Client.isIvanCar(context) || Client.isVets(context) || Client.isNancyCar(context) || sinFormato) {
                    ioClienteUsuarioRegistro.setCelular(numeroNuevo);
                } else {
                    if (Client.isLevelTaxi(context)) {
                        ioClienteUsuarioRegistro.setCelular(numeroNuevo);
                    } else {
                        ioClienteUsuarioRegistro.setCelular(ccpCountryCode.getFullNumberWithPlusTrim());
                    }
                }
                ioClienteUsuarioRegistro.setCiudad(ciudad);
                ioClienteUsuarioRegistro.setDni(dni);
                ioClienteUsuarioRegistro.setCodCentroCosto("");
                ioClienteUsuarioRegistro.setCodigoIMEI(UtilOneSignal.fnOneSignalID());
                ioClienteUsuarioRegistro.setTipoCliente("P");
                BeanConfig config = new BeanConfig();
                config.setCodApp("A");
                config.setCodTipoCliente(ioClienteUsuarioRegistro.getTipoCliente());
                config.setIdCliente(ioClienteUsuarioRegistro.getIdCliente());
                config.setVersionName("6.1.3.7");
                config.setVersionCode(227);
                config.setDeviceName(SDPhone.getDeviceName());
                config.setVersionSDK(Build.VERSION.SDK_INT);
                config.setImei(UtilOneSignal.fnOneSignalID());
                config.setUpdateImei(true);

                ioClienteUsuarioRegistro.setClientConfig(config);

                Log.i(getClass().getSimpleName(), "subHttpRegistrarUsuarioParticular.ioClienteUsuarioRegistro[" + ioClienteUsuarioRegistro.getEmail() + "]");

                // The sign-up event is recorded before the request is sent, so it is logged even
                // if registration then fails.
                subSendAnswer();

                HttpRegistrarUsuario registrarUsuario = new HttpRegistrarUsuario(this, ioClienteUsuarioRegistro, ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY, PROCESS_DESCARGAR_REGISTROPART_REGISTRO);
                registrarUsuario.execute();
            } catch (Exception e) {
                Log.e("ActRegistroParticular", "Error <subHttpRegistrarUsuarioParticular>: " + e.getMessage());
            }
        }
    }

    /**
     * Welcome dialog with the registered name. Its continue button dismisses it and opens the main
     * flow.
     */
    private void subMostrarNombreDescargarMaestros() {
        SDDialogBuilder dialogBienvenido = new SDDialogBuilder(context, getString(R.string.msg_bienvenido) + ioClienteUsuarioRegistro.getNombreCompleto());
        dialogBienvenido.setPositiveButton(getString(R.string.msg_continuar), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    dlgDescargarMaestro.dismiss();
                    subGoToMapsActivityRegistro();
                } catch (Exception e) {
                    Log.e(getClass().getSimpleName(), "Error <dialogBienvenido>: " + e.getMessage());
                }
            }
        });
        dlgDescargarMaestro = dialogBienvenido.getAlertDialog();
        dlgDescargarMaestro.show();
    }

    /**
     * Reports a Facebook sign-up when Facebook login is enabled and the Facebook registration
     * button is hidden, which happens after the profile has filled the form.
     */
    private void subSendAnswer() {
        if(Parameters.loginFacebook(context) && btnLoginWithFacebookRegistro.getVisibility() == View.GONE){
            ApplicationClass.setAnswerSignUpEvent(ioClienteUsuarioRegistro.getNombreCompleto(), true);
        }else{
            ApplicationClass.setAnswerSignUpEvent(ioClienteUsuarioRegistro.getNombreCompleto(), false);
        }
    }

    private void subTomarFoto() {
        ImagePicker.pickImage(this, "");
    }


    /**
     * After a successful save, the welcome dialog opens and the stored verified phone is cleared.
     * A failed save only shows a toast, and the form stays as it is.
     */
    private void subValidarGuardarUsuario(long idProceso) {
        if (subGuardarUsuario(idProceso)) {
            subMostrarNombreDescargarMaestros();
            SDPreference.fnWrite(context, "VerificarTelefono", "");
        } else {
            SDToast.showToastCustom(this, getString(R.string.msg_no_guarda_datos_equipo));
        }
    }

    private void subValidateCamposDinamicosAndGoTo() {
        if (Util.fnContentCamposDinamicos(ActLogin.this)) {
            subGoToCamposDinamicosRegistro();
        } else {
            subGoToMapsActivityRegistro();
        }
    }

    private void subValidateForFacebook() {
        if (Parameters.loginDisableFacebook(context)) {
            btnLoginWithFacebookRegistro.setVisibility(View.GONE);
        } else {
            btnLoginWithFacebookRegistro.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Offers a retry for the failed registration step. Registration is resent from the current
     * form contents, and the master-data retry goes through subHttpDescargarMaestros.
     */
    private void subVolverConsultar(final long process) {
        SDDialog.showDialogBottomSheetListener(context, getString(R.string.msg_lo_sentimos_no_se_envio_data), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (process == PROCESS_DESCARGAR_REGISTROPART_REGISTRO) {
                    subHttpRegistrarUsuarioParticular();
                } else if(process == PROCESS_DESCARGAR_MAESTROS_REGISTRO){
                    subHttpDescargarMaestros();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        // A non-null picker result is rescaled, shown in the avatar and stored as bytes for
        // registration. A rescaling failure is only logged, and fotoUsuario keeps its previous
        // value.
        if (requestCode == PICK_IMAGE_REQUEST_CODE) {

            Bitmap bitmap = ImagePicker.getImageFromResult(this, requestCode, resultCode, data);
            if (bitmap != null) {
                try {
                    Bitmap bit = SDUtilImage.subReescalarBitmap(bitmap);
                    imvFoto.setImageBitmap(bit);
                    fotoUsuario = SDUtilImage.getByteFromBitmap(bit);
                } catch (Exception e) {
                    Log.e(getClass().getSimpleName(), "ERROR <onActivityResult>:" + e.getMessage());
                }
            }


        } else {
            callbackManager.onActivityResult(requestCode, resultCode, data);
            return;
        }
    }

    /**
     * With the registration panel open, back only returns to the login panel. Otherwise it follows
     * the same chain as the back arrow: re-arm the terms gate, leave recovery, slide back from the
     * login form, then finish or offer to exit.
     */
    @Override
    public void onBackPressed() {
        if (registro_usuario.getVisibility() == View.VISIBLE) {
            btnRegistrar.setVisibility(View.VISIBLE);
            btn_registrar.setVisibility(View.GONE);
            pre_serv_btn_continue.setVisibility(View.VISIBLE);
            txv_login.setVisibility(View.GONE);
            lyt_inicio_sesion.setVisibility(View.VISIBLE);
            registro_usuario.setVisibility(View.GONE);
        } else {
            if (!Parameters.UrlTerminosYCondiciones(context).isEmpty()) {
                btnIngresar.setEnabled(false);
                lyTerminos_inicio.setVisibility(View.VISIBLE);
                chkTerminos_inicio.setChecked(false);
            }

            if (flagRecuperar) {
                flagRecuperar = !flagRecuperar;
                subRecuperarContrasena();
            } else {
                if (subHide) {
                    subHide(false);
                } else {
                    if (!fromAccount) {
                        String msgSalir = String.format(getString(R.string.msg_salir_aplicacion), getString(R.string.app_name));
                        SDDialog.showDialogBottomSheetListenerWithCancel(context, msgSalir, new View.OnClickListener() {
                            @Override
                            public void onClick(View onClick) {
                                SDActivityGestor gestor = new SDActivityGestor();
                                gestor.exitApplication(thisContext, false);
                            }
                        });
                    } else {
                        finish();
                    }
                }

            }
        }

    }

}
