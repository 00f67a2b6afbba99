/*
 * Starts the program in the test JVM and checks three start-up cases: with no files it shows the
 * default board without errors, settings that cannot make a board give way to the defaults while
 * the player name is kept, and an unreadable hiscore file is named in the message. Output printed
 * during a start is collected in one buffer so the tests can search it.
 */
package ch.solreria.mastermind;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import ch.solreria.mastermind.control.Controller;
import ch.solreria.mastermind.control.GameSettings;
import ch.solreria.mastermind.model.MatrixInterface;
import ch.solreria.mastermind.view.GUI;
import ch.solreria.mastermind.view.SelectorPanel;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.io.PrintStream;
import java.security.Permission;

import org.junit.After;
import org.junit.Test;

public class StartTest {
    /**
     * Collects both standard output and standard error from every start in this test.
     */
    private final ByteArrayOutputStream console = new ByteArrayOutputStream();

    @After
    public void close() throws Exception {
        TestUi.closeAll();
    }

    /** Starts the program and keeps what it prints on the console meanwhile. */
    private Controller startRecordingConsole() throws Exception {
        // The streams are swapped only for the start and restored in finally, so a failed start
        // still gives the console back.
        PrintStream out = System.out, err = System.err;
        System.setOut(new PrintStream(console, true));
        System.setErr(new PrintStream(console, true));
        try {
            return TestUi.start();
        } finally {
            System.setOut(out);
            System.setErr(err);
        }
    }

    @Test
    public void startShowsDefaultBoardWithoutErrors() throws Exception {
        // Precondition: the working directory holds no saved files, or the start would read them
        // instead of using defaults.
        assertFalse(new File("mastermind.cfg").exists());
        assertFalse(new File("hiscore.dat").exists());
        Controller c = startRecordingConsole();

        GUI gui = TestUi.gui(c);
        assertTrue(gui.isShowing());
        // No showing dialog means the start raised no error message.
        assertNull(TestUi.showingDialog());
        MatrixInterface m = TestUi.field(c, "matrix");
        assertEquals(4, m.getSizeX());
        assertEquals(8, m.getSizeY());
        assertEquals(6, m.getNumberOfPinTypes());
        assertEquals(3, gui.getPinVariation());
        assertEquals(6, TestUi.find(gui, SelectorPanel.class, null).getComponentCount());
        // The check ignores case, so any "Not found" or "not found" line fails the test.
        assertFalse(console.toString(), console.toString().toLowerCase().contains("not found"));
    }

    @Test
    public void settingsThatMakeNoBoardGiveWayToTheDefaults() throws Exception {
        // Five columns with only four pin types are settings that, as the test name says, make no
        // board.
        GameSettings settings = new GameSettings();
        settings.setNumberOfColumns(5);
        settings.setNumberOfPinTypes(4);
        settings.setPlayerName("Emil");
        try {
            // The stream is closed before the start, so the file is complete when the program
            // reads it.
            try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream("mastermind.cfg"))) {
                out.writeObject(settings);
            }
            Controller c = startRecordingConsole();
            MatrixInterface m = TestUi.field(c, "matrix");
            assertEquals(4, m.getSizeX());
            assertEquals(6, m.getNumberOfPinTypes());
            assertEquals("Emil", ((GameSettings) TestUi.field(c, "settings")).getPlayerName());
            assertTrue(TestUi.gui(c).isShowing());
        } finally {
            // Deleting in finally keeps the file from reaching later tests, which expect none.
            new File("mastermind.cfg").delete();
        }
    }

    @Test
    public void hiscoreFileWithoutAccessIsNamedInTheMessage() throws Exception {
        // Every permission is allowed, including removing the manager again. Only reads of a path
        // ending in hiscore.dat throw.
        System.setSecurityManager(new SecurityManager() {
            public void checkPermission(Permission perm) {
            }

            public void checkRead(String file) {
                if (file.endsWith("hiscore.dat")) {
                    throw new SecurityException("no access");
                }
            }
        });
        try {
            // The controller is not needed here; only the printed message is checked.
            startRecordingConsole();
        } finally {
            System.setSecurityManager(null);
        }
        assertTrue(console.toString(),
                console.toString().contains("Keinen Zugriff auf die Highscoredatei (hiscore.dat)"));
    }
}
