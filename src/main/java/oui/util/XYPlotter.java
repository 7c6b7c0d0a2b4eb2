package oui.util;

import org.jfree.chart.ChartPanel;

/**
 * placeholder for an (x,y) plotter built on the jFreeChart ChartPanel.
 */

public class XYPlotter extends Plotter {
  /**
   * Stays null because the constructor builds no chart.
   */
  ChartPanel chartPanel = null;
  public ChartPanel getPanel() {
    return chartPanel;
  }

  /**
   * Arguments are accepted but not yet used.
   */
  public XYPlotter(String title, String xAxisLabel, String yAxisLabel) {
  }
  public void clearAll() {
  }
}
