package com.rensabex.fieldassistant.xmlmodels;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.util.ArrayList;
import java.util.List;

import app.core.ProjectFileManager;

/**
 * A site of the starsense config, holding its clusters.
 */
@ProjectFileManager.FieldOrder(value = {"id", "name", "clusterList"})
@XStreamAlias("ctp:site")
public class Site {

    // The names in FieldOrder must match these field names, so renaming a field means renaming it
    // there too.
    @XStreamAlias("ctp:id")
    private String id;

    @XStreamAlias("ctp:name")
    private String name;

    // Starts empty rather than null, since the converter reads it without a null check.
    @XStreamAlias("ctp:clusters")
    private List<Cluster> clusterList = new ArrayList<Cluster>();

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<Cluster> getClusterList() {
        return clusterList;
    }

    // The list is replaced as given, so a null here would undo the empty default the field starts
    // with.
    public void setClusterList(List<Cluster> pClusterList) {
        this.clusterList = pClusterList;
    }
}
