package ch.solreria.mastermind.model;

import java.io.Serializable;
import java.util.Date;

/**
 * Model für einen Rekord bzw Hiscore-Eintrag.
 */

public class HiscoreEntry implements Serializable{

	/**
	 * The implementation of the Revision Control System
	 */
	private static final String rcsHeader =
		"$Header: /data/cvs/hta/Mastermind/src/ch/solreria/mastermind/model/HiscoreEntry.java,v 1.4 2004/01/24 23:01:48 devA Exp $";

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
	 * Das Datum, an dem der Eintrag erstmals erstellt wurde
	 */
	private Date date = new Date();
	
	/**
	 * Die Zeit, die das Spiel benötigte
	 */
	private long time;
	
	/**
	 *  Die Anzahl der Farben des Spieles
	 */
	private int numberOfPinTypes;
	
	/**
	 * Anzahl der benötigeten Versuche, um das Spiel zu lösen.
	 */
	private int numberOfTries;

	/**
	 * War die Multi-Color-Regel aktiviert
	 */
	private boolean multiColor;
	
	/**
	 * War die Korrektur-Reihenfolge aktiviert
	 */
	private boolean correctionOrder;

	/**
	 * Wie lange wurde das Spiel gespielt
	 */
	private float playTime;
	
	/**
	 * Anzahl der Spalten in der Matrix
	 */
	private int columns;
	
	/**
	 * Anzahl der Zeilen in der Matrix
	 */
	private int rows;
	
	/**
	 * Name der Person, welche das Spiel gespielt hat
	 */
	private String playerName;
	

	/**
	 * Liefert das Erstellungsdatum des HiscoreEintrags
	 *
	 * @return Datum an dem der HiscoreEintrag erzeugt wurde
	 */
	public Date getDate(){
		// The date is fixed when the entry is created, not when the game started.
		return date;
	}

	public int getNumberOfPinTypes() {
		return numberOfPinTypes;
	}

	public int getNumberOfTries() {
		return numberOfTries;
	}

	public String getPlayerName() {
		return playerName;
	}


	public int getColumns() {
		return columns;
	}

	public boolean isCorrectionOrder() {
		return correctionOrder;
	}

	public boolean isMultiColor() {
		return multiColor;
	}

	public int getRows() {
		return rows;
	}

	/**
	 * playTime is never set by the constructor, so it stays 0 unless assigned elsewhere in this
	 * class.
	 */
	public float getPlayTime() {
		return playTime;
	}

	/**
	 * time holds the value handed to the constructor, e.g. the stopwatch time the Matrix passes to
	 * its listeners.
	 */
	public long getTime() {
		return time;
	}

	/**
	 * Erzeug einen neuen HiscoreEntry.
	 *
	 * @param numberOfPinTypes Anzahl der Farben
	 * @param numberOfTries Anzahl der benötigeten Versuche
	 * @param playerName Name des Spielers
	 * @param multiColor Ob die Multi-Color-Regel aktiviert war.
	 * @param correctionOrder Ob die Korrektur-Reihenfolge aktiviert war.
	 * @param rows Anzahl der Zeilen im Spiel.
	 * @param columns Anzahl der Spalten im Spiel.
	 * @param time Wie lange wurde für das Spiel gebraucht.
	 */
	public HiscoreEntry(	int numberOfPinTypes, 
							int numberOfTries, 
							String playerName, 
							boolean multiColor, 
							boolean correctionOrder, 
							int rows, 
							int columns,
							long time) {
		// date is initialised by its field declaration before this body runs, so every entry
		// records the moment it was constructed.
		super();
		
		this.playerName = playerName;
		this.numberOfTries = numberOfTries;
		this.numberOfPinTypes = numberOfPinTypes;
		this.multiColor = multiColor;
		this.correctionOrder = correctionOrder;
		this.rows = rows;
		this.columns = columns;
		this.time = time;
	}

}
