package com.rensabex.fieldassistant.xmlmodels;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import app.core.ProjectFileManager;

/**
 * Position of an asset in the starsense config, kept as the strings the assets hold.
 */
@ProjectFileManager.FieldOrder(value = {"latitude", "longitude"})
@XStreamAlias("ctp:geolocation")
public class Geolocation {

    // Both coordinates stay strings, so whatever text an asset holds is written out unchanged,
    // with no parsing or rounding.
    @XStreamAlias("ctp:latitude")
    private String latitude;

    @XStreamAlias("ctp:longitude")
    private String longitude;

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }
}
