package oui.an3d;

import static org.junit.Assert.*;

import java.awt.event.MouseEvent;
import java.util.Arrays;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class An3dGuiTest {

    private An3dGui gui;
    private ColorRange range;

    @Before
    public void startViewer() throws Exception {
        gui = new An3dGui("src/test/resources/dem.asc", "src/test/resources/zones.asc",
                "src/test/resources/values.txt");
        range = gui.getColorRange();
    }

    @After
    public void closeViewer() {
        gui.dispose();
    }

    /** Color of the first vertex of quad (c, r); the sample surface has 4 quads a column. */
    private float[] color(int c, int r) {
        // Quads are stored column by column, 12 floats each: quad (2, 0) starts at 8 * 12 = 96.
        int i = (c * 4 + r) * 12;
        return Arrays.copyOfRange(gui.surface.getColors(), i, i + 3);
    }

    private float[] binColor(int c, int r, int bin) {
        // Offset 2 is the z of the quad's first vertex, which picks the elevation class.
        float z = gui.surface.getVertices()[(c * 4 + r) * 12 + 2];
        return range.getAnimationColors()[range.getElevationIndex(z)][bin];
    }

    @Test
    public void stepsAndBinsRecolorTheMap() {
        // Step 0 gives zone 2 the value 5: bin 5 of the ten bins bounded 1, 2, ..., 9.
        assertArrayEquals(binColor(2, 0, 5), color(2, 0), 1e-6f);
        // Quad (0, 0) lies outside every zone and keeps its terrain color.
        float z = gui.surface.getVertices()[2];
        // An exact match, since the color is taken unchanged from the ramp.
        assertArrayEquals(ColorRange.elev_ramp[range.getElevationIndex(z)], color(0, 0), 0f);
        // The no-data cell keeps the missing color.
        assertArrayEquals(range.getMissingColor(), color(2, 2), 0f);

        // Step 1 gives zone 2 the value 1: bin 1.
        gui.timeSlider.setValue(1);
        assertArrayEquals(binColor(2, 0, 1), color(2, 0), 1e-6f);

        BinGui binGui = new BinGui(gui, range);
        JPanel controls = (JPanel) binGui.getContentPane().getComponent(0);
        ((JSpinner) controls.getComponent(1)).setValue(4);
        assertEquals(4, gui.keyPanel.getComponentCount());
        assertEquals("< 1.0000E0", ((JLabel) gui.keyPanel.getComponent(0)).getText());
        assertEquals(4, range.getAnimationColors()[0].length);
        assertArrayEquals(binColor(2, 0, 1), color(2, 0), 1e-6f);
        binGui.dispose();
    }

    @Test
    public void draggingAHandleMovesItsBound() {
        BinGui binGui = new BinGui(gui, range);
        MultiSlider slider = binGui.multiSlider;
        // 800 pixels between the ends for the range 1 to 9.
        slider.setSize(840, 40);
        // toX(5.0) is 420 and toX(5.5) is 470, which grabs bound 4 and moves it half a unit.
        slider.dispatchEvent(new MouseEvent(slider, MouseEvent.MOUSE_PRESSED, 0, 0,
                slider.toX(5.0), 20, 1, false));
        slider.dispatchEvent(new MouseEvent(slider, MouseEvent.MOUSE_DRAGGED, 0, 0,
                slider.toX(5.5), 20, 1, false));
        assertEquals(5.5, range.getBinBounds()[4], 1e-9);
        // Key row 4 is the bin between bounds 3 and 4.
        assertEquals("4.0000E0 - 5.5000E0", ((JLabel) gui.keyPanel.getComponent(4)).getText());
        binGui.dispose();
    }
}
