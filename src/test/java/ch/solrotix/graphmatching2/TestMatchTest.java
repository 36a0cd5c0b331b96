/*
 * Drives one shared TestMatch window through its widgets on the Swing event thread, and also calls
 * Decomposition directly on hand-built and random graphs. startRun fills the five combo boxes and
 * clicks the run button; runTest then waits for the button to be enabled again and returns the
 * text area, which the tests search with count and regular expressions. The window lives in a
 * static field for the whole class, so its model-size radio choice carries over between tests, and
 * each test that depends on it clicks m_constantModel or m_randomModel first.
 */
package ch.solrotix.graphmatching2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Drives the real window and its Decomposition; needs a display (Xvfb).
 */
public class TestMatchTest {
    /**
     * Created once before any test and disposed after all of them; every test reads and changes
     * this same instance.
     */
    static TestMatch s_window;

    @BeforeClass
    public static void openWindow() throws Exception {
        // invokeAndWait builds the window on the event thread and returns only once the field is
        // set, so no test sees it null.
        SwingUtilities.invokeAndWait(() -> s_window = new TestMatch());
    }

    @AfterClass
    public static void disposeWindow() throws Exception {
        // Never close the frame: closing calls System.exit
        SwingUtilities.invokeAndWait(() -> s_window.dispose());
    }

    // Types the settings into the combo boxes and presses "Run test"
    static void startRun(String models, String targets, String size, String prob, String labels)
            throws Exception {
        // The selections and the click run in one event-thread task, so the click always reads the
        // new settings.
        SwingUtilities.invokeAndWait(() -> {
            s_window.m_numModelsList.setSelectedItem(models);
            s_window.m_numTargetsList.setSelectedItem(targets);
            s_window.m_numVerticesList.setSelectedItem(size);
            s_window.m_probEdgesList.setSelectedItem(prob);
            s_window.m_numLabelsList.setSelectedItem(labels);
            s_window.m_testGraphButton.doClick();
        });
    }

    /**
     * Fixes the edge probability at 1.0 and the label count at 1 for every run it starts.
     */
    static String runTest(String models, String targets, String size) throws Exception {
        startRun(models, targets, size, "1.0", "1");
        // An enabled run button is taken as the sign that the run has ended; the 60-second
        // deadline turns a hung run into a failure rather than a blocked suite.
        long deadline = System.currentTimeMillis() + 60000;
        while (!s_window.m_testGraphButton.isEnabled()) {
            assertTrue("run did not end", System.currentTimeMillis() < deadline);
            Thread.sleep(50);
        }
        return s_window.m_sourceTextArea.getText();
    }

    static int count(String text, String part) {
        // Pattern.quote makes characters such as "." literal, and limit -1 keeps trailing empty
        // pieces, so a match at the very end still counts: "xAyA" split on "A" gives ["x", "y",
        // ""], and 3 - 1 = 2.
        return text.split(Pattern.quote(part), -1).length - 1;
    }

    @Test
    public void runWithModelsSameAsTargetFindsAWholeModelInEachTarget() throws Exception {
        SwingUtilities.invokeAndWait(() -> s_window.m_constantModel.doClick());
        String text = runTest("2", "2", "6");
        assertTrue(text.startsWith("Model graphs:"));
        assertTrue(text.contains("Target graph # 0") && text.contains("Target graph # 1"));
        // Two targets, so one report of the full six-vertex subgraph is expected for each.
        assertEquals(2, count(text, "Largest subgraph: 6 vertices"));
        assertEquals(2, count(text, "Subgraph is in the model set."));
    }

    @Test
    public void runWithInvalidSettingsReportsThemAndEnablesRun() throws Exception {
        // Each bad setting must still end the run: runTest returns only after the button is
        // enabled again, and the text area holds just the message.
        assertEquals("Invalid setting: For input string: \"abc\"", runTest("abc", "1", "6"));
        assertFalse(s_window.m_progressWindow.isVisible());
        assertEquals("Invalid setting: -1", runTest("-1", "1", "6"));
        assertEquals("Invalid setting: Target size 0", runTest("2", "1", "0"));
    }

    @Test
    public void runWithRandomModelSizesFindsTheLargestModel() throws Exception {
        SwingUtilities.invokeAndWait(() -> s_window.m_randomModel.doClick());
        // The assertions require model sizes between 1 and 6 that are not all 6, and a reported
        // largest subgraph equal to the biggest model.
        String text = runTest("10", "1", "6");
        int largest = 0;
        boolean allFull = true;
        for (Graph model : s_window.m_modelGraph) {
            int size = model.getNumberOfVertices();
            assertTrue(size >= 1 && size <= 6);
            allFull &= size == 6;
            largest = Math.max(largest, size);
        }
        assertFalse(allFull);
        Matcher found = Pattern.compile("Largest subgraph: (\\d+) vertices").matcher(text);
        assertTrue(found.find());
        assertEquals(largest, Integer.parseInt(found.group(1)));
    }

    @Test
    public void stopHidesProgressAndEnablesRunDuringARun() throws Exception {
        SwingUtilities.invokeAndWait(() -> s_window.m_constantModel.doClick());
        // Large settings keep the run busy, so the stop below arrives while the progress thread is
        // still alive, as the assertion after it checks.
        startRun("50", "1", "100", "0.5", "26");
        Thread run = s_window.m_progressThread;
        SwingUtilities.invokeAndWait(() -> s_window.handleStopTest());
        assertTrue("run ended before stop", run.isAlive());
        assertFalse(s_window.m_progressWindow.isVisible());
        assertTrue(s_window.m_testGraphButton.isEnabled());
        // Waits for the stopped run to finish so that it cannot touch the shared window during
        // later tests.
        run.join();
    }

    @Test
    public void matchTargetFindsTheLargestKnownModelWithItsMap() {
        Decomposition decomp = new Decomposition();
        decomp.decompose(s_window.messmerModel1());
        Graph model2 = s_window.messmerModel2();
        decomp.decompose(model2);
        Graph target = s_window.messmerTarget();

        assertSame(model2, decomp.matchTarget(target));
        HashMap map = model2.getFirstTargetMap();
        Vector model = model2.getVertexList();
        Vector targetVertices = target.getVertexList();
        int expected[] = {0, 1, 4, 3};    // d, a, c, e
        for (int vert = 0; vert < 4; vert++) {
            assertSame(targetVertices.get(expected[vert]), map.get(model.get(vert)));
        }
    }

    @Test
    public void matchTargetWithoutSharedLabelsFindsNothing() {
        Decomposition decomp = new Decomposition();
        decomp.decompose(s_window.messmerModel2());
        assertNull(decomp.matchTarget(s_window.fixedGraph(5)));
    }

    @Test
    public void decomposeReturnsTheGraphThatAModelMatchesInFull() {
        Decomposition decomp = new Decomposition();
        Graph first = s_window.messmerModel2();
        assertNull(decomp.decompose(first));
        // A second, separately built copy of the same model is reported as matching the first
        // graph in full.
        assertSame(first, decomp.decompose(s_window.messmerModel2()));
    }

    @Test
    public void matchRequiresTheSameEdgesBetweenHalves() {
        Vertex d = new Vertex("d");
        Vertex a = new Vertex("a");
        d.addEdge(a);
        Graph model = new Graph();
        model.addVertex(d);
        model.addVertex(a);
        Decomposition decomp = new Decomposition();
        decomp.decompose(model);

        Vertex targetD = new Vertex("d");
        Vertex targetA = new Vertex("a");
        targetD.addEdge(targetA);
        targetA.addEdge(targetD);
        Graph target = new Graph();
        target.addVertex(targetD);
        target.addVertex(targetA);
        // The target has edges both ways between d and a, but the model has only d to a, so the
        // best match found holds a single vertex.
        assertEquals(1, decomp.matchTarget(target).getNumberOfVertices());
    }

    @Test
    public void randomEdgesFollowTheProbability() {
        Graph none = s_window.randomGraph(5, 3, 0.0);
        for (Object vertex : none.getVertexList()) {
            assertEquals(0, ((Vertex) vertex).getEdgeList().size());
        }
        // With probability 1.0 each vertex must gain one edge to every other vertex: 4 in a
        // five-vertex graph, with no duplicate destination and no edge to itself.
        Graph full = s_window.randomGraph(5, 3, 1.0);
        for (Object vertex : full.getVertexList()) {
            HashSet dests = new HashSet();
            for (Object edge : ((Vertex) vertex).getEdgeList()) {
                dests.add(((Edge) edge).getDestVertex());
            }
            assertEquals(4, ((Vertex) vertex).getEdgeList().size());
            assertEquals(4, dests.size());
            assertFalse(dests.contains(vertex));
        }
    }
}
