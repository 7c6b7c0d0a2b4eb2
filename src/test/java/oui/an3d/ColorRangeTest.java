/*
 * Tests ColorRange's bin bounds, labels, colors and elevation classes. Each test starts from a new
 * ten-bin range from 0 to 80, and one viewer built once for the class serves as every range's
 * owner.
 */
package oui.an3d;

import static org.junit.Assert.*;

import java.awt.Color;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class ColorRangeTest {

    private static An3dGui gui;
    private ColorRange range;

    @BeforeClass
    public static void startViewer() throws Exception {
        gui = new An3dGui("src/test/resources/dem.asc", "src/test/resources/zones.asc",
                "src/test/resources/values.txt");
    }

    @AfterClass
    public static void closeViewer() {
        gui.dispose();
    }

    @Before
    public void tenBinsFrom0To80() {
        range = new ColorRange(gui);
        // Ten bins give nine bounds 10 apart, with bin 0 below 0 and bin 9 above 80.
        range.setBins(10, 0.0, 80.0);
    }

    @Test
    public void defaultBoundsLabelsAndColors() {
        assertArrayEquals(new double[] {0, 10, 20, 30, 40, 50, 60, 70, 80},
                range.getBinBounds(), 1e-9);
        assertEquals("< 0.0000E0", range.getBinString(0));
        assertEquals("2.0000E1 - 3.0000E1", range.getBinString(3));
        assertEquals("> 8.0000E1", range.getBinString(9));
        assertEquals(Color.CYAN, range.getBinColor(0));
        assertEquals(Color.RED, range.getBinColor(9));
    }

    @Test
    public void customBoundsStayWhileTheCountStays() {
        // Bin 4 lies between bounds 3 and 4, so bound 4 moves from 40 to 35.
        range.setBinBounds(4, 30.0, 35.0);
        // The count stays at ten, so the interior bounds are kept and only the first moves to 5.
        range.setBins(5.0, 80.0);
        assertArrayEquals(new double[] {5, 10, 20, 30, 35, 50, 60, 70, 80},
                range.getBinBounds(), 1e-9);
        assertEquals("3.0000E1 - 3.5000E1", range.getBinString(4));
        range.setBins(4);
        // Four bins need three bounds, spread evenly: (80 - 5) / 2 = 37.5 gives 42.5 in the
        // middle.
        assertArrayEquals(new double[] {5, 42.5, 80}, range.getBinBounds(), 1e-9);
    }

    @Test
    public void firstAndLastBinsCannotBeMoved() {
        // Bins 0 and 9 are open-ended, so both calls leave every bound as it was.
        range.setBinBounds(0, -5.0, 5.0);
        range.setBinBounds(9, 75.0, 85.0);
        assertArrayEquals(new double[] {0, 10, 20, 30, 40, 50, 60, 70, 80},
                range.getBinBounds(), 1e-9);
    }

    @Test
    public void elevationIndexIsHeldToTheRamp() {
        // The sample DEM runs from 100 to 200: 16 classes of 6.25.
        range.setDemData(gui.getDemData());
        assertEquals(0, range.getElevationIndex(50.0));
        // (160 - 100) / 6.25 = 9.6, which truncates to 9; 200 lands one past the last class and is
        // held to the last index.
        assertEquals(9, range.getElevationIndex(160.0));
        assertEquals(ColorRange.elev_ramp.length - 1, range.getElevationIndex(200.0));
    }
}
