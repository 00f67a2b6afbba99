/*
 * Holds a process-wide debug level, read once at class load from the system property DEBUG and
 * defaulting to 0; code elsewhere can read it or change it at run time.
 */
package ch.solreria.util;

import java.security.AccessControlException;
import java.util.Properties;

/** Contains all Globals that are used in many classes and should be accessible independently
  * from particular instances, like debugLevel
  */
public class Globals {

	private static final String rcsHeader = "$Header: /data/cvs/team/Mastermind/src/ch/solreria/util/Globals.java,v 1.3 2004/01/25 21:53:36 jdoe Exp $";
	private static final String rcsName = "$Name: MASTERMIND_RELEASE_20040129 $";
	private static final String rcsRevision = "$Revision: 1.3 $";
			
	private static int debugLevel = 0;
	private static Properties properties;
	
	static
		{
		try {
		    properties = System.getProperties();
		    // The current value is passed as the default string, so an absent property leaves the
		    // level at 0; a value that is not an integer prints the message and also keeps 0.
		    debugLevel = Integer.parseInt(properties.getProperty("DEBUG",
				    debugLevel+""));
		} catch(NumberFormatException e)
		    {
		    System.err.println("Error: Invalid DEBUG level specified! Using default of "+debugLevel);
		    }catch(AccessControlException ace){}
		}	
		
	public static int getDebugLevel(){
		return debugLevel;
		}
		
	public static void setDebugLevel(int level){
		debugLevel=level;
		}
	}
