/*
 * Checks that the high-score dialog lists only the entries that match the game settings in its
 * filter controls, and lists all entries once the filter box is cleared. Six entries are put
 * straight into the controller's hiscore object, each differing from A in exactly one setting, so
 * every filter step should show a single name.
 */
package ch.solreria.mastermind.view;

import static org.junit.Assert.assertEquals;

import ch.solreria.mastermind.RunningGame;
import ch.solreria.mastermind.TestUi;
import ch.solreria.mastermind.model.Hiscore;
import ch.solreria.mastermind.model.HiscoreEntry;

import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class HiscoreTest extends RunningGame {

    /** The player names the table lists, in its order. */
    private static String names(JTable table) {
        // Every name is one letter, so the joined string shows both which rows are listed and
        // their order.
        String names = "";
        for (int row = 0; row < table.getRowCount(); row++) {
            names += table.getValueAt(row, 0);
        }
        return names;
    }

    @Test
    public void listShowsTheEntriesOfTheFilterOrAll() throws Exception {
        // entries as solvedAction makes them; the default game has 6 pins, 4 columns, 8 rows
        Hiscore hiscore = TestUi.field(controller, "hiscore");
        // A matches the default game; B turns on multicolour, C easy mode, D has 7 pins, E 5
        // columns and F 6 rows, as the spinner steps below show.
        hiscore.addHiscore(new HiscoreEntry(6, 3, "A", false, false, 8, 4, 60000));
        hiscore.addHiscore(new HiscoreEntry(6, 3, "B", true, false, 8, 4, 60000));
        hiscore.addHiscore(new HiscoreEntry(6, 3, "C", false, true, 8, 4, 60000));
        hiscore.addHiscore(new HiscoreEntry(7, 3, "D", false, false, 8, 4, 60000));
        hiscore.addHiscore(new HiscoreEntry(6, 3, "E", false, false, 8, 5, 60000));
        hiscore.addHiscore(new HiscoreEntry(6, 3, "F", false, false, 6, 4, 60000));

        TestUi.click(gui, "Highscore");
        JDialog d = TestUi.dialog("Highscore");
        JTable table = TestUi.find(d, JTable.class, null);
        // The filter starts on the current game's settings.
        assertEquals("A", names(table));

        TestUi.click(d, "Mehrfarbig");
        assertEquals("B", names(table));
        TestUi.click(d, "Einfarbig");
        TestUi.click(d, "Easy");
        assertEquals("C", names(table));
        TestUi.click(d, "Normal");
        OptionsTest.set(OptionsTest.spinner(d, 0), 7);
        assertEquals("D", names(table));
        // Each setting is put back before the next one changes, so only one field differs from A
        // at a time.
        OptionsTest.set(OptionsTest.spinner(d, 0), 6);
        OptionsTest.set(OptionsTest.spinner(d, 2), 5);
        assertEquals("E", names(table));
        OptionsTest.set(OptionsTest.spinner(d, 2), 4);
        OptionsTest.set(OptionsTest.spinner(d, 1), 6);
        assertEquals("F", names(table));

        JCheckBox filter = TestUi.find(d, JCheckBox.class, null);
        SwingUtilities.invokeAndWait(() -> filter.setSelected(false));
        // With the filter off, all six are listed in the order they were added.
        assertEquals("ABCDEF", names(table));
        TestUi.answer("Highscore", "OK");
    }
}
