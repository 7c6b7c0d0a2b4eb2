/*
 * Shows a window with a scrolling fixed-width text area and a Save button that writes the area's
 * text to a file the user picks. The constructor builds the components and wraps the text area in
 * a JTextAreaWriter, which callers fetch with getWriter. Closing the window either ends the whole
 * program or only disposes the frame, depending on topLevel, which callers set beforehand.
 */
package oui.util;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * graphically controled report frame. 
 *          
 */
public class ReportFrame extends JFrame {
    /**
     * When true, closing the window calls System.exit; when false, closing leaves the rest of the
     * program running.
     */
    private boolean topLevel = false;
    private JTextAreaWriter writer;
    private JButton jButton1;
    private JScrollPane jScrollPane1;
    private JTextArea jTextArea1;
    
    /** Creates new form ReportFrame */
    public ReportFrame() {
        initComponents ();
        writer = new JTextAreaWriter(jTextArea1);
    }
    
    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents () {
        jButton1 = new JButton();
        jScrollPane1 = new JScrollPane();
        jTextArea1 = new JTextArea();
        // Closing goes through exitForm, so topLevel decides between exit and dispose.
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent evt) {
                exitForm(evt);
            }
        }
        );
        jButton1.setText("Save");
        jButton1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        }
        );
        
        getContentPane().add(jButton1, java.awt.BorderLayout.SOUTH);
        
        jTextArea1.setColumns(100);
        // A monospaced font keeps columns in report text aligned.
        jTextArea1.setFont(new Font("Courier", Font.PLAIN, 12));
        jTextArea1.setRows(24);
        jScrollPane1.setViewportView(jTextArea1);
        
        getContentPane().add(jScrollPane1, java.awt.BorderLayout.CENTER);
        pack();
    }
    
    /**
     * Asks for a target in the file chooser and overwrites it with the whole text plus a line
     * ending; an IOException shows a warning with its message, and the writer is closed in finally
     * whenever it was opened.
     */
    private void jButton1ActionPerformed(ActionEvent evt) {
        JFileChooser chooser = new JFileChooser();
        chooser.removeChoosableFileFilter(chooser.getAcceptAllFileFilter());
        // Any file or directory may be chosen, starting from the working directory.
        chooser.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
        chooser.setDialogTitle("Save Report File");
        chooser.setCurrentDirectory(new File("./"));
        int retval = chooser.showOpenDialog(this);
        PrintWriter out = null;
        if (retval == JFileChooser.APPROVE_OPTION) {
            try {
                out = new PrintWriter(new FileWriter(chooser.getSelectedFile()));
                out.println(jTextArea1.getText());
            }
            catch (IOException e) {
                Object[] options = {"OK"};
                JOptionPane.showOptionDialog (this,
                                              "Unable to write file.\n" + e.getMessage(),
                                              "Problem saving file", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE, null,
                                              options, options[0]);
            }
            finally {
                if (out != null)
                    out.close();
            }
        }
    }
    
    /** Exit the Application */
    private void exitForm (WindowEvent evt) {
        if (topLevel)
            System.exit (0);
        else
            dispose();
    }
    
    /**
     * @param args the command line arguments
     */
    public static void main (String args[]) {
        // Runs the frame standalone; topLevel stays false, so closing it only disposes the window.
        new ReportFrame().setVisible (true);
    }
    
  public JTextAreaWriter getWriter() {
    return writer;
  }
  
  public void setWriter(JTextAreaWriter writer) {
    this.writer = writer;
  }
  
  public boolean isTopLevel() {
    return topLevel;
  }
  
  public void setTopLevel(boolean topLevel) {
    this.topLevel = topLevel;
  }

    
}
