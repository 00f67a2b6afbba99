/*
 * Measures elapsed wall-clock milliseconds from construction or from the last setStart. Calling
 * stop freezes the reading; until then, getTime reports the live elapsed time.
 */
package ch.solreria.util;

import java.io.Serializable;

/**
 *
 * Measures time. 
 */
public class StopWatch implements Serializable {
	
	private static final String rcsHeader = "$Header: /data/cvs/team/Mastermind/src/ch/solreria/util/StopWatch.java,v 1.3 2004/01/24 23:05:16 jdoe Exp $";
	private static final String rcsName = "$Name: MASTERMIND_RELEASE_20040129 $";
	private static final String rcsRevision = "$Revision: 1.3 $";

    private long startTime;
    private long endTime = 0;
    private boolean  stopped=false;
    
    /** Creates a new instance of StopWatch */
    public StopWatch() {
        setStart();
    }
    
    public void setStart(){
        startTime = System.currentTimeMillis();
        // Restarting clears the stopped flag, so getTime goes back to live readings.
        stopped=false;
    }
    
    public long stop(){
            // endTime holds a duration, not a timestamp; a second call to stop measures again from
            // the same start.
            endTime = System.currentTimeMillis()-startTime;
            stopped=true;
            
            return endTime;
    }
    
    public long getTime(){
        // For example, starting at 1000 ms and stopping at 1250 ms makes every later call return
        // 250.
        if(stopped){ 
            return endTime;
        }else{
            return System.currentTimeMillis()-startTime;
        }
    }
    
    public void printTime(){
        System.out.println("Running time "+getTime()+" milliseconds");
    }
}
