package oui.an3d;

/**
 * The gui's ColorRange must already hold bins, since the constructor builds animation colors from
 * them.
 */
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

    }

    void animationStep(double[] val) {

    }

    void update() {

	int r = 0;
	int idx = 0;
	int nrows = gui.getDemData().getRowCount();
	int ncols = gui.getDemData().getColumnCount();

	for (int c=0;c<ncols-1;c++) {
	    for (r=0;r<nrows-1;r++) {

	    }
	}
    }

    void createShape() {

	update();
    }

    double getValue(int row, int col) {
	// Column-major: with rows 50, row 3 and col 2 read index 103.
	return points[row+(rows*col)];
    }

}
