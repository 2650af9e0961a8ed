/*
 * Holds an asset of the starsense config for XStream. Like AssetRfNode, it extends Asset, is
 * written as ctp:asset and carries xsi:type as an attribute, but it also has a name and an IP
 * address, and its xsi:type starts empty. FieldOrder lists Java field names, so olcType appears
 * there while its element is ctp:type.
 */
package com.rensabex.fieldassistant.xmlmodels;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

import java.util.ArrayList;
import java.util.List;

import app.core.ProjectFileManager;

@ProjectFileManager.FieldOrder(value = {"type", "id", "name", "geolocation", "ipAddress", "olcType", "lightPointList"})
@XStreamAlias("ctp:asset")
public class StarSenseAsset extends Asset {

    @XStreamAsAttribute
    @XStreamAlias("xsi:type")
    private String type = "";

    @XStreamAlias("ctp:id")
    private String id;

    @XStreamAlias("ctp:name")
    private String name;

    // Starts as an empty string, unlike id and name, which stay null until set.
    @XStreamAlias("ctp:ipAddress")
    private String ipAddress = "";

    // The Java name and the XML name differ here. Code and FieldOrder use olcType, while the
    // written document shows ctp:type.
    @XStreamAlias("ctp:type")
    private String olcType = "/PH/EMEA/LLC7300";

    @XStreamAlias("ctp:geolocation")
    private Geolocation geolocation;

    // Empty list by default. The setter keeps the caller's list, not a copy.
    @XStreamAlias("ctp:lightPoints")
    private List<LightPoint> lightPointList = new ArrayList<LightPoint>();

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

    public List<LightPoint> getLightPointList() {
        return lightPointList;
    }

    public void setLightPointList(List<LightPoint> pLightPointList) {
        this.lightPointList = pLightPointList;
    }

    public String getOlcType() {
        return olcType;
    }

    public void setOlcType(String olcType) {
        this.olcType = olcType;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }
}
