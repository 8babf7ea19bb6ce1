/*
 * Lists the client's promotions from the server and lets them activate one more by code through a
 * dialog. Each request sends the current client id and shows the loading layout. Replies reach
 * subAccDesMensaje, which tells them apart by the process id. A successful activation starts a new
 * listing, whose reply refills the list that the adapter reads. A row can only be picked and
 * returned when the screen was opened from the service detail.
 */
package com.fenlero.client.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlero.client.ApplicationClass;
import com.fenlero.client.R;
import com.fenlero.client.databinding.ActivityPromocionesBinding;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import pe.com.sielibsdroid.actividad.SDCompactActivity;
import pe.com.sielibsdroid.bean.BeanMapper;
import pe.com.sielibsdroid.util.ConfiguracionLib;
import pe.com.sietaxilogic.Configuracion;
import pe.com.sietaxilogic.bean.promocion.BeanPromocion;
import pe.com.sietaxilogic.http.HttpPeticion;

/**
 * Promociones del cliente: las que activo, del servidor, y el boton para activar otra con su
 * codigo. Abierta desde el detalle del servicio (ExtraKeyIsServicioDetail), la elegida vuelve en
 * ExtraKeyPromocionBean (BeanPromocion en JSON).
 */
public class ActPromociones extends SDCompactActivity {

    private static final int PROCESS_LISTAR = 1;
    private static final int PROCESS_ACTIVAR = 2;

    private ActivityPromocionesBinding binding;
    /**
     * The same list object is reused for each listing, so the adapter, which reads it directly,
     * sees the new contents after notifyDataSetChanged.
     */
    private final List<BeanPromocion> promociones = new ArrayList<>();

    @Override
    protected void subSetControles() {
        binding = ActivityPromocionesBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.apToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        binding.apListPromociones.setLayoutManager(new LinearLayoutManager(this));
        binding.apListPromociones.setAdapter(new AdapterPromocion());
        binding.apAddProcmocion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                subDialogoCodigo();
            }
        });
        // The first listing starts as soon as the screen is built.
        subHttp(PROCESS_LISTAR, Configuracion.EnumUrl.LISTARPROMOCIONES, new BeanPromocion(), BeanPromocion[].class);
    }

    private <T> void subHttp(int proceso, Configuracion.EnumUrl url, BeanPromocion peticion, Class<T> tipo) {
        // Every request carries the current client id, whatever else the caller set.
        peticion.setIdCliente(ApplicationClass.getInstance().getCurrentUsuario().getIdCliente());
        // Shown for each request and hidden on any reply, success or not.
        binding.apLayoutLoading.setVisibility(View.VISIBLE);
        new HttpPeticion<>(this, url, BeanMapper.toJson(peticion), tipo,
                ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY, proceso).execute();
    }

    private void subDialogoCodigo() {
        final EditText edtCodigo = new EditText(this);
        edtCodigo.setId(R.id.ap_edt_codigo);
        edtCodigo.setHint(R.string.ap_codigo);
        new AlertDialog.Builder(this).setTitle(R.string.ap_agregar).setView(edtCodigo)
                .setPositiveButton(R.string.mp_dlg_button_aceptar, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int w) {
                        BeanPromocion promocion = new BeanPromocion();
                        // The code is sent trimmed and without further checks; the server's reply
                        // decides.
                        promocion.setCodigo(edtCodigo.getText().toString().trim());
                        subHttp(PROCESS_ACTIVAR, Configuracion.EnumUrl.ACTIVARPROMOCION, promocion, BeanPromocion.class);
                    }
                })
                .setNegativeButton(R.string.mp_dlg_button_cancelar, null)
                .show();
    }

    @Override
    public void subAccDesMensaje(long process) {
        binding.apLayoutLoading.setVisibility(View.GONE);
        ConfiguracionLib.EnumServerResponse resultado = getIdHttpResultado(process);
        boolean ok = resultado == ConfiguracionLib.EnumServerResponse.OK_MSG || resultado == ConfiguracionLib.EnumServerResponse.OK_NOMSG;
        // The process is a long and is compared against the int process ids.
        if (process == PROCESS_LISTAR && ok) {
            promociones.clear();
            // The reply is an array because BeanPromocion[].class was given to HttpPeticion for
            // the listing.
            promociones.addAll(Arrays.asList((BeanPromocion[]) getHttpConexion(process).getHttpResponseObject()));
            binding.apListPromociones.getAdapter().notifyDataSetChanged();
            // The empty layout is shown only when the server returns no promotions.
            binding.apLayoutEmpty.setVisibility(promociones.isEmpty() ? View.VISIBLE : View.GONE);
        } else if (process == PROCESS_ACTIVAR && ok) {
            // After an activation the full list is fetched again instead of adding the promotion
            // here, so the list matches the server.
            subHttp(PROCESS_LISTAR, Configuracion.EnumUrl.LISTARPROMOCIONES, new BeanPromocion(), BeanPromocion[].class);
        } else if (resultado == ConfiguracionLib.EnumServerResponse.ERROR_NOMSG) {
            // When an error comes without a message, the empty layout is shown only if nothing was
            // loaded before. Other errors only hide the loading layout.
            binding.apLayoutEmpty.setVisibility(promociones.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }

    private void subElegir(BeanPromocion promocion) {
        // Opened from anywhere else, a tap on a row does nothing.
        if (getIntent().getBooleanExtra("ExtraKeyIsServicioDetail", false)) {
            setResult(RESULT_OK, new Intent().putExtra("ExtraKeyPromocionBean", BeanMapper.toJson(promocion)));
            finish();
        }
    }

    // Una fila por promocion: su codigo y su descripcion
    private class AdapterPromocion extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // ViewHolder is abstract, so an empty anonymous subclass wraps the two-line platform
            // row.
            return new RecyclerView.ViewHolder(getLayoutInflater().inflate(android.R.layout.simple_list_item_2, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            BeanPromocion promocion = promociones.get(position);
            ((TextView) holder.itemView.findViewById(android.R.id.text1)).setText(promocion.getCodigo());
            ((TextView) holder.itemView.findViewById(android.R.id.text2)).setText(promocion.getDescripcion());
            // The listener is set again on every bind because recycled rows may have shown a
            // different promotion.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    subElegir(promocion);
                }
            });
        }

        @Override
        public int getItemCount() {
            return promociones.size();
        }
    }
}
