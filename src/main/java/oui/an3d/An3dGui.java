/*
 * Loads a terrain grid, a zone grid and a table of per-zone values for each time step, then shows
 * the terrain as a flat colored map whose zone cells are recolored for the step chosen on the
 * slider. The constructor reads all three files and sets the ColorRange bins from the smallest and
 * largest value in the table. It then turns the grid into the point array DEMSurface takes and
 * only after that builds the surface, which is why refreshMap checks for a null surface. Moving
 * the slider calls showStep, which hands that step's row to the surface and repaints. MultiSlider
 * calls setKey whenever a bound moves.
 */
package oui.an3d;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Main window of the terrain viewer: the map, its key, a time-step slider and the bin controls.
 */
public class An3dGui extends JFrame {

    private DEMData demData;
    private ColorRange colorRange;
    /** values[step][zone-1], one row per line of the values file. */
    private double[][] values;
    DEMSurface surface = null;
    /**
     * One column with as many rows as there are bins, filled by setKey with one label per bin.
     */
    JPanel keyPanel = new JPanel(new GridLayout(0, 1));
    /**
     * Its value is the index of the row of values currently shown.
     */
    JSlider timeSlider;

    /**
     * Stand-in for a 3-D renderer: a flat, top-down drawing of the surface's quads, each corner
     * of a quad filled in its vertex color.
     */
    private JPanel mapPanel = new JPanel() {
        // The surface holds 12 floats per quad, the x, y and z of four vertices, with a color
        // triple at the same offsets in the color array.
        protected void paintComponent(Graphics g) {
            super.paintComponent(g);
            float[] z = surface.getVertices();
            float[] colors = surface.getColors();
            // The smaller of the two ratios lets the whole extent fit in the panel without
            // stretching either axis.
            double scale = Math.min(getWidth() / demData.getRangeX(),
                    getHeight() / demData.getRangeY());
            for (int i = 0; i < z.length; i += 12) {
                // The quad's center is taken as the midpoint of its first and fourth vertices, and
                // y is flipped so larger y is drawn higher.
                int cx = (int) Math.round((z[i] + z[i + 9]) / 2 * scale);
                int cy = getHeight() - (int) Math.round((z[i + 1] + z[i + 10]) / 2 * scale);
                // Each vertex fills the rectangle between itself and the center, so a quad is
                // drawn as four quarters, each in its own vertex color.
                for (int v = i; v < i + 12; v += 3) {
                    int x = (int) Math.round(z[v] * scale);
                    int y = getHeight() - (int) Math.round(z[v + 1] * scale);
                    g.setColor(new Color(colors[v], colors[v + 1], colors[v + 2]));
                    g.fillRect(Math.min(x, cx), Math.min(y, cy),
                            Math.abs(x - cx), Math.abs(y - cy));
                }
            }
        }
    };

    public An3dGui(String demFileName, String zoneFileName, String valuesFileName)
            throws IOException {
        super("An3d");
        demData = new DEMData(demFileName);
        ZoneData zoneData = new ZoneData(zoneFileName);
        values = readValues(valuesFileName);

        // Both start at the infinities so the first value replaces them; for rows {5, 1} and {3}
        // this gives min 1 and max 5.
        double min = Double.POSITIVE_INFINITY, max = Double.NEGATIVE_INFINITY;
        for (double[] step : values) {
            for (double val : step) {
                min = Math.min(min, val);
                max = Math.max(max, val);
            }
        }
        // The grid and zones are handed over before setBins, the same order the code keeps here.
        colorRange = new ColorRange(this);
        colorRange.setDemData(demData);
        colorRange.setZoneData(zoneData);
        colorRange.setBins(min, max);

        // Column-major, rows from the bottom up, no-data cells at the missing z.
        int rows = demData.getRowCount();
        int cols = demData.getColumnCount();
        double[][] data = demData.getData();
        // Example with 5 rows: r 0 and c 1 go to points[5], read from data[1][4], the last file
        // row of column 1. Cells at or below -9998 take the missing z.
        double[] points = new double[rows * cols];
        for (int c = 0; c < cols; c++) {
            for (int r = 0; r < rows; r++) {
                double val = data[c][rows - r - 1];
                points[r + rows * c] = (val > -9998.0) ? val : demData.getMissingZ();
            }
        }
        surface = new DEMSurface(points, rows, cols, this);

        // With n steps the slider runs from 0 to n - 1, one position per row of values.
        timeSlider = new JSlider(0, values.length - 1, 0);
        timeSlider.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent evt) {
                showStep();
            }
        });
        JButton binsButton = new JButton("Bins...");
        binsButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                // BinGui packs before it adds its MultiSlider, so it is packed again here.
                BinGui binGui = new BinGui(An3dGui.this, colorRange);
                binGui.pack();
                binGui.setVisible(true);
            }
        });
        JPanel controls = new JPanel(new BorderLayout());
        controls.add(timeSlider, BorderLayout.CENTER);
        controls.add(binsButton, BorderLayout.EAST);

        mapPanel.setPreferredSize(new Dimension(480, 400));
        getContentPane().add(mapPanel, BorderLayout.CENTER);
        getContentPane().add(keyPanel, BorderLayout.EAST);
        getContentPane().add(controls, BorderLayout.SOUTH);
        setDefaultCloseOperation(EXIT_ON_CLOSE);
        // Filling the key and coloring step 0 before pack lets both count in the window's first
        // size.
        setKey();
        showStep();
        pack();
    }

    /** One line per time step, whitespace-separated numbers, the k-th the value of zone k. */
    private static double[][] readValues(String valuesFileName) throws IOException {
        List<double[]> steps = new ArrayList<double[]>();
        try (BufferedReader in = new BufferedReader(new FileReader(valuesFileName))) {
            String line;
            while ((line = in.readLine()) != null) {
                // Blank lines are skipped and so never become steps.
                if (line.trim().isEmpty()) {
                    continue;
                }
                // Each row is as long as its own line, so rows need not agree in length; a field
                // that is not a number throws and ends loading.
                String[] fields = line.trim().split("\\s+");
                double[] step = new double[fields.length];
                for (int k = 0; k < fields.length; k++) {
                    step[k] = Double.parseDouble(fields[k]);
                }
                steps.add(step);
            }
        }
        return steps.toArray(new double[steps.size()][]);
    }

    public ColorRange getColorRange() {
        return colorRange;
    }

    public DEMData getDemData() {
        return demData;
    }

    /** Rebuilds the key: one row per bin, in its color, with its label. */
    public void setKey() {
        // The labels are replaced after the panel may already be shown, so revalidate and repaint
        // are needed for the new layout to appear.
        keyPanel.removeAll();
        for (int i = 0; i < colorRange.getBinCount(); i++) {
            JLabel label = new JLabel(colorRange.getBinString(i));
            label.setOpaque(true);
            label.setBackground(colorRange.getBinColor(i));
            keyPanel.add(label);
        }
        keyPanel.revalidate();
        keyPanel.repaint();
    }

    /** Rebuilds the animation colors for the current bins and shows the current step again. */
    public void refreshMap() {
        // A call made before the constructor builds the surface does nothing.
        if (surface == null) {
            return;
        }
        surface.resetAnimationRamp(true);
        showStep();
    }

    private void showStep() {
        // The row for the slider's step goes to the surface, which recolors it before the repaint.
        surface.animationStep(values[timeSlider.getValue()]);
        mapPanel.repaint();
    }

    public static void main(String[] args) throws IOException {
        // Exactly three paths are needed, in the order grid, zones, values.
        if (args.length != 3) {
            System.err.println("usage: An3dGui demFile zoneFile valuesFile");
            return;
        }
        new An3dGui(args[0], args[1], args[2]).setVisible(true);
    }
}
