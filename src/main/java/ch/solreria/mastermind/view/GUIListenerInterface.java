package ch.solreria.mastermind.view;

/**
 * Interface that has to be implemented by a listener of
 * the GUIInterface.
 *
 * @see GUIInterface
 */
public interface GUIListenerInterface {
    /**
     * Each action method below is called by the GUI for one user action; implementations should
     * return quickly, since they run when the button is pressed.
     */
    static public final String rcsHeader = "$Header: /data/cvs/hta/Mastermind/src/ch/solreria/mastermind/view/GUIListenerInterface.java,v 1.5 2004/01/11 22:13:29 cvsuser Exp $";
    static public final String rcsName  = "$Name: MASTERMIND_RELEASE_20040129 $";
    static public final String rcsRevision = "$Revision: 1.5 $";
        

    /**
     * Gets called when the user clicks the New Game button.
     */
    public void newGameAction       ();

    /**
     * Gets called when the user clicks the show highscore button.
     */
    public void showHighscoreAction ();

    /**
     * Gets called when the user clicks the give up button.
     */
    public void giveUpAction        ();

    /**
     * Gets called when the About button is pressed.
     */
    public void aboutAction         ();

    /**
     * Gets called when the user selects the Help button.
     */
    public void helpAction          ();

    /**
     * Gets called when user clicks on the Options button.
     */
    public void optionsAction       ();

    /**
     * Gets called when user clicks the Quit button.
     */
    public void quitAction          ();

    /**
     * Gets called when pin change event occurs.
     * @param e Event describing the pin change event that occurred
     */
    public void pinChangedAction (PinChangedEvent e);
    
    /**
     * Gets called when an options change event occurs.
     * @param e Event describing the option change event that occurred
     */
    public void optionsChangedAction (OptionChangeEvent e);
    
    /**
     * Gets called when the load game button was pressed in the GUI.
     */
    public void loadGameAction();

    /**
     * Gets called when the save game button was pressed in the GUI.
     */
    public void saveGameAction();

    /**
     * Gets called, if the reveal button was pressed.
     */
    public void revealAction();

}
