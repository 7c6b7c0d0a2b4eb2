/*
 * Stand-in for the GIS library's Arc ASCII grid reader, which no registry serves. It parses the
 * header (ncols, nrows, xllcorner, yllcorner, cellsize, NODATA_value, any case) and the rows of
 * numbers into a DefaultFPRasterModel.
 */
package org.omscentral.gis.io;

import java.awt.geom.Rectangle2D;
import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Scanner;

import org.omscentral.gis.model.DefaultFPRasterModel;

public class ArcGridReader {

    private final String fileName;

    public ArcGridReader(String fileName) {
        this.fileName = fileName;
    }

    public DefaultFPRasterModel createModel() throws IOException {
        try (Scanner in = new Scanner(new File(fileName)).useLocale(Locale.ROOT)) {
            Map<String, Double> header = new HashMap<String, Double>();
            while (in.hasNext() && !in.hasNextDouble()) {
                header.put(in.next().toLowerCase(Locale.ROOT), in.nextDouble());
            }
            int ncols = header.get("ncols").intValue();
            int nrows = header.get("nrows").intValue();
            double cellSize = header.get("cellsize");
            // data[column][row], row 0 being the first line of numbers in the file.
            double[][] data = new double[ncols][nrows];
            for (int r = 0; r < nrows; r++) {
                for (int c = 0; c < ncols; c++) {
                    data[c][r] = in.nextDouble();
                }
            }
            return new DefaultFPRasterModel(data, cellSize,
                    new Rectangle2D.Double(header.get("xllcorner"), header.get("yllcorner"),
                            ncols * cellSize, nrows * cellSize));
        } catch (RuntimeException e) {
            throw new IOException("Not an Arc ASCII grid: " + fileName, e);
        }
    }
}
