package ch.solreria.mastermind.model;

/**
 * Marker interface for players who guess; it adds no methods to PlayerInterface.
 */
public interface GuessingPlayerInterface extends PlayerInterface{

	/**
	 * The implementation of the Revision Control System
	 */
	String rcsHeader =
		"$Header: /data/cvs/hta/Mastermind/src/ch/solreria/mastermind/model/GuessingPlayerInterface.java,v 1.1 2003/12/26 15:19:50 devA Exp $";

	/**
	 * The Name of the RCS
	 */
	String rcsName =
		"$Name: MASTERMIND_RELEASE_20040129 $";

	/**
	 * The Revision of the RCS
	 */
	String rcsRevision =
		"$Revision: 1.1 $";


}
