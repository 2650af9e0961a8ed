/*
 * Cabinet asset carrying two IEEE address strings, a gateway one and a router one;
 * Project.getAssetWithIeee matches a lookup against either of them. The shorter constructors chain
 * to the five-argument one and pass -1 for any id or project id they are not given.
 */
package com.rensabex.fieldassistant.models;

public class Cabinet extends Asset
{
    private String mRfGatewayIeeeAddress;
    private String mRouterIeeeAddress;
    
    /**
     * The implicit Asset() runs first, so only the type is set here; both addresses and the name
     * stay null.
     */
    public Cabinet() {
        mAssetType = AssetType.CABINET;
    }
    
    /**
     * Copies every Asset and Cabinet field one by one, so later setter calls on the copy leave the
     * original's fields unchanged.
     */
    public Cabinet(Cabinet copy) {
        this.mId = copy.getId();
        this.mAssetType = copy.getAssetType();
        this.mRfGatewayIeeeAddress  = copy.getRfGatewayIeeeAddress();
        this.mRouterIeeeAddress     = copy.getRouterIeeeAddress();
        this.mName                  = copy.getName();
        this.mLatitude              = copy.getLatitude();
        this.mLongitude             = copy.getLongitude();
        this.mSelected              = copy.isSelected();
        this.mProjectId             = copy.getProjectId();
    }
    
    public Cabinet(String rfGatewayIeeeAddress, String routerIeeeAddress, String name) {
        // Example: new Cabinet(gw, router, "C1") ends with id -1, project id -1, type CABINET and
        // name C1.
        this(-1, -1, rfGatewayIeeeAddress, routerIeeeAddress, name);
    }
    
    public Cabinet(int projectId, String rfGatewayIeeeAddress, String routerIeeeAddress, String name){
        this(-1, projectId, rfGatewayIeeeAddress, routerIeeeAddress, name);
    }
    
    public Cabinet(int id, int projectId, String rfGatewayIeeeAddress, String routerIeeeAddress, String name) {
        super(id, projectId, AssetType.CABINET, name);
        this.mRfGatewayIeeeAddress = rfGatewayIeeeAddress;
        this.mRouterIeeeAddress  = routerIeeeAddress;
    }
    
    public String getRfGatewayIeeeAddress() {
        return mRfGatewayIeeeAddress;
    }
    
    public void setRfGatewayIeeeAddress(String rfGatewayIeeeAddress) {
        mRfGatewayIeeeAddress = rfGatewayIeeeAddress;
    }
    
    public String getRouterIeeeAddress() {
        return mRouterIeeeAddress;
    }
    
    public void setRouterIeeeAddress(String mRouterIeeeAddress) {
        this.mRouterIeeeAddress = mRouterIeeeAddress;
    }
}
