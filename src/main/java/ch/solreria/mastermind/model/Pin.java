package ch.solreria.mastermind.model;

import java.io.Serializable;

/**
 * Enthält spezifische Informationen eines bestimmten Pins.
 */
public class Pin implements Serializable {
    
    /**
     * Factory equivalent to the constructor; the status always starts at 0.
     */
    public static Pin getNewPin(int pinType) {
        return new Pin(pinType);
    }
    
	/**
	 * The implementation of the Revision Control System
	 */
	private static final String rcsHeader =
		"$Header: /data/cvs/hta/Mastermind/src/ch/solreria/mastermind/model/Pin.java,v 1.5 2004/01/07 18:46:34 devA Exp $";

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


	private int pinType;
	/**
	 * 0 unset, 1 not in the word, 2 wrong position, 3 correct position.
	 */
	private int status = 0; 
	
    /**
     * Gibt den Status des Pins zurück. Der Status 0 bedeutet, ist noch Ungesetzt. Der Status 1 bedeutet, dass der Pin im geheimen Wort nicht vorkommt. Der Status 2 gibt an, dass der Pin zwar an anderer Stelle vorkommt, jedoch an anderer Stelle steht. Der Status 3 bedeutet, dass der Pin an dieser Stelle vorkommt.
     *
     * @return Status des Pins
     */
    public int getStatus(){
        return status;
    }

    /**
     * liefert den Pin-Typ zurueck
     *
     * @return Typ des Pins
     */
    public int getType(){
        return pinType;
    }


	/**
	 * Konstruktor. Erzeugt einen neuen Pin mit dem mitgegebenen Farbwert
	 *
	 * @param pinType
	 */
	public Pin(int pinType) {
		super();
		this.pinType = pinType;
	}

	/**
	 * Setzt den Status des Pins.
	 * @param status
	 * @see getStatus
	 */
	 void setStatus(int status) {
		this.status = status;
	}

}
