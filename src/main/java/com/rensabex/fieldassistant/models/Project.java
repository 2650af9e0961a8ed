/*
 * Holds one project's metadata and its ordered asset list, and offers linear lookups over that
 * list by name, by IEEE address or by id plus type. Assets are matched on id and AssetType
 * together, so a cabinet and an RF node may share an id. updateAsset uses the same rule to replace
 * an entry in place.
 */
package com.rensabex.fieldassistant.models;

import java.util.ArrayList;
import java.util.List;

public class Project {
	private String mProjectName;
	private String mProjectType = "RF";
	private int mProjectId;
	private List<Asset> mAssetList = new ArrayList<Asset>();
	private String mProjectFileName = "";
    /**
     * Unlike the other string fields, last-modified starts as null rather than an empty string.
     */
    private String mLastModified = null;
    private String mModifiedByUser = "";
    private String mModifiedByDevice = "";

	public String getLastModified ( ) {
		return mLastModified;
	}
	
	public void setLastModified(String lastModified){
		mLastModified = lastModified;
	}

	public String getModifiedByUser ( ) {
		return mModifiedByUser;
	}
	
	public void setModifiedByUser(String modifiedByUser){
		mModifiedByUser = modifiedByUser;
	}
	
	public String getModifiedByDevice ( ) {
		return mModifiedByDevice;
	}
	
	public void setModifiedByDevice(String modifiedByDevice){
		mModifiedByDevice = modifiedByDevice;
	}
	
	public String getProjectName() {
		return mProjectName;
	}

	public void setProjectName(String projectName) {
		mProjectName = projectName;
	}

	public String getProjectType() {
		return mProjectType;
	}

	public void setProjectType(String projectType) {
		mProjectType = projectType;
	}

	public List<Asset> getAssetList() {
		return mAssetList;
	}

	/**
	 * Stores the given list itself rather than a copy, so later changes to that list show up in
	 * the project.
	 */
	public void setAssetList(List<Asset> assetList) {
		mAssetList = assetList;
	}

	public int getProjectId() {
		return mProjectId;
	}

	public void setProjectId(int projectId) {
		mProjectId = projectId;
	}

	public String getProjectFileName() {
		return mProjectFileName;
	}

	public void setProjectFileName(String projectFileName) {
		mProjectFileName = projectFileName;
	}
	
	private List<Asset> getOlcAssetList() {
	    List<Asset> olcAssetList = new ArrayList<>();
	    
	    for(Asset ass : mAssetList) {
	        if(ass instanceof RfNode) {
	            olcAssetList.add(ass);
	        }
	    }
	    
	    return olcAssetList;
	}
	
	/**
	 * Matches names ignoring case; the first asset in list order wins, and null is returned if
	 * none matches.
	 */
	public Asset getAssetWithName(String name) {
	    for(Asset a : mAssetList) {
	        if(a.getName().equalsIgnoreCase(name)) {
	            return a;
	        }
	    }
	    
	    return null;
	}
	
	/**
	 * Cabinets match on either of their two addresses; every other asset is cast to RfNode and
	 * matched on its single address, ignoring case.
	 */
	public Asset getAssetWithIeee(String ieeeAddress) {
	    for(Asset a : mAssetList) {
	        if(a instanceof Cabinet) {
	            if(((Cabinet)a).getRfGatewayIeeeAddress().equalsIgnoreCase(ieeeAddress) ||
                        ((Cabinet)a).getRouterIeeeAddress().equalsIgnoreCase(ieeeAddress)) {
	                return a;
	            }
	        } else {
    	        if(((RfNode)a).getIeeeAddress().equalsIgnoreCase(ieeeAddress)) {
    	            return a;
    	        }
	        }
	    }
	    
	    return null;
	}
	
	public Asset getAssetWithId(int id, Asset.AssetType type) {
	    for(Asset a : mAssetList) {
            if(a.getId() == id && a.getAssetType() == type) {
                return a;
            }
	    }
	    
	    return null;
	}
	
	/**
	 * Example: when looking for an RF_NODE with id 5, an entry CABINET id 5 is skipped and the
	 * index of RF_NODE id 5 is returned, or -1 if there is none.
	 */
	private int getAssetIndex(Asset toFind) {
	    int assetListSize = mAssetList.size();
	    
	    for(int i = 0 ; i < assetListSize; i++) {
	        if(toFind.getId() == mAssetList.get(i).getId()
	                && toFind.getAssetType() == mAssetList.get(i).getAssetType()) {
	            return i;
	        }
	    }
	    
	    return -1;
	}
	
	/**
	 * Replaces the stored object at the same position, so list order is kept; an asset that is not
	 * already present is ignored rather than appended.
	 */
	public void updateAsset(Asset toUpdate) {
	    int toUpdateIndex = getAssetIndex(toUpdate);
	    if(toUpdateIndex != -1) {
	        mAssetList.set(toUpdateIndex, toUpdate);
	    }
	}
}
