/*
 * Holds the game options that the controller keeps between sessions: outside applet mode it reads
 * a serialized instance from mastermind.cfg at startup, writes it back on quit, and otherwise
 * starts from the defaults below. The option dialog and a solved game change it through the
 * setters.
 */
package ch.solreria.mastermind.control;

import java.io.Serializable;

/**
 * GameSettings is serializable. It is read initially by the controller and
 * saved before the game is ended.
 */
public class GameSettings implements Serializable {
	/**
	 * Header string for identification. Source information in detail follows a
	 * rcs revision controlling system.
	 * 
	 */
	private static final String rcsHeader = "$Header: /data/cvs/hta/Mastermind/src/ch/solreria/mastermind/control/GameSettings.java,v 1.4 2004/01/26 21:01:29 dev Exp $";

	private static final String rcsName = "$Name: MASTERMIND_RELEASE_20040129 $";

	private static final String rcsRevision = "$Revision: 1.4 $";

    /**
     * These defaults give a 6-colour, 4-column, 8-row board; a fresh instance is also the fallback
     * when building the board from saved values fails.
     */
    private int numberOfPinTypes = 6;

    private int numberOfColumns = 4;

    private int numberOfRows = 8;

    /**
     * Not passed to the Matrix; the controller hands it to the GUI, yet changing it still asks for
     * a new game.
     */
    private int pinVariation = 3;

    private String playerName = "Player";

    private boolean multiColorMode = false;

    /**
     * Adding or changing fields can make an older saved file fail to deserialize; that IOException
     * makes the controller start with defaults.
     */
    private boolean correctionOrder = false;

    /*
     * Methods
     */

    public GameSettings() {
    }

	public static void main(String[] _args) {
	}

    public int getNumberOfColumns() {
        return this.numberOfColumns;
    }

    public void setNumberOfColumns(int _numberOfColumns) {
        numberOfColumns = _numberOfColumns;
    }

    public int getNumberOfPinTypes() {
        return this.numberOfPinTypes;
    }

    public void setNumberOfPinTypes(int _numberOfPinTypes) {
        numberOfPinTypes = _numberOfPinTypes;
    }

    public int getNumberOfRows() {
        return this.numberOfRows;
    }

    public void setNumberOfRows(int _numberOfRows) {
        numberOfRows = _numberOfRows;
    }

    public boolean isCorrectionOrder() {
        return correctionOrder;
    }

    public void setCorrectionOrder(boolean _correctionOrder) {
        correctionOrder = _correctionOrder;
    }

    public boolean isMultiColorMode() {
        return this.multiColorMode;
    }

    public void setMultiColorMode(boolean _multiColorMode) {
        multiColorMode = _multiColorMode;
    }

    public int getPinVariation() {
        return this.pinVariation;
    }

    public void setPinVariation(int _pinVariation) {
        pinVariation = _pinVariation;
    }

    public String getPlayerName() {
        return playerName;
    }

    public void setPlayerName(String _playerName) {
        playerName = _playerName;
    }
}
