package app.core;

import com.rensabex.fieldassistant.models.Cabinet;
import com.rensabex.fieldassistant.models.Project;
import com.rensabex.fieldassistant.models.RfNode;
import com.rensabex.fieldassistant.xmlmodels.Asset;
import com.rensabex.fieldassistant.xmlmodels.AssetRfGateway;
import com.rensabex.fieldassistant.xmlmodels.AssetRfNode;
import com.rensabex.fieldassistant.xmlmodels.AssetRouter;
import com.rensabex.fieldassistant.xmlmodels.Geolocation;
import com.rensabex.fieldassistant.xmlmodels.LightPoint;
import com.rensabex.fieldassistant.xmlmodels.StarSenseAsset;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Converts between the project's assets and the assets of the starsense config file.
 */
public class ProjectConverter {

    /**
     * Builds the file's assets from the project's: the cabinet gives the RF gateway ("sc_key")
     * and the router ("router_key"), each street light an OLC ("olc_key"). All three keys are
     * present, with empty lists when the project has no such asset.
     */
    public static Map<String, List<Asset>> buildAssetMap(Project project) {
        List<Asset> gateways = new ArrayList<>();
        List<Asset> routers = new ArrayList<>();
        List<Asset> olcs = new ArrayList<>();
        // Assets other than Cabinet and RfNode are left out of the file.
        for (com.rensabex.fieldassistant.models.Asset asset : project.getAssetList()) {
            if (asset instanceof Cabinet) {
                Cabinet cabinet = (Cabinet) asset;
                AssetRfGateway gateway = new AssetRfGateway();
                gateway.setId(cabinet.getRfGatewayIeeeAddress());
                gateway.setName(cabinet.getName());
                gateway.setGeolocation(geolocationOf(cabinet));
                gateways.add(gateway);
                // Each cabinet yields one gateway and one router, so both lists always have the
                // same length.
                AssetRouter router = new AssetRouter();
                // The router carries only its address, with no name or position.
                router.setId(cabinet.getRouterIeeeAddress());
                routers.add(router);
            } else if (asset instanceof RfNode) {
                RfNode rfNode = (RfNode) asset;
                AssetRfNode olc = new AssetRfNode();
                olc.setId(rfNode.getIeeeAddress());
                olc.setRfNodeType(rfNode.getRfNodeTypeId());
                olc.setGeolocation(geolocationOf(rfNode));
                // Each OLC gets exactly one light point, holding the node's lamp type and name.
                // The name is not set on the OLC itself.
                LightPoint lightPoint = new LightPoint();
                lightPoint.setLampType(rfNode.getLampType());
                lightPoint.setName(rfNode.getName());
                olc.getLightPointList().add(lightPoint);
                olcs.add(olc);
            }
        }
        // A HashMap has no key order, so readers look the lists up by key.
        Map<String, List<Asset>> assetMap = new HashMap<>();
        assetMap.put("sc_key", gateways);
        assetMap.put("router_key", routers);
        assetMap.put("olc_key", olcs);
        return assetMap;
    }

    /**
     * Each asset gets a new Geolocation, so no two file assets share one.
     */
    private static Geolocation geolocationOf(com.rensabex.fieldassistant.models.Asset asset) {
        Geolocation geolocation = new Geolocation();
        geolocation.setLatitude(asset.getLatitude());
        geolocation.setLongitude(asset.getLongitude());
        return geolocation;
    }

    /**
     * Copies the geolocation and name that the file's asset holds into the model's asset; what
     * the file leaves out keeps its value.
     */
    public static void copyCommonFields(StarSenseAsset starSenseAsset, com.rensabex.fieldassistant.models.Asset asset) {
        Geolocation geolocation = starSenseAsset.getGeolocation();
        // Latitude and longitude go together, so a missing geolocation keeps both old values.
        if (geolocation != null) {
            asset.setLatitude(geolocation.getLatitude());
            asset.setLongitude(geolocation.getLongitude());
        }
        if (starSenseAsset.getName() != null) {
            asset.setName(starSenseAsset.getName());
        }
    }

    /**
     * A project or file that cannot be converted; the message says why.
     */
    public static class ConversionException extends Exception {
        public ConversionException(String message) {
            super(message);
        }
    }
}
