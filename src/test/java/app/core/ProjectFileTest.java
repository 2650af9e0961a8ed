package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.rensabex.fieldassistant.models.Cabinet;
import com.rensabex.fieldassistant.models.Project;
import com.rensabex.fieldassistant.models.RfNode;
import com.rensabex.fieldassistant.xmlmodels.StarSenseConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ProjectFileTest {
    private static final String CABINET = "<ctp:asset xsi:type=\"ctp:SegmentController\"><ctp:id>001122334455</ctp:id></ctp:asset>";
    private static final String ROUTER = "<ctp:asset xsi:type=\"ctp:Router\"><ctp:id>66778899AABB</ctp:id></ctp:asset>";
    private static final String SITE = "<ctp:site><ctp:id>Site1</ctp:id><ctp:clusters><ctp:cluster><ctp:name>East</ctp:name><ctp:assets>"
            + CABINET + "%s</ctp:assets></ctp:cluster></ctp:clusters></ctp:site>";

    private static String file(String sites) {
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><ctp:starsenseConfig xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\""
                + " xmlns:ctp=\"http://schemas.example/ctp/v1.2\"><ctp:sites>" + sites + "</ctp:sites></ctp:starsenseConfig>";
    }

    private static Project read(byte[] bytes, List<Project> previous) throws ProjectConverter.ConversionException {
        StarSenseConfig config = ProjectFileManager.readStarSenseConfig(new ByteArrayInputStream(bytes));
        return ProjectFileManager.convertToProject(config, previous);
    }

    private static String refusal(String xml) {
        try {
            read(xml.getBytes(StandardCharsets.UTF_8), null);
        } catch (ProjectConverter.ConversionException expected) {
            return expected.getMessage();
        }
        throw new AssertionError("the file was accepted");
    }

    @Test
    public void exportedProjectReadsBack() throws Exception {
        Project project = new Project();
        project.setProjectName("North");
        project.setModifiedByUser("field");
        Cabinet cabinet = new Cabinet("001122334455", "66778899AABB", "Cabinet");
        cabinet.setLatitude("52.1");
        cabinet.setLongitude("4.3");
        project.getAssetList().add(cabinet);
        for (int i = 1; i <= 2; i++) {
            RfNode light = new RfNode(-1, -1, "Light " + i, "111122223333444" + i, String.valueOf(6 + i));
            light.setLatitude("52.2" + i);
            light.setLongitude("4.4" + i);
            project.getAssetList().add(light);
        }
        try {
            ProjectFileManager.exportProjectXml(project);
            throw new AssertionError("a never modified project was exported");
        } catch (ProjectConverter.ConversionException expected) {
            assertEquals("Last modification time should not be null or empty.", expected.getMessage());
        }
        project.setLastModified(DateHelper.Formatter.getCurrentTimestamp());
        assertTrue(project.getLastModified().matches("\\d{4}-\\d\\d-\\d\\dT\\d\\d:\\d\\d:\\d\\d"));

        assertEquals("North.xml", ProjectFileManager.exportProjectXml(project));
        assertTrue(ProjectFileManager.projectExists("North"));
        Project previous = new Project();
        previous.setProjectName("north");
        Project read = read(Files.readAllBytes(ProjectFileManager.projectFile("North").toPath()), Collections.singletonList(previous));

        assertEquals("North 1", read.getProjectName());
        assertEquals(project.getLastModified(), read.getLastModified());
        assertEquals("field", read.getModifiedByUser());
        assertEquals(3, read.getAssetList().size());
        RfNode light = (RfNode) read.getAssetList().get(1);
        assertEquals("Light 2", light.getName());
        assertEquals("1111222233334442", light.getIeeeAddress());
        assertEquals("8", light.getLampType());
        assertEquals("Philips LLC7303", light.getRfNodeTypeId());
        assertEquals("52.22", light.getLatitude());
        assertEquals("4.42", light.getLongitude());
        Cabinet readCabinet = (Cabinet) read.getAssetList().get(2);
        assertEquals("Cabinet", readCabinet.getName());
        assertEquals("001122334455", readCabinet.getRfGatewayIeeeAddress());
        assertEquals("66778899AABB", readCabinet.getRouterIeeeAddress());
        assertEquals("52.1", readCabinet.getLatitude());
        assertEquals("4.3", readCabinet.getLongitude());
    }

    @Test
    public void fileWithTwoSitesOrNoRouterIsRefused() {
        String site = String.format(SITE, ROUTER);
        assertEquals("Sites should not be more than one.", refusal(file(site + site)));
        assertEquals("There should be at least one router.", refusal(file(String.format(SITE, ""))));
    }

    @Test
    public void fileWithByteOrderMarkReads() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bytes.write(new byte[] {(byte) 0xEF, (byte) 0xBB, (byte) 0xBF});
        bytes.write(file(String.format(SITE, ROUTER)).getBytes(StandardCharsets.UTF_8));
        Project read = read(bytes.toByteArray(), null);
        assertEquals("East", read.getProjectName());
        assertEquals("66778899AABB", ((Cabinet) read.getAssetList().get(0)).getRouterIeeeAddress());
    }
}
