package ch.solreria.mastermind.model;

public interface SettingPlayerInterface extends PlayerInterface{
	/**
	 * The implementation of the Revision Control System
	 */
	String rcsHeader =
		"$Header: /data/cvs/hta/Mastermind/src/ch/solreria/mastermind/model/SettingPlayerInterface.java,v 1.3 2004/01/13 20:19:22 devB Exp $";
    
	/**
	 * The Name of the RCS
	 */
	String rcsName =
		"$Name: MASTERMIND_RELEASE_20040129 $";

	/**
	 * The Revision of the RCS
	 */
	String rcsRevision =
		"$Revision: 1.3 $";
    /**
     * Must return matrixSize pins, and must throw when colors cannot be unique without
     * multi-color.
     */
    public Pin[] getNewGuessWord(int matrixSize, int pinTypeNumber,boolean isMultiColor) throws Exception;
}
