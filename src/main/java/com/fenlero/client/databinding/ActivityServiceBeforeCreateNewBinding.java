/*
 * Wraps one inflated screen layout whose root is a DrawerLayout and exposes each of its identified
 * child views as a typed final field, so callers use those fields instead of repeated findViewById
 * calls. Control runs in one direction: the inflate overloads build the view tree from
 * R.layout.activity_service_before_create_new and hand it to bind, which looks up every required
 * id below the root and then calls the private constructor. The constructor stores the references
 * and nothing reassigns them afterwards. If any required child is absent, no binding is created
 * and bind throws an exception that names the first missing id.
 */
package com.fenlero.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textview.MaterialTextView;
import com.fenlero.client.R;

import de.hdodenhof.circleimageview.CircleImageView;

import pe.com.sielibsdroid.view.SDImageViewCompat;
import pe.com.sietaxilogic.SDMapView;

/**
 * Implements the androidx ViewBinding contract, whose only required member is getRoot. Instances
 * can only come from bind, directly or through inflate, because the constructor is private. Every
 * public field is set exactly once in the constructor. The binding holds references only: it
 * creates no listeners and no adapters, and it never looks views up again. A later change to the
 * hierarchy, such as removing a child at runtime, is not reflected in these fields.
 */
public final class ActivityServiceBeforeCreateNewBinding implements ViewBinding {
    /**
     * Kept private and exposed only through getRoot, so callers reach the root through the
     * ViewBinding interface type. It is the very view that was passed to bind, cast to
     * DrawerLayout.
     */
    @NonNull
    private final DrawerLayout rootView;

    /**
     * Resolved on its own, separately from afpViewPager. Nothing in this class links the tab strip
     * to the pager, so any setupWithViewPager call belongs to the caller after binding.
     */
    @NonNull
    public final TabLayout afpTabs;

    /**
     * Holds a reference only. This class never sets an adapter, so the pager shows no pages until
     * the caller supplies one.
     */
    @NonNull
    public final ViewPager afpViewPager;

    @NonNull
    public final CircleImageView asbcImvFotoPerfil;

    /**
     * SDMapView comes from an external library. The binding does nothing to it beyond storing it,
     * so any lifecycle calls that map view needs must be made by the code that owns this binding.
     */
    @NonNull
    public final SDMapView asbcMapView;

    @NonNull
    public final FloatingActionButton asbcPosition;

    @NonNull
    public final AppCompatTextView asbcTitleToolbar;

    @NonNull
    public final Toolbar asbcToolbar;

    @NonNull
    public final AppCompatTextView asbcTxvSubTitleContinuar;

    @NonNull
    public final AppCompatTextView asbcTxvTitleAirport;

    @NonNull
    public final AppCompatTextView asbcTxvTitleContinuar;

    @NonNull
    public final MaterialCardView asbcViewAeropuerto;

    @NonNull
    public final MaterialCardView asbcViewContinuar;

    @NonNull
    public final BottomNavigationView bottomNavigation;

    /**
     * Refers to the same object as the private rootView field, because bind casts the root itself
     * instead of searching for a child. The two references can never point to different views.
     */
    @NonNull
    public final DrawerLayout drawerLayout;

    /**
     * Declared as MaterialTextView, not as an edit field, so only the TextView API is available
     * through this reference even though the name has an edt prefix.
     */
    @NonNull
    public final MaterialTextView edtAddressDestiny;

    /**
     * Also typed as MaterialTextView, like edtAddressDestiny, so it offers no EditText-specific
     * calls.
     */
    @NonNull
    public final MaterialTextView edtOriginAddress;

    @NonNull
    public final LinearLayout fragMainToolbarImbNotification;

    @NonNull
    public final AppCompatTextView fragMainToolbarMessageNotification;

    @NonNull
    public final LinearLayout idLytMenu;

    @NonNull
    public final FrameLayout idSheetDirection;

    @NonNull
    public final LinearLayout imgBakcPrincipal;

    @NonNull
    public final LinearLayout imgBakcPrincipal2;

    /**
     * SDImageViewCompat is a library view type. The binding only needs its id to resolve to a view
     * of this type.
     */
    @NonNull
    public final SDImageViewCompat logoApp;

    @NonNull
    public final LinearLayout lytAddMultidestination;

    @NonNull
    public final LinearLayout lytAddress;

    @NonNull
    public final LinearLayout lytContinueV2;

    @NonNull
    public final LinearLayout lytDestino;

    @NonNull
    public final LinearLayout lytDirection;

    @NonNull
    public final LinearLayout lytOrigen;

    @NonNull
    public final AppCompatImageView placeImbClean;

    @NonNull
    public final AppCompatImageView placeImbCleanV2;

    @NonNull
    public final LinearLayout placeLayTabs;

    @NonNull
    public final MaterialButton preServBtnContinue;

    @NonNull
    public final MaterialButton preServBtnContinueV2;

    @NonNull
    public final CardView preServBtnFavorito;

    @NonNull
    public final FloatingActionButton preServImbAeropuerto;

    @NonNull
    public final AppCompatImageButton preServImbPosicionActual;

    @NonNull
    public final SDImageViewCompat preServImvMarker;

    @NonNull
    public final SDImageViewCompat preServImvSearchCustomDestiny;

    @NonNull
    public final SDImageViewCompat preServImvSearchCustomOrigin;

    @NonNull
    public final SDImageViewCompat preServImvSearchDestiny;

    @NonNull
    public final SDImageViewCompat preServImvSearchOrigin;

    @NonNull
    public final SDImageViewCompat preServImvSeparator;

    @NonNull
    public final LinearLayout preServLytDirDestino;

    @NonNull
    public final LinearLayout preServLytDirOrigen;

    @NonNull
    public final LinearLayout preServLytDirections;

    @NonNull
    public final RelativeLayout preServLytFavorito;

    @NonNull
    public final LinearLayout preServLytInfoOrigin;

    @NonNull
    public final LinearLayout preServLytMarker;

    /**
     * NavigationView placed inside the DrawerLayout root. Item selection handling is not wired
     * here and is left to the caller.
     */
    @NonNull
    public final NavigationView preServLytMenu;

    @NonNull
    public final LinearLayout preServLytPreScreen;

    @NonNull
    public final LinearLayout preServLytPreScreenTitle;

    @NonNull
    public final LinearLayout preServLytStrokeDirections;

    @NonNull
    public final LinearLayout preServLytToolbar;

    @NonNull
    public final RelativeLayout preServRytMap;

    @NonNull
    public final LinearLayout preServTipoServMain;

    /**
     * This RecyclerView is stored without a layout manager or adapter, and this class sets neither
     * one.
     */
    @NonNull
    public final RecyclerView preServTipoServRlist;

    @NonNull
    public final SDImageViewCompat preServToolbarHomeCustom;

    @NonNull
    public final AppCompatTextView preServToolbarTxvTitle;

    @NonNull
    public final AppCompatTextView preServTxvDirDestino;

    @NonNull
    public final AppCompatTextView preServTxvDirDestinoTwo;

    @NonNull
    public final AppCompatTextView preServTxvDirOrigen;

    @NonNull
    public final AppCompatTextView preServTxvDirOrigenTwo;

    @NonNull
    public final AppCompatTextView preServTxvInfoOrigin;

    /**
     * Stored without an adapter, like the other RecyclerView fields. Callers must attach one
     * before items can appear.
     */
    @NonNull
    public final RecyclerView rcvMultidestino;

    @NonNull
    public final MaterialTextView txvDescripcionOrigin;

    @NonNull
    public final MaterialTextView txvDescripciondestino;

    @NonNull
    public final LinearLayout viewMain;

    @NonNull
    public final LinearLayout vmaBtnMap;

    /**
     * TextInputEditText reference. Text watchers and input handling are left to the code that
     * holds the binding.
     */
    @NonNull
    public final TextInputEditText vmaEdtSearch;

    @NonNull
    public final TextInputEditText vmaEdtSearchDestino;

    @NonNull
    public final AppCompatImageView vmaIvAddressConfirm;

    @NonNull
    public final AppCompatImageView vmaIvAddressSearch;

    @NonNull
    public final AppCompatImageView vmaIvAddressSearchV2;

    @NonNull
    public final MaterialCardView vmaMcDirectionsDetail;

    @NonNull
    public final LinearLayout vmaViewConfirm;

    @NonNull
    public final LinearLayout vmaViewConfirmDestino;

    @NonNull
    public final LinearLayout vmaViewSearch;

    @NonNull
    public final LinearLayout vmaViewSearchV2;

    /**
     * This list is also stored without an adapter by this class.
     */
    @NonNull
    public final RecyclerView vmrRvAddresses;

    @NonNull
    public final LinearLayout vmrViewButton;

    @NonNull
    public final MaterialCardView vmrViewDirectionOrigin;

    private ActivityServiceBeforeCreateNewBinding(@NonNull DrawerLayout rootView,
            @NonNull TabLayout afpTabs, @NonNull ViewPager afpViewPager,
            @NonNull CircleImageView asbcImvFotoPerfil, @NonNull SDMapView asbcMapView,
            @NonNull FloatingActionButton asbcPosition, @NonNull AppCompatTextView asbcTitleToolbar,
            @NonNull Toolbar asbcToolbar, @NonNull AppCompatTextView asbcTxvSubTitleContinuar,
            @NonNull AppCompatTextView asbcTxvTitleAirport,
            @NonNull AppCompatTextView asbcTxvTitleContinuar,
            @NonNull MaterialCardView asbcViewAeropuerto,
            @NonNull MaterialCardView asbcViewContinuar,
            @NonNull BottomNavigationView bottomNavigation, @NonNull DrawerLayout drawerLayout,
            @NonNull MaterialTextView edtAddressDestiny,
            @NonNull MaterialTextView edtOriginAddress,
            @NonNull LinearLayout fragMainToolbarImbNotification,
            @NonNull AppCompatTextView fragMainToolbarMessageNotification,
            @NonNull LinearLayout idLytMenu, @NonNull FrameLayout idSheetDirection,
            @NonNull LinearLayout imgBakcPrincipal, @NonNull LinearLayout imgBakcPrincipal2,
            @NonNull SDImageViewCompat logoApp,
            @NonNull LinearLayout lytAddMultidestination, @NonNull LinearLayout lytAddress,
            @NonNull LinearLayout lytContinueV2, @NonNull LinearLayout lytDestino,
            @NonNull LinearLayout lytDirection, @NonNull LinearLayout lytOrigen,
            @NonNull AppCompatImageView placeImbClean,
            @NonNull AppCompatImageView placeImbCleanV2, @NonNull LinearLayout placeLayTabs,
            @NonNull MaterialButton preServBtnContinue,
            @NonNull MaterialButton preServBtnContinueV2,
            @NonNull CardView preServBtnFavorito,
            @NonNull FloatingActionButton preServImbAeropuerto,
            @NonNull AppCompatImageButton preServImbPosicionActual,
            @NonNull SDImageViewCompat preServImvMarker,
            @NonNull SDImageViewCompat preServImvSearchCustomDestiny,
            @NonNull SDImageViewCompat preServImvSearchCustomOrigin,
            @NonNull SDImageViewCompat preServImvSearchDestiny,
            @NonNull SDImageViewCompat preServImvSearchOrigin,
            @NonNull SDImageViewCompat preServImvSeparator,
            @NonNull LinearLayout preServLytDirDestino,
            @NonNull LinearLayout preServLytDirOrigen,
            @NonNull LinearLayout preServLytDirections,
            @NonNull RelativeLayout preServLytFavorito,
            @NonNull LinearLayout preServLytInfoOrigin,
            @NonNull LinearLayout preServLytMarker, @NonNull NavigationView preServLytMenu,
            @NonNull LinearLayout preServLytPreScreen,
            @NonNull LinearLayout preServLytPreScreenTitle,
            @NonNull LinearLayout preServLytStrokeDirections,
            @NonNull LinearLayout preServLytToolbar,
            @NonNull RelativeLayout preServRytMap,
            @NonNull LinearLayout preServTipoServMain,
            @NonNull RecyclerView preServTipoServRlist,
            @NonNull SDImageViewCompat preServToolbarHomeCustom,
            @NonNull AppCompatTextView preServToolbarTxvTitle,
            @NonNull AppCompatTextView preServTxvDirDestino,
            @NonNull AppCompatTextView preServTxvDirDestinoTwo,
            @NonNull AppCompatTextView preServTxvDirOrigen,
            @NonNull AppCompatTextView preServTxvDirOrigenTwo,
            @NonNull AppCompatTextView preServTxvInfoOrigin,
            @NonNull RecyclerView rcvMultidestino,
            @NonNull MaterialTextView txvDescripcionOrigin,
            @NonNull MaterialTextView txvDescripciondestino, @NonNull LinearLayout viewMain,
            @NonNull LinearLayout vmaBtnMap, @NonNull TextInputEditText vmaEdtSearch,
            @NonNull TextInputEditText vmaEdtSearchDestino,
            @NonNull AppCompatImageView vmaIvAddressConfirm,
            @NonNull AppCompatImageView vmaIvAddressSearch,
            @NonNull AppCompatImageView vmaIvAddressSearchV2,
            @NonNull MaterialCardView vmaMcDirectionsDetail,
            @NonNull LinearLayout vmaViewConfirm, @NonNull LinearLayout vmaViewConfirmDestino,
            @NonNull LinearLayout vmaViewSearch, @NonNull LinearLayout vmaViewSearchV2,
            @NonNull RecyclerView vmrRvAddresses, @NonNull LinearLayout vmrViewButton,
            @NonNull MaterialCardView vmrViewDirectionOrigin) {
        // Plain field assignments with no side effects, so their order does not matter. Each field
        // keeps the reference it receives for the whole life of the binding.
        this.rootView = rootView;
        this.afpTabs = afpTabs;
        this.afpViewPager = afpViewPager;
        this.asbcImvFotoPerfil = asbcImvFotoPerfil;
        this.asbcMapView = asbcMapView;
        this.asbcPosition = asbcPosition;
        this.asbcTitleToolbar = asbcTitleToolbar;
        this.asbcToolbar = asbcToolbar;
        this.asbcTxvSubTitleContinuar = asbcTxvSubTitleContinuar;
        this.asbcTxvTitleAirport = asbcTxvTitleAirport;
        this.asbcTxvTitleContinuar = asbcTxvTitleContinuar;
        this.asbcViewAeropuerto = asbcViewAeropuerto;
        this.asbcViewContinuar = asbcViewContinuar;
        this.bottomNavigation = bottomNavigation;
        // Receives the same DrawerLayout that was stored in rootView just above.
        this.drawerLayout = drawerLayout;
        this.edtAddressDestiny = edtAddressDestiny;
        this.edtOriginAddress = edtOriginAddress;
        this.fragMainToolbarImbNotification = fragMainToolbarImbNotification;
        this.fragMainToolbarMessageNotification = fragMainToolbarMessageNotification;
        this.idLytMenu = idLytMenu;
        this.idSheetDirection = idSheetDirection;
        this.imgBakcPrincipal = imgBakcPrincipal;
        this.imgBakcPrincipal2 = imgBakcPrincipal2;
        this.logoApp = logoApp;
        this.lytAddMultidestination = lytAddMultidestination;
        this.lytAddress = lytAddress;
        this.lytContinueV2 = lytContinueV2;
        this.lytDestino = lytDestino;
        this.lytDirection = lytDirection;
        this.lytOrigen = lytOrigen;
        this.placeImbClean = placeImbClean;
        this.placeImbCleanV2 = placeImbCleanV2;
        this.placeLayTabs = placeLayTabs;
        this.preServBtnContinue = preServBtnContinue;
        this.preServBtnContinueV2 = preServBtnContinueV2;
        this.preServBtnFavorito = preServBtnFavorito;
        this.preServImbAeropuerto = preServImbAeropuerto;
        this.preServImbPosicionActual = preServImbPosicionActual;
        this.preServImvMarker = preServImvMarker;
        this.preServImvSearchCustomDestiny = preServImvSearchCustomDestiny;
        this.preServImvSearchCustomOrigin = preServImvSearchCustomOrigin;
        this.preServImvSearchDestiny = preServImvSearchDestiny;
        this.preServImvSearchOrigin = preServImvSearchOrigin;
        this.preServImvSeparator = preServImvSeparator;
        this.preServLytDirDestino = preServLytDirDestino;
        this.preServLytDirOrigen = preServLytDirOrigen;
        this.preServLytDirections = preServLytDirections;
        this.preServLytFavorito = preServLytFavorito;
        this.preServLytInfoOrigin = preServLytInfoOrigin;
        this.preServLytMarker = preServLytMarker;
        this.preServLytMenu = preServLytMenu;
        this.preServLytPreScreen = preServLytPreScreen;
        this.preServLytPreScreenTitle = preServLytPreScreenTitle;
        this.preServLytStrokeDirections = preServLytStrokeDirections;
        this.preServLytToolbar = preServLytToolbar;
        this.preServRytMap = preServRytMap;
        this.preServTipoServMain = preServTipoServMain;
        this.preServTipoServRlist = preServTipoServRlist;
        this.preServToolbarHomeCustom = preServToolbarHomeCustom;
        this.preServToolbarTxvTitle = preServToolbarTxvTitle;
        this.preServTxvDirDestino = preServTxvDirDestino;
        this.preServTxvDirDestinoTwo = preServTxvDirDestinoTwo;
        this.preServTxvDirOrigen = preServTxvDirOrigen;
        this.preServTxvDirOrigenTwo = preServTxvDirOrigenTwo;
        this.preServTxvInfoOrigin = preServTxvInfoOrigin;
        this.rcvMultidestino = rcvMultidestino;
        this.txvDescripcionOrigin = txvDescripcionOrigin;
        this.txvDescripciondestino = txvDescripciondestino;
        this.viewMain = viewMain;
        this.vmaBtnMap = vmaBtnMap;
        this.vmaEdtSearch = vmaEdtSearch;
        this.vmaEdtSearchDestino = vmaEdtSearchDestino;
        this.vmaIvAddressConfirm = vmaIvAddressConfirm;
        this.vmaIvAddressSearch = vmaIvAddressSearch;
        this.vmaIvAddressSearchV2 = vmaIvAddressSearchV2;
        this.vmaMcDirectionsDetail = vmaMcDirectionsDetail;
        this.vmaViewConfirm = vmaViewConfirm;
        this.vmaViewConfirmDestino = vmaViewConfirmDestino;
        this.vmaViewSearch = vmaViewSearch;
        this.vmaViewSearchV2 = vmaViewSearchV2;
        this.vmrRvAddresses = vmrRvAddresses;
        this.vmrViewButton = vmrViewButton;
        this.vmrViewDirectionOrigin = vmrViewDirectionOrigin;
    }

    /**
     * Returns the DrawerLayout itself, narrower than the View the interface declares, which Java
     * allows as a covariant return. For an Activity this root is what is handed to setContentView.
     */
    @Override
    @NonNull
    public DrawerLayout getRoot() {
        return rootView;
    }

    /**
     * Convenience overload that inflates with no parent. LayoutInflater then has no parent to
     * generate LayoutParams from, so layout_ attributes on the root element of the XML are not
     * resolved against any container.
     */
    @NonNull
    public static ActivityServiceBeforeCreateNewBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Callers who pass attachToParent as true must also pass a non-null parent, because the attach
     * step calls addView on it directly.
     */
    @NonNull
    public static ActivityServiceBeforeCreateNewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always passes false for attachToRoot, even when parent is given. The parent still
        // supplies LayoutParams for the root, but inflate then returns the inflated root instead
        // of the parent, and bind needs the root.
        View root = inflater.inflate(R.layout.activity_service_before_create_new, parent, false);
        // Attaching by hand keeps the call above's return value the layout root. As a result,
        // parent ends up containing root in both cases where attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding happens after any attach, so the views are the same whether or not they are
        // already in the parent.
        return bind(root);
    }

    /**
     * Resolves each required id under rootView in a fixed order, the order of the field
     * declarations. The first failed lookup aborts the whole bind, so the result is either fully
     * populated or an exception. rootView must actually be a DrawerLayout: the casts below throw
     * ClassCastException otherwise, and that happens before the missing-id path can report
     * anything.
     */
    @NonNull
    public static ActivityServiceBeforeCreateNewBinding bind(@NonNull View rootView) {
        // Declared outside the labeled block so that its last value survives the break and the
        // error path below can read which lookup failed.
        int id;
        // The labeled block acts as a single exit for every failed lookup. break missingId skips
        // the rest of the lookups and the constructor call and lands on the error code after the
        // block. The label and the String variable declared later share a spelling, but Java keeps
        // labels in a separate namespace, so they do not clash.
        missingId: {
            // Each step sets id before its lookup. That ordering is what lets the error message
            // name the exact view that was not found. Swapping the two lines in any step would
            // report the previous id instead.
            id = R.id.afp_tabs;
            // ViewBindings.findChildViewById searches the children of rootView and their
            // descendants, not rootView itself, and returns null when nothing has the id. Its
            // generic return type is inferred from the local variable. If a view with this id
            // exists but is not a TabLayout, the assignment throws ClassCastException rather than
            // taking the missing-id path.
            TabLayout afpTabs = ViewBindings.findChildViewById(rootView, id);
            // A null means the inflated layout has no view with this id. Every lookup in this
            // block follows the same rule: null breaks out, and a non-null value continues to the
            // next id.
            if (afpTabs == null) {
                break missingId;
            }

            id = R.id.afp_viewPager;
            ViewPager afpViewPager = ViewBindings.findChildViewById(rootView, id);
            if (afpViewPager == null) {
                break missingId;
            }

            id = R.id.asbc_imv_foto_perfil;
            CircleImageView asbcImvFotoPerfil = ViewBindings.findChildViewById(rootView, id);
            if (asbcImvFotoPerfil == null) {
                break missingId;
            }

            // The map view is looked up by id like any other child. Finding it here only confirms
            // it exists in the hierarchy and says nothing about the state of the map.
            id = R.id.asbc_mapView;
            SDMapView asbcMapView = ViewBindings.findChildViewById(rootView, id);
            if (asbcMapView == null) {
                break missingId;
            }

            id = R.id.asbc_position;
            FloatingActionButton asbcPosition = ViewBindings.findChildViewById(rootView, id);
            if (asbcPosition == null) {
                break missingId;
            }

            id = R.id.asbc_title_toolbar;
            AppCompatTextView asbcTitleToolbar = ViewBindings.findChildViewById(rootView, id);
            if (asbcTitleToolbar == null) {
                break missingId;
            }

            id = R.id.asbc_toolbar;
            Toolbar asbcToolbar = ViewBindings.findChildViewById(rootView, id);
            if (asbcToolbar == null) {
                break missingId;
            }

            id = R.id.asbc_txvSubTitleContinuar;
            AppCompatTextView asbcTxvSubTitleContinuar = ViewBindings.findChildViewById(rootView, id);
            if (asbcTxvSubTitleContinuar == null) {
                break missingId;
            }

            id = R.id.asbc_txvTitleAirport;
            AppCompatTextView asbcTxvTitleAirport = ViewBindings.findChildViewById(rootView, id);
            if (asbcTxvTitleAirport == null) {
                break missingId;
            }

            id = R.id.asbc_txvTitleContinuar;
            AppCompatTextView asbcTxvTitleContinuar = ViewBindings.findChildViewById(rootView, id);
            if (asbcTxvTitleContinuar == null) {
                break missingId;
            }

            id = R.id.asbc_viewAeropuerto;
            MaterialCardView asbcViewAeropuerto = ViewBindings.findChildViewById(rootView, id);
            if (asbcViewAeropuerto == null) {
                break missingId;
            }

            id = R.id.asbc_viewContinuar;
            MaterialCardView asbcViewContinuar = ViewBindings.findChildViewById(rootView, id);
            if (asbcViewContinuar == null) {
                break missingId;
            }

            id = R.id.bottom_navigation;
            BottomNavigationView bottomNavigation = ViewBindings.findChildViewById(rootView, id);
            if (bottomNavigation == null) {
                break missingId;
            }

            // No lookup is made here, because the root cannot be found by findChildViewById.
            // Casting the root directly is what makes drawerLayout and rootView the same object.
            // This cast is the first point where a root that is not a DrawerLayout fails, with
            // ClassCastException, after the first set of lookups has already run.
            DrawerLayout drawerLayout = (DrawerLayout) rootView;

            // The lookups resume after the cast. A failure from here on still reports through the
            // same id variable.
            id = R.id.edt_address_destiny;
            MaterialTextView edtAddressDestiny = ViewBindings.findChildViewById(rootView, id);
            if (edtAddressDestiny == null) {
                break missingId;
            }

            id = R.id.edt_origin_address;
            MaterialTextView edtOriginAddress = ViewBindings.findChildViewById(rootView, id);
            if (edtOriginAddress == null) {
                break missingId;
            }

            id = R.id.frag_main_toolbar_imb_notification;
            LinearLayout fragMainToolbarImbNotification = ViewBindings.findChildViewById(rootView, id);
            if (fragMainToolbarImbNotification == null) {
                break missingId;
            }

            id = R.id.frag_main_toolbar_message_notification;
            AppCompatTextView fragMainToolbarMessageNotification = ViewBindings.findChildViewById(rootView, id);
            if (fragMainToolbarMessageNotification == null) {
                break missingId;
            }

            id = R.id.id_lyt_menu;
            LinearLayout idLytMenu = ViewBindings.findChildViewById(rootView, id);
            if (idLytMenu == null) {
                break missingId;
            }

            id = R.id.id_sheet_direction;
            FrameLayout idSheetDirection = ViewBindings.findChildViewById(rootView, id);
            if (idSheetDirection == null) {
                break missingId;
            }

            id = R.id.img_bakc_principal;
            LinearLayout imgBakcPrincipal = ViewBindings.findChildViewById(rootView, id);
            if (imgBakcPrincipal == null) {
                break missingId;
            }

            id = R.id.img_bakc_principal_2;
            LinearLayout imgBakcPrincipal2 = ViewBindings.findChildViewById(rootView, id);
            if (imgBakcPrincipal2 == null) {
                break missingId;
            }

            // Worked example of the error path: if the layout lacked this view, id would hold
            // R.id.logo_app when the lookup returned null. The break would skip every later
            // lookup, and the exception would name logo_app even if other ids after it were also
            // missing.
            id = R.id.logo_app;
            SDImageViewCompat logoApp = ViewBindings.findChildViewById(rootView, id);
            if (logoApp == null) {
                break missingId;
            }

            id = R.id.lyt_add_multidestination;
            LinearLayout lytAddMultidestination = ViewBindings.findChildViewById(rootView, id);
            if (lytAddMultidestination == null) {
                break missingId;
            }

            id = R.id.lyt_address;
            LinearLayout lytAddress = ViewBindings.findChildViewById(rootView, id);
            if (lytAddress == null) {
                break missingId;
            }

            id = R.id.lyt_continue_v2;
            LinearLayout lytContinueV2 = ViewBindings.findChildViewById(rootView, id);
            if (lytContinueV2 == null) {
                break missingId;
            }

            id = R.id.lyt_destino;
            LinearLayout lytDestino = ViewBindings.findChildViewById(rootView, id);
            if (lytDestino == null) {
                break missingId;
            }

            id = R.id.lyt_direction;
            LinearLayout lytDirection = ViewBindings.findChildViewById(rootView, id);
            if (lytDirection == null) {
                break missingId;
            }

            id = R.id.lyt_origen;
            LinearLayout lytOrigen = ViewBindings.findChildViewById(rootView, id);
            if (lytOrigen == null) {
                break missingId;
            }

            id = R.id.place_imb_clean;
            AppCompatImageView placeImbClean = ViewBindings.findChildViewById(rootView, id);
            if (placeImbClean == null) {
                break missingId;
            }

            id = R.id.place_imb_clean_v2;
            AppCompatImageView placeImbCleanV2 = ViewBindings.findChildViewById(rootView, id);
            if (placeImbCleanV2 == null) {
                break missingId;
            }

            id = R.id.place_lay_tabs;
            LinearLayout placeLayTabs = ViewBindings.findChildViewById(rootView, id);
            if (placeLayTabs == null) {
                break missingId;
            }

            id = R.id.pre_serv_btn_continue;
            MaterialButton preServBtnContinue = ViewBindings.findChildViewById(rootView, id);
            if (preServBtnContinue == null) {
                break missingId;
            }

            id = R.id.pre_serv_btn_continue_v2;
            MaterialButton preServBtnContinueV2 = ViewBindings.findChildViewById(rootView, id);
            if (preServBtnContinueV2 == null) {
                break missingId;
            }

            id = R.id.pre_serv_btn_favorito;
            CardView preServBtnFavorito = ViewBindings.findChildViewById(rootView, id);
            if (preServBtnFavorito == null) {
                break missingId;
            }

            id = R.id.pre_serv_imb_aeropuerto;
            FloatingActionButton preServImbAeropuerto = ViewBindings.findChildViewById(rootView, id);
            if (preServImbAeropuerto == null) {
                break missingId;
            }

            id = R.id.pre_serv_imb_posicion_actual;
            AppCompatImageButton preServImbPosicionActual = ViewBindings.findChildViewById(rootView, id);
            if (preServImbPosicionActual == null) {
                break missingId;
            }

            id = R.id.pre_serv_imv_marker;
            SDImageViewCompat preServImvMarker = ViewBindings.findChildViewById(rootView, id);
            if (preServImvMarker == null) {
                break missingId;
            }

            id = R.id.pre_serv_imv_search_custom_destiny;
            SDImageViewCompat preServImvSearchCustomDestiny = ViewBindings.findChildViewById(rootView, id);
            if (preServImvSearchCustomDestiny == null) {
                break missingId;
            }

            id = R.id.pre_serv_imv_search_custom_origin;
            SDImageViewCompat preServImvSearchCustomOrigin = ViewBindings.findChildViewById(rootView, id);
            if (preServImvSearchCustomOrigin == null) {
                break missingId;
            }

            id = R.id.pre_serv_imv_search_destiny;
            SDImageViewCompat preServImvSearchDestiny = ViewBindings.findChildViewById(rootView, id);
            if (preServImvSearchDestiny == null) {
                break missingId;
            }

            id = R.id.pre_serv_imv_search_origin;
            SDImageViewCompat preServImvSearchOrigin = ViewBindings.findChildViewById(rootView, id);
            if (preServImvSearchOrigin == null) {
                break missingId;
            }

            id = R.id.pre_serv_imv_separator;
            SDImageViewCompat preServImvSeparator = ViewBindings.findChildViewById(rootView, id);
            if (preServImvSeparator == null) {
                break missingId;
            }

            id = R.id.pre_serv_lyt_dir_destino;
            LinearLayout preServLytDirDestino = ViewBindings.findChildViewById(rootView, id);
            if (preServLytDirDestino == null) {
                break missingId;
            }

            id = R.id.pre_serv_lyt_dir_origen;
            LinearLayout preServLytDirOrigen = ViewBindings.findChildViewById(rootView, id);
            if (preServLytDirOrigen == null) {
                break missingId;
            }

            id = R.id.pre_serv_lyt_directions;
            LinearLayout preServLytDirections = ViewBindings.findChildViewById(rootView, id);
            if (preServLytDirections == null) {
                break missingId;
            }

            id = R.id.pre_serv_lyt_favorito;
            RelativeLayout preServLytFavorito = ViewBindings.findChildViewById(rootView, id);
            if (preServLytFavorito == null) {
                break missingId;
            }

            id = R.id.pre_serv_lyt_info_origin;
            LinearLayout preServLytInfoOrigin = ViewBindings.findChildViewById(rootView, id);
            if (preServLytInfoOrigin == null) {
                break missingId;
            }

            id = R.id.pre_serv_lyt_marker;
            LinearLayout preServLytMarker = ViewBindings.findChildViewById(rootView, id);
            if (preServLytMarker == null) {
                break missingId;
            }

            // The NavigationView is found through the same descendant search, so it may sit at any
            // depth below the root. Only its id and its type matter here.
            id = R.id.pre_serv_lyt_menu;
            NavigationView preServLytMenu = ViewBindings.findChildViewById(rootView, id);
            if (preServLytMenu == null) {
                break missingId;
            }

            id = R.id.pre_serv_lyt_pre_screen;
            LinearLayout preServLytPreScreen = ViewBindings.findChildViewById(rootView, id);
            if (preServLytPreScreen == null) {
                break missingId;
            }

            id = R.id.pre_serv_lyt_pre_screen_title;
            LinearLayout preServLytPreScreenTitle = ViewBindings.findChildViewById(rootView, id);
            if (preServLytPreScreenTitle == null) {
                break missingId;
            }

            id = R.id.pre_serv_lyt_stroke_directions;
            LinearLayout preServLytStrokeDirections = ViewBindings.findChildViewById(rootView, id);
            if (preServLytStrokeDirections == null) {
                break missingId;
            }

            id = R.id.pre_serv_lyt_toolbar;
            LinearLayout preServLytToolbar = ViewBindings.findChildViewById(rootView, id);
            if (preServLytToolbar == null) {
                break missingId;
            }

            id = R.id.pre_serv_ryt_map;
            RelativeLayout preServRytMap = ViewBindings.findChildViewById(rootView, id);
            if (preServRytMap == null) {
                break missingId;
            }

            id = R.id.pre_serv_tipo_serv_main;
            LinearLayout preServTipoServMain = ViewBindings.findChildViewById(rootView, id);
            if (preServTipoServMain == null) {
                break missingId;
            }

            // A RecyclerView is a ViewGroup, but at bind time its item views come from an adapter
            // not yet set, so only the list container itself can be resolved by id.
            id = R.id.pre_serv_tipo_serv_rlist;
            RecyclerView preServTipoServRlist = ViewBindings.findChildViewById(rootView, id);
            if (preServTipoServRlist == null) {
                break missingId;
            }

            id = R.id.pre_serv_toolbar_home_custom;
            SDImageViewCompat preServToolbarHomeCustom = ViewBindings.findChildViewById(rootView, id);
            if (preServToolbarHomeCustom == null) {
                break missingId;
            }

            id = R.id.pre_serv_toolbar_txv_title;
            AppCompatTextView preServToolbarTxvTitle = ViewBindings.findChildViewById(rootView, id);
            if (preServToolbarTxvTitle == null) {
                break missingId;
            }

            id = R.id.pre_serv_txv_dir_destino;
            AppCompatTextView preServTxvDirDestino = ViewBindings.findChildViewById(rootView, id);
            if (preServTxvDirDestino == null) {
                break missingId;
            }

            id = R.id.pre_serv_txv_dir_destino_two;
            AppCompatTextView preServTxvDirDestinoTwo = ViewBindings.findChildViewById(rootView, id);
            if (preServTxvDirDestinoTwo == null) {
                break missingId;
            }

            id = R.id.pre_serv_txv_dir_origen;
            AppCompatTextView preServTxvDirOrigen = ViewBindings.findChildViewById(rootView, id);
            if (preServTxvDirOrigen == null) {
                break missingId;
            }

            id = R.id.pre_serv_txv_dir_origen_two;
            AppCompatTextView preServTxvDirOrigenTwo = ViewBindings.findChildViewById(rootView, id);
            if (preServTxvDirOrigenTwo == null) {
                break missingId;
            }

            id = R.id.pre_serv_txv_info_origin;
            AppCompatTextView preServTxvInfoOrigin = ViewBindings.findChildViewById(rootView, id);
            if (preServTxvInfoOrigin == null) {
                break missingId;
            }

            id = R.id.rcv_multidestino;
            RecyclerView rcvMultidestino = ViewBindings.findChildViewById(rootView, id);
            if (rcvMultidestino == null) {
                break missingId;
            }

            id = R.id.txv_descripcion_origin;
            MaterialTextView txvDescripcionOrigin = ViewBindings.findChildViewById(rootView, id);
            if (txvDescripcionOrigin == null) {
                break missingId;
            }

            id = R.id.txv_descripciondestino;
            MaterialTextView txvDescripciondestino = ViewBindings.findChildViewById(rootView, id);
            if (txvDescripciondestino == null) {
                break missingId;
            }

            id = R.id.view_main;
            LinearLayout viewMain = ViewBindings.findChildViewById(rootView, id);
            if (viewMain == null) {
                break missingId;
            }

            id = R.id.vma_btnMap;
            LinearLayout vmaBtnMap = ViewBindings.findChildViewById(rootView, id);
            if (vmaBtnMap == null) {
                break missingId;
            }

            // Two separate TextInputEditText lookups follow, with distinct ids. Each must resolve
            // on its own, and a duplicate id elsewhere in the layout would make the search return
            // whichever match it reaches first.
            id = R.id.vma_edtSearch;
            TextInputEditText vmaEdtSearch = ViewBindings.findChildViewById(rootView, id);
            if (vmaEdtSearch == null) {
                break missingId;
            }

            id = R.id.vma_edtSearch_destino;
            TextInputEditText vmaEdtSearchDestino = ViewBindings.findChildViewById(rootView, id);
            if (vmaEdtSearchDestino == null) {
                break missingId;
            }

            id = R.id.vma_ivAddressConfirm;
            AppCompatImageView vmaIvAddressConfirm = ViewBindings.findChildViewById(rootView, id);
            if (vmaIvAddressConfirm == null) {
                break missingId;
            }

            id = R.id.vma_ivAddressSearch;
            AppCompatImageView vmaIvAddressSearch = ViewBindings.findChildViewById(rootView, id);
            if (vmaIvAddressSearch == null) {
                break missingId;
            }

            id = R.id.vma_ivAddressSearch_V2;
            AppCompatImageView vmaIvAddressSearchV2 = ViewBindings.findChildViewById(rootView, id);
            if (vmaIvAddressSearchV2 == null) {
                break missingId;
            }

            id = R.id.vma_mcDirectionsDetail;
            MaterialCardView vmaMcDirectionsDetail = ViewBindings.findChildViewById(rootView, id);
            if (vmaMcDirectionsDetail == null) {
                break missingId;
            }

            id = R.id.vma_viewConfirm;
            LinearLayout vmaViewConfirm = ViewBindings.findChildViewById(rootView, id);
            if (vmaViewConfirm == null) {
                break missingId;
            }

            id = R.id.vma_viewConfirm_destino;
            LinearLayout vmaViewConfirmDestino = ViewBindings.findChildViewById(rootView, id);
            if (vmaViewConfirmDestino == null) {
                break missingId;
            }

            id = R.id.vma_viewSearch;
            LinearLayout vmaViewSearch = ViewBindings.findChildViewById(rootView, id);
            if (vmaViewSearch == null) {
                break missingId;
            }

            id = R.id.vma_viewSearch_v2;
            LinearLayout vmaViewSearchV2 = ViewBindings.findChildViewById(rootView, id);
            if (vmaViewSearchV2 == null) {
                break missingId;
            }

            id = R.id.vmr_rvAddresses;
            RecyclerView vmrRvAddresses = ViewBindings.findChildViewById(rootView, id);
            if (vmrRvAddresses == null) {
                break missingId;
            }

            id = R.id.vmr_viewButton;
            LinearLayout vmrViewButton = ViewBindings.findChildViewById(rootView, id);
            if (vmrViewButton == null) {
                break missingId;
            }

            // This is the last required id. Getting past its null check means every earlier lookup
            // succeeded, so all locals passed to the constructor below are non-null.
            id = R.id.vmr_viewDirectionOrigin;
            MaterialCardView vmrViewDirectionOrigin = ViewBindings.findChildViewById(rootView, id);
            if (vmrViewDirectionOrigin == null) {
                break missingId;
            }

            // Reached only when no break fired. The root is cast a second time for the first
            // parameter, and drawerLayout, which already holds that same cast object, fills the
            // drawerLayout parameter. Arguments are positional, so this list must follow the
            // constructor's parameter order exactly.
            return new ActivityServiceBeforeCreateNewBinding((DrawerLayout) rootView, afpTabs,
                    afpViewPager, asbcImvFotoPerfil, asbcMapView, asbcPosition, asbcTitleToolbar,
                    asbcToolbar, asbcTxvSubTitleContinuar, asbcTxvTitleAirport,
                    asbcTxvTitleContinuar, asbcViewAeropuerto, asbcViewContinuar, bottomNavigation,
                    drawerLayout, edtAddressDestiny, edtOriginAddress, fragMainToolbarImbNotification,
                    fragMainToolbarMessageNotification, idLytMenu, idSheetDirection,
                    imgBakcPrincipal, imgBakcPrincipal2, logoApp, lytAddMultidestination,
                    lytAddress, lytContinueV2, lytDestino, lytDirection, lytOrigen,
                    placeImbClean, placeImbCleanV2, placeLayTabs, preServBtnContinue,
                    preServBtnContinueV2, preServBtnFavorito, preServImbAeropuerto,
                    preServImbPosicionActual, preServImvMarker, preServImvSearchCustomDestiny,
                    preServImvSearchCustomOrigin, preServImvSearchDestiny, preServImvSearchOrigin,
                    preServImvSeparator, preServLytDirDestino, preServLytDirOrigen,
                    preServLytDirections, preServLytFavorito, preServLytInfoOrigin,
                    preServLytMarker, preServLytMenu, preServLytPreScreen, preServLytPreScreenTitle,
                    preServLytStrokeDirections, preServLytToolbar, preServRytMap,
                    preServTipoServMain, preServTipoServRlist, preServToolbarHomeCustom,
                    preServToolbarTxvTitle, preServTxvDirDestino, preServTxvDirDestinoTwo,
                    preServTxvDirOrigen, preServTxvDirOrigenTwo, preServTxvInfoOrigin,
                    rcvMultidestino, txvDescripcionOrigin, txvDescripciondestino, viewMain,
                    vmaBtnMap, vmaEdtSearch, vmaEdtSearchDestino, vmaIvAddressConfirm,
                    vmaIvAddressSearch, vmaIvAddressSearchV2, vmaMcDirectionsDetail,
                    vmaViewConfirm, vmaViewConfirmDestino, vmaViewSearch, vmaViewSearchV2,
                    vmrRvAddresses, vmrViewButton, vmrViewDirectionOrigin);
        }
        // Runs only after a break, because the success path returns inside the block. id still
        // holds the constant of the lookup that returned null. getResourceName turns that integer
        // into its full resource name, of the form package:type/entry, for example an id entry
        // such as logo_app.
        String missingId = rootView.getResources().getResourceName(id);
        // A NullPointerException, not a checked exception, so callers are not forced to handle it.
        // A layout edited to drop or rename any required id fails here at the first bind, with a
        // message naming exactly one missing view: the first one in lookup order.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
