/*
 * Checks DEMData on the sample grid, its size, extents and elevation range, and that an unreadable
 * file leaves no bounding box.
 */
package oui.an3d;

import static org.junit.Assert.*;

import org.junit.Test;

public class DEMDataTest {

    @Test
    public void readsExtentsAndElevationsLeavingOutNoData() {
        DEMData dem = new DEMData("src/test/resources/dem.asc");
        assertEquals(6, dem.getColumnCount());
        assertEquals(5, dem.getRowCount());
        assertEquals(0.0, dem.getMinX(), 0.0);
        assertEquals(60.0, dem.getMaxX(), 0.0);
        assertEquals(50.0, dem.getMaxY(), 0.0);
        // The -9999 cell is no data.
        assertEquals(100.0, dem.getMinZ(), 0.0);
        assertEquals(200.0, dem.getMaxZ(), 0.0);
        assertEquals(90.0, dem.getMissingZ(), 1e-9);
        assertNotNull(dem.getBoundingBox());
    }

    @Test
    public void missingFileLeavesNoBoundingBox() {
        assertNull(new DEMData("src/test/resources/no-such.asc").getBoundingBox());
    }
}
