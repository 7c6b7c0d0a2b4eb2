/*
 * Reads an Arc ASCII grid of elevations and derives the extents and elevation statistics the 3D
 * view needs. The constructor reads at once, and readDEM fills the column-indexed grid and sets x
 * and y extents in a local frame whose lower-left corner is 0,0. It scans cells above -9998 for
 * the lowest and highest elevation, places missing_z one tenth of the range below the lowest, and
 * builds the bounding-box edge list. The getters return these fields as stored; on an IOException
 * the trace is printed and fields keep their initial values.
 */
package oui.an3d;

import java.awt.geom.Rectangle2D;
import java.io.IOException;

import org.omscentral.gis.io.ArcGridReader;
import org.omscentral.gis.model.DefaultFPRasterModel;

public class DEMData {

    double[] verts;
    double missing_z = 0.0;
    /**
     * Seeds for the scan: the first valid elevation replaces both.
     */
    double min_z = Double.POSITIVE_INFINITY;
    double max_z = Double.NEGATIVE_INFINITY;
    double range_z = 1.0;
    double cell_size;
    double max_x;
    double min_x;
    double max_y;
    double min_y;
    double range_x;
    double range_y;
    double[][] orig_data;
    String demFileName;
    int ncols, nrows;

    private Rectangle2D bounds;

    /*
     * Constructor for DEMData; reads the given terrain file.
     */

    public DEMData(String demFileName) {
	this.demFileName = demFileName;
	readDEM();
    }

    /*
     * Reads the terrain data from the Arc ASCII grid file demFileName.
     */

    void readDEM() {

	try {
	    ArcGridReader agr = new ArcGridReader(demFileName);
	    DefaultFPRasterModel fprm = (DefaultFPRasterModel)agr.createModel();

	    orig_data = fprm.getData();
	    
	    ncols = orig_data.length;
	    // The grid is indexed [column][row], so the row count comes from the first column and at
	    // least one column is required.
	    nrows = orig_data[0].length;

	    double lower_left_x=0.0, lower_left_y=0.0;

	    cell_size = fprm.getCellSize().doubleValue();

	    // Keeps the reader's own bounds rectangle for getBounds; the extents below do not use it.
	    bounds = fprm.getBounds();

	    min_x = lower_left_x;
	    // Extents come from counts and cell size alone, e.g. 50 columns of 30-unit cells give
	    // max_x 1500.
	    max_x = (ncols * cell_size) + lower_left_x;
	    min_y = lower_left_y;
	    max_y = (nrows * cell_size) + lower_left_y; 

	    range_x = max_x - min_x;
	    range_y = max_y - min_y;

	    double mean_z = 0.0;
	    int good_z_count = 0;

	    for (int i = 0; i < ncols; i++) {
		for (int j = nrows - 1; j >= 0; j--) {
		    if ( orig_data[i][j] > -9998.0) {
			double new_z = orig_data[i][j];
			mean_z += new_z;
			good_z_count++;
			
			min_z = Math.min(min_z,new_z);
			max_z = Math.max(max_z,new_z);
		    }
		}
	    }

	    mean_z /= good_z_count;

	    range_z = max_z - min_z;

	    // Sets a floor under the terrain, e.g. elevations 100 to 200 give 90. ColorRange treats
	    // any z not above missing_z plus one as missing.
	    missing_z = min_z - ((max_z-min_z)/10.0);

	    // bounding box edges as pairs of points
	    verts = new double[] {
		min_x, min_y, max_z,    min_x, max_y, max_z,  // (left)
		min_x, max_y, max_z,    max_x, max_y, max_z,  // (top)
		max_x, max_y, max_z,    max_x, min_y, max_z,  // (right)
		max_x, min_y, max_z,    min_x, min_y, max_z, // (bottom)
		min_x, min_y, missing_z, min_x, max_y, missing_z, // (left)
		min_x, max_y, missing_z, max_x, max_y, missing_z, // (top)
		max_x, max_y, missing_z, max_x, min_y, missing_z, // (right)
		max_x, min_y, missing_z, min_x, min_y, missing_z, // (bottom)
		min_x, min_y, max_z, min_x, min_y, missing_z, // (vertical corner edges)
		min_x, max_y, max_z, min_x, max_y, missing_z,
		max_x, max_y, max_z, max_x, max_y, missing_z,
		max_x, min_y, max_z, max_x, min_y, missing_z,
	    };
	} catch (IOException e) {
	    e.printStackTrace(); 
	}

    }

    public double[] getBoundingBox() {
	return verts;
    }

    public double getMinX() {
	return min_x;
    }

    public double getMaxX() {
	return max_x;
    }

    public double getRangeX() {
	return range_x;
    }

    public double getMinY() {
	return min_y;
    }

    public double getMaxY() {
	return max_y;
    }

    public double getRangeY() {
	return range_y;
    }

    public double getMinZ() {
	return min_z;
    }

    public double getMaxZ() {
	return max_z;
    }

    public double getRangeZ() {
	return range_z;
    }

    public int getColumnCount() {
	return ncols;
    }

    public int getRowCount() {
	return nrows;
    }

    public double getCellSize() {
	return cell_size;
    }

    public double[][] getData() {
	return orig_data;
    }

    public double getMissingZ() {
	return missing_z;
    }

    public Rectangle2D getBounds() {
	return bounds;
    }
}
