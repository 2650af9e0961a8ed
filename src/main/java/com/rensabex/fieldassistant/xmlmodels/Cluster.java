package com.rensabex.fieldassistant.xmlmodels;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.util.ArrayList;
import java.util.List;

import app.core.ProjectFileManager;

/**
 * A cluster of a site, holding its assets; its name carries the project name.
 */
@ProjectFileManager.FieldOrder(value = {"id", "name", "type", "assetList"})
@XStreamAlias("ctp:cluster")
public class Cluster {

    // FieldOrder lists these field names, so a rename must be made there too.
    @XStreamAlias("ctp:id")
    private String id;

    @XStreamAlias("ctp:name")
    private String name;

    @XStreamAlias("ctp:type")
    private String type;

    // Starts empty rather than null, since the converter reads it without a null check.
    @XStreamAlias("ctp:assets")
    private List<Asset> assetList = new ArrayList<Asset>();

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(String type) {
        this.type = type;
    }

    public List<Asset> getAssetList() {
        return assetList;
    }

    // The given list replaces the empty default. Readers skip the null check, so a null list would
    // break them.
    public void setAssetList(List<Asset> pAssetList) {
        this.assetList = pAssetList;
    }
}
