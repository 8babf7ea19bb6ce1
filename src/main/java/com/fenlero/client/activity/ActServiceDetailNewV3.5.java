package com.fenlero.client.activity;
import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.fenlero.client.R;
import com.fenlero.client.activity.adapter.AdapterTipoPago;
import com.fenlero.client.activity.adapter.AdapterTipoServicioV2;
import com.fenlero.client.activity.adapter.place.AdapterTipoVehiculo;
import java.util.Calendar;
import java.util.List;
import pe.com.sielibsdroid.actividad.SDCompactActivity;
import pe.com.sielibsdroid.bean.BeanMapper;
import pe.com.sielibsdroid.binder.SDBindView;
import pe.com.sielibsdroid.util.SDPreference;
import pe.com.sielibsdroid.util.SDUtil;
import pe.com.sielibsdroid.util.map.SDUtilMap;
import pe.com.sielibsdroid.view.dialog.SDDialogBottomSheet;
import pe.com.sietaxilogic.bean.BeanServicioDet;
import pe.com.sietaxilogic.bean.BeanTipoPago;
import pe.com.sietaxilogic.bean.BeanTipoVehiculo;
import pe.com.sietaxilogic.bean.tarifav3.BeanRespConsTarifaRecargoHorario;
import pe.com.sietaxilogic.bean.tarifav3.BeanRespConsTarifaTipoVehiculoServicio;
import pe.com.sietaxilogic.bean.tarifav3.BeanResponseConsultarTarifaV3;
import pe.com.sietaxilogic.bean.tarifav3.BeanTarifaGrupoV3;
import pe.com.sietaxilogic.dao.DaoMaestros;
import pe.com.sietaxilogic.listener.OnItemSelectedListener;
import pe.com.sietaxilogic.util.Client;

import uk.co.samuelwall.materialtaptargetprompt.MaterialTapTargetPrompt;

/**
 * Activity for the service detail screen: tip prompts, service type, payment
 * and vehicle lists, and surcharge display.
 */
public class ActServiceDetailNewV3 extends SDCompactActivity implements View.OnClickListener, OnMapReadyCallback{

    @SDBindView(R.id.det_serv_btn_t_pago)
    LinearLayout btnTipoPago;

    @SDBindView(R.id.progress_custom_texview)
    TextView txvNumero;

    @SDBindView(R.id.det_serv_rv_tipo_servicio)
    RecyclerView rvTipoServicio;

    @SDBindView(R.id.det_serv_lyt_tipo_servicio)
    View lytTipoServicio;

    @SDBindView(R.id.det_serv_lyt_tipo_pago)
    View lytTipoPago;

    @SDBindView(R.id.det_serv_lyt_options)
    LinearLayout lytOptions;

    @SDBindView(R.id.det_serv_lyt_detalle_promocion)
    LinearLayout lytDetallePromocion;

    @SDBindView(R.id.det_serv_lyt_tipo_vehiculo)
    LinearLayout lytMenuTipoVehiculo;

    @SDBindView(R.id.det_serv_ly_todoTipoPago)
    LinearLayout lyttodoTipoPago;

    @SDBindView(R.id.txttitle_recargo)
    TextView txttitle_recargo;

    public RecyclerView rcv_tipo_pago;


    private AdapterTipoVehiculo adapterTipoVehiculo;
    private AdapterTipoPago adapterTipoPago;
    private AdapterTipoServicioV2  adapterTipoServicio;
    public SDDialogBottomSheet dialogTipoServ;
    public BeanServicioDet beanServicioDetalle;
    public BeanTarifaGrupoV3 beanTarifaGrupo;

    public List<BeanTarifaGrupoV3> listTarifaGrupo;
    public List<BeanRespConsTarifaTipoVehiculoServicio> listDetalleTipoServicio;
    public BeanRespConsTarifaTipoVehiculoServicio beanDetalleTipoServicio;


    public List<BeanTipoVehiculo> itemsTipoVehiculo;
    public BeanTipoVehiculo itemTipoVehiculo;

    public List<BeanTipoPago> itemsTipoPago;
    public BeanTipoPago itemBeanTipoPago;


    public GoogleMap mMap;
    public RecyclerView lvTipoServicioR;
    private RecyclerView rvTipoVehiculo;
    /**
     * Index into listTarifaGrupo, shared by both service-type adapters.
     */
    public int item_selection;

    /**
     * Latest fare including any hourly surcharge, as computed by the surcharge methods.
     */
    double  tarifaConRecargo;
    /**
     * The tmp fields hold the surcharge state from before the latest subSetRecargoHorario call.
     */
    private BeanRespConsTarifaRecargoHorario tmpRecargo;
    private boolean tmpTieneRecargo;
    private int tmpTipoIncremento;
    private double tmpValorRecargoIncremento;
    private String tmpTarifa;

    private TextView  msgReservaLine1;
    private TextView  msgReservaLine2;


    //region prompts para nuevos usuarios
    private void showPrompMaterial(){

        // The walkthrough runs only once per install, and only for clients that are both Ultra and
        // corporate. The preference is written before the first prompt shows, so it will not
        // repeat even if the user leaves partway through.
        if(Client.isUltra(context)
                && Client.isCorporativo(context)
                && SDPreference.fnRead(context,"PREF_KEY_MOSTRAR_PROMP_MATERIAL").isEmpty()

        ){

            SDPreference.fnWrite(context,"PREF_KEY_MOSTRAR_PROMP_MATERIAL","VISIBLE");

            MaterialTapTargetPrompt.Builder  builder = showPrompMaterial
                    (
                            lytTipoServicio,
                            "¡Atento!",
                            "Usted puede cambiar el Tipo de Servicio para su mejor comodidad."
                    );

            builder.setPromptStateChangeListener
                    (
                            new MaterialTapTargetPrompt.PromptStateChangeListener()
                            {

                                @Override
                                public void onPromptStateChanged(MaterialTapTargetPrompt prompt, int state)
                                {

                                    // Each prompt builds and shows the next one from its own state
                                    // listener, on the same two state values. The order is
                                    // therefore fixed: service type, then payment, then options,
                                    // then promotion.
                                    if(state == 6 ||
                                            state == 3)
                                    {


                                        MaterialTapTargetPrompt.Builder  builder2 = showPrompMaterial
                                                (
                                                        lytTipoPago,
                                                        "¡Además!",
                                                        "Puede cambiar el Tipo de Pago, dispone de Efectivo y otros medios de pago."
                                                );

                                        builder2.setPromptStateChangeListener
                                                (
                                                        new MaterialTapTargetPrompt.PromptStateChangeListener()
                                                        {
                                                            @Override
                                                            public void onPromptStateChanged(MaterialTapTargetPrompt prompt, int state)
                                                            {
                                                                if(state == 6 ||

                                                                        state == 3)
                                                                {

                                                                    MaterialTapTargetPrompt.Builder  builder3 = showPrompMaterial
                                                                            (
                                                                                    lytOptions,
                                                                                    "¡También!",
                                                                                    "Puede ingresar observaciones para el Conductor."
                                                                            );

                                                                    builder3.setPromptStateChangeListener( new MaterialTapTargetPrompt.PromptStateChangeListener()
                                                                    {

                                                                        @Override
                                                                        public void onPromptStateChanged(MaterialTapTargetPrompt prompt, int state)
                                                                        {

                                                                            if(state == 6 ||

                                                                                    state == 3)
                                                                            {

                                                                                // The promotion prompt is skipped when its layout is
                                                                                // gone, and the chain simply ends at the options
                                                                                // prompt.
                                                                                if(lytDetallePromocion.getVisibility() != View.GONE)
                                                                                {

                                                                                    MaterialTapTargetPrompt.Builder  builder4 = showPrompMaterial
                                                                                            (
                                                                                                    lytDetallePromocion,
                                                                                                    "¡Y!",
                                                                                                    "El ingreso de Códigos Promocionales para descuentos en sus viajes."
                                                                                            );

                                                                                    builder4.show();
                                                                                }


                                                                            }
                                                                        }
                                                                    });

                                                                    builder3.show();
                                                                }
                                                            }
                                                        }
                                                );

                                        builder2.show();
                                    }
                                }
                            }
                    );

            builder.show();


        }



    }

    /**
     * Returns the builder without showing it, so callers can attach a state listener before
     * calling show(). The back button cannot dismiss it, so it has to be closed by touch. The
     * primary text is always the app name, and the title and content share the secondary text,
     * split by a newline.
     */
    private MaterialTapTargetPrompt.Builder showPrompMaterial(View view,String title,String content){

        MaterialTapTargetPrompt.Builder build = new MaterialTapTargetPrompt.Builder(getActivity())
                .setTarget(view)
                .setClipToView(null)
                .setPrimaryText(getString(R.string.app_name))
                .setSecondaryText(title+"\n"+content)
                .setBackgroundColour(SDUtil.getColor(getContext(), R.color.colorPrimary) )
                .setPrimaryTextColour(SDUtil.getColor(getContext(), R.color.colorButtonPrimaryText))
                .setSecondaryTextColour(SDUtil.getColor(getContext(), R.color.colorButtonPrimaryText))
                .setBackButtonDismissEnabled(false)
                .setCaptureTouchEventOnFocal(true)
                ;


        return build;
    }
    //endregion prompts para nuevos usuarios


    public void showSnackbarMessage(){

        if (Client.isBlackCab(this)){


            Calendar now = Calendar.getInstance();
            now.get(Calendar.HOUR_OF_DAY);

        }

    }


    //region Metodos del Mapa
    private Marker subAddMarkerCustom(LatLng latLng, int resourceIMG, boolean flagHidden){

        // The view is inflated without a parent and then turned into a bitmap. The marker
        // therefore shows a snapshot, and later changes to the view do not reach it. mMap must
        // already be set.
        LayoutInflater inflater =   (LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        View viewMarker = inflater.inflate (R.layout.custom_marker_fav, null);

        ImageView imvIcon = (ImageView)viewMarker.findViewById(R.id.cmf_imv_icon);
        if (flagHidden){
            // When the flag is set, the star is hidden and only the icon is shown.
            View imvAdd = viewMarker.findViewById(R.id.cmf_imv_star);
            imvAdd.setVisibility(View.GONE);
        }

        imvIcon.setImageResource(resourceIMG);

        MarkerOptions marker = new MarkerOptions();
        marker.position(latLng);
        marker.icon( BitmapDescriptorFactory.fromBitmap(SDUtilMap.createDrawableFromView(this, viewMarker)) );
        Marker m = mMap.addMarker(marker);

        return m;
    }
    //endregion Metodos del Mapa



    //region Methods

    //Revisar
    private void subBackToSolicitarServicio(){
        subResultActivityOk();
    }



    private void subBorrarPrefServicio(){
        // An empty string marks that no service is stored as in progress.
        SDPreference.fnWrite(context, "ServicioCurso", "");
    }


    /**
     * The first payment type becomes the default. An empty list throws at get(0), and the
     * exception is logged. In that case the payment views are not hidden.
     */
    private void subCargarListaTipoPago(){

        try {

            DaoMaestros daoMaestros = new DaoMaestros(getContext());
            itemsTipoPago = daoMaestros.fnAllTipoPago();

            adapterTipoPago = new AdapterTipoPago(itemsTipoPago, this);
            adapterTipoPago.setOnItemSelectedListener(new OnItemSelectedListener() {
                @Override
                public void onItemSelected(Object object) {
                    itemBeanTipoPago = (BeanTipoPago)object;
                    beanServicioDetalle.setIdTipoPago( itemBeanTipoPago.getIdTipoPago() );
                }
            });
            rcv_tipo_pago.setAdapter(adapterTipoPago);

            beanServicioDetalle.setIdTipoPago( itemsTipoPago.get(0).getIdTipoPago()  );

            //OCULTA LISTA DE TIPO PAGO
            btnTipoPago.setVisibility(View.GONE);
            lyttodoTipoPago.setVisibility(View.GONE);

        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "error <subCargarListaTipoServicio>: "  + e.getMessage());
        }
    }

    //Revisar
    //Metodo que cargar el adapter de la Lista del BottonSheets
    public void subCargarListaTipoServicio(){
        try {


            // Precondition: listTarifaGrupo must have an entry at item_selection, and that entry's
            // list must not be empty. Otherwise the exception is logged below and no adapter is
            // set.
            subTarifaGrupo();

            listDetalleTipoServicio = listTarifaGrupo.get(item_selection).getListTipoVehServicio();
            // The first vehicle/service entry of a group is always the one used.
            beanDetalleTipoServicio = listDetalleTipoServicio.get(0);

            // Default surcharge flags are set before subObtenerTipoServicio runs, in the load step
            // and on selection alike.
            subSetRecargoDefaul();


            subObtenerTipoServicio();

            Log.i("LIST_SERVICIOS", "LISTA: "+ BeanMapper.toJson(listTarifaGrupo));
            adapterTipoServicio = new AdapterTipoServicioV2(listTarifaGrupo, this,false);
            adapterTipoServicio.setSelectedItem(item_selection);
            adapterTipoServicio.setOnItemSelectedListener(new OnItemSelectedListener() {
                @Override
                public void onItemSelected(Object object) {

                    Toast.makeText(getContext(), "Aqui golpea", Toast.LENGTH_LONG).show();


                    // The index is read back from the adapter, stored again and the list redrawn
                    // so the highlight follows the tap.
                    item_selection = adapterTipoServicio.getSelected_item();
                    adapterTipoServicio.setSelectedItem(item_selection);
                    lvTipoServicioR.getAdapter().notifyDataSetChanged();

                    // The listener hands over the whole group. Its first entry becomes the new
                    // selection.
                    beanTarifaGrupo=(BeanTarifaGrupoV3)object;
                    listDetalleTipoServicio=beanTarifaGrupo.getListTipoVehServicio();
                    beanDetalleTipoServicio=listDetalleTipoServicio.get(0);

                    //revisar recargo
                    subSetRecargoDefaul();

                    subObtenerTipoServicio();
                    subSetTextIconTipoServ( beanDetalleTipoServicio.getIdTipoServicio(),
                            beanDetalleTipoServicio.getTipoServicio(),
                            beanDetalleTipoServicio.getTarifa(),
                            beanDetalleTipoServicio.getDescuento()
                    );


                    // The detail and the route are rebuilt with the new selection before the
                    // bottom sheet closes.
                    reConfigDetailService();

                    subPrintRouteAndZoom(true);
                    dialogTipoServ.dismiss();

                }
            });
            lvTipoServicioR.setAdapter(adapterTipoServicio);

        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "error <subCargarListaTipoServicio>: "  + e.getMessage());
        }
    }

    /**
     * Applies the surcharge from a fresh fare response to the currently selected entry. Only the
     * first group and the first entry of the response are read.
     */
    private void subSetRecargoHorario(BeanResponseConsultarTarifaV3 response){

        //Nuevo recargo obtenido de la tarifa
        BeanTarifaGrupoV3 beanTarifaGrupo   = response.getListTarifaGrupo().get(0);
        BeanRespConsTarifaTipoVehiculoServicio beanDetalleTipoServicioCalculoTarifa = beanTarifaGrupo.getListTipoVehServicio().get(0);

        //Guardar temporal del recargo actual
        tmpRecargo = beanDetalleTipoServicio.getRecargo();
        tmpTieneRecargo = beanServicioDetalle.isTieneRecargo();
        tmpTipoIncremento = beanServicioDetalle.getTipoIncremento();
        tmpValorRecargoIncremento = beanServicioDetalle.getValorRecargoIncremento();
        tmpTarifa = beanDetalleTipoServicio.getTarifa();


        // When a surcharge object is present but has no hourly value, or is not active, nothing is
        // changed. The selection keeps its previous fare, flags and message.
        if ( beanDetalleTipoServicioCalculoTarifa.getRecargo()!=null){
            //Nuevo recargo
            BeanRespConsTarifaRecargoHorario recargo = beanDetalleTipoServicioCalculoTarifa.getRecargo();
            if (recargo.getRecargoHorario()!=null && recargo.isTieneRecargo()){
                // The sum starts from the response's base fare, not the stored one, so repeated
                // calls do not add the surcharge twice. Example: "12.50" plus "3.00" gives 15.5,
                // stored as "15.5". A non-numeric value throws here, and this method does not
                // catch it.
                tarifaConRecargo = Double.parseDouble(beanDetalleTipoServicioCalculoTarifa.getTarifa()) + Double.parseDouble(recargo.getRecargoHorario());


                //Actualizar con el nuevo recargo
                beanDetalleTipoServicio.setRecargo(recargo);
                beanServicioDetalle.setTieneRecargo(true);
                beanServicioDetalle.setValorRecargoIncremento(Double.parseDouble(recargo.getRecargoHorario() ));
                beanServicioDetalle.setTipoIncremento(recargo.getTipoIncremento());
                beanDetalleTipoServicio.setTarifa(String.valueOf(tarifaConRecargo));

                //Muestra el mensaje de recargo en las lineas de reserva
                setearInfoRecargo(recargo,false);
            }

        }else {

            // Without a surcharge, the fare is the response's base fare and every surcharge field
            // on the detail is reset to zero.
            tarifaConRecargo = Double.parseDouble(beanDetalleTipoServicioCalculoTarifa.getTarifa());

            beanDetalleTipoServicio.setRecargo(null);
            beanServicioDetalle.setTieneRecargo(false);
            beanServicioDetalle.setTipoIncremento(0);
            beanServicioDetalle.setValorRecargoIncremento(0d);
            beanDetalleTipoServicio.setTarifa(beanDetalleTipoServicioCalculoTarifa.getTarifa());

            //OCULTAR NOTIFICACION
            subBorrarMensajeRecargo(false);

        }

    }

    /**
     * Copies the surcharge flags of the selected entry onto the service detail. When the entry has
     * no surcharge object, the detail keeps whatever values an earlier selection left.
     */
    private void subSetRecargoDefaul() {
      //SETEO DE RECARGO X DEFECTO
        if ( beanDetalleTipoServicio.getRecargo()!=null){
            if (beanDetalleTipoServicio.getRecargo().isTieneRecargo()){

                beanServicioDetalle.setTieneRecargo(true);
                if (beanDetalleTipoServicio.getRecargo().getRecargoHorario()!=null){
                    // A missing hourly value counts as a zero increment.
                    beanServicioDetalle.setValorRecargoIncremento(Double.parseDouble(beanDetalleTipoServicio.getRecargo().getRecargoHorario()));
                }else{
                    beanServicioDetalle.setValorRecargoIncremento(0d);
                }
                beanServicioDetalle.setTipoIncremento(beanDetalleTipoServicio.getRecargo().getTipoIncremento());
                // Here the entry's fare is taken as already including the surcharge. Nothing is
                // added to it.
                tarifaConRecargo = Double.parseDouble(beanDetalleTipoServicio.getTarifa());


            }else{
                beanServicioDetalle.setTieneRecargo(false);
                beanServicioDetalle.setTipoIncremento(0);
                beanServicioDetalle.setValorRecargoIncremento(0d);
                beanDetalleTipoServicio.setTarifa(beanDetalleTipoServicio.getTarifa());
            }
        }
    }

    private void subCargarListaTipoVehiculo()
    {

        try {


            DaoMaestros daoMaestros = new DaoMaestros(getContext());
            itemsTipoVehiculo = daoMaestros.fnAllTipoVehiculo();


            // With no vehicle types, the menu is hidden and no vehicle type is set on the service
            // detail.
            if(itemsTipoVehiculo.size()==0)
            {

                lytMenuTipoVehiculo.setVisibility(View.GONE);

            } else
            {

                adapterTipoVehiculo = new AdapterTipoVehiculo(itemsTipoVehiculo, this);

                adapterTipoVehiculo.setOnItemSelectedListener( new OnItemSelectedListener()
                {

                    @Override
                    public void onItemSelected(Object object)
                    {

                        // The list is redrawn before the new selection is stored.
                        rvTipoVehiculo.getAdapter().notifyDataSetChanged();

                        itemTipoVehiculo = (BeanTipoVehiculo) object;
                        beanServicioDetalle.setTipoVehiculo( itemTipoVehiculo.getIdTipoVehiculo() );

                    }

                });

                rvTipoVehiculo.setAdapter(adapterTipoVehiculo);

                // The first vehicle type is the default until the user picks one.
                beanServicioDetalle.setTipoVehiculo(itemsTipoVehiculo.get(0).getIdTipoVehiculo());



            }


        }
        catch (Exception e)
        {
            Log.e(getClass().getSimpleName(), "error <subCargarListaTipoServicio>: "  + e.getMessage());
        }
    }

    /**
     * Grid variant with two columns. Unlike the bottom-sheet list, it does not call
     * subSetRecargoDefaul, so the surcharge fields on the service detail are left unchanged here
     * and on selection.
     */
    public void subCargarTipoServicios(){

        try {

            subTarifaGrupo();
            listDetalleTipoServicio = listTarifaGrupo.get(item_selection).getListTipoVehServicio();
            beanDetalleTipoServicio=listDetalleTipoServicio.get(0);
            subObtenerTipoServicio();


            // With a surcharge object, the top-bar message is shown; without one, it is cleared.
            if (beanDetalleTipoServicio.getRecargo()!=null){
                setearInfoRecargo(beanDetalleTipoServicio.getRecargo(),true);
            }else{
                subBorrarMensajeRecargo(true);
            }

            subSetTextIconTipoServ( beanDetalleTipoServicio.getIdTipoServicio(),
                    beanDetalleTipoServicio.getTipoServicio(),
                    beanDetalleTipoServicio.getTarifa(),
                    beanDetalleTipoServicio.getDescuento()
            );

            adapterTipoServicio = new AdapterTipoServicioV2(listTarifaGrupo, this,true);
            adapterTipoServicio.setSelectedItem(item_selection);
            adapterTipoServicio.setOnItemSelectedListener(new OnItemSelectedListener() {
                @Override
                public void onItemSelected(Object object) {
                    item_selection = adapterTipoServicio.getSelected_item();
                    adapterTipoServicio.setSelectedItem(item_selection);
                    //NUEVA LOGICA API TARIFAS
                    beanTarifaGrupo=(BeanTarifaGrupoV3)object;
                    listDetalleTipoServicio=beanTarifaGrupo.getListTipoVehServicio();
                    beanDetalleTipoServicio=listDetalleTipoServicio.get(0);
                    subSetTextIconTipoServ( beanDetalleTipoServicio.getIdTipoServicio(),
                            beanDetalleTipoServicio.getTipoServicio(),
                            beanDetalleTipoServicio.getTarifa(),
                            beanDetalleTipoServicio.getDescuento()
                    );

                    if (beanDetalleTipoServicio.getRecargo()!=null){
                        setearInfoRecargo(beanDetalleTipoServicio.getRecargo(),true);
                    }else{
                        subBorrarMensajeRecargo(true);
                    }
                    subObtenerTipoServicio();
                    reConfigDetailService();
                    subPrintRouteAndZoom(true);
                }
            });

            RecyclerView.LayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
            rvTipoServicio.setLayoutManager(layoutManager);
            rvTipoServicio.setAdapter(adapterTipoServicio);


        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "error <subCargarListaTipoServicio>: "  + e.getMessage());
        }
    }

    //Recargo en Mensaje
    private void setearInfoRecargo(BeanRespConsTarifaRecargoHorario recargo, boolean isTopToolbar) {
        // Surcharge messages are shown only for the AloTaxi client. A null or empty message leaves
        // the current text and visibility as they were.
        if (Client.isAloTaxi(context)){
            if (isTopToolbar){
                if(recargo.getMensajeInmediato()!=null && !recargo.getMensajeInmediato().isEmpty()){
                    txttitle_recargo.setVisibility(View.VISIBLE);
                    txttitle_recargo.setText(recargo.getMensajeInmediato());
                }
            }else{
                //Mensaje en lineas verticales
                if (recargo.getMensajeReservaLinea1()!=null && !recargo.getMensajeReservaLinea1().isEmpty()) {
                    msgReservaLine1.setText(recargo.getMensajeReservaLinea1());
                    msgReservaLine1.setVisibility(View.VISIBLE);
                 }
                if (recargo.getMensajeReservaLinea2()!=null && !recargo.getMensajeReservaLinea2().isEmpty()) {
                    msgReservaLine2.setText(recargo.getMensajeReservaLinea2());
                    msgReservaLine2.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Clears only the area named by the flag: the top title, or both reservation lines.
     */
    private void subBorrarMensajeRecargo(boolean isTopToolbar) {
        if (Client.isAloTaxi(context)){
            if (isTopToolbar){
                txttitle_recargo.setVisibility(View.GONE);
                txttitle_recargo.setText("");
            }else{
                msgReservaLine1.setText("");
                msgReservaLine1.setVisibility(View.GONE);
                msgReservaLine2.setText("");
                msgReservaLine2.setVisibility(View.GONE);
            }
        }
    }


    private void subChangeTextContador(String numero){
        txvNumero.setText(numero);
    }
    //endregion Methods
}
