package ch.solreria.mastermind;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;

import ch.solreria.mastermind.control.Controller;
import ch.solreria.mastermind.model.MatrixInterface;
import ch.solreria.mastermind.view.GUI;
import ch.solreria.mastermind.view.PinMatrix;
import ch.solreria.mastermind.view.SelectorPanel;

import java.awt.Component;
import java.awt.Container;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.io.File;
import java.lang.reflect.Field;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.SwingUtilities;

/**
 * Drives the program as a user does: starts it as main does, presses its buttons, menu items and
 * panels on the event thread, and answers the modal dialogs that block the thread showing them.
 */
public class TestUi {
    /**
     * In milliseconds; the longest any wait here lasts.
     */
    public static final long TIMEOUT = 20000;

    /** Starts the program as Mastermind.main does; fails if the start blocks, e.g. on an error dialog. */
    public static Controller start() throws Exception {
        // A one-element array carries the result out of the lambda, which can only capture
        // effectively final locals.
        final Controller[] result = new Controller[1];
        // Built off the test thread, so a modal dialog during the start makes the test fail
        // instead of hang; a daemon thread does not keep the JVM alive.
        Thread t = new Thread(() -> result[0] = new Controller());
        t.setDaemon(true);
        t.start();
        t.join(TIMEOUT);
        if (result[0] == null) {
            JDialog d = showingDialog();
            fail("start did not finish" + (d == null ? "" : ", dialog showing: " + d.getTitle()));
        }
        // Lets the event thread finish what the start queued, such as showing the frame.
        idle();
        return result[0];
    }

    /** Closes every window, so that the next test of the same JVM finds only its own. */
    public static void closeAll() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            for (Window w : Window.getWindows()) {
                w.dispose();
            }
        });
    }

    public static GUI gui(Controller c) throws Exception {
        return (GUI) field(c, "gui");
    }

    /** Reads a private field, e.g. to look at the running matrix or to know the secret word. */
    @SuppressWarnings("unchecked")
    public static <T> T field(Object o, String name) throws Exception {
        // getDeclaredField sees only fields declared by that very class, so the superclasses are
        // searched one by one.
        for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                // Needed to read private fields.
                f.setAccessible(true);
                return (T) f.get(o);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new NoSuchFieldException(name);
    }

    /** Waits until the event thread has handled everything queued so far. */
    public static void idle() throws Exception {
        // Must not be called on the event thread itself, since invokeAndWait throws there.
        SwingUtilities.invokeAndWait(() -> { });
    }

    /**
     * Finds a component of the given type; for buttons and menu items (not menus) also with the
     * given action command, which is their text unless the GUI set a command of its own.
     */
    public static <T extends Component> T find(Component root, Class<T> type, String text) {
        // A JMenu matches only by type, never by text; its items are searched below.
        if (type.isInstance(root) && (text == null || (root instanceof AbstractButton
                && !(root instanceof JMenu) && text.equals(((AbstractButton) root).getActionCommand())))) {
            return type.cast(root);
        }
        // A JMenu keeps its items in its popup menu, so getComponents would not reach them.
        Component[] children = root instanceof JMenu ? ((JMenu) root).getMenuComponents()
                : root instanceof Container ? ((Container) root).getComponents() : new Component[0];
        // Depth first in the order added; the first match wins.
        for (Component child : children) {
            T found = find(child, type, text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** All components of the given type, in the order the GUI added them. */
    public static <T extends Component> java.util.List<T> findAll(Component root, Class<T> type) {
        java.util.List<T> found = new java.util.ArrayList<T>();
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        if (root instanceof Container) {
            for (Component child : ((Container) root).getComponents()) {
                found.addAll(findAll(child, type));
            }
        }
        return found;
    }

    /** Clicks the button or menu item with that text, as a user does, without waiting for it. */
    public static void click(Component root, String text) throws Exception {
        AbstractButton b = find(root, AbstractButton.class, text);
        assertNotNull("no button " + text, b);
        // invokeLater, not invokeAndWait: a click that opens a modal dialog stays in doClick until
        // that dialog closes, so waiting for it would hang the test.
        SwingUtilities.invokeLater(b::doClick);
        idle();
    }

    public static JDialog showingDialog() {
        for (Window w : Window.getWindows()) {
            // The first showing dialog in Window.getWindows order, or null when none shows.
            if (w instanceof JDialog && w.isShowing()) {
                return (JDialog) w;
            }
        }
        return null;
    }

    /** Waits for a showing dialog with that title. */
    public static JDialog dialog(String title) throws Exception {
        // Polls every 50 ms, since the dialog appears on the event thread after click has
        // returned; fails after TIMEOUT ms.
        long end = System.currentTimeMillis() + TIMEOUT;
        while (System.currentTimeMillis() < end) {
            for (Window w : Window.getWindows()) {
                if (w instanceof JDialog && w.isShowing() && title.equals(((JDialog) w).getTitle())) {
                    return (JDialog) w;
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no dialog " + title);
    }

    /** Waits until the dialog has closed. */
    private static void closed(JDialog d) throws Exception {
        long end = System.currentTimeMillis() + TIMEOUT;
        // Gives up after TIMEOUT even if the dialog still shows; the next step then fails.
        while (d.isShowing() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        idle();
    }

    /** Presses the button of the dialog with that title and waits until the dialog has closed. */
    public static void answer(String title, String button) throws Exception {
        JDialog d = dialog(title);
        click(d, button);
        closed(d);
    }

    /** Text of the message shown in a notice or question dialog. */
    public static String message(JDialog d) {
        // Takes the first JTextArea; a dialog without one gives a NullPointerException.
        return find(d, javax.swing.JTextArea.class, null).getText();
    }

    /** Presses the mouse on a component at (x, y). */
    public static void press(Component c, int x, int y) throws Exception {
        // One press of button 1 at (x, y) in the component's own coordinates, sent on the event
        // thread.
        SwingUtilities.invokeLater(() -> c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_PRESSED,
                System.currentTimeMillis(), 0, x, y, 1, false, MouseEvent.BUTTON1)));
        idle();
    }

    /** Turns the mouse wheel over a component. */
    public static void wheel(Component c, int rotation) throws Exception {
        // Unit scroll at (5, 5) with a scroll amount of 1; rotation counts notches, and a negative
        // value turns the other way.
        SwingUtilities.invokeLater(() -> c.dispatchEvent(new MouseWheelEvent(c, MouseEvent.MOUSE_WHEEL,
                System.currentTimeMillis(), 0, 5, 5, 0, false, MouseWheelEvent.WHEEL_UNIT_SCROLL, 1,
                rotation)));
        idle();
    }

    /** Chooses a pin type in the selector panel. */
    public static void select(GUI gui, int type) throws Exception {
        // The selector holds one child per pin type in order, so type t is child t - 1.
        press(find(gui, SelectorPanel.class, null).getComponent(type - 1), 5, 5);
    }

    /** The board panel of the pin matrix, where pins are placed. */
    public static JComponent board(GUI gui) {
        // Child 0 of the pin matrix is the word panel and child 1 the board.
        return (JComponent) find(gui, PinMatrix.class, null).getComponent(1);
    }

    /** Presses the board in the middle of the field at column x and row y (both from 1). */
    public static void pressField(GUI gui, MatrixInterface m, int x, int y) throws Exception {
        JComponent board = board(gui);
        // The fields share only the area inside the border. With width 210, insets 5 and 5, and 4
        // columns, w = 50 and column 2 is pressed at x = 5 + 75 = 80.
        Insets in = board.getBorder().getBorderInsets(board);
        float w = (board.getWidth() - in.left - in.right) / (float) m.getSizeX();
        float h = (board.getHeight() - in.top - in.bottom) / (float) m.getSizeY();
        // The 0.5 aims at the middle of a field, away from its edges.
        press(board, in.left + (int) ((x - 0.5) * w), in.top + (int) ((y - 0.5) * h));
    }

    /** Places a row of pins of the given types in row y, choosing each in the selector. */
    public static void placeRow(GUI gui, MatrixInterface m, int y, int... types) throws Exception {
        for (int x = 1; x <= types.length; x++) {
            // Each type is chosen right before its press, since the selector holds one chosen type
            // at a time.
            select(gui, types[x - 1]);
            pressField(gui, m, x, y);
        }
    }

    /** Chooses a file in the file chooser the GUI shows. */
    public static void chooseFile(File file) throws Exception {
        JDialog d = dialog("Select File");
        JFileChooser chooser = find(d, JFileChooser.class, null);
        // approveSelection closes the chooser as its approve button does; it runs on the event
        // thread.
        SwingUtilities.invokeLater(() -> {
            chooser.setSelectedFile(file);
            chooser.approveSelection();
        });
        closed(d);
    }

    /** The word a matrix keeps secret, or the board shows, as pin types. */
    public static int[] secret(Object holder) throws Exception {
        // Works for a matrix and for the word panel alike, since both keep the word in a field
        // named guessWord.
        Object[] pins = field(holder, "guessWord");
        int[] types = new int[pins.length];
        for (int i = 0; i < pins.length; i++) {
            types[i] = ((ch.solreria.mastermind.model.Pin) pins[i]).getType();
        }
        return types;
    }

    /** Waits for the notice dialog, checks that its message holds the text, and closes it. */
    public static void notice(String text) throws Exception {
        // The message is read before answering, while the dialog still shows.
        String message = message(dialog("Hinweis"));
        if (!message.contains(text)) {
            throw new AssertionError("notice \"" + message + "\" does not contain \"" + text + "\"");
        }
        answer("Hinweis", "OK");
    }
}
