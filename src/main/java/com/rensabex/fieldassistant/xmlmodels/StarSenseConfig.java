/*
 * Is the root object of the starsense config for XStream, written as ctp:starsenseConfig with its
 * sites list as the nested content. The two namespace fields are plain string attributes that
 * declare the xsi and ctp prefixes used by every alias in these model classes. FieldOrder lists
 * the m-prefixed field names, while the getters and setters drop the prefix.
 */
package com.rensabex.fieldassistant.xmlmodels;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

import java.util.ArrayList;
import java.util.List;

import app.core.ProjectFileManager;

@ProjectFileManager.FieldOrder(value = {"xmlnsXsi", "xmlns", "mLastModified", "mModifiedByUser", "mModifiedByDevice", "mSiteList"})
@XStreamAlias("ctp:starsenseConfig")
public class StarSenseConfig {


    // These package-private fields have initial values, so each new config carries both
    // declarations. Setting either one changes what its prefix is bound to in the written XML.
    @XStreamAsAttribute
    @XStreamAlias("xmlns:xsi")
    String xmlnsXsi = "http://www.w3.org/2001/XMLSchema-instance";

    @XStreamAsAttribute
    @XStreamAlias("xmlns:ctp")
    String xmlns = "http://schemas.example/ctp/v1.2";

    // Starts as an empty string rather than null, as does mModifiedByUser.
    @XStreamAlias("ctp:lastModificationTime")
    private String mLastModified = "";

    @XStreamAlias("ctp:modifiedBy")
    private String mModifiedByUser = "";

    @XStreamAlias("ctp:modifiedByDevice")
    private String mModifiedByDevice = "00:00:00:00:00:00";

    // Starts empty. setSiteList stores the caller's list itself.
    @XStreamAlias("ctp:sites")
    private List<Site> mSiteList = new ArrayList<Site>();

    public String getLastModified() {
        return mLastModified;
    }

    public void setLastModified(String pLastModified) {
        this.mLastModified = pLastModified;
    }

    public String getModifiedByUser() {
        return mModifiedByUser;
    }

    public void setModifiedByUser(String mModifiedBy) {
        this.mModifiedByUser = mModifiedBy;
    }

    public List<Site> getSiteList() {
        return mSiteList;
    }

    public void setSiteList(List<Site> pSiteList) {
        this.mSiteList = pSiteList;
    }

    public String getModifiedByDevice() {
        return mModifiedByDevice;
    }

    public void setModifiedByDevice(String pModifiedByDevice) {
        this.mModifiedByDevice = pModifiedByDevice;
    }

    public String getXmlnsXsi() {
        return xmlnsXsi;
    }

    public void setXmlnsXsi(String pXmlnsXsi) {
        this.xmlnsXsi = pXmlnsXsi;
    }

    public String getXmlns() {
        return xmlns;
    }

    public void setXmlns(String pXmlns) {
        this.xmlns = pXmlns;
    }
}
