package ch.solreria.mastermind.model;

/**
 * Common naming contract shared by guessing and setting players.
 */
public interface PlayerInterface {
	/**
	 * The implementation of the Revision Control System
	 */
	String rcsHeader =
		"$Header: /data/cvs/hta/Mastermind/src/ch/solreria/mastermind/model/PlayerInterface.java,v 1.2 2003/12/31 19:23:41 devA Exp $";
    
	/**
	 * The Name of the RCS
	 */
	String rcsName =
		"$Name: MASTERMIND_RELEASE_20040129 $";

	/**
	 * The Revision of the RCS
	 */
	String rcsRevision =
		"$Revision: 1.2 $";

    public String getName();
	
    public void setName(String name);
}
