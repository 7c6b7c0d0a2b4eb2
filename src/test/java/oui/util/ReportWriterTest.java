package oui.util;

import static org.junit.Assert.assertEquals;

import java.awt.BorderLayout;
import java.awt.Container;

import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import org.junit.Test;

public class ReportWriterTest {

  /** The text area sits in the scroll pane added after the Save button. */
  private static JTextArea textArea(Container container) {
    return (JTextArea) ((JScrollPane) container.getComponent(1)).getViewport().getView();
  }

  @Test
  public void writerReachesTheFramesTextArea() throws Exception {
    ReportFrame frame = new ReportFrame();
    frame.getWriter().write("line one\n");
    frame.getWriter().write("line two");
    // Writes are joined as given, with nothing added between them.
    assertEquals("line one\nline two", textArea(frame.getContentPane()).getText());
    frame.dispose();
  }

  @Test
  public void writerReachesThePanelsTextArea() throws Exception {
    ReportPanel panel = new ReportPanel();
    panel.getWriter().write("report");
    assertEquals("report", textArea(panel).getText());
    // The text area fills the panel, with the Save button below it.
    BorderLayout layout = (BorderLayout) panel.getLayout();
    assertEquals(panel.getComponent(1), layout.getLayoutComponent(BorderLayout.CENTER));
    assertEquals(panel.getComponent(0), layout.getLayoutComponent(BorderLayout.SOUTH));
  }
}
