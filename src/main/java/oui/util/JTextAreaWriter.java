package oui.util;

import java.io.Writer;

import javax.swing.JTextArea;

/**
 * Writer that appends whatever is written to it to a JTextArea.
 */
public class JTextAreaWriter extends Writer {
  private JTextArea textArea;

  public JTextAreaWriter(JTextArea textArea) {
    this.textArea = textArea;
  }

  public void write(char[] cbuf, int off, int len) {
    textArea.append(new String(cbuf, off, len));
  }

  /**
   * Text is appended at once, so there is nothing to flush, and close leaves the writer usable.
   */
  public void flush() {
  }

  public void close() {
  }
}
