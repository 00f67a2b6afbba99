/*
 * Drives the help dialog of a running game. Each test starts on the index page, follows links by
 * firing hyperlink events, and presses the back, home and forward buttons, then checks which page
 * the pane shows. Because pages load in the background, every check waits through page() until the
 * shown page settles.
 */
package ch.solreria.mastermind.view;

import static org.junit.Assert.assertEquals;

import ch.solreria.mastermind.Mastermind;
import ch.solreria.mastermind.RunningGame;
import ch.solreria.mastermind.TestUi;

import java.net.URL;

import javax.swing.JDialog;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;
import javax.swing.event.HyperlinkEvent;

import org.junit.Before;
import org.junit.Test;

public class HelpTest extends RunningGame {
    /**
     * The help index is a class-path resource beside Mastermind, and the options page is resolved
     * relative to it.
     */
    private final URL index = Mastermind.class.getResource("help/index.htm");
    private URL options;
    private JDialog help;
    private JTextPane pane;

    @Before
    public void openHelp() throws Exception {
        options = new URL(index, "optionen.htm");
        TestUi.click(gui, "Hilfe");
        help = TestUi.dialog("Hilfe");
        pane = TestUi.find(help, JTextPane.class, null);
        assertEquals(index, page());
    }

    /** The pane loads HTML pages in the background: waits until the page shown stays the same. */
    private URL page() throws Exception {
        URL page = null;
        // Polls every 100 ms, and any change resets the counter, so it returns only after three
        // unchanged polls follow the last change: at least four polls, or 400 ms, in all.
        for (int stable = 0; stable < 4; stable++) {
            Thread.sleep(100);
            TestUi.idle();
            if (!pane.getPage().equals(page)) {
                page = pane.getPage();
                stable = 0;
            }
        }
        return page;
    }

    private void follow(URL link) throws Exception {
        // Fires the event on the event thread, as a click on a link would, and then expects the
        // pane to have moved there.
        SwingUtilities.invokeAndWait(() -> pane.fireHyperlinkUpdate(
                new HyperlinkEvent(pane, HyperlinkEvent.EventType.ACTIVATED, link)));
        assertEquals(link, page());
    }

    private void press(String command, URL expected) throws Exception {
        TestUi.click(help, command);
        assertEquals(command, expected, page());
    }

    @Test
    public void backAfterHomeShowsThePageBeforeHome() throws Exception {
        follow(options);
        press("back", index);
        // Home adds the index as a new entry, so back returns to the entry before it (also the
        // index here) and forward returns to the home entry.
        press("home", index);
        press("back", index);
        press("forward", index);
    }

    @Test
    public void backAndForwardWalkTheHistoryLikeABrowser() throws Exception {
        // At the start nothing lies ahead, so forward keeps the index.
        press("forward", index);
        follow(options);
        follow(index);
        follow(options);
        press("back", index);
        press("back", options);
        press("back", index);
        // The history is index, options, index, options; back on the first entry stays put.
        press("back", index);
        press("forward", options);
        press("forward", index);
        press("forward", options);
        press("forward", options);
        // a new page drops the pages ahead of it
        press("back", index);
        press("back", options);
        // Following a link from the second entry drops the two entries ahead of it, so forward has
        // nowhere to go.
        follow(index);
        press("forward", index);
        press("back", options);
    }
}
