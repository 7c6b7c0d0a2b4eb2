/*
 * Stand-in for the GUI library's utilities, which no registry serves.
 */
package gov.usgs.cawsc.gui;

import java.awt.Component;
import java.awt.Window;

import javax.swing.SwingUtilities;

public class GuiUtilities {

    /** The window that holds the component, or null when it is in none. */
    public static Window windowFor(Component component) {
        if (component instanceof Window) {
            return (Window) component;
        }
        return SwingUtilities.getWindowAncestor(component);
    }
}
