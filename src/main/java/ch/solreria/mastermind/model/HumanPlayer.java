package ch.solreria.mastermind.model;

/**
 * Can both guess and set a word; setting is delegated to the computer generator.
 */
public class HumanPlayer implements GuessingPlayerInterface,SettingPlayerInterface{
    private String name = "Player";
	/**
	 * The implementation of the Revision Control System
	 */
	private static final String rcsHeader =
		"$Header: /data/cvs/hta/Mastermind/src/ch/solreria/mastermind/model/HumanPlayer.java,v 1.5 2004/01/13 20:19:22 devB Exp $";

	/**
	 * The Name of the RCS
	 */
	private static final String rcsName =
		"$Name: MASTERMIND_RELEASE_20040129 $";

	/**
	 * The Revision of the RCS
	 */
	private static final String rcsRevision =
		"$Revision: 1.5 $";




    /**
     * Konstruktor. Erzeugt einen Player mit dem angegebenen Namen.
     * 
     */
    public HumanPlayer(String name) {
    	// Chains to the no-argument constructor and then overrides the default name "Player".
    	this();
    	this.name=name;
    }
    public HumanPlayer() {
		super();
    }

    /**
     * Generiert ein neues zufälliges wort den Rahmenbedingungen innerhalb der Parameter entspricht. 
     * 
     * @param matrixSize anzahl der zu setzenden Pins
     * @param pinTypeNumber die Anzahl verschiedener Pins
     * @param isMultiColor true wenn es mehr als eine Farbe pro Typ geben dar
     * @return das Array von Pins welche im gesuchten Wort vorkommen
     * @throws Exception wenn ohne Multi-Color zu wenige Farben für die Anzahl Pins vorhanden sind
     */
    public Pin[] getNewGuessWord(int matrixSize, int pinTypeNumber,boolean isMultiColor) throws Exception {
        // A fresh ComputerPlayer is used only for generation; its name plays no part.
        return new ComputerPlayer().getNewGuessWord(matrixSize, pinTypeNumber, isMultiColor);
    }
    
    /**
     * Gibt den Namen des Players zurück
     * @return der Name des Players
     */
    public String getName(){
        return name;
    }
    
    /**
     * Setzt den Namen des Players auf den übergebenen String
     * @param name Name des Players
     */
    public void setName(String name){
        this.name = name;
    }
}
