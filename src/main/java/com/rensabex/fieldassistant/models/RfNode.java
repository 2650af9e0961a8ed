/*
 * RF node asset holding one IEEE address and a lamp type id string, plus a node type id that
 * starts with a fixed default.
 */
package com.rensabex.fieldassistant.models;

public class RfNode extends Asset
{
    private String mLampType;
    private String mIeeeAddress;
    private String mRfNodeTypeId = "Philips LLC7303";
    
    /**
     * The asset type stays null here until setAssetType is called, so Project.getAssetWithId finds
     * no match for this node by RF_NODE.
     */
    public RfNode() {
    }    
    
    public RfNode(int id, int projectId, String name, String ieeeAddress, String lampTypeId) {
        super(id, projectId, AssetType.RF_NODE, name);
        this.mIeeeAddress = ieeeAddress;
        this.mLampType = lampTypeId;
    }
    
    /**
     * Copies the type, ids, name, address, lamp type and node type id. Latitude, longitude and
     * selection are not copied and keep their defaults of empty strings and false.
     */
    public RfNode(RfNode copyRfNode) {
        this.mAssetType = copyRfNode.getAssetType();
        this.mId = copyRfNode.getId();
        this.mProjectId = copyRfNode.getProjectId();
        this.mName = copyRfNode.getName();
        this.mIeeeAddress = copyRfNode.getIeeeAddress();
        this.mLampType = copyRfNode.getLampType();
        this.mRfNodeTypeId = copyRfNode.getRfNodeTypeId();
    }
    
    public String getLampType() {
        return mLampType;
    }
    
    public void setLampType(String lampTypeId) {
        this.mLampType = lampTypeId;
    }
    
    public String getIeeeAddress() {
        return mIeeeAddress;
    }
    
    public void setIeeeAddress(String ieeeAddress) {
        this.mIeeeAddress = ieeeAddress;
    }
    
    public String getRfNodeTypeId() {
        return mRfNodeTypeId;
    }
    
    public void setRfNodeTypeId(String mRfNodeTypeId) {
        this.mRfNodeTypeId = mRfNodeTypeId;
    }
}
