/*
 * Exercises the options dialog of a running game. The player name takes effect as soon as OK is
 * pressed, while board settings replace the board only after the follow-up question is answered
 * yes. It also checks that OK informs registered option listeners and that the spinners keep the
 * pin count and column count within range. The static helpers find the dialog's spinners by their
 * order and set values on the event thread; changeAll and assertChangedAll form a pair, since the
 * values one sets are the ones the other expects.
 */
package ch.solreria.mastermind.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import ch.solreria.mastermind.RunningGame;
import ch.solreria.mastermind.TestUi;
import ch.solreria.mastermind.model.MatrixInterface;

import java.lang.reflect.Proxy;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class OptionsTest extends RunningGame {
    private GUI.OptionsDialog open() throws Exception {
        TestUi.click(gui, "Optionen");
        return (GUI.OptionsDialog) TestUi.dialog("Options");
    }

    /** The dialog's spinners in their order: pin count, rows, columns. */
    static JSpinner spinner(JDialog d, int which) {
        return TestUi.findAll(d, JSpinner.class).get(which);
    }

    static void set(JSpinner s, int value) throws Exception {
        // Runs on the event thread and waits for it, so the change listeners that setValue fires,
        // including the dialog's clamping, have finished when this returns.
        SwingUtilities.invokeAndWait(() -> s.setValue(Integer.valueOf(value)));
    }

    private static int value(JSpinner s) {
        return ((Integer) s.getValue()).intValue();
    }

    /** Changes every option of the board and the name in the options dialog, then presses OK. */
    public static void changeAll(GUI gui, String name) throws Exception {
        TestUi.click(gui, "Optionen");
        GUI.OptionsDialog d = (GUI.OptionsDialog) TestUi.dialog("Options");
        TestUi.click(d, "Mehrfarbig");
        TestUi.click(d, "Easy");
        set(spinner(d, 0), 7);
        set(spinner(d, 1), 6);
        set(spinner(d, 2), 5);
        JComboBox<?> design = TestUi.find(d, JComboBox.class, null);
        // Design index 0 becomes pin variation 1, which assertChangedAll checks.
        SwingUtilities.invokeAndWait(() -> design.setSelectedIndex(0));
        SwingUtilities.invokeAndWait(() -> d.playerNameField.setText(name));
        TestUi.click(d, "OK");
    }

    /** The board has the options that changeAll chose. */
    public static void assertChangedAll(GUI gui, MatrixInterface m) {
        // Five columns, six rows and seven pin types match the spinners 2, 1 and 0 that changeAll
        // set.
        assertEquals(5, m.getSizeX());
        assertEquals(6, m.getSizeY());
        assertEquals(7, m.getNumberOfPinTypes());
        assertTrue(m.getMultiColorMode());
        assertTrue(m.getCorrectionOrder());
        assertEquals(1, gui.getPinVariation());
    }

    @Test
    public void nameAppliesAtOnceAndBoardOptionsAfterConfirmation() throws Exception {
        MatrixInterface first = matrix();
        GUI.OptionsDialog d = open();
        JTextField field = d.playerNameField;
        SwingUtilities.invokeAndWait(() -> field.setText("Carla"));
        TestUi.click(d, "OK");
        // A name change alone asks no question, so no dialog stays open and the board remains the
        // same object.
        assertNull(TestUi.showingDialog());
        assertEquals("Carla", TestUi.find(gui, JTextField.class, null).getText());
        assertSame(first, matrix());

        changeAll(gui, "Dora");
        // Answering no keeps the board and design variation 3, though the name still changes.
        TestUi.answer("Frage", "Nein");
        assertEquals("Dora", TestUi.find(gui, JTextField.class, null).getText());
        assertSame(first, matrix());
        assertEquals(3, gui.getPinVariation());

        changeAll(gui, "Dora");
        TestUi.answer("Frage", "Ja");
        assertNotSame(first, matrix());
        assertChangedAll(gui, matrix());
        // The selector offers one component per pin type, and the hangman has one step per row.
        assertEquals(7, TestUi.find(gui, SelectorPanel.class, null).getComponentCount());
        assertEquals(6, TestUi.find(gui, HangmanPanel.class, null).getNumberOfSteps());
    }

    @Test
    public void okReachesTheOptionChangeListeners() throws Exception {
        final OptionChangeEvent[] received = new OptionChangeEvent[1];
        // A proxy stands in for a full listener: it records the event passed to
        // optionsChangedAction and returns null for every call.
        gui.addOptionChangeListener((GUIListenerInterface) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[] {GUIListenerInterface.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("optionsChangedAction")) {
                        received[0] = (OptionChangeEvent) args[0];
                    }
                    return null;
                }));
        GUI.OptionsDialog d = open();
        SwingUtilities.invokeAndWait(() -> d.playerNameField.setText("Egon"));
        TestUi.click(d, "OK");
        assertEquals("Egon", received[0].getPlayerName());
    }

    @Test
    public void checkValuesClampsPinsToTheDesignAndColumnsToThePins() throws Exception {
        GUI.OptionsDialog d = open();
        JSpinner pins = spinner(d, 0), columns = spinner(d, 2);
        set(pins, 12);
        // 12 is clamped to 8, the largest number of pin types the design offers.
        assertEquals(8, value(pins));

        set(pins, 3);
        // Without multicolour each column needs its own colour, so three pins also cap the columns
        // at three.
        assertEquals(3, value(columns));
        assertEquals(3, ((Integer) d.columnSpinnerModel.getMaximum()).intValue());

        TestUi.click(d, "Mehrfarbig");
        // With multicolour the cap returns to the dialog's own maximum, and eight columns survive
        // a drop to three pins.
        assertEquals(d.maxColumns, ((Integer) d.columnSpinnerModel.getMaximum()).intValue());
        set(columns, 8);
        set(pins, 3);
        assertEquals(8, value(columns));
    }
}
