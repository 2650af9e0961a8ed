/*
 * Writes a project to XML files kept in one folder under external storage, and reads them back,
 * using XStream. Export builds a StarSenseConfig with one site and one cluster from the project's
 * assets and writes it to <name>.xml. readStarSenseConfig parses a stream back into that shape,
 * and convertToProject turns the result into a Project after checking its structure and making its
 * name unique among existing projects. The lookup and backup helpers use xmlPathFor, and export
 * builds its path by the same rule, so all of them point at the same file. Backups move the file
 * into a BackUp subfolder under a timestamped name.
 */
package app.core;

import android.os.Environment;
import android.util.Log;

import com.rensabex.fieldassistant.models.Cabinet;
import com.rensabex.fieldassistant.models.Project;
import com.rensabex.fieldassistant.models.RfNode;
import com.rensabex.fieldassistant.xmlmodels.Asset;
import com.rensabex.fieldassistant.xmlmodels.AssetRfGateway;
import com.rensabex.fieldassistant.xmlmodels.AssetRfNode;
import com.rensabex.fieldassistant.xmlmodels.AssetRouter;
import com.rensabex.fieldassistant.xmlmodels.Cluster;
import com.rensabex.fieldassistant.xmlmodels.Geolocation;
import com.rensabex.fieldassistant.xmlmodels.LightPoint;
import com.rensabex.fieldassistant.xmlmodels.Site;
import com.rensabex.fieldassistant.xmlmodels.StarSenseAsset;
import com.rensabex.fieldassistant.xmlmodels.StarSenseConfig;
import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.converters.enums.EnumConverter;
import com.thoughtworks.xstream.converters.reflection.FieldDictionary;
import com.thoughtworks.xstream.converters.reflection.PureJavaReflectionProvider;
import com.thoughtworks.xstream.security.NoTypePermission;
import com.thoughtworks.xstream.security.NullPermission;
import com.thoughtworks.xstream.security.PrimitiveTypePermission;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * This class is created to perform the save and retrieve functions in external storage.
 *
 */

public final class ProjectFileManager {
    // Source project folder location.
    private final static String projectFilesDir = Environment.getExternalStorageDirectory() + "/" + "FieldAssistantProjectFiles" + "/";

    /**
     * Exports the project as XML into the project folder, creating the folder if it doesn't already exist.
     *
     * @param project Project to be exported.
     * @return the name of the written file, or null if nothing was written.
     */
    public static String exportProjectXml(Project project) throws FileNotFoundException, ProjectConverter.ConversionException {
        // The whole config is built in memory before any file work, so a missing timestamp or a
        // missing asset group fails before the folder is touched.
        StarSenseConfig starSenseConfig = new StarSenseConfig();

		/* Assign the values for the various meta data elements available in file */
        String lastModified = project.getLastModified();
        // A null or empty last-modified time aborts the export with ConversionException rather
        // than writing a file without it.
        if (lastModified == null || lastModified.isEmpty()) {
            throw new ProjectConverter.ConversionException("Last modification time should not be null or empty.");
        }
        starSenseConfig.setLastModified(lastModified);
        starSenseConfig.setModifiedByDevice("00:00:00:00:00:00");
        starSenseConfig.setModifiedByUser(project.getModifiedByUser());

		/* create list of sites and add to metadata (right now only one site is handled) */
        List<Site> siteList = new ArrayList<Site>();
        List<Cluster> clusterList = new ArrayList<Cluster>();
        Site site = new Site();
        // The site id and name are fixed, so every export carries the same single site; the
        // cluster takes the project name as both its id and its name.
        String siteId = "Site1";
        String siteName = "NewSite1";
        site.setId(siteId);
        site.setName(siteName);
        Cluster cluster = new Cluster();
        Map<String, List<Asset>> assetMap = ProjectConverter.buildAssetMap (project);
        List<Asset> assets = new ArrayList<>();
        // requireNonNull throws NullPointerException if any of the three groups is absent from the
        // map; the groups are appended in the order sc_key, router_key, olc_key.
        assets.addAll((Objects.requireNonNull(assetMap.get("sc_key"))));
        assets.addAll((Objects.requireNonNull(assetMap.get("router_key"))));
        assets.addAll((Objects.requireNonNull(assetMap.get("olc_key"))));
        cluster.setAssetList(assets);
        cluster.setId(project.getProjectName());
        cluster.setName(project.getProjectName());
        cluster.setType("RF");
        clusterList.add(cluster);
        site.setClusterList(clusterList);
        siteList.add(site);
        starSenseConfig.setSiteList(siteList); // Sets the site , cluster and assets hierarchy to starsense config file


        if (LogConfig.LogFlags.enabled) {
            Log.i("FileHelper", "saveProjectInXml Method called.");
        }

        if (LogConfig.LogFlags.enabled) {
            Log.i("FileHelper", "createFolder method called");
        }
        //File Object
        File myNewFolder = new File(projectFilesDir);
        // folderReady ends true only when the folder already existed or mkdir created it; mkdir
        // makes just the last level, so a missing parent leaves it false and the method returns
        // null without writing.
        boolean folderReady = false;
        // Check if Directory Exists
        if (!myNewFolder.exists()) {
            // If Directory doesnt exist, create new
            if (myNewFolder.mkdir()) {
                String message = projectFilesDir + "directory created";
                if (LogConfig.LogFlags.enabled) {
                    Log.i("FileHelper", message);
                }
                folderReady = true;
            } else {
                String message = "Failed to create " + projectFilesDir +
                        " Directory ";
                if (LogConfig.LogFlags.enabled) {
                    Log.w("FileHelper", message);
                }
            }
        } else {
            String message = projectFilesDir + " directoy already exists.";
            if (LogConfig.LogFlags.enabled) {
                Log.i("FileHelper", message);
            }
            folderReady = true;
        }

        String projectName;
        if (!folderReady) {
            if (LogConfig.LogFlags.enabled) {
                Log.w("FileHelper", "Failed to create Project Files Folder in SD Card.");
            }
        } else {
            if (LogConfig.LogFlags.enabled) {
                Log.i("FileHelper", "Project folder exists.");
            }
            projectName = project.getProjectName();

            // A null or empty project name returns null even though the folder is ready.
            if (projectName == null || projectName.isEmpty())
                return null;
            // fullPath and the returned name get .xml by the same test: "Park" becomes "Park.xml",
            // "Park.xml" is kept, and "a.xml.b" also contains .xml and is kept as is.
            String fullPath = projectFilesDir + (projectName.contains(".xml") ? projectName : projectName + ".xml");

            if (!projectName.contains(".xml"))
                projectName = projectName + ".xml";

            File myFile = new File(fullPath);

            // An existing file is only logged; the PrintWriter below truncates and overwrites it.
            if (myFile.exists() && LogConfig.LogFlags.enabled) {
                Log.i("FileHelper", "Project file already exists.");
            }

            // Field order in the output follows AnnotationFieldKeySorter rather than reflection
            // order; NO_REFERENCES writes a shared object out in full each time instead of as a
            // reference.
            XStream xstream = new XStream(new PureJavaReflectionProvider(new FieldDictionary(new AnnotationFieldKeySorter())));
            xstream.registerConverter(new EnumConverter());
            xstream.setMode(XStream.NO_REFERENCES);
            xstream.processAnnotations(StarSenseConfig.class);
            xstream.processAnnotations(Site.class);
            xstream.processAnnotations(Cluster.class);
            xstream.processAnnotations(AssetRfGateway.class);
            xstream.processAnnotations(AssetRouter.class);
            xstream.processAnnotations(AssetRfNode.class);
            xstream.processAnnotations(LightPoint.class);
            xstream.processAnnotations(Geolocation.class);
            // The writer is closed once the XML is written, or when writing fails.
            try (PrintWriter writer = new PrintWriter(myFile)) {
                xstream.toXML(starSenseConfig, writer);
            }
            // Returns the file name with .xml, not the full path.
            return projectName;
        }
        // Reached only when the folder could not be made ready.
        return null;
    }

    /**
     * Builds the full path of a project's XML file, adding the .xml extension when it is missing.
     *
     * @return the full file path.
     */
    private static String xmlPathFor(String projectName) {
        return projectFilesDir + (projectName.contains(".xml") ? projectName : projectName + ".xml");
    }

    /**
     * Moves the project's XML file into the BackUp subfolder as <name>_<current millis>.xml; a
     * name that already ends in .xml keeps that inside the backup name.
     */
    public static boolean backupProject(String oldProjectName) {
        String backupProjectName = oldProjectName + "_" + System.currentTimeMillis() + ".xml";
        // The source is the project's XML file, with the ".xml" extension added when missing.
        return moveFile(xmlPathFor(oldProjectName), projectFilesDir + "/" + "BackUp", backupProjectName);
    }

    /**
     * This method is used to move a project in backup folder.
     *
     * @param sourceDirectoryLocation      path of the file to be moved
     * @param destinationDirectoryLocation folder the file is moved into
     * @param fileName                     Name of the file to be saved
     * @return true if the file was moved
     */
    private static boolean moveFile(String sourceDirectoryLocation, String destinationDirectoryLocation, String fileName) {
        // Creates the destination folder tree when it is missing; the mkdirs result is only
        // logged, so a failure shows up later as renameTo returning false.
        File newFolder = new File(destinationDirectoryLocation);
        if (!newFolder.exists()) {
            boolean result = newFolder.mkdirs();
            if (LogConfig.LogFlags.enabled)
                Log.i("FileHelper", "Folder created :: " + result);
        }
        final File sourceFile = new File(sourceDirectoryLocation);
        File destinationFile = new File(destinationDirectoryLocation, fileName);
        // When the destination name is free, an empty file is created there first; a failure is
        // only logged, and the move is still attempted.
        if (!destinationFile.exists()) {
            try {
                boolean result = destinationFile.createNewFile();
                if (LogConfig.LogFlags.enabled)
                    Log.i("FileHelper", "File created :: " + result);
            } catch (IOException e) {
                if (LogConfig.LogFlags.enabled)
                    Log.i("FileHelper", "Error in moving file to backup" + e);
            }
        }
        // The move is a rename, and its boolean result is the method's only report of success or
        // failure.
        return sourceFile.renameTo(destinationFile);
    }

    /**
     * Checks the same path that export writes to, built by xmlPathFor.
     */
    public static boolean projectExists(final String newProjectName) {
        return new File(xmlPathFor(newProjectName)).exists();
    }

    public static boolean projectFilesFolderExists() {
        return new File(projectFilesDir).exists();
    }

    /**
     * Returns the File without checking that it exists.
     */
    public static File projectFile(String projectName) {
        return new File(xmlPathFor(projectName));
    }

    public static String getProjectFilePath(final String projectName) {
        return xmlPathFor(projectName);
    }


    /**
     * Parses a StarSenseConfig from the stream and returns null on any exception, which is only
     * logged; the stream is not closed here.
     */
    public static StarSenseConfig readStarSenseConfig(InputStream inputStream) {
        // The setup mirrors export's sorter and modes, but processes StarSenseAsset in place of
        // the three asset classes used when writing.
        XStream xStream = new XStream(new PureJavaReflectionProvider(new FieldDictionary(new AnnotationFieldKeySorter())));
        xStream.registerConverter(new EnumConverter());
        xStream.setMode(XStream.NO_REFERENCES);
        xStream.processAnnotations(StarSenseConfig.class);
        xStream.processAnnotations(Site.class);
        xStream.processAnnotations(Cluster.class);
        xStream.processAnnotations(StarSenseAsset.class);
        xStream.processAnnotations(LightPoint.class);
        xStream.processAnnotations(Geolocation.class);
        // Permissions start from nothing: only null, primitives, String, the two list classes and
        // classes under the xmlmodels package (the ** wildcard covers subpackages too) may be
        // built from the XML. Any other type makes fromXML throw, and the catch turns that into
        // null.
        xStream.addPermission(NoTypePermission.NONE);
        xStream.addPermission(NullPermission.NULL);
        xStream.addPermission(PrimitiveTypePermission.PRIMITIVES);
        xStream.allowTypes(new Class[] {String.class, ArrayList.class, LinkedList.class});
        xStream.allowTypesByWildcard(new String[] {"com.rensabex.fieldassistant.xmlmodels.**"});
        try {
            BomInputStream bomInputStream = new BomInputStream(inputStream);
            // Skip the byte order mark before parsing
            String skipped = String.valueOf(bomInputStream.inputStream.skip(BomInputStream.Bom.bytesOf(bomInputStream.bom).length));
            // The number of skipped bytes is only logged.
            if (LogConfig.LogFlags.enabled)
                Log.d("BOMHandler", skipped);

            // If the root maps to another allowed type, the cast throws ClassCastException, which
            // is also caught and turned into null.
            return ((StarSenseConfig) xStream.fromXML(bomInputStream.inputStream));
        } catch (Exception e) {
            String message = "Exception :" + e;
            if (LogConfig.LogFlags.enabled)
                Log.e("FileHelper", message);
        }
        return null;
    }


    /**
     * Requires exactly one site holding exactly one cluster and converts each asset by its type.
     * It also requires one RF gateway and one router, which are merged into a single Cabinet added
     * last to the asset list. A broken rule throws ConversionException; a null config or site list
     * throws NullPointerException instead.
     */
    public static Project convertToProject(StarSenseConfig starSenseConfig, final List<Project> previousProjects) throws ProjectConverter.ConversionException {
        Project project = new Project();

        project.setLastModified(starSenseConfig.getLastModified());
        project.setModifiedByUser(starSenseConfig.getModifiedByUser());

        String projectName;
        List<Site> siteList = starSenseConfig.getSiteList();
        // Exactly one site is required; zero sites also throw here.
        if (siteList.size() != 1) {
            throw new ProjectConverter.ConversionException("Sites should not be more than one.");
        }

        List<Cluster> clusterList = siteList.get(0).getClusterList();
        if (clusterList.size() != 1) {
            throw new ProjectConverter.ConversionException("Clusters should not be more than one.");
        }

        Cluster cluster = clusterList.get(0);

        // The cluster list can hold a null element, and that is rejected here.
        if (cluster == null) {
            throw new ProjectConverter.ConversionException("Invalid selected import file.");
        }
        projectName = cluster.getName();

        // A missing cluster name falls back to "Project".
        if (projectName == null || projectName.isEmpty()) {
            projectName = "Project";
        }

        // Retries with baseName plus a growing counter until no existing project matches,
        // comparing trimmed names without regard to case. Example: with "Park" and "park 1" taken,
        // "Park" matches, so n becomes 1 and "Park 1" is tried; that matches "park 1", so "Park 2"
        // is tried, which is free.
        int n = 0;
        final String baseName = projectName;
        while (true) {
            boolean duplicateName = false;

            if(previousProjects != null && !previousProjects.isEmpty() && projectName != null && !projectName.isEmpty()) {
                for (int i = 0; i < previousProjects.size(); i++) {
                    if (projectName.trim().equalsIgnoreCase(previousProjects.get(i).getProjectName().trim())) {
                        duplicateName = true;
                        n++;
                        break;
                    }
                }
            }

            if (duplicateName) {
                projectName = baseName + " " + n;
            } else {
                break;
            }
        }

        project.setProjectName(projectName);

        // lampNameCount numbers only the nodes without a lamp name, so the default names run "LP
        // 1", "LP 2" in document order.
        int gatewayCount = 0, routerCount = 0, lampCount, lampNameCount = 1;
        Cabinet cabinet = null;

        List<Asset> starSenseAssetList = cluster.getAssetList();
        List<com.rensabex.fieldassistant.models.Asset> fieldAssistantAssetList = new ArrayList<>();
        // Entries that are not StarSenseAsset, and types other than the three matched here, are
        // skipped silently; type matching ignores case.
        for (Object object : starSenseAssetList) {
            if (object instanceof StarSenseAsset) {
                // Each OLC becomes one RfNode whose IEEE address is the asset id.
                if (((StarSenseAsset) object).getType().equalsIgnoreCase("ctp:OLC")) {
                    RfNode rfNode = new RfNode();
                    rfNode.setAssetType(com.rensabex.fieldassistant.models.Asset.AssetType.RF_NODE);
                    ProjectConverter.copyCommonFields((StarSenseAsset) object, rfNode);
                    rfNode.setSelected(false);
                    rfNode.setRfNodeTypeId(((StarSenseAsset) object).getOlcType());
                    rfNode.setIeeeAddress(((StarSenseAsset) object).getId());
					/* lamp type */
                    List<LightPoint> lightPointList = ((StarSenseAsset) object).getLightPointList();
                    // Exactly one light point is required, and its lamp count must be 1 to 4; the
                    // count is checked but not stored on the node.
                    if (lightPointList == null || lightPointList.isEmpty() || lightPointList.size() > 1) {
                        throw new ProjectConverter.ConversionException("There should be one Lamp type.");
                    }
                    LightPoint lightPoint = lightPointList.get(0);
                    lampCount = lightPoint.getLampCount();
                    if (lampCount > 4 || lampCount <= 0) {
                        throw new ProjectConverter.ConversionException("Lamp Count is out of range.");
                    }
                    rfNode.setLampType(lightPoint.getLampType());

                    String lampName = lightPoint.getName();
                    if (lampName == null || lampName.isEmpty()) {
                        lampName = "LP " + lampNameCount++;
                    }

                    rfNode.setName(lampName);

                    fieldAssistantAssetList.add(rfNode);
                } else if (((StarSenseAsset) object).getType().equalsIgnoreCase("ctp:SegmentController")) {
                    // The count rises before the check, so a second gateway throws; zero gateways
                    // are caught after the loop.
                    gatewayCount++;
                    if (gatewayCount > 1) {
                        throw new ProjectConverter.ConversionException("There should be only one RF Gateway.");
                    }

                    // The gateway and the router share one Cabinet, created by whichever of them
                    // comes first; copyCommonFields runs for both, so the later asset's common
                    // fields are applied last.
                    if(cabinet == null) {
                        cabinet = new Cabinet();
                        cabinet.setAssetType(com.rensabex.fieldassistant.models.Asset.AssetType.CABINET);
                        cabinet.setName("Cabinet");
                        cabinet.setSelected(false);
                    }
                    ProjectConverter.copyCommonFields((StarSenseAsset) object, cabinet);
                    String ieeeAddress = ((StarSenseAsset) object).getId();
                    // An empty or missing id leaves the gateway address unset without error.
                    if (ieeeAddress != null && !ieeeAddress.isEmpty()) {
                        String message = "RF Gateway IEEE Address : " + ieeeAddress;
                        if (LogConfig.LogFlags.enabled)
                            Log.d("ExportImportConverter", message);
                        cabinet.setRfGatewayIeeeAddress(ieeeAddress);
                    }
                } else if (((StarSenseAsset) object).getType().equalsIgnoreCase("ctp:Router")) {
                    routerCount++;
                    if (routerCount > 1) {
                        throw new ProjectConverter.ConversionException("There should be only one router.");
                    }

                    if(cabinet == null) {
                        cabinet = new Cabinet();
                        cabinet.setAssetType(com.rensabex.fieldassistant.models.Asset.AssetType.CABINET);
                        cabinet.setName("Cabinet");
                        cabinet.setSelected(false);
                    }
                    ProjectConverter.copyCommonFields((StarSenseAsset) object, cabinet);
                    String ieeeAddress = ((StarSenseAsset) object).getId();
                    if (ieeeAddress != null && !ieeeAddress.isEmpty()) {
                        String message = "Router IEEE Address : " + ieeeAddress;
                        if (LogConfig.LogFlags.enabled)
                            Log.d("ExportImportConverter", message);
                        cabinet.setRouterIeeeAddress(ieeeAddress);
                    }
                    cabinet.setName("Cabinet");
                }
            }
        }

        // Both checks run after the loop, so a config missing either part fails only after all
        // nodes are converted; together they ensure that cabinet is not null when it is added
        // below.
        if (gatewayCount == 0) {
            throw new ProjectConverter.ConversionException("There should be at least one RF Gateway.");
        }

        if (routerCount == 0) {
            throw new ProjectConverter.ConversionException("There should be at least one router.");
        }

        // The cabinet always goes after every RfNode in the list.
        fieldAssistantAssetList.add(cabinet);

        project.setAssetList(fieldAssistantAssetList);

        return project;
    }

    /**
     * Kept at runtime so the list of field names can be read by reflection.
     */
    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.TYPE)
    public @interface FieldOrder {
        String[] value();
    }
}
