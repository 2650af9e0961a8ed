/*
 * Three independent on/off switches, for advanced, lamp-type and zone settings, each read and
 * written through its own getter and setter.
 */
package com.rensabex.fieldassistant.models;

public class AssetConfigurationSettings {

    /**
     * All three switches start enabled, so a fresh instance allows every settings group until a
     * setter turns one off.
     */
    private boolean mIsAdvanceSettingsEnabled = true;
    private boolean mLampTypeSettingsEnabled = true;
    private boolean mZoneSettingsEnabled = true;

    public boolean isLampTypeSettingsEnabled() {
        return mLampTypeSettingsEnabled;
    }

    public void setLampTypeSettingsEnabled( boolean mLampTypeSettingsEnabled ) {
        this.mLampTypeSettingsEnabled = mLampTypeSettingsEnabled;
    }

    public boolean isAdvanceSettingsEnabled() {
        return mIsAdvanceSettingsEnabled;
    }

    public void setIsAdvanceSettingsEnabled( boolean mIsAdvanceSettingsEnabled ) {
        this.mIsAdvanceSettingsEnabled = mIsAdvanceSettingsEnabled;
    }

    public boolean isZoneSettingsEnabled() {
        return mZoneSettingsEnabled;
    }

    public void setZoneSettingsEnabled( boolean mZoneSettingsEnabled ) {
        this.mZoneSettingsEnabled = mZoneSettingsEnabled;
    }
}
