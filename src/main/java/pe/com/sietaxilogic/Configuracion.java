/*
 * Constants for the taxi platform and the relative paths of its server endpoints, plus fnUrl,
 * which joins a base address and a path. Each EnumUrl constant holds a path relative to the server
 * base. fnUrl adds the separating slash between the two.
 */
package pe.com.sietaxilogic;

/**
 * Constantes de la plataforma de taxis y las rutas de sus servicios.
 */
public class Configuracion {

    /** Empresa a la que pertenecen los clientes particulares (no corporativos). */
    public static final int TIPO_EMPRESA_PARTICULAR = 1;

    /** Modo de reserva de un servicio pedido desde el telefono del cliente. */
    public static final int SERVICIO_TIPO_SMARTPHONE = 2;

    /** Rutas de los servicios del servidor, relativas a su direccion base. */
    public enum EnumUrl {
        /**
         * A folder path ending in a slash, so a file name can be appended to the address that
         * fnUrl builds.
         */
        DESCARGARFOTOCONDUCTOR("fotos/conductor/"),
        // Servicios del cliente, relativos a la direccion del servicio (HttpPeticion.fnUrlServicio)
        VALIDARUSUARIO("cliente/ValidarUsuario"),
        VALIDARACCESOEMAILAPIFB("cliente/ValidarAccesoEmailApiFB"),
        VALIDARACCESOREDES("cliente/ValidarAccesoRedes"),
        REGISTRARUSUARIO("cliente/RegistrarUsuario"),
        OBTENERCONFIGURACIONES("cliente/ObtenerConfiguraciones"),
        RESETEARCLAVEUSER("cliente/ResetearClaveUser"),
        DESCARGARMAESTROSCLIENTE("cliente/DescargarMaestrosCliente"),
        // Servicios de taxi: tarifa, registro, estado y anulacion de un servicio; lugares favoritos
        CALCULARTARIFAV3("servicio/CalcularTarifaV3"),
        GUARDARSERVICIOEX2("servicio/GuardarServicio_ex2"),
        VERIFICARESTADOSERVICIO("servicio/VerificarEstadoServicio"),
        ANULARSERVICIO("servicio/AnularServicio"),
        CONSULTARESTADOSERVICIO("servicio/ConsultarEstadoServicio"),
        CALIFICARSERVICIO("servicio/CalificarServicio"),
        // Promociones del cliente y registro de tarjetas en la pasarela de pagos
        LISTARPROMOCIONES("promocion/ListarPromociones"),
        ACTIVARPROMOCION("promocion/ActivarPromocion"),
        REGISTRARTARJETA("pago/RegistrarTarjeta"),
        SAVEFAVORITOS("place/SaveFavoritos"),
        // Lugares: busqueda por texto (autocompletar) y quitar un favorito
        GEOAUTOCOMPLETE("place/GeoAutocomplete"),
        DELETEFAVORITOS("place/DeleteFavoritos"),
        // Los favoritos del cliente (mapa principal)
        LISTARFAVORITOS("place/ListarFavoritos");

        /**
         * A relative path with no leading slash; fnUrl supplies the separator.
         */
        private final String ruta;

        EnumUrl(String ruta) {
            this.ruta = ruta;
        }

        public String getRuta() {
            return ruta;
        }
    }

    /** La direccion completa de una ruta sobre la direccion base del servidor. */
    public static String fnUrl(EnumUrl url, String pathServer) {
        // A null base is treated as empty, and surrounding spaces are removed.
        String base = pathServer == null ? "" : pathServer.trim();
        // Adds a slash only when one is missing: "srv/api" and "srv/api/" both yield
        // "srv/api/cliente/ValidarUsuario". An empty base returns the bare path.
        if (!base.isEmpty() && !base.endsWith("/")) {
            base = base + "/";
        }
        return base + url.getRuta();
    }
}
