/*
 * The email has only a setter, while the response flag and result text have both a getter and a
 * setter.
 */
package pe.com.sietaxilogic.bean;

/**
 * Recuperacion de contrasena: la peticion lleva el correo; la respuesta el resultado (flagRespuestaWeb 1 enviado, 2 correo no existe, 0 error).
 */
public class BeanResetearClave {

    private String email;
    /**
     * A plain int that defaults to 0, which the class comment gives as error, so a response whose
     * flag was never set reads as an error.
     */
    private int flagRespuestaWeb;
    private String resultado;

    public void setEmail(String email) {
        this.email = email;
    }

    public int getFlagRespuestaWeb() {
        return flagRespuestaWeb;
    }

    public void setFlagRespuestaWeb(int flagRespuestaWeb) {
        this.flagRespuestaWeb = flagRespuestaWeb;
    }

    public String getResultado() {
        return resultado;
    }

    public void setResultado(String resultado) {
        this.resultado = resultado;
    }
}
