/*
 * Stand-in for the applet viewer, which no longer comes with Java. It plays the host's part only:
 * it creates the Mastermind applet in a frame and calls init() and start(), as a browser or the
 * old appletviewer would. Run it with the built classes on the class path, see README.md.
 */
import ch.solreria.mastermind.Mastermind;

import javax.swing.JFrame;

public class AppletViewer {
    public static void main(String[] _args) {
        Mastermind applet = new Mastermind();
        JFrame frame = new JFrame("Applet Viewer: Mastermind");
        // Exits without stop() or destroy(), unlike appletviewer.
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.getContentPane().add(applet);
        applet.init();
        applet.start();
        frame.setSize(300, 120);
        frame.setVisible(true);
    }
}
