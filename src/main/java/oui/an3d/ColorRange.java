package oui.an3d;

import java.awt.Color;
import java.text.DecimalFormat;

/**
 * Holds the value range, bin count, bin bounds, labels and colors for the choropleth, plus an
 * elevation color ramp for terrain. Every bin rebuild calls gui.refreshMap, so gui must be
 * non-null before any setBins call.
 */
public class ColorRange {

    private DecimalFormat form = new DecimalFormat("0.0000E0");

    private double minRangeValue;

    private double maxRangeValue;

    private double rangeValue;

    private int binCount = 10;

    private Color[] binColors;

    private String[] binStrings;

    private int numBinIncrements;

    private double[] binIncrements;

    private int numBinBounds;

    private double[] binBounds;

    private float[] missingColor = { 0.439f, 0.502f, 0.565f };

    private float[][][] animationColors;

    private float alpha = 0.50f;

    private double minElev, maxElev, missElev, rangeElev, incElev;

    private int rowCountElev;

    private int[][] zoneData = null;

    private An3dGui gui = null;

    // colors for elevation drape
    public static float[][] elev_ramp = {
        {0.0f, 0.63529414f, 0.46666667f },
        {0.13725491f, 0.6509804f, 0.49019608f },
        {0.27450982f, 0.6666667f, 0.50980395f },
        {0.4117647f, 0.70980394f, 0.5411765f },
        {0.5686275f, 0.7529412f, 0.57254905f },
        {0.7647059f, 0.8117647f, 0.6313726f },
        {0.94509804f, 0.8862745f, 0.68235296f },
        {0.92156863f, 0.8392157f, 0.61960787f },
        {0.89411765f, 0.7921569f, 0.56078434f },
        {0.84705883f, 0.73333335f, 0.49019608f },
        {0.79607844f, 0.6745098f, 0.41960785f },
        {0.74509805f, 0.6117647f, 0.31764707f },
        {0.7019608f, 0.54901963f, 0.25882354f },
        {0.6666667f, 0.50980395f, 0.18039216f },
        {0.627451f, 0.47058824f, 0.101960786f },
        {0.5882353f, 0.43137255f, 0.043137256f }
    };


    private int elevRampCount = elev_ramp.length;

    public ColorRange(An3dGui gui) {
	this.gui = gui;
    }

    /**
     * Return Color for a specified bin.
     *
     * @param  i  Bin index of color to get.
     *
     * @return    Color of specified bin.
     */
    public Color getBinColor(int i) {
        return binColors[i];
    }

    /**
     * Return array of Colors for bins.
     *
     * @return    Array of Colors.
     */
    public Color[] getBinColors() {
        return binColors;
    }

    /**
     * Return String label for a specified bin.
     *
     * @param  i  Bin index of label to get.
     *
     * @return    String label of specified bin.
     */
    public String getBinString(int i) {
        return binStrings[i];
    }

    /**
     * Return Double minimum value for color range.
     *
     * @return    minimum color range value.
     */
    public double getMinRangeValue() {
        return minRangeValue;
    }

    /**
     * Return Double maximum value for color range.
     *
     * @return    maximum color range value.
     */
    public double getMaxRangeValue() {
        return maxRangeValue;
    }

    /**
     * Return int number of bins.
     *
     * @return    Int number of bins.
     */
    public int getBinCount() {
        return binCount;
    }

    /**
     * Return float[] color to represent missing data values.
     *
     * @return    Float[] representing missing data color.
     */
    public float[] getMissingColor() {
        return missingColor;
    }

    /**
     * Return array of value increments between bins.
     *
     * @return    array of bin increments.
     */
    public double[] getBinIncrement() {
        return binIncrements;
    }

    /**
     * Return array of bin bounds.
     *
     * @return    array of bin bounds.
     */
    public double[] getBinBounds() {
        return binBounds;
    }

    /**
     * Set the DEMData object describing the geographic region.
     *
     * @param  demData  DEMData object describing the geographic region.
     */
    public void setDemData(DEMData demData) {
	minElev = demData.getMinZ();
	maxElev = demData.getMaxZ();
	// Vertices with z at or below this value, one unit above DEMData's missing z, are treated as
	// no data and keep their existing colors.
	missElev = demData.getMissingZ()+1.0;
	rangeElev = demData.getRangeZ();
	rowCountElev = demData.getRowCount();
	// Height of one elevation class, e.g. a range of 800 over 16 entries gives 50.
	incElev = rangeElev/elevRampCount;
    }


    /**
     * Set the ZoneData object describing the cell zone map.
     *
     * @param  zoneData  ZoneData object describing the cell zone map.
     */
    public void setZoneData(ZoneData zoneData) {
	this.zoneData = zoneData.getZoneData();
    }


    /**
     * Set range and reset bins.
     *
     * @param min Double minimum value.
     * @param max Double maximum value.
     */
    public void setBins(double min, double max) {
	this.minRangeValue = min;
	this.maxRangeValue = max;
	setBins();
    }


    /**
     * Set bin count and range and reset bins.
     *
     * @param binCount number of bins.
     * @param min Double minimum value.
     * @param max Double maximum value.
     */
    public void setBins(int binCount, double min, double max) {
	this.binCount = binCount;
	this.minRangeValue = min;
	this.maxRangeValue = max;
	setBins();
    }

    /**
     * Set bin count and reset bins.
     *
     * @param binCount number of bins.
     */
    public void setBins(int binCount) {
	this.binCount = binCount;
	setBins();
    }

    /**
     * Set bin boundary values and reset bins.
     *
     * @param bin bin to reset.
     * @param minVal minimum value.
     * @param maxVal maximum value.
     */
    public void setBinBounds(int bin, double minVal, double maxVal) {
	// Only interior bins 1..binCount-2 can be moved, since bin b lies between binBounds[b-1] and
	// binBounds[b]. The open-ended first and last bins are ignored without a refresh.
	if ((bin > 0) && (bin < (binCount-1))) {
	    binBounds[bin-1] = minVal;
	    binBounds[bin] = maxVal;
	}
	else {
	    return;
	}
	setBins();
    }




    /**
     * Initialize/reset default bins. Sets bins based
     * on maximum and minimum values and number of bins.
     */
    private void defaultBins() {

	// For n bins there are n-1 bounds and n-2 increments, e.g. 10 bins give 9 bounds and 8
	// increments.
	numBinIncrements = binCount-2;
	numBinBounds = binCount-1;
	binColors = new Color[binCount];
	binStrings = new String[binCount];
	binIncrements = new double[numBinIncrements];
	binBounds = new double[numBinBounds];

        // Example: min 0, max 80 and 10 bins give an increment of 10.
        double inc = rangeValue/numBinIncrements;

        for (int i=0; i<numBinIncrements; i++) {
            binIncrements[i] = inc;
        }

	// set first bin bound to min value
	binBounds[0] = minRangeValue;

	// set last bin bound to max value
	binBounds[numBinBounds-1] = maxRangeValue;

	// The first and last bounds are already set. Continuing the example fills 10..70 between 0 and
	// 80.
	for (int i=1; i<numBinBounds-1; i++) {
	    binBounds[i] = binBounds[i-1]+binIncrements[i];
	}
    }

    /**
     * Set bins based on minimum and maximum values,
     * number of bins, and custom bin bounds.
     */

    public void setBins() {

	rangeValue = maxRangeValue-minRangeValue;

	// Default bounds are computed only on the first call or when the count changes. With an
	// unchanged count the interior bounds, custom ones included, are kept.
	if ((binStrings == null) || (binStrings.length != binCount)) {
	    defaultBins();
	}
	// The first and last bounds always follow the range, e.g. a new minimum from BinGui.
	binBounds[0] = minRangeValue;
	binBounds[numBinBounds-1] = maxRangeValue;

        // set bin colors and label strings
        for (int i=0; i<binCount; i++) {
            if (i==0) {
                // The first label is "< min", the last is "> max", and interior bin i spans
                // binBounds[i-1] to binBounds[i]. The format gives four decimals in scientific
                // form, e.g. 1234.5 becomes "1.2345E3".
                binStrings[i] = "< "+form.format(minRangeValue);
            }
            else if (i==(binCount-1)) {
                binStrings[i] = "> "+form.format(maxRangeValue);
            }
            else {
                binStrings[i] = form.format(binBounds[i-1])+" - "+form.format(binBounds[i]);
            }
            // Ramp from cyan to red.
	    float rgb = (float)i/(float)(binCount-1);
            // Bin 0 is (0,1,1) and the last bin is (1,0,0).
            binColors[i] = new Color(rgb,1.0f-rgb,1.0f-rgb);
        }

	gui.refreshMap();
    }

    public void setAnimationColors(boolean useDem) {
	// Indexed [elevation class][bin][rgb] and sized from the current bin colors, so this must be
	// rebuilt after the bin count changes. Alpha 1 ignores terrain and 0.5 averages it, e.g. bin
	// (1,0,0) over ramp (0.2,0.4,0.6) gives (0.6,0.2,0.3).
	animationColors = new float[elevRampCount][binColors.length][3];
	if (useDem == false) {
	    alpha = 1.0f;
	}
	else {
	    alpha = 0.5f;
	}
	for (int i=0;i<elevRampCount;i++) {
	    for (int j=0;j<binColors.length;j++) {
		animationColors[i][j][0] = alpha*binColors[j].getRed()/255.0f+(1.0f-alpha)*elev_ramp[i][0];
		animationColors[i][j][1] = alpha*binColors[j].getGreen()/255.0f+(1.0f-alpha)*elev_ramp[i][1];
		animationColors[i][j][2] = alpha*binColors[j].getBlue()/255.0f+(1.0f-alpha)*elev_ramp[i][2];
	    }
	}
    }

    public float[][][] getAnimationColors() {
	return animationColors;
    }

    public int getElevationIndex(double z) {

	// The cast truncates toward zero, then the result is clamped to 0..15. Example: minElev 100,
	// incElev 50, z 420 gives 6. z at maxElev gives 16, which is clamped to 15.
	int index = (int)((z-minElev)/(incElev));
	if (index <= 0) {
	    index = 0;
	}
	if (index >= elevRampCount) {
	    index = elevRampCount-1;
	}
	return index;
    }

    public float[] getElevationColors(float[] colors, float[] z) {

	int row=0, col=0, i;
	int elev_index;

	// Each step covers four vertices of three floats (x,y,z), so heights sit at i+2, i+5, i+8 and
	// i+11. colors uses the same layout.
	for (i=0;i<z.length;i+=12) {

	    // since we're using tri-strips with four
	    // vertices and 3 points per vertex, a point
	    // at i+2 is required
	    
	    // if value of z at vertex i is missing data or nodata value
	    // then don't change vertex
	    if (z[i+2] > missElev) {
		elev_index = getElevationIndex(z[i+2]);
		colors[i] = elev_ramp[elev_index][0];
		colors[i+1] = elev_ramp[elev_index][1];
		colors[i+2] = elev_ramp[elev_index][2];
	    }
	    
	    // if value of z at vertex i+3 is missing data or nodata value
	    // then don't change vertex
	    if (z[i+5] > missElev) {
		elev_index = getElevationIndex(z[i+5]);
		colors[i+3] = elev_ramp[elev_index][0];
		colors[i+4] = elev_ramp[elev_index][1];
		colors[i+5] = elev_ramp[elev_index][2];
	    }
	    
	    if (row < rowCountElev-1) {

		// if value of z at vertex i+6 is missing data or nodata value
		// then don't change vertex
		if (z[i+8] > missElev) {
		    elev_index = getElevationIndex(z[i+8]);
		    if (elev_index == elevRampCount) {
			System.out.println("z = "+z[i+8]+" minElev = "+minElev+" maxElev = "+maxElev);
		    }
		    colors[i+6] = elev_ramp[elev_index][0];
		    colors[i+7] = elev_ramp[elev_index][1];
		    colors[i+8] = elev_ramp[elev_index][2];
		}
		
		// if value of z at vertex i+9 is missing data or nodata value
		// then don't change vertex
		if (z[i+11] > missElev) {
		    elev_index = getElevationIndex(z[i+11]);
		    colors[i+9] = elev_ramp[elev_index][0];
		    colors[i+10] = elev_ramp[elev_index][1];
		    colors[i+11] = elev_ramp[elev_index][2];
		}
	    }
	
	    // columns and rows computed as vertices are paired
	    row++;
	    if (row==rowCountElev-1) {
		row = 0;
		col++;
	    }
	}
	return colors;
    }

    private int getZoneIndex(int r, int c) {
	// zoneData is indexed [column][row] with rows flipped, e.g. with 100 rows, r=0 reads element
	// 99.
	return zoneData[c][rowCountElev-r-1];
    }

    private int getBinIndex(double val) {
	for (int i=0;i<numBinBounds;i++) {
	    // Returns the first bound above val. Below bound 0 gives bin 0; at or above the last bound
	    // gives binCount-1, e.g. bounds 0,10,...,80 and val 25 give bin 3, labelled 20 - 30.
	    if (val < binBounds[i]) {
		return i;
	    }
	}
	return numBinBounds;
    }

    /**
     * Requires setDemData, setZoneData and setAnimationColors to have run against the current
     * bins.
     */
    public float[] getAnimationColors(float[] colors, float[] z, double[] val) {

	int row=0, col=0, i;
	int zone_index, elev_index, val_index;

	for (i=0;i<z.length;i+=12) {

	    zone_index = getZoneIndex(row,col);
	    // Zone values at or below -9998 mark cells outside any zone, whose vertices keep their
	    // colors. Zone ids are 1-based indexes into val.
	    if (zone_index > -9998) {
	
		val_index = getBinIndex(val[zone_index-1]);

		// if value of z at vertex i is missing data or nodata value
		// then don't change vertex
		if (z[i+2] > missElev) {
		    elev_index = getElevationIndex(z[i+2]);
		    colors[i] = animationColors[elev_index][val_index][0];    
		    colors[i+1] = animationColors[elev_index][val_index][1];
		    colors[i+2] = animationColors[elev_index][val_index][2];
		}
		
		// if value of z at vertex i+3 is missing data or nodata value
		// then don't change vertex
		if (z[i+5] > missElev) {
		    elev_index = getElevationIndex(z[i+5]);
		    colors[i+3] = animationColors[elev_index][val_index][0];
		    colors[i+4] = animationColors[elev_index][val_index][1];
		    colors[i+5] = animationColors[elev_index][val_index][2];
		}
		
		if (row < rowCountElev-1) {
		    
		    // if value of z at vertex i+6 is missing data or nodata value
		    // then don't change vertex
		    if (z[i+8] > missElev) {
			elev_index = getElevationIndex(z[i+8]);
			colors[i+6] = animationColors[elev_index][val_index][0];
			colors[i+7] = animationColors[elev_index][val_index][1];
			colors[i+8] = animationColors[elev_index][val_index][2];
		    }
		    
		    // if value of z at vertex i+9 is missing data or nodata value
		    // then don't change vertex
		    if (z[i+11] > missElev) {
			elev_index = getElevationIndex(z[i+11]);
			colors[i+9] = animationColors[elev_index][val_index][0];
			colors[i+10] = animationColors[elev_index][val_index][1];
			colors[i+11] = animationColors[elev_index][val_index][2];
		    }
		}
	    }

	    // columns and rows computed as vertices are paired
	    row++;
	    if (row==rowCountElev-1) {
		row = 0;
		col++;
	    }
	}
	return colors;
    }


}
