package com.rensabex.fieldassistant.xmlmodels;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

import app.core.ProjectFileManager;

/**
 * The cabinet's router as a router asset in the starsense config.
 */
@ProjectFileManager.FieldOrder(value = {"type", "id"})
@XStreamAlias("ctp:asset")
public class AssetRouter extends Asset {

    // The value convertToProject matches to find the router.
    @XStreamAsAttribute
    @XStreamAlias("xsi:type")
    private String type = "ctp:Router";

    // Set from the cabinet's router address. Only type and id are written, as FieldOrder lists.
    @XStreamAlias("ctp:id")
    private String id;

    public void setId(String id) {
        this.id = id;
    }
}
