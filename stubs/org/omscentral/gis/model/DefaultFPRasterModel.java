/*
 * Stand-in for the GIS library's floating-point raster model, which no registry serves: the grid
 * read by ArcGridReader, indexed [column][row].
 */
package org.omscentral.gis.model;

import java.awt.geom.Rectangle2D;

public class DefaultFPRasterModel {

    private final double[][] data;
    private final double cellSize;
    private final Rectangle2D bounds;

    public DefaultFPRasterModel(double[][] data, double cellSize, Rectangle2D bounds) {
        this.data = data;
        this.cellSize = cellSize;
        this.bounds = bounds;
    }

    public double[][] getData() {
        return data;
    }

    public Number getCellSize() {
        return cellSize;
    }

    public Rectangle2D getBounds() {
        return bounds;
    }
}
