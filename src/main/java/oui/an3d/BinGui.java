/*
 * Builds a control window that edits a shared ColorRange: a bin-count spinner, minimum and maximum
 * bound spinners and a combo box above a MultiSlider, with a Done button below. Each spinner
 * change goes into colorRange through setBins, which recomputes labels and colors and asks the
 * main window to redraw. The handler then calls gui.setKey() and reloads the slider's intervals
 * from the same ColorRange. The spinner models are set only after initComponents has created the
 * spinners, and the slider is added last.
 */
package oui.an3d;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Control panel for binned color choropleth maps.
 *
 * @see         ColorRange
 */
public class BinGui extends JFrame {

    /**
     * The same ColorRange the main window draws from; the handlers change it in place.
     */
    ColorRange colorRange;
    An3dGui gui;
    MultiSlider multiSlider = null;

    /**
     * Creates new BinGui.
     *
     * @param  gui  An3dGui instance which this BinGui controls.
     */
    public BinGui(An3dGui gui, ColorRange colorRange) {
        this.colorRange = colorRange;
        this.gui = gui;
        initComponents();
        // The count is limited to 4 through 20 in steps of 1. SpinnerNumberModel rejects a
        // starting value outside its bounds with IllegalArgumentException, so colorRange must
        // already hold a count in that range.
        binCountSpinner.setModel(new SpinnerNumberModel(
                colorRange.getBinCount(),4,20,1));
        // Bounds are unlimited, and each arrow click moves the value by one hundredth of the
        // current range, e.g. min 0 and max 50 give a step of 0.5. The step is fixed here and is
        // not recomputed when the range later changes.
        minSpinner.setModel(new SpinnerNumberModel(
                colorRange.getMinRangeValue(),
                Double.NEGATIVE_INFINITY,Double.POSITIVE_INFINITY,
                (colorRange.getMaxRangeValue()-colorRange.getMinRangeValue())/100.0));
        maxSpinner.setModel(new SpinnerNumberModel(
                    colorRange.getMaxRangeValue(),
                    Double.NEGATIVE_INFINITY,Double.POSITIVE_INFINITY,
                    (colorRange.getMaxRangeValue()-colorRange.getMinRangeValue())/100.0));
        multiSlider = new MultiSlider(gui);
        multiSlider.setIntervals(colorRange);
        getContentPane().add(multiSlider,BorderLayout.CENTER);
    }

    /**
     * This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {
        jPanel2 = new JPanel();
        jLabel1 = new JLabel();
        binCountSpinner = new JSpinner();
        jLabel4 = new JLabel();
        colorComboBox = new JComboBox();
        jLabel2 = new JLabel();
        minSpinner = new JSpinner();
        jLabel3 = new JLabel();
        maxSpinner = new JSpinner();
        jPanel1 = new JPanel();
        doneKeyButton = new JButton();

        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent evt) {
                exitForm(evt);
            }
        });

        // Two rows with a computed column count: the eight components added below give four
        // columns. The first row holds the bin count and color ramp pairs and the second the
        // minimum and maximum pairs.
        jPanel2.setLayout(new GridLayout(2, 0));

        jLabel1.setText("Number of Bins");
        jPanel2.add(jLabel1);

        binCountSpinner.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent evt) {
                binCountSpinnerStateChanged(evt);
            }
        });
        jPanel2.add(binCountSpinner);

        jLabel4.setText("Color Ramp");
        jPanel2.add(jLabel4);

        colorComboBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                colorComboBoxActionPerformed(evt);
            }
        });
        colorComboBox.addPropertyChangeListener(new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent evt) {
                colorComboBoxPropertyChange(evt);
            }
        });
        jPanel2.add(colorComboBox);

        jLabel2.setText("Minimum Bound");
        jPanel2.add(jLabel2);

        minSpinner.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent evt) {
                minSpinnerStateChanged(evt);
            }
        });
        jPanel2.add(minSpinner);

        jLabel3.setText("Maximum Bound");
        jPanel2.add(jLabel3);

        maxSpinner.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent evt) {
                maxSpinnerStateChanged(evt);
            }
        });
        jPanel2.add(maxSpinner);

        getContentPane().add(jPanel2, BorderLayout.NORTH);

        doneKeyButton.setText("Done");
        doneKeyButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                doneKeyButtonActionPerformed(evt);
            }
        });

        jPanel1.add(doneKeyButton);

        getContentPane().add(jPanel1, BorderLayout.SOUTH);

        pack();
    }

  private void maxSpinnerStateChanged(ChangeEvent evt) {
      // Both bounds are read on every change, so editing either spinner resends the full range.
      // With an unchanged bin count, ColorRange keeps custom interior bounds and moves only the
      // outer ones.
      colorRange.setBins(
              ((Number)minSpinner.getValue()).doubleValue(),
              ((Number)maxSpinner.getValue()).doubleValue());
      gui.setKey();
      // The constructor creates the slider after the spinner models, so a change event before then
      // finds multiSlider null and skips the refresh.
      if (multiSlider!=null) {
          multiSlider.setIntervals(colorRange);
      }
  }

  private void minSpinnerStateChanged(ChangeEvent evt) {
      colorRange.setBins(
              ((Number)minSpinner.getValue()).doubleValue(),
              ((Number)maxSpinner.getValue()).doubleValue());
      gui.setKey();
      if (multiSlider!=null) {
          multiSlider.setIntervals(colorRange);
      }

  }

  private void colorComboBoxPropertyChange(PropertyChangeEvent evt) {

  }

  private void binCountSpinnerStateChanged(ChangeEvent evt) {
      // A new count makes ColorRange rebuild its arrays with evenly spaced default bounds,
      // discarding any custom interior bounds, before the key and slider are refreshed.
      colorRange.setBins(((Number)binCountSpinner.getValue()).intValue());
      gui.setKey();
      if (multiSlider!=null) {
          multiSlider.setIntervals(colorRange);
      }
  }

  private void doneKeyButtonActionPerformed(ActionEvent evt) {
      exit();
  }

  private void colorComboBoxActionPerformed(ActionEvent evt) {

  }

    /** Close this window. */
    private void exitForm(WindowEvent evt) {
        exit();
    }

    private void exit() {
        // Releases the window without ending the program; the ColorRange keeps whatever bins were
        // last set.
        this.dispose();
    }

    private JSpinner binCountSpinner;
    private JComboBox colorComboBox;
    private JButton doneKeyButton;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JSpinner maxSpinner;
    private JSpinner minSpinner;

}
