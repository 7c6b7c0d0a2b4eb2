package oui.util;

import gov.usgs.cawsc.gui.GuiUtilities;
import gov.usgs.cawsc.gui.WindowFactory;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

/**
 * Panel that displays a JTextArea 
 */
public class ReportPanel extends javax.swing.JPanel {
    /* ********
     * MEMBERS
     */ 
    private boolean topLevel = false;  // is this a stand-alone app?
    /** Used to write to this JTextArea. */
    private JTextAreaWriter writer;
    /* *************
     * CONSTRUCTORS
     */
    public ReportPanel() {
        initComponents();
        // Must follow initComponents, since jTextArea1 is still null until that call creates it.
        writer = new JTextAreaWriter(jTextArea1);
    }
    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {
        // GEN-BEGIN:initComponents
        // <editor-fold defaultstate="collapsed" desc=" Generated Code ">
        jButton1 = new javax.swing.JButton();
        jScrollPane1 = new javax.swing.JScrollPane();
        jTextArea1 = new javax.swing.JTextArea();

        setLayout(new java.awt.BorderLayout());
        jButton1.setText("Save");
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });

        add(jButton1, java.awt.BorderLayout.SOUTH);

        jTextArea1.setColumns(100);
        jTextArea1.setFont(new java.awt.Font("Courier", java.awt.Font.PLAIN, 12));
        jTextArea1.setRows(24);
        jScrollPane1.setViewportView(jTextArea1);

        add(jScrollPane1, java.awt.BorderLayout.CENTER);

    }
    // </editor-fold>
    // GEN-END:initComponents
    /* *******************
     * EVENT RESPONSE CODE
     */
    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {
        // GEN-FIRST:event_jButton1ActionPerformed
        JFileChooser chooser = new JFileChooser();
        chooser.removeChoosableFileFilter(chooser.getAcceptAllFileFilter());  // remove "All Files" filter
        chooser.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
        chooser.setDialogTitle("Save Report File");
        chooser.setCurrentDirectory(new File("./"));
        int retval = chooser.showOpenDialog(GuiUtilities.windowFor(this));
        PrintWriter out = null;
        // Cancel or a dialog error writes nothing and shows no message.
        if (retval == JFileChooser.APPROVE_OPTION) {
            try {
                // FileWriter replaces any existing file of that name and uses the platform's
                // default encoding.
                out = new PrintWriter(new FileWriter(chooser.getSelectedFile()));
                // PrintWriter never throws IOException on writes, so the catch below only sees
                // failures to open the file; println also appends a line separator after the text.
                out.println(jTextArea1.getText());
            } catch (IOException e) {
               Object[] options = {"OK"};
               JOptionPane.showOptionDialog(GuiUtilities.windowFor(this),
                        "Unable to write file.\n" + e.getMessage(), "Problem saving file", 
                        JOptionPane.OK_OPTION, JOptionPane.WARNING_MESSAGE,
                        null, options, options[0]);
            } finally {
                // out stays null when opening the file failed, so there is nothing to close.
                if (out != null) {
                    out.close();
                }
            }
        }
    }// GEN-LAST:event_jButton1ActionPerformed
    
    /** Close the window when the exit is selected. */
    private void exitForm(java.awt.event.WindowEvent evt) {// GEN-FIRST:event_exitForm
        // topLevel defaults to false, so only a panel marked with setTopLevel(true) ends the whole
        // JVM; otherwise just its window closes.
        if (topLevel) {
            System.exit(0);
        } else {
            WindowFactory.instance().closeWindow(this);
        }
    }// GEN-LAST:event_exitForm
    /* ********
     * METHODS
     */ 
    /** Launch this panel
     * @param args the command line arguments */
    public static void main(String args[]) {
        ReportPanel reportPanel = new ReportPanel();
        WindowFactory.displayInFrame(reportPanel, "Report");
    }
    /** Get the JTextAreaWriter */
    public JTextAreaWriter getWriter() {
        return writer;
    }
    /** Set the JTextArea writer.  This is the area where messages will
     * be written to.*/ 
    public void setWriter(JTextAreaWriter writer) {
        // Save always reads jTextArea1 directly, so replacing the writer does not change what gets
        // saved.
        this.writer = writer;
    }

    public boolean isTopLevel() {
        return topLevel;
    }

    public void setTopLevel(boolean topLevel) {
        this.topLevel = topLevel;
    }
    // Variables declaration//GEN-BEGIN:variables
    private javax.swing.JButton jButton1;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JTextArea jTextArea1;
    // End of variables declaration//GEN-END:variables

}
