/*
 * Wraps the view tree inflated from R.layout.view_type_login so callers get the card root and 42
 * child widgets as typed final fields instead of calling findViewById themselves. Control always
 * runs inflate, then bind, then the private constructor; bind is also public, for a tree that was
 * inflated elsewhere. bind looks up every id in a fixed order and stops at the first one it cannot
 * find, throwing with that id's resource name. Every field is final and set once, so an instance
 * holds no changing state and stays tied to the one view tree it was built from.
 */
package com.fenlero.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.fenlero.client.R;

import de.hdodenhof.circleimageview.CircleImageView;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import pe.com.sielibsdroid.view.SDImageViewCompat;
import pe.com.sielibsdroid.view.country.CountryCodePicker;

/**
 * Holds direct references to views inside one inflated tree, so one instance must not be reused
 * for another tree. The only way to get an instance is through inflate or bind, which check every
 * child before construction.
 */
public final class ViewTypeLoginBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns the MaterialCardView type rather than
   * plain View, so callers need no cast.
   */
  @NonNull
  private final MaterialCardView rootView;

  /**
   * The public fields are never null once an instance exists, because bind returns only after
   * every lookup succeeded. Their declared types come from the layout, so a type change there must
   * be matched here, in the constructor and in bind.
   */
  @NonNull
  public final SDImageViewCompat arpImvCamera;

  @NonNull
  public final CircleImageView arpImvFoto;

  @NonNull
  public final RelativeLayout arpLayoutPhoto;

  @NonNull
  public final MaterialButton btnLoginIngresar;

  @NonNull
  public final TextView btnRecuperarContra;

  @NonNull
  public final MaterialButton btnRegistrar;

  @NonNull
  public final SDImageViewCompat edtIconEmail;

  @NonNull
  public final AppCompatEditText edtLoginContra;

  @NonNull
  public final AppCompatEditText edtLoginEmail;

  /**
   * CountryCodePicker is a widget class from an outside library, held like any other child view.
   */
  @NonNull
  public final CountryCodePicker edtrpCcpCountry;

  @NonNull
  public final LinearLayout loginLytContrasena;

  @NonNull
  public final LinearLayout loginLytEmail;

  @NonNull
  public final LinearLayout lytInicioSesion;

  @NonNull
  public final LinearLayout lytRegresar;

  @NonNull
  public final MaterialButton preServBtnContinue;

  @NonNull
  public final LinearLayout registroUsuario;

  @NonNull
  public final MaterialButton regpBtnReg;

  @NonNull
  public final AppCompatButton regpBtnRegFb;

  @NonNull
  public final AppCompatCheckBox regpChkTerminos;

  @NonNull
  public final AppCompatCheckBox regpChkTerminosInicio;

  @NonNull
  public final AppCompatEditText regpEdtCiudad;

  @NonNull
  public final AppCompatEditText regpEdtContra;

  @NonNull
  public final AppCompatEditText regpEdtDni;

  @NonNull
  public final AppCompatEditText regpEdtEmail;

  @NonNull
  public final AppCompatEditText regpEdtNombre;

  @NonNull
  public final AppCompatEditText regpEdtRcontra;

  @NonNull
  public final AppCompatEditText regpEdtTelefono;

  @NonNull
  public final LinearLayout regpLayoutCiudad;

  @NonNull
  public final LinearLayout regpLayoutDni;

  @NonNull
  public final LinearLayout regpLayoutTerminos;

  @NonNull
  public final LinearLayout regpLayoutTerminosInicio;

  @NonNull
  public final LinearLayout regpLyCiudad;

  @NonNull
  public final AppCompatTextView regpTxvTerminos;

  @NonNull
  public final AppCompatTextView regpTxvTerminosInicio;

  @NonNull
  public final LinearLayout selector;

  @NonNull
  public final TextView txtRegistrar;

  @NonNull
  public final TextView txvLogin;

  @NonNull
  public final AppCompatTextView vmaTxvTitle;

  @NonNull
  public final RelativeLayout vmoiViewBottomContainer;

  /**
   * MaterialProgressBar comes from an outside library and is looked up and stored like the other
   * children.
   */
  @NonNull
  public final MaterialProgressBar vmoibProgressBar;

  @NonNull
  public final LinearLayout vmoibViewHeader;

  @NonNull
  public final LinearLayout vmoibViewMain;

  /**
   * Private so that no instance can skip the checks in bind. The parameters are positional and
   * many share a type, such as the LinearLayout and AppCompatEditText groups, so swapping two
   * arguments in bind would compile and silently wire fields to the wrong views.
   */
  private ViewTypeLoginBinding(@NonNull MaterialCardView rootView,
      @NonNull SDImageViewCompat arpImvCamera, @NonNull CircleImageView arpImvFoto,
      @NonNull RelativeLayout arpLayoutPhoto, @NonNull MaterialButton btnLoginIngresar,
      @NonNull TextView btnRecuperarContra, @NonNull MaterialButton btnRegistrar,
      @NonNull SDImageViewCompat edtIconEmail, @NonNull AppCompatEditText edtLoginContra,
      @NonNull AppCompatEditText edtLoginEmail, @NonNull CountryCodePicker edtrpCcpCountry,
      @NonNull LinearLayout loginLytContrasena, @NonNull LinearLayout loginLytEmail,
      @NonNull LinearLayout lytInicioSesion, @NonNull LinearLayout lytRegresar,
      @NonNull MaterialButton preServBtnContinue, @NonNull LinearLayout registroUsuario,
      @NonNull MaterialButton regpBtnReg, @NonNull AppCompatButton regpBtnRegFb,
      @NonNull AppCompatCheckBox regpChkTerminos, @NonNull AppCompatCheckBox regpChkTerminosInicio,
      @NonNull AppCompatEditText regpEdtCiudad, @NonNull AppCompatEditText regpEdtContra,
      @NonNull AppCompatEditText regpEdtDni, @NonNull AppCompatEditText regpEdtEmail,
      @NonNull AppCompatEditText regpEdtNombre, @NonNull AppCompatEditText regpEdtRcontra,
      @NonNull AppCompatEditText regpEdtTelefono, @NonNull LinearLayout regpLayoutCiudad,
      @NonNull LinearLayout regpLayoutDni, @NonNull LinearLayout regpLayoutTerminos,
      @NonNull LinearLayout regpLayoutTerminosInicio, @NonNull LinearLayout regpLyCiudad,
      @NonNull AppCompatTextView regpTxvTerminos, @NonNull AppCompatTextView regpTxvTerminosInicio,
      @NonNull LinearLayout selector, @NonNull TextView txtRegistrar, @NonNull TextView txvLogin,
      @NonNull AppCompatTextView vmaTxvTitle, @NonNull RelativeLayout vmoiViewBottomContainer,
      @NonNull MaterialProgressBar vmoibProgressBar, @NonNull LinearLayout vmoibViewHeader,
      @NonNull LinearLayout vmoibViewMain) {
    // Plain assignments with no null checks, since bind has already rejected any missing view
    // before calling here.
    this.rootView = rootView;
    this.arpImvCamera = arpImvCamera;
    this.arpImvFoto = arpImvFoto;
    this.arpLayoutPhoto = arpLayoutPhoto;
    this.btnLoginIngresar = btnLoginIngresar;
    this.btnRecuperarContra = btnRecuperarContra;
    this.btnRegistrar = btnRegistrar;
    this.edtIconEmail = edtIconEmail;
    this.edtLoginContra = edtLoginContra;
    this.edtLoginEmail = edtLoginEmail;
    this.edtrpCcpCountry = edtrpCcpCountry;
    this.loginLytContrasena = loginLytContrasena;
    this.loginLytEmail = loginLytEmail;
    this.lytInicioSesion = lytInicioSesion;
    this.lytRegresar = lytRegresar;
    this.preServBtnContinue = preServBtnContinue;
    this.registroUsuario = registroUsuario;
    this.regpBtnReg = regpBtnReg;
    this.regpBtnRegFb = regpBtnRegFb;
    this.regpChkTerminos = regpChkTerminos;
    this.regpChkTerminosInicio = regpChkTerminosInicio;
    this.regpEdtCiudad = regpEdtCiudad;
    this.regpEdtContra = regpEdtContra;
    this.regpEdtDni = regpEdtDni;
    this.regpEdtEmail = regpEdtEmail;
    this.regpEdtNombre = regpEdtNombre;
    this.regpEdtRcontra = regpEdtRcontra;
    this.regpEdtTelefono = regpEdtTelefono;
    this.regpLayoutCiudad = regpLayoutCiudad;
    this.regpLayoutDni = regpLayoutDni;
    this.regpLayoutTerminos = regpLayoutTerminos;
    this.regpLayoutTerminosInicio = regpLayoutTerminosInicio;
    this.regpLyCiudad = regpLyCiudad;
    this.regpTxvTerminos = regpTxvTerminos;
    this.regpTxvTerminosInicio = regpTxvTerminosInicio;
    this.selector = selector;
    this.txtRegistrar = txtRegistrar;
    this.txvLogin = txvLogin;
    this.vmaTxvTitle = vmaTxvTitle;
    this.vmoiViewBottomContainer = vmoiViewBottomContainer;
    this.vmoibProgressBar = vmoibProgressBar;
    this.vmoibViewHeader = vmoibViewHeader;
    this.vmoibViewMain = vmoibViewMain;
  }

  /**
   * Satisfies ViewBinding.getRoot by returning the stored card, the same object that was passed to
   * bind.
   */
  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root's layout_ attributes have no parent to build
   * LayoutParams from. The caller must attach the returned root and supply suitable parameters.
   */
  @NonNull
  public static ViewTypeLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, which avoids the addView branch that
    // needs a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTypeLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater, whatever attachToParent says. With true,
    // LayoutInflater.inflate returns the parent instead of the inflated view, and bind would then
    // search the parent and cast it to MaterialCardView. Passing the parent still lets the root
    // get LayoutParams built for that parent.
    View root = inflater.inflate(R.layout.view_type_login, parent, false);
    // attachToParent true requires a non-null parent, because parent.addView is called directly
    // here.
    if (attachToParent) {
      parent.addView(root);
    }
    // The lookup runs on the inflated root itself, so it works the same whether or not the root
    // was added to the parent.
    return bind(root);
  }

  /**
   * Finds each required child by id in a fixed order and returns a binding only when all of them
   * exist. The first absent id ends the search, and that id is reported even if later ids are
   * absent too.
   */
  @NonNull
  public static ViewTypeLoginBinding bind(@NonNull View rootView) {
    // Always holds the id of the lookup in progress, so after a break it names exactly the view
    // that was missing.
    int id;
    // Any break out of this labeled block skips the return at its end and falls through to the
    // exception below. A full pass reaches the return, so reaching the code after the block always
    // means a lookup failed.
    missingId: {
      id = R.id.arp_imv_camera;
      // ViewBindings.findChildViewById searches the children of rootView and returns null when
      // none has the id. Its generic result is cast to the declared type on assignment, so a view
      // of another class under this id throws ClassCastException here rather than the missing-view
      // error.
      SDImageViewCompat arpImvCamera = ViewBindings.findChildViewById(rootView, id);
      if (arpImvCamera == null) {
        break missingId;
      }

      // Each step repeats the same pattern. For example, if R.id.arp_imv_camera is found but
      // R.id.arp_imv_foto is not, id now holds R.id.arp_imv_foto and the break reports that one.
      id = R.id.arp_imv_foto;
      CircleImageView arpImvFoto = ViewBindings.findChildViewById(rootView, id);
      if (arpImvFoto == null) {
        break missingId;
      }

      id = R.id.arp_layout_photo;
      RelativeLayout arpLayoutPhoto = ViewBindings.findChildViewById(rootView, id);
      if (arpLayoutPhoto == null) {
        break missingId;
      }

      id = R.id.btn_login_ingresar;
      MaterialButton btnLoginIngresar = ViewBindings.findChildViewById(rootView, id);
      if (btnLoginIngresar == null) {
        break missingId;
      }

      id = R.id.btn_recuperar_contra;
      TextView btnRecuperarContra = ViewBindings.findChildViewById(rootView, id);
      if (btnRecuperarContra == null) {
        break missingId;
      }

      id = R.id.btn_registrar;
      MaterialButton btnRegistrar = ViewBindings.findChildViewById(rootView, id);
      if (btnRegistrar == null) {
        break missingId;
      }

      id = R.id.edt_icon_email;
      SDImageViewCompat edtIconEmail = ViewBindings.findChildViewById(rootView, id);
      if (edtIconEmail == null) {
        break missingId;
      }

      id = R.id.edt_login_contra;
      AppCompatEditText edtLoginContra = ViewBindings.findChildViewById(rootView, id);
      if (edtLoginContra == null) {
        break missingId;
      }

      id = R.id.edt_login_email;
      AppCompatEditText edtLoginEmail = ViewBindings.findChildViewById(rootView, id);
      if (edtLoginEmail == null) {
        break missingId;
      }

      // A later id such as this one is reached only if every lookup above it succeeded, so the
      // order of these blocks sets which id is named when several are missing.
      id = R.id.edtrp_ccp_country;
      CountryCodePicker edtrpCcpCountry = ViewBindings.findChildViewById(rootView, id);
      if (edtrpCcpCountry == null) {
        break missingId;
      }

      id = R.id.login_lyt_contrasena;
      LinearLayout loginLytContrasena = ViewBindings.findChildViewById(rootView, id);
      if (loginLytContrasena == null) {
        break missingId;
      }

      id = R.id.login_lyt_email;
      LinearLayout loginLytEmail = ViewBindings.findChildViewById(rootView, id);
      if (loginLytEmail == null) {
        break missingId;
      }

      id = R.id.lyt_inicio_sesion;
      LinearLayout lytInicioSesion = ViewBindings.findChildViewById(rootView, id);
      if (lytInicioSesion == null) {
        break missingId;
      }

      id = R.id.lyt_regresar;
      LinearLayout lytRegresar = ViewBindings.findChildViewById(rootView, id);
      if (lytRegresar == null) {
        break missingId;
      }

      id = R.id.pre_serv_btn_continue;
      MaterialButton preServBtnContinue = ViewBindings.findChildViewById(rootView, id);
      if (preServBtnContinue == null) {
        break missingId;
      }

      id = R.id.registro_usuario;
      LinearLayout registroUsuario = ViewBindings.findChildViewById(rootView, id);
      if (registroUsuario == null) {
        break missingId;
      }

      id = R.id.regp_btn_reg;
      MaterialButton regpBtnReg = ViewBindings.findChildViewById(rootView, id);
      if (regpBtnReg == null) {
        break missingId;
      }

      id = R.id.regp_btn_reg_fb;
      AppCompatButton regpBtnRegFb = ViewBindings.findChildViewById(rootView, id);
      if (regpBtnRegFb == null) {
        break missingId;
      }

      id = R.id.regp_chk_terminos;
      AppCompatCheckBox regpChkTerminos = ViewBindings.findChildViewById(rootView, id);
      if (regpChkTerminos == null) {
        break missingId;
      }

      id = R.id.regp_chk_terminos_inicio;
      AppCompatCheckBox regpChkTerminosInicio = ViewBindings.findChildViewById(rootView, id);
      if (regpChkTerminosInicio == null) {
        break missingId;
      }

      id = R.id.regp_edt_ciudad;
      AppCompatEditText regpEdtCiudad = ViewBindings.findChildViewById(rootView, id);
      if (regpEdtCiudad == null) {
        break missingId;
      }

      id = R.id.regp_edt_contra;
      AppCompatEditText regpEdtContra = ViewBindings.findChildViewById(rootView, id);
      if (regpEdtContra == null) {
        break missingId;
      }

      id = R.id.regp_edt_dni;
      AppCompatEditText regpEdtDni = ViewBindings.findChildViewById(rootView, id);
      if (regpEdtDni == null) {
        break missingId;
      }

      id = R.id.regp_edt_email;
      AppCompatEditText regpEdtEmail = ViewBindings.findChildViewById(rootView, id);
      if (regpEdtEmail == null) {
        break missingId;
      }

      id = R.id.regp_edt_nombre;
      AppCompatEditText regpEdtNombre = ViewBindings.findChildViewById(rootView, id);
      if (regpEdtNombre == null) {
        break missingId;
      }

      id = R.id.regp_edt_rcontra;
      AppCompatEditText regpEdtRcontra = ViewBindings.findChildViewById(rootView, id);
      if (regpEdtRcontra == null) {
        break missingId;
      }

      id = R.id.regp_edt_telefono;
      AppCompatEditText regpEdtTelefono = ViewBindings.findChildViewById(rootView, id);
      if (regpEdtTelefono == null) {
        break missingId;
      }

      id = R.id.regp_layout_ciudad;
      LinearLayout regpLayoutCiudad = ViewBindings.findChildViewById(rootView, id);
      if (regpLayoutCiudad == null) {
        break missingId;
      }

      id = R.id.regp_layout_dni;
      LinearLayout regpLayoutDni = ViewBindings.findChildViewById(rootView, id);
      if (regpLayoutDni == null) {
        break missingId;
      }

      id = R.id.regp_layout_terminos;
      LinearLayout regpLayoutTerminos = ViewBindings.findChildViewById(rootView, id);
      if (regpLayoutTerminos == null) {
        break missingId;
      }

      id = R.id.regp_layout_terminos_inicio;
      LinearLayout regpLayoutTerminosInicio = ViewBindings.findChildViewById(rootView, id);
      if (regpLayoutTerminosInicio == null) {
        break missingId;
      }

      id = R.id.regp_ly_ciudad;
      LinearLayout regpLyCiudad = ViewBindings.findChildViewById(rootView, id);
      if (regpLyCiudad == null) {
        break missingId;
      }

      id = R.id.regp_txv_terminos;
      AppCompatTextView regpTxvTerminos = ViewBindings.findChildViewById(rootView, id);
      if (regpTxvTerminos == null) {
        break missingId;
      }

      id = R.id.regp_txv_terminos_inicio;
      AppCompatTextView regpTxvTerminosInicio = ViewBindings.findChildViewById(rootView, id);
      if (regpTxvTerminosInicio == null) {
        break missingId;
      }

      // This id is a plain word, so it must match the name given in the layout for the lookup to
      // succeed.
      id = R.id.selector;
      LinearLayout selector = ViewBindings.findChildViewById(rootView, id);
      if (selector == null) {
        break missingId;
      }

      id = R.id.txt_registrar;
      TextView txtRegistrar = ViewBindings.findChildViewById(rootView, id);
      if (txtRegistrar == null) {
        break missingId;
      }

      id = R.id.txv_login;
      TextView txvLogin = ViewBindings.findChildViewById(rootView, id);
      if (txvLogin == null) {
        break missingId;
      }

      id = R.id.vma_txvTitle;
      AppCompatTextView vmaTxvTitle = ViewBindings.findChildViewById(rootView, id);
      if (vmaTxvTitle == null) {
        break missingId;
      }

      id = R.id.vmoi_viewBottomContainer;
      RelativeLayout vmoiViewBottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (vmoiViewBottomContainer == null) {
        break missingId;
      }

      id = R.id.vmoib_progressBar;
      MaterialProgressBar vmoibProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (vmoibProgressBar == null) {
        break missingId;
      }

      id = R.id.vmoib_viewHeader;
      LinearLayout vmoibViewHeader = ViewBindings.findChildViewById(rootView, id);
      if (vmoibViewHeader == null) {
        break missingId;
      }

      // Last lookup. Getting past this check means all 42 required children exist in the tree.
      id = R.id.vmoib_viewMain;
      LinearLayout vmoibViewMain = ViewBindings.findChildViewById(rootView, id);
      if (vmoibViewMain == null) {
        break missingId;
      }

      // Casts the root without a check, so bind must get the root of this layout. Any other view
      // class here throws ClassCastException, even when every child lookup passed. The argument
      // order must match the constructor's parameter list exactly.
      return new ViewTypeLoginBinding((MaterialCardView) rootView, arpImvCamera, arpImvFoto,
          arpLayoutPhoto, btnLoginIngresar, btnRecuperarContra, btnRegistrar, edtIconEmail,
          edtLoginContra, edtLoginEmail, edtrpCcpCountry, loginLytContrasena, loginLytEmail,
          lytInicioSesion, lytRegresar, preServBtnContinue, registroUsuario, regpBtnReg,
          regpBtnRegFb, regpChkTerminos, regpChkTerminosInicio, regpEdtCiudad, regpEdtContra,
          regpEdtDni, regpEdtEmail, regpEdtNombre, regpEdtRcontra, regpEdtTelefono,
          regpLayoutCiudad, regpLayoutDni, regpLayoutTerminos, regpLayoutTerminosInicio, regpLyCiudad,
          regpTxvTerminos, regpTxvTerminosInicio, selector, txtRegistrar, txvLogin, vmaTxvTitle,
          vmoiViewBottomContainer, vmoibProgressBar, vmoibViewHeader, vmoibViewMain);
    }
    // Reached only through a break. getResources().getResourceName turns the numeric id into its
    // full resource name, in the form package:id/entry, so the message points at the layout entry
    // rather than an opaque integer.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException that names the id, instead of returning
    // a binding with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
