/*
 * Holds one snapshot of game option values: correction order, multi-colour mode, pin type count,
 * board rows and columns, player count, player name and pin variation. The constructor sets all of
 * them at once. The getters are public, while the setters have package access, so only classes in
 * this view package can change an event after it is created.
 */
package ch.solreria.mastermind.view;

public class OptionChangeEvent {

    private static final String rcsHeader = "$Header: /data/cvs/hta/Mastermind/src/ch/solreria/mastermind/view/OptionChangeEvent.java,v 1.3 2004/01/10 23:42:49 devel Exp $";
    private static final String rcsName = "$Name: MASTERMIND_RELEASE_20040129 $";
    private static final String rcsRevision = "$Revision: 1.3 $";

    private boolean correctionOrder;
    private boolean multiColorMode;
    private int  numberOfPlayers;
    private int  numberOfPinTypes;

    private String playerName;

    private int pinVariation;

    private int numberOfRows; 
    private int numberOfColumns;

    public boolean getCorrectionOrder()
    {
	return correctionOrder;
    }

    public boolean getMultiColorMode()
    {
	return multiColorMode;
    }

    public int getNumberOfPinTypes()
    {
	return numberOfPinTypes;
    }    

    public int getNumberOfPlayers()
    {
	return numberOfPlayers;
    }

    /**
     * The parameters come in the order pin types, columns, rows, players, which differs from the
     * field layout, and several of them are ints, so swapped arguments still compile.
     */
    public OptionChangeEvent( boolean correctionOrder, boolean multiColorMode,
			      int  numberOfPinTypes, int numberOfColumns,
			      int numberOfRows, int  numberOfPlayers, String
			      playerName, int pinVariation) 
    {
	this.correctionOrder  = correctionOrder;
	this.multiColorMode   = multiColorMode;
	this.numberOfPinTypes = numberOfPinTypes;
	this.numberOfRows     = numberOfRows;
	this.numberOfColumns  = numberOfColumns;
	this.numberOfPlayers  = numberOfPlayers;
	this.playerName       = playerName;
	this.pinVariation     = pinVariation;
    }

    void setCorrectionOrder(boolean b)
    {
	correctionOrder = b;
    }

    void setMultiColorMode(boolean b)
    {
	multiColorMode = b;
    }

    void setNumberOfPinTypes(int i)
    {
	numberOfPinTypes = i;
    }

    void setNumberOfPlayers(int i)
    {
	numberOfPlayers = i;
    }

    public String getPlayerName() {
	return playerName;
    }

    void setPlayerName(String playerName) {
	this.playerName = playerName;
    }

    public int getPinVariation() {
	return pinVariation;
    }

    void setPinVariation(int variation) {
	pinVariation = variation;
    }

    public int getNumberOfColumns() {
	return numberOfColumns;
    }

    void setNumberOfColumns(int columns) {
	numberOfColumns = columns;
    }

    public int getNumberOfRows() {
	return numberOfRows;
    }

    void setNumberOfRows(int rows) {
	numberOfRows = rows;
    }

}
