package ch.solreria.mastermind;

import ch.solreria.mastermind.control.Controller;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JApplet;
import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * Application's main class, may also operate in Applet mode
 */
public class Mastermind extends JApplet {
    private static final String rcsHeader = "$Header: /data/cvs/hta/Mastermind/src/ch/solreria/mastermind/Mastermind.java,v 1.7 2004/01/26 20:03:52 dev Exp $";

    private static final String rcsName = "$Name: MASTERMIND_RELEASE_20040129 $";

    private static final String rcsRevision = "$Revision: 1.7 $";

    // shall be TRUE if Mastermind runs as Applet
    private static boolean isApplet = false;

    private static Controller controller;

    /**
     * Applications entry point
     * 
     * Initializes the Application by creating the controller
     */
    public static void main(String[] _args) {
        controller = new Controller();
    }

    /**
     * Create Mastermind applet context
     */
    public void start() {
        // start runs again each time the page is revisited; the game and panel of the first start
        // stay.
        if (controller != null) {
            return;
        }
        isApplet = true;
        // Runs the application setup before any applet widgets exist, so the static controller is
        // set by the time the toggle button can fire; isApplet must already be true here or the
        // controller would read and write the settings and hiscore files.
        Mastermind.main(null);
        getContentPane().setLayout(new BorderLayout());

        JPanel panel = new JPanel();
        panel.setBorder(BorderFactory.createTitledBorder("Kontrolle"));

        JButton b = new JButton("Toggle Visibility");
        panel.add(b);
        b.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Toggles according to the controller's own visibility flag, which only changes
                // through showApplication and hideApplication.
                if (controller.isVisible()) {
                    controller.hideApplication();
                } else {
                    controller.showApplication();
                }
            }
        });

        getContentPane().add(panel, BorderLayout.CENTER);
    }

    /**
     * Read by the controller to skip all file access when running as an applet.
     */
    public static boolean isApplet() {
        return isApplet;
    }
}
