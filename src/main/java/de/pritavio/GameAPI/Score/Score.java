/*
 * Holds one score entry and converts it to and from the semicolon-separated text kept in storage
 * and sent by the server.
 */
package de.pritavio.GameAPI.Score;


public class Score {
    
    public long value = 0;
    public String name = "noName";
    public String location = null;
    /**
     * True once the entry has been sent; toString writes it as the "s" flag.
     */
    public boolean sync = false;
    /**
     * Record id in the store, used by ScoreList for updates and as the tie-break in sort.
     */
    public int id = 0;
    
    
    
    public Score(long v, String n) {
        value = v;
        name = n;
    }
    
    
    public Score(long v, String n, String l) {
        this(v, n);
        location = l;
    }
    
    
    // parses "flag;name;location;value;" or "name;location;value;"
    public Score(String data) {
        // A one-character first field is always read as the flag; otherwise it is the name and the
        // entry counts as sent. "-;Ace;null;500;" gives sync false, no location and value 500.
        String vString = "";
        String sString="";
        int pos = data.indexOf(";");
        sString = data.substring(0,pos);
       data = data.substring(pos+1,data.length());
        if ( sString.length() != 1) {
            name = sString;
            sync = true;
        } else {
            if (sString.compareTo("s") == 0) {
                sync = true;
            } else {
                sync = false;
            } 
            pos = data.indexOf(";");
            name = data.substring(0,pos);
            data = data.substring(pos+1,data.length());
        }
        pos = data.indexOf(";");
        location = data.substring(0,pos);
        if ( location.compareTo("null") == 0 ) {
            location = null;
        }
        data = data.substring(pos+1,data.length());
        pos = data.indexOf(";");
        vString = data.substring(0,pos);
        data= data.substring(pos+1,data.length());
        
        // An unparsable value leaves value at 0.
        try {
            value = Long.parseLong(vString);
        } catch(NumberFormatException e) {
        }
    }
    
    
    
    public String toString() {
         
        if ( sync) {
            return "s;"+name+";"+location+";"+value+";";
        } else {
            return "-;"+name+";"+location+";"+value+";";
        }
        
    }
    
}
