package com.rensabex.fieldassistant.xmlmodels;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

import app.core.ProjectFileManager;

/**
 * The cabinet's RF gateway as a segment controller asset in the starsense config.
 */
@ProjectFileManager.FieldOrder(value = {"type", "id", "name", "geolocation"})
@XStreamAlias("ctp:asset")
public class AssetRfGateway extends Asset {

    // The value convertToProject matches to find the gateway.
    @XStreamAsAttribute
    @XStreamAlias("xsi:type")
    private String type = "ctp:SegmentController";

    // FieldOrder lists these field names, so a renamed field must be renamed there too. Set from
    // the cabinet's RF gateway address.
    @XStreamAlias("ctp:id")
    private String id;

    @XStreamAlias("ctp:name")
    private String name;

    // Set from the cabinet's latitude and longitude by the converter.
    @XStreamAlias("ctp:geolocation")
    private Geolocation geolocation;

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setGeolocation(Geolocation geolocation) {
        this.geolocation = geolocation;
    }
}
