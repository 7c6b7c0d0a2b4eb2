/*
 * Draws a ColorRange's bins as colored bands across the component and lets the user drag its
 * interior bounds. toX maps a value to a pixel, leaving MARGIN on each side. mouseDragged inverts
 * that mapping, holds the value between the neighboring bounds and writes it back through
 * setBinBounds, then rebuilds the window's key. colorRange is null until setIntervals is called,
 * and painting and the mouse handlers both read it, so setIntervals must come first.
 */
package oui.an3d;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;

/**
 * Slider over ColorRange's range with each bin in its color and a handle at each bin bound.
 * Dragging an interior handle moves that bound; the first and last bounds follow BinGui's
 * Minimum and Maximum spinners.
 */
public class MultiSlider extends JComponent {

    private static final int MARGIN = 20;

    private An3dGui gui;
    private ColorRange colorRange = null;
    /** Index of the bound being dragged, or -1. */
    private int dragged = -1;

    public MultiSlider(An3dGui gui) {
        this.gui = gui;
        setPreferredSize(new Dimension(400, 40));
        MouseAdapter mouse = new MouseAdapter() {
            public void mousePressed(MouseEvent evt) {
                dragged = -1;
                double[] bounds = colorRange.getBinBounds();
                // Only bounds 1 to length - 2 can be grabbed, within 4 pixels; if several are that
                // close, the last one wins.
                for (int k = 1; k < bounds.length - 1; k++) {
                    if (Math.abs(toX(bounds[k]) - evt.getX()) <= 4) {
                        dragged = k;
                    }
                }
            }

            public void mouseDragged(MouseEvent evt) {
                if (dragged < 0) {
                    return;
                }
                double[] bounds = colorRange.getBinBounds();
                // Inverse of toX: with width 840 and range 1 to 9, x 420 gives 1 + 400 * 8 / 800 =
                // 5.
                double val = colorRange.getMinRangeValue() + (evt.getX() - MARGIN)
                        * (colorRange.getMaxRangeValue() - colorRange.getMinRangeValue())
                        / (getWidth() - 2 * MARGIN);
                // Holding the value between the neighbors keeps the bounds in ascending order.
                val = Math.max(bounds[dragged - 1], Math.min(bounds[dragged + 1], val));
                // Bin k lies between bounds k-1 and k.
                colorRange.setBinBounds(dragged, bounds[dragged - 1], val);
                gui.setKey();
                repaint();
            }
        };
        addMouseListener(mouse);
        addMouseMotionListener(mouse);
    }

    public void setIntervals(ColorRange colorRange) {
        this.colorRange = colorRange;
        repaint();
    }

    /**
     * Example: width 840 leaves 800 pixels, so in the range 1 to 9 the value 5 maps to 20 + 4 *
     * 800 / 8 = 420.
     */
    int toX(double val) {
        return MARGIN + (int) Math.round((val - colorRange.getMinRangeValue())
                * (getWidth() - 2 * MARGIN)
                / (colorRange.getMaxRangeValue() - colorRange.getMinRangeValue()));
    }

    protected void paintComponent(Graphics g) {
        double[] bounds = colorRange.getBinBounds();
        int top = getHeight() / 4;
        int height = getHeight() / 2;
        for (int b = 0; b < colorRange.getBinCount(); b++) {
            // Bin b spans bounds b - 1 to b; the first band starts at the left edge and the last
            // ends at the right edge.
            int x0 = (b == 0) ? 0 : toX(bounds[b - 1]);
            int x1 = (b == bounds.length) ? getWidth() : toX(bounds[b]);
            g.setColor(colorRange.getBinColor(b));
            g.fillRect(x0, top, x1 - x0, height);
        }
        g.setColor(Color.BLACK);
        for (double bound : bounds) {
            g.fillRect(toX(bound) - 2, 0, 4, getHeight());
        }
    }
}
