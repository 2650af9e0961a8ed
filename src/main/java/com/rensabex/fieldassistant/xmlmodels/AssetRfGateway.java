package com.rensabex.fieldassistant.xmlmodels;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

import app.core.ProjectFileManager;

/**
 * The cabinet's RF gateway as a segment controller asset in the starsense config.
 */
@ProjectFileManager.FileNames(value = {"type", "id", "name", "geolocation"})
@XStreamAlias("ctp:asset")
public class AssetRfGateway extends Asset {

    // The value convertToProject matches to find the gateway.
    @XStreamAsAttribute
    @XStreamAlias("xsi:type")
    private String type = "ctp:SegmentController";

    @XStreamAlias("ctp:id")
    private String id;

    @XStreamAlias("ctp:name")
    private String name;

    @XStreamAlias("ctp:geolocation")
    private Geolocation geolocation;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Geolocation getGeolocation() {
        return geolocation;
    }

    public void setGeolocation(Geolocation geolocation) {
        this.geolocation = geolocation;
    }
}
