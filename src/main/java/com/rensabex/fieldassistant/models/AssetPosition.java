package com.rensabex.fieldassistant.models;

/**
 * Latitude and longitude of an asset as numbers, as the edit screens hold them.
 */
public class AssetPosition {

    /**
     * Doubles default to 0.0, so an unset position reads as 0, 0.
     */
    private double mLatitude;
    private double mLongitude;

    public double getLatitude() {
        return mLatitude;
    }

    public void setLatitude(double latitude) {
        this.mLatitude = latitude;
    }

    public double getLongitude() {
        return mLongitude;
    }

    public void setLongitude(double longitude) {
        this.mLongitude = longitude;
    }
}
