package ch.solreria.mastermind.model;

import java.io.Serializable;
import java.util.Vector;

/**
 * Model für die Hiscore-Liste.
 */

public class Hiscore implements Serializable{

	/**
	 * The implementation of the Revision Control System
	 */
	private static final String rcsHeader =
		"$Header: /data/cvs/hta/Mastermind/src/ch/solreria/mastermind/model/Hiscore.java,v 1.4 2004/01/13 20:03:23 devC Exp $";

	/**
	 * The Name of the RCS
	 */
	private static final String rcsName =
		"$Name: MASTERMIND_RELEASE_20040129 $";

	/**
	 * The Revision of the RCS
	 */
	private static final String rcsRevision =
		"$Revision: 1.4 $";


	/**
	 * Speichert die einzelnen Hiscore-Einträge
	 */
	private Vector hiscoreEntries = new Vector();

	/**
	 * Fügt der Hiscore-Liste einen neuen Eintrag hinzu
	 *
	 * @param entry der dem Vector hinzugefügt werden soll.
	 */
	public void addHiscore(HiscoreEntry entry) {
		// Entries are kept in insertion order; nothing here sorts them or drops duplicates.
		hiscoreEntries.addElement(entry);
	}

	/**
	 * Liefert die Liste der Hiscore-Einträge zurück
	 *
	 * @return Vektor mit den HiscoreEntries. Einzelne Einträge sind Objekte der Klasse HiscoreEntry
	 */
	public Vector getHiscoreEntries() {
		// Returns the live Vector, so callers that change it change this list directly.
		return hiscoreEntries;
	}

}
