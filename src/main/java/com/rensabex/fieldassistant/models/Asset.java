/*
 * Base model for the assets a project holds; Cabinet and RfNode extend it and fix the type. An
 * asset is identified by its id together with its AssetType, and Project relies on that pair to
 * find and replace entries. XStreamAlias maps the class to an XML element named asset when XStream
 * serializes it.
 */
package com.rensabex.fieldassistant.models;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias( "asset" )
public class Asset
{
    protected int mId;
    protected int mProjectId;
    /**
     * Selection starts as false, and both coordinates start as empty strings rather than null.
     */
    protected boolean mSelected = false;
    protected String mLatitude = "";
    protected String mLongitude = "";

    public enum AssetType
    {
        RF_NODE("RF_NODE"),
        CABINET("CABINET");
        
        /**
         * Holds the text passed to the constant, which toString returns; here it equals the
         * constant's own name.
         */
        private final String name;    
        
        AssetType(String s) {
            name = s;
        }

        @Override
        public final String toString() {
            return this.name;
        }
    };
    
    protected AssetType mAssetType;
    protected String mName;
    
    public Asset() {
        
    }
    
    public Asset(int mId, int mProjectId, AssetType mAssetType, String mName) {
        this.mId = mId;
        this.mProjectId = mProjectId;
        this.mAssetType = mAssetType;
        this.mName = mName;
    }
    
    /**
     * Leaves mProjectId at 0; the two-argument constructor below also leaves mId at 0.
     */
    public Asset(int mId, AssetType mAssetType, String mName) {
        this.mId = mId;
        this.mAssetType = mAssetType;
        this.mName = mName;
    }
    
    public Asset(AssetType mAssetType, String mName) {
        this.mAssetType = mAssetType;
        this.mName = mName;
    }
    
    @Override
    public String toString() {
        return mName;
    }

    public AssetType getAssetType() {
        return mAssetType;
    }

    public void setAssetType(AssetType mAssetType) {
        this.mAssetType = mAssetType;
    }

    public String getName() {
        return mName;
    }

    public void setName(String mName) {
        this.mName = mName;
    }

    public int getId() {
        return mId;
    }

    public void setId(int mId) {
        this.mId = mId;
    }
    
    public boolean isSelected() {
        return mSelected;
    }

    public void setSelected(boolean mSelected) {
        this.mSelected = mSelected;
    }

    public String getLatitude() {
        return mLatitude;
    }

    public void setLatitude(String mLatitude) {
        this.mLatitude = mLatitude;
    }

    public String getLongitude() {
        return mLongitude;
    }

    public void setLongitude(String mLongitude) {
        this.mLongitude = mLongitude;
    }

    public int getProjectId() {
        return mProjectId;
    }

    public void setProjectId(int mProjectId) {
        this.mProjectId = mProjectId;
    }
}
