package ch.solrotix.graphmatching2;

import static org.junit.Assert.assertSame;

import java.util.HashMap;
import java.util.Vector;

import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Drives the real window and its Decomposition; needs a display (Xvfb).
 */
public class TestMatchTest {
    static TestMatch s_window;

    @BeforeClass
    public static void openWindow() throws Exception {
        SwingUtilities.invokeAndWait(() -> s_window = new TestMatch());
    }

    @AfterClass
    public static void disposeWindow() throws Exception {
        // Never close the frame: closing calls System.exit
        SwingUtilities.invokeAndWait(() -> s_window.dispose());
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
}
