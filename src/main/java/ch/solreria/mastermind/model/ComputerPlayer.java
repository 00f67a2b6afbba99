package ch.solreria.mastermind.model;

import java.util.Vector;

/**
 * Die Klasse liefert ein setzendes Computer Player welcher ein neues Wort 
 * setzt. Die Klasse gibt je nach Modus mehrfarbige Übereinstimmungen in den Pins
 * zurück oder unique Pins.
 */
public class ComputerPlayer implements SettingPlayerInterface{
    private String name ="AI";
	/**
	 * The implementation of the Revision Control System
	 */
	private static final String rcsHeader =
		"$Header: /data/cvs/hta/Mastermind/src/ch/solreria/mastermind/model/ComputerPlayer.java,v 1.3 2004/01/13 20:19:22 devB Exp $";

	/**
	 * The Name of the RCS
	 */
	private static final String rcsName =
		"$Name: MASTERMIND_RELEASE_20040129 $";

	/**
	 * The Revision of the RCS
	 */
	private static final String rcsRevision =
		"$Revision: 1.3 $";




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
        // Allocated before the check, so an invalid request still fails with the exception rather
        // than returning a partial word.
        Pin[] guessWord = new Pin[matrixSize];
        
        // Without multi-color every pin takes a color out of the pool, so more pins than colors
        // could not be filled.
        if (matrixSize > pinTypeNumber&&!isMultiColor) {
            throw new Exception("too less pin types for array size");
        }
        
        //Eine liste aller Farben erzeugen
        Vector colorVector = new Vector(pinTypeNumber);
        // Colors are numbered from 1 to pinTypeNumber, matching the pin types that Matrix
        // compares.
        for (int i = 1; i <= pinTypeNumber; i++)
            colorVector.add(new Integer(i));

        for (int i = 0; i < matrixSize; i++) {
            // Zufäliges Element aus der Liste ziehen und an das Ziehwort anhängen
            int rand = (int) (Math.random() * colorVector.size());
            int sel = ((Integer) colorVector.elementAt(rand)).intValue();

            guessWord[i] = new Pin(sel);
            // Removing the drawn color ensures each color appears at most once when multi-color is
            // off.
            if (!isMultiColor)
                colorVector.remove(rand);
        }

        return guessWord;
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
