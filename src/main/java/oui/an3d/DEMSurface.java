/*
 * Keeps a terrain mesh as flat float arrays for drawing: each grid cell becomes four vertices of
 * x, y, z, so 12 floats per cell, with a matching RGB array. points is read column-major, row +
 * rows*col. The constructor builds the ColorRange blend table, allocates and fills the mesh, then
 * paints elevation colors; later animationStep recolors by bin.
 */
package oui.an3d;

public class DEMSurface {

    private An3dGui gui;
    private double[] points;
    private int rows;
    private int cols;
    private ColorRange colorRange; 

    private float[] colors = null;
    private float[] z = null;
  
    public DEMSurface(double[] p, int rows, int cols, An3dGui gui) {

	this.points = p;
	this.rows = rows;
	this.cols = cols;
	this.gui = gui;

	this.colorRange = gui.getColorRange();

	resetAnimationRamp(true);
	createShape();
	resetMap();
    }



    public void resetAnimationRamp(boolean useDem) {
	colorRange.setAnimationColors(useDem);
    }

    void resetMap() {
	colors = colorRange.getElevationColors(colors, z);
    }

    void animationStep(double[] val) {
	colors = colorRange.getAnimationColors(colors, z, val);
    }

    void update() {

	int r = 0;
	int idx = 0;
	int nrows = gui.getDemData().getRowCount();
	int ncols = gui.getDemData().getColumnCount();

	double cell = gui.getDemData().getCellSize();

	for (int c=0;c<ncols-1;c++) {
	    for (r=0;r<nrows-1;r++) {
		// Vertices 0 and 1 on row r, 2 and 3 on row r+1, as ColorRange walks them.
		for (int v=0;v<4;v++) {
		    int vc = c+(v%2);
		    int vr = r+(v/2);
		    z[idx++] = (float)(vc*cell);
		    z[idx++] = (float)(vr*cell);
		    z[idx++] = (float)getValue(vr,vc);
		}
	    }
	}
    }

    void createShape() {
	// Sized for (rows-1)*(cols-1) cells, e.g. a 3-by-4 grid gives 6 cells and 72 floats. Colors
	// start as the missing color, so vertices that are never painted keep it.
	z = new float[(rows-1)*(cols-1)*12];
	colors = new float[z.length];
	float[] missing = colorRange.getMissingColor();
	for (int i=0;i<colors.length;i++) {
	    colors[i] = missing[i%3];
	}
	update();
    }

    float[] getColors() {
	return colors;
    }

    float[] getVertices() {
	return z;
    }

    double getValue(int row, int col) {
	return points[row+(rows*col)];
    }

}
