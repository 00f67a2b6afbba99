/*
 * Starts the applet viewer, picks its frame and the game window out of all open frames, and checks
 * three things: the viewer's toggle button hides and shows the game, saving and loading only give
 * a notice, and quitting closes the game window without writing the settings or hiscore file.
 */
package ch.solreria.mastermind;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import ch.solreria.mastermind.view.GUI;

import java.awt.Frame;
import java.io.File;

import javax.swing.JFrame;

import org.junit.Test;

/** Runs in a JVM of its own (see the pom), since the applet flag is static. */
public class AppletTest {

    @Test
    public void toggleButtonHidesAndShowsGameAndQuitWritesNoFile() throws Exception {
        // The viewer is in the unnamed package, which a named package cannot import, so it is
        // loaded by name and its main is called through reflection with no arguments.
        Class.forName("AppletViewer").getMethod("main", String[].class)
                .invoke(null, (Object) new String[0]);
        TestUi.idle();
        assertTrue(Mastermind.isApplet());

        JFrame viewer = null;
        GUI gui = null;
        for (Frame f : Frame.getFrames()) {
            // GUI is tested before JFrame, so the game window is not taken for the viewer if it is
            // also a JFrame.
            if (f instanceof GUI) {
                gui = (GUI) f;
            } else if (f instanceof JFrame) {
                viewer = (JFrame) f;
            }
        }
        assertNotNull(gui);
        assertNotNull(viewer);
        assertTrue(gui.isShowing());

        TestUi.click(viewer, "Toggle Visibility");
        assertFalse(gui.isShowing());
        TestUi.click(viewer, "Toggle Visibility");
        assertTrue(gui.isShowing());

        // no file chooser in applet mode, only a notice
        TestUi.click(gui, "Spiel speichern");
        TestUi.answer("Hinweis", "OK");
        TestUi.click(gui, "Spiel laden");
        TestUi.answer("Hinweis", "OK");

        TestUi.click(gui, "Beenden");
        TestUi.answer("Frage", "Ja");
        assertFalse(gui.isShowing());
        // Both files are looked for in the working directory, where a normal quit writes them.
        assertFalse(new File("mastermind.cfg").exists());
        assertFalse(new File("hiscore.dat").exists());
    }
}
