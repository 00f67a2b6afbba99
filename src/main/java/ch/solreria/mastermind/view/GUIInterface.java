package ch.solreria.mastermind.view;

import ch.solreria.mastermind.model.GuessingPlayerInterface;
import ch.solreria.mastermind.model.Hiscore;
import ch.solreria.mastermind.model.MatrixInterface;
import ch.solreria.mastermind.model.Pin;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * Interface to all the GUI elements.
 */
public interface GUIInterface {
    static public final String rcsHeader = "$Header: /data/cvs/hta/Mastermind/src/ch/solreria/mastermind/view/GUIInterface.java,v 1.11 2004/01/24 22:55:46 cvsuser Exp $";
    static public final String rcsName  = "$Name: MASTERMIND_RELEASE_20040129 $";
    static public final String rcsRevision = "$Revision: 1.11 $";
    
     /**
     * Set the Mastermind matrix to be shown.
     * @param matrix The matrix to be shown.
     */
    public void setMatrix(MatrixInterface matrix);

    /**
     * Show the about dialog.
     */ 
    public void showAbout();

    /**
     * Open the help dialog.
     */ 
    public void showHelp();

    /**
     * Add a Listener to the new game button.
     * @param listener The listener to be added.
     * @return True, if the listener is successfully added.
     */
    public boolean  
    addNewGameListener      (GUIListenerInterface listener);

    /**
     * Add a Listener to the give up button.
     * @param listener The listener to be added.
     * @return True, if the listener is successfully added.
     */
    public boolean
    addGiveUpListener       (GUIListenerInterface listener);

    /**
     * Add a Listener to the show highscore button.
     * @param listener The listener to be added.
     * @return True, if the listener is successfully added.
     */
    public boolean
    addShowHighscoreListener(GUIListenerInterface listener);
    
    /**
     * Add a Listener to the quit button.
     * @param listener The listener to be added.
     * @return True, if the listener is successfully added.
     */
    public boolean
    addQuitListener         (GUIListenerInterface listener);

    /**
     * Add a Listener to the options button.
     * @param listener The listener to be added.
     * @return True, if the listener is successfully added.
     */
    public boolean
    addOptionListener       (GUIListenerInterface listener);

    /**
     * Add a Listener to the about button.
     * @param listener The listener to be added.
     * @return True, if the listener is successfully added.
     */
    public boolean
    addAboutListener        (GUIListenerInterface listener);

    /**
     * Add a Listener for help action.
     * @param listener The listener to be added.
     * @return True, if the listener is successfully added.
     */
    public boolean
    addHelpListener         (GUIListenerInterface listener);

    /**
     * Add a Listener for option change action.
     * @param listener The listener to be added.
     * @return True, if the listener is successfully added.
     */
    public boolean
    addOptionChangeListener (GUIListenerInterface listener);

    /**
     * Add a PinChangeListener for pin change action.
     * @param listener The listener to be added.
     * @return True, if the listener is successfully added.
     */
    public boolean
    addPinChangeListener    (GUIListenerInterface listener);

    /**
     * Add a save game listener for this game.
     * @param listener The listener to be added.
     * @return True, if the listener is successfully added.
     */
    public boolean
    addSaveGameListener     (GUIListenerInterface listener);

    /**
     * Add a load game listener for this game.
     * @param listener The listener to be added.
     * @return True, if the listener is successfully added.
     */
    public boolean
    addLoadGameListener     (GUIListenerInterface listener);

    /**
     * Add a reveal listener to this interface.
     * @param listener The listener to be added.
     * @return True, if the listener is successfully added.
     */
    public boolean
    addRevealListener       (GUIListenerInterface listener);

    /**
     * Add a name listener to this GUI.
     * @param listener The listener to be added.
     * @return True, if the listener is successfully added.
     */
    public boolean
    addNameListener         (GUIListenerInterface listener);

    /**
     * Remove a newGame listener from this interface.
     * @param listener The listener to be removed.
     * @return True, if the listener is successfully removed.
     */
    public boolean 
    removeNewGameListener      (GUIListenerInterface listener);

    /**
     * Remove a give up listener from this interface.
     * @param listener The listener to be removed.
     * @return True, if the listener is successfully removed.
     */
    public boolean
    removeGiveUpListener       (GUIListenerInterface listener);

    /**
     * Remove a show highscore listener from this interface.
     * @param listener The listener to be removed.
     * @return True, if the listener is successfully removed.
     */
    public boolean
    removeShowHighscoreListener(GUIListenerInterface listener);
    
    /**
     * Remove a quit listener from this interface.
     * @param listener The listener to be removed.
     * @return True, if the listener is successfully removed.
     */
    public boolean
    removeQuitListener         (GUIListenerInterface listener);

    /**
     * Remove a option listener from this interface.
     * @param listener The listener to be removed.
     * @return True, if the listener is successfully removed.
     */
    public boolean
    removeOptionListener       (GUIListenerInterface listener);

    /**
     * Remove a about listener from this interface.
     * @param listener The listener to be removed.
     * @return True, if the listener is successfully removed.
     */
    public boolean
    removeAboutListener        (GUIListenerInterface listener);

    /**
     * Remove a help listener from this interface.
     * @param listener The listener to be removed.
     * @return True, if the listener is successfully removed.
     */
    public boolean
    removeHelpListener         (GUIListenerInterface listener);

    /**
     * Remove a option change listener from this interface.
     * @param listener The listener to be removed.
     * @return True, if the listener is successfully removed.
     */
    public boolean
    removeOptionChangeListener (GUIListenerInterface listener);

    /**
     * Remove a pin change listener from this interface.
     * @param listener The listener to be removed.
     * @return True, if the listener is successfully removed.
     */
    public boolean
    removePinChangeListener    (GUIListenerInterface listener);

    /**
     * Remove a save game listener from this interface.
     * @param listener The listener to be removed.
     * @return True, if the listener is successfully removed.
     */
    public boolean
    removeSaveGameListener     (GUIListenerInterface listener);

    /**
     * Remove a load game listener from this interface.
     * @param listener The listener to be removed.
     * @return True, if the listener is successfully removed.
     */
    public boolean
    removeLoadGameListener     (GUIListenerInterface listener);

    /**
     * Remove a reveal listener from this interface.
     * @param listener The listener to be removed.
     * @return True, if the listener is successfully removed.
     */
    public boolean
    removeRevealListener       (GUIListenerInterface listener);

    /**
     * Remove a name listener from this interface.
     * @param listener The listener to be removed.
     * @return True, if the listener is successfully removed.
     */
    public boolean
    removeNameListener         (GUIListenerInterface listener);

    /**
     * Open options dialog.
     */
    public void options();

    /**
     * Get the a file name.
     * @param filters The filter to be used for the file selection
     * @return The user selected file or null.
     */
    public File getFile(FileFilter[] filters);

    /**
     * Show all the hiscores in a dialog.
     * @param highscores A hiscore class, containing the hiscore list
     */
    public void showHiscores(Hiscore highscores);
    
    /**
     * Inform the user that the game has been solved.
     * @param pinCombination The correct pin combination
     * @param time The time taken, in milliseconds
     */
    public void solved(Pin[] pinCombination, long time);

    /**
     * Give up and show the correct pin combination, too.
     * @param pinCombination The correct pin combination
     * @param time The time taken, in milliseconds
     */
    public void giveUp(Pin[] pinCombination, long time);

    /**
     * Tell user, that he has lost the game.
     * @see #giveUp(Pin[], long)
     * @param pinCombination The correct pin combination
     * @param time The time taken, in milliseconds
     */
    public void gameLost(Pin[] pinCombination, long time);

    /**
     * Ask user a yes/no question. Get the response from the user.
     * @param Message The question to be asked to the user.
     * @return Response of user.
     */
    public int yesNoDialog(String Message);
    
    /**
     * Show a little notification to the player.
     * @param text Text to be displayed
     */
    public void notifyUser (String text);

    /**
     * Get the pin variation, used for drawing.
     * @return The pin variation code
     */
    public int getPinVariation();
    
    /**
     * Set the pin variation, used for drawing.
     */
    public void setPinVariation(int pinVariation);
    
    /**
     * Show an error dialog with a given text.
     * 
     * @param string The string, to be displayed in the error dialog.
     */
    public void errorDialog(String string);
    
    /**
     * Show an error dialog with the Exception.
     * 
     * @param e The exception to be displayed.
     */
    public void errorDialog(Exception e);

    /**
     * Set guessing player for this GUI.
     * 
     * @param player The guessing player.
     */
    public void setGuessingPlayer(GuessingPlayerInterface player);

    /**
     * Start a new game with the given matrix.
     * @param Matrix New game matrix.
     */
    public void newGame(MatrixInterface Matrix);

    /**
     * Get some text from the user. Give a title and a default
     * value and open a text dialog, which lets the user input
     * some text. The user can either confirm or cancel the input.
     * 
     * @param title Title to be displayed in the dialog
     * @param defaultValue Default value
     * @return Text entered by user or null, if cancelled.
     */
    public String getTextFromUser(String title, String defaultValue);
    
    /**
     * Show the mastermind logo in the window.
     * @param Duration How long is the splash screen,
     *                 shown to the user [ms].
     */
    public void showSplash(int Duration);

	
}
