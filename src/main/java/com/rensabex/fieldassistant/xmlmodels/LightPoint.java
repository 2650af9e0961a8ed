/*
 * Describes one light point inside an asset's ctp:lightPoints list, mapped by XStream to
 * ctp:lightPoint. Its children follow the FieldOrder sequence, which differs from the declaration
 * order below.
 */
package com.rensabex.fieldassistant.xmlmodels;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import app.core.ProjectFileManager;

@ProjectFileManager.FieldOrder(value = {"lampType", "lampCount", "olcPort", "name"})
@XStreamAlias("ctp:lightPoint")
public class LightPoint {


    @XStreamAlias("ctp:lampType")
    private String lampType;

    @XStreamAlias("ctp:name")
    private String name;

    // Both counts start at 1, so a light point built without setters already has one lamp on port
    // 1. lampType and name stay null until set.
    @XStreamAlias("ctp:lampCount")
    private int lampCount = 1;

    @XStreamAlias("ctp:olcPort")
    private int olcPort = 1;

    // ===== GETTER / SETTER =====

    public String getLampType() {
        return lampType;
    }

    public void setLampType(String lampType) {
        this.lampType = lampType;
    }

    public int getLampCount() {
        return lampCount;
    }

    public void setLampCount(int lampCount) {
        this.lampCount = lampCount;
    }

    public int getOlcPort() {
        return olcPort;
    }

    public void setOlcPort(int olcPort) {
        this.olcPort = olcPort;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
