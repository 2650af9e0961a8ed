/*
 * Robolectric tests for ProjectStorage, CabinetStorage, RfNodeStorage and LampTypeStorage, each
 * built on a DataTable over the application context. Two helpers create a project (saved, then
 * made current for Analytics) and attach RF nodes with fixed coordinates. The tests then read the
 * data back through the storages to check four things: updates come back, each project's assets
 * stay apart, deleting a project deletes its assets, and bad or unknown input gives false or an
 * exception.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.rensabex.fieldassistant.models.Asset;
import com.rensabex.fieldassistant.models.Cabinet;
import com.rensabex.fieldassistant.models.LampType;
import com.rensabex.fieldassistant.models.Project;
import com.rensabex.fieldassistant.models.RfNode;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import o.AnalyticsTracker.DataTable;

@RunWith(RobolectricTestRunner.class)
public class StorageTest {
    private Context context;
    private ProjectStorage projects;
    private CabinetStorage cabinets;
    private RfNodeStorage rfNodes;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // Each storage gets its own DataTable on the same context. The first test deletes through
        // projects and then reads cabinets and nodes through the other storages, so all of them
        // must reach the same data.
        projects = new ProjectStorage(new DataTable(context));
        cabinets = new CabinetStorage(new DataTable(context));
        rfNodes = new RfNodeStorage(new DataTable(context));
    }

    private Project saveProject(String name) {
        Project project = new Project();
        project.setProjectName(name);
        // The helpers read getProjectId from this same object afterwards, so a successful save
        // must leave the project's id set on it.
        assertTrue(projects.saveNewProject(project));
        Analytics.setCurrentProject(project);
        return project;
    }

    private RfNode addRfNode(Project project, String name, String ieee) {
        RfNode node = new RfNode(-1, project.getProjectId(), name, ieee, "7");
        // These coordinates are what the second test reads back as "52.1" after updateRfNode, so
        // an update keeps fields it was not given new values for.
        node.setLatitude("52.1");
        node.setLongitude("4.3");
        assertTrue(rfNodes.addRfNode(node));
        return node;
    }

    @Test
    public void projectIsSavedListedUpdatedAndDeletedWithItsAssets() {
        // "Kept" and its single node are the control: deleting North must leave both in place.
        Project kept = saveProject("Kept");
        addRfNode(kept, "Light 1", "0011223344556677");
        Project project = saveProject("North");
        assertTrue(cabinets.addCabinetAsset(new Cabinet(0, project.getProjectId(), "", "", "Cabinet")));
        addRfNode(project, "Light 1", "1111222233334444");
        addRfNode(project, "Light 2", "5555666677778888");

        project.setLastModified("2026-12-13T10:00:00");
        assertTrue(projects.updateProject(project));
        List<Project> listed = projects.getProjectList();
        assertEquals(2, listed.size());
        // Index 1 relies on getProjectList giving projects in the order they were saved: Kept
        // first, then North.
        Project read = listed.get(1);
        assertEquals("North", read.getProjectName());
        assertEquals(project.getProjectId(), read.getProjectId());
        assertEquals("2026-12-13T10:00:00", read.getLastModified());

        assertTrue(projects.deleteProject(project));
        assertEquals(1, projects.getProjectList().size());
        assertEquals("Kept", projects.getProjectList().get(0).getProjectName());
        // The two storages differ when nothing is left: cabinets give an empty list, while
        // getRfNodeAssets gives null for a project with no nodes.
        assertTrue(cabinets.getCabinetAssets(project.getProjectId()).isEmpty());
        assertNull(rfNodes.getRfNodeAssets(project.getProjectId()));
        assertEquals(1, rfNodes.getRfNodeAssets(kept.getProjectId()).size());
    }

    @Test
    public void rfNodesAndCabinetsAreKeptPerProject() {
        Project other = saveProject("Other");
        addRfNode(other, "Other light", "9999999999999999");
        Project project = saveProject("South");
        RfNode first = addRfNode(project, "Light 1", "1111222233334444");
        RfNode second = addRfNode(project, "Light 2", "5555666677778888");

        first.setLampType("12");
        first.setIeeeAddress("AAAABBBBCCCCDDDD");
        assertTrue(rfNodes.updateRfNode(first));
        List<Asset> nodes = rfNodes.getRfNodeAssets(project.getProjectId());
        assertEquals(2, nodes.size());
        // Index 0 is the node added first, so node lists keep insertion order, as the names list
        // on the next check does too.
        RfNode read = (RfNode) nodes.get(0);
        assertEquals("12", read.getLampType());
        assertEquals("AAAABBBBCCCCDDDD", read.getIeeeAddress());
        assertEquals("52.1", read.getLatitude());
        assertEquals(Arrays.asList("Light 1", "Light 2"), rfNodes.fetchRfNodeNames(project.getProjectId()));

        // Deleting takes assets, not ids. Only the given node goes, and the other project's node
        // stays, as the next two checks show.
        assertTrue(rfNodes.deleteRfNodes(Collections.<Asset>singletonList(second)));
        assertEquals(Collections.singletonList("Light 1"), rfNodes.fetchRfNodeNames(project.getProjectId()));
        assertEquals(1, rfNodes.getRfNodeAssets(other.getProjectId()).size());

        Cabinet cabinet = new Cabinet(0, project.getProjectId(), "", "", "Cabinet");
        assertTrue(cabinets.addCabinetAsset(cabinet));
        cabinet.setRfGatewayIeeeAddress("001122334455");
        cabinet.setRouterIeeeAddress("66778899AABB");
        // The update succeeds and its router address is read back, so the object passed to
        // addCabinetAsset still identifies the stored row.
        assertTrue(cabinets.updateCabinetAsset(cabinet));
        List<Asset> cabinetList = cabinets.getCabinetAssets(project.getProjectId());
        assertEquals(1, cabinetList.size());
        assertEquals("66778899AABB", ((Cabinet) cabinetList.get(0)).getRouterIeeeAddress());
        assertTrue(cabinets.getCabinetAssets(other.getProjectId()).isEmpty());
    }

    @Test
    public void lampTypesAreInsertedFetchedAndCleared() {
        LampTypeStorage lampTypes = new LampTypeStorage(new DataTable(context));
        // Clearing first makes the empty check hold whatever is already in the lamp_type table.
        lampTypes.clearTable("lamp_type");
        assertTrue(lampTypes.fetchLampTypes().isEmpty());

        assertTrue(lampTypes.insertLampTypes(Arrays.asList(
                new LampType.LampTypeBuilder().setLampTypeId("1").setDescpription("LED 40W").build(),
                new LampType.LampTypeBuilder().setLampTypeId("2").setDescpription("SON 70W").build())));
        List<LampType> read = lampTypes.fetchLampTypes();
        assertEquals(2, read.size());
        // The second inserted entry reads back at index 1, so fetchLampTypes keeps insertion
        // order.
        assertEquals("2", read.get(1).getLampTypeId());
        assertEquals("SON 70W", read.get(1).getDescription());

        lampTypes.clearTable("lamp_type");
        assertTrue(lampTypes.fetchLampTypes().isEmpty());
    }

    @Test
    public void storagesRefuseMissingInput() {
        try {
            new DataTable(null);
            // AssertionError is not an IllegalArgumentException, so it escapes the catch and fails
            // the test if the constructor accepts null.
            throw new AssertionError("a table without a context was accepted");
        } catch (IllegalArgumentException expected) {
            assertEquals("Context is null", expected.getMessage());
        }
        assertFalse(projects.saveNewProject(null));
        assertFalse(new LampTypeStorage(new DataTable(context)).insertLampTypes(null));
        assertFalse(rfNodes.deleteRfNodes(Collections.<Asset>emptyList()));
        Project never = new Project();
        never.setProjectName("Never saved");
        never.setProjectId(42);
        // Id 42 was never stored, so update and delete both report false rather than succeeding on
        // no row.
        assertFalse(projects.updateProject(never));
        assertFalse(projects.deleteProject(never));
    }
}
