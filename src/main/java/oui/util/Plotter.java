/*
 * Base for plotters that supply a JFreeChart ChartPanel for display and offer a clearAll
 * operation.
 */
package oui.util;

import org.jfree.chart.ChartPanel;

// Placeholder class.
public abstract class Plotter {
  public abstract ChartPanel getPanel();
  public abstract void clearAll();
}
