/*
 * Stores a route point in boxed fields, so an unset latitude or id reads null rather than 0.
 * equals and hashCode both use all six fields through Objects.equals and Objects.hash. Equal
 * points therefore hash alike and can serve as keys in hash maps and sets. The favourite alias and
 * id have getters but no setters here.
 */
package pe.com.sietaxilogic.bean;

import java.util.Objects;

/**
 * Un punto de la ruta del mapa principal: su posicion, la direccion (principal y secundaria) y, si
 * es un favorito, su alias e id. Dos puntos con los mismos valores son iguales.
 */
public class BeanCoordinate {

    /**
     * Declared as Double, not double, so null can mark a missing coordinate. Unboxing a null into
     * a double throws NullPointerException.
     */
    private Double latitude;
    private Double longitude;
    private String mainText;
    private String secondaryText;
    private String favoriteAlias;
    private Integer favoriteAddressId;

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public String getMainText() {
        return mainText;
    }

    public void setMainText(String mainText) {
        this.mainText = mainText;
    }

    public String getSecondaryText() {
        return secondaryText;
    }

    public void setSecondaryText(String secondaryText) {
        this.secondaryText = secondaryText;
    }

    public String getFavoriteAlias() {
        return favoriteAlias;
    }

    public Integer getFavoriteAddressId() {
        return favoriteAddressId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // instanceof is false for null, so equals(null) returns false. It also lets an instance of
        // a subclass compare equal.
        if (!(o instanceof BeanCoordinate)) return false;
        BeanCoordinate otro = (BeanCoordinate) o;
        // Objects.equals treats two nulls as equal. Double.equals compares bit patterns, so 0.0
        // and -0.0 differ while NaN equals NaN.
        return Objects.equals(latitude, otro.latitude) && Objects.equals(longitude, otro.longitude)
                && Objects.equals(mainText, otro.mainText) && Objects.equals(secondaryText, otro.secondaryText)
                && Objects.equals(favoriteAlias, otro.favoriteAlias)
                && Objects.equals(favoriteAddressId, otro.favoriteAddressId);
    }

    @Override
    public int hashCode() {
        // Changing any field after the point is stored as a HashSet element or HashMap key changes
        // this hash, and the entry can then no longer be found.
        return Objects.hash(latitude, longitude, mainText, secondaryText, favoriteAlias, favoriteAddressId);
    }
}
