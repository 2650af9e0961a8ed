/*
 * Holds one asset for XML mapping with XStream. The class is written as a ctp:asset element, the
 * type field as an xsi:type attribute defaulting to "ctp:OLC", and the other fields as child
 * elements in the order listed by FieldOrder. That list names fields by their Java names, not
 * their XML aliases, so renaming a field means updating it too.
 */
package com.rensabex.fieldassistant.xmlmodels;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

import java.util.ArrayList;
import java.util.List;

import app.core.ProjectFileManager;

/**
 * Stores information about an asset in the starsense config.
 */
@ProjectFileManager.FieldOrder(value = {"type", "id", "geolocation", "rfNodeType", "lightPointList"})
@XStreamAlias("ctp:asset")
public class AssetRfNode extends Asset {


    @XStreamAsAttribute
    @XStreamAlias("xsi:type")
    private String type = "ctp:OLC";

    @XStreamAlias("ctp:id")
    private String id;

    @XStreamAlias("ctp:type")
    private String rfNodeType = "Acme LLC7303";

    @XStreamAlias("ctp:geolocation")
    private Geolocation geolocation;

    // Starts as an empty list, so a new asset has no light points rather than null. The setter
    // stores the caller's list itself, not a copy, so later changes to that list show up here.
    @XStreamAlias("ctp:lightPoints")
    private List<LightPoint> lightPointList = new ArrayList<>();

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

    public Geolocation getGeolocation() {
        return geolocation;
    }

    public void setGeolocation(Geolocation geolocation) {
        this.geolocation = geolocation;
    }

    public List<LightPoint> getLightPointList() {
        return lightPointList;
    }

    public void setLightPointList(List<LightPoint> pLightPointList) {
        this.lightPointList = pLightPointList;
    }

    public String getRfNodeType() {
        return rfNodeType;
    }

    public void setRfNodeType(String rfNodeType) {
        this.rfNodeType = rfNodeType;
    }
}
