/*
 * Stand-in for the GUI library's window factory, which no registry serves.
 */
package gov.usgs.cawsc.gui;

import java.awt.Component;
import java.awt.Window;

import javax.swing.JComponent;
import javax.swing.JFrame;

public class WindowFactory {

    private static final WindowFactory INSTANCE = new WindowFactory();

    public static WindowFactory instance() {
        return INSTANCE;
    }

    /** Closes the window that holds the component. */
    public void closeWindow(Component component) {
        Window window = GuiUtilities.windowFor(component);
        if (window != null) {
            window.dispose();
        }
    }

    /** Shows the panel in a new frame; closing the frame disposes it. */
    public static void displayInFrame(JComponent panel, String title) {
        JFrame frame = new JFrame(title);
        frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        frame.getContentPane().add(panel);
        frame.pack();
        frame.setVisible(true);
    }
}
