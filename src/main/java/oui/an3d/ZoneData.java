package oui.an3d;

import java.io.IOException;

import org.omscentral.gis.io.ArcGridReader;
import org.omscentral.gis.model.DefaultFPRasterModel;

/**
 * Reads a zone grid, an Arc ASCII grid of 1-based zone ids. zone_data is indexed [column][row];
 * cells at or below -9998 lie outside every zone.
 */
public class ZoneData {

    int[][] zone_data;
    String zoneFileName;

    public ZoneData(String zoneFileName) {
	this.zoneFileName = zoneFileName;
	readZones();
    }

    void readZones() {

	try {
	    ArcGridReader agr = new ArcGridReader(zoneFileName);
	    DefaultFPRasterModel fprm = (DefaultFPRasterModel)agr.createModel();
	    double[][] data = fprm.getData();

	    // Sized from the first column, so every column is taken to have as many rows.
	    zone_data = new int[data.length][data[0].length];
	    for (int i = 0; i < data.length; i++) {
		for (int j = 0; j < data[i].length; j++) {
		    // The cast truncates toward zero, so -9999 stays -9999 and 2.7 becomes 2.
		    zone_data[i][j] = (int)data[i][j];
		}
	    }
	} catch (IOException e) {
	    // On a read failure zone_data stays null.
	    e.printStackTrace();
	}
    }

    public int[][] getZoneData() {
	return zone_data;
    }
}
