package com.rensabex.fieldassistant.xmlmodels;

/**
 * Common parent class of the asset types in the config.
 */

public class Asset {

}
