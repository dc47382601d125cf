/*
 * Keeps up to SIZE scores in descending order in a Vector, backed by a DBManager store named after
 * the list when built with a name. The named constructor loads and sorts stored entries; add
 * inserts by rank and persists, inList predicts a rank without inserting, and use and set update
 * single records by id. The no-argument constructor gives a list without a store, as used for
 * downloaded lists.
 */
package de.pritavio.GameAPI.Score;

import de.pritavio.GameAPI.DBManager;

import java.util.Vector;

public class ScoreList {
    
    public String name;
    
    public Vector scoreVector = new Vector();
    
    
    private DBManager dbm;
    
    
    public static final int SIZE = 10;
    
    
    
    
    
    public ScoreList(String n) {
        
        name = n;
        dbm = new DBManager(n);
        Vector v = dbm.read();
        for (int i = 0; i < v.size(); i++) {
            Score tmpScore = new Score((String) v.elementAt(i));
            // Ids come from the store's id vector at the same index as each record.
            Integer in = (Integer) dbm.getIdVector().elementAt(i);
            tmpScore.id = in.intValue();
            scoreVector.addElement(tmpScore);
        }
        sort();
    }
    
    
    public ScoreList() {
    }
    

    
    /**
     * Ties rank ahead of equal scores: with values 900, 500, 300 and sc 500 the result is 2; a
     * score of 0 is never ranked.
     */
    public int inList(int sc) {
        
        if ( sc == 0 ) {
            return -1;
        }
        
        
        
        if ( scoreVector.size() == 0 ) {
            return 1;
        }
        for (int i = 0; i < scoreVector.size(); i++) {
            Score tmpScore = (Score) scoreVector.elementAt(i);
            if (tmpScore.value <= sc) {
               return (i+1);
            }
        }
        if ( scoreVector.size() < SIZE ) {
            return scoreVector.size()+1;
        }
        return -1;
    }
    
    
    public void sort() {
        // Bubble sort: higher value first, and on equal values the higher id first.
        for (int i = 0; i <= scoreVector.size(); i++) {
            for (int j = 0; j < scoreVector.size()-1; j++) {
                Score tmpScore1 = (Score) scoreVector.elementAt(j);
                Score tmpScore2 = (Score) scoreVector.elementAt(j+1);
                if (    (tmpScore2.value > tmpScore1.value  ) || 
                        ((tmpScore2.value == tmpScore1.value) && (tmpScore2.id > tmpScore1.id  ))
                    ) {
                    
                    scoreVector.setElementAt(tmpScore2,j);
                    scoreVector.setElementAt(tmpScore1,(j+1));
                }
                
            }
        }
    }
    
    
    public int add(Score s) {
        for (int i = 0; i < scoreVector.size(); i++) {
            Score tmpScore = (Score) scoreVector.elementAt(i);
            if (tmpScore.value <= s.value) {
                scoreVector.insertElementAt(s,i);
                // Inserting into a full list drops the lowest score, then the whole list is
                // rewritten so stored order and ids match.
                if ( scoreVector.size() > SIZE ) {
                    scoreVector.removeElementAt(scoreVector.size()-1);
                }
                if ( dbm != null ) {
                    writeVector(scoreVector);
                }
                return (i+1);
            }
        }
        if ( scoreVector.size() < SIZE ) {
            scoreVector.addElement(s);
            if ( dbm != null ) {
                // Appending at the end adds a single record, whose id is kept on the score.
                int id = dbm.append(s.toString());
                s.id = id;
            }  
            return scoreVector.size();
        }
        
        return -1;
        
    }
    
    
    public void use(Score s) {
        s.sync = true;
        set(s);
    }
    
    
    private void writeVector(Vector v) {
         dbm.delete();
         dbm = new DBManager(name);
         for (int k = 0; k < v.size(); k++) {
            Score tmpScore = (Score) v.elementAt(k);
            int id = dbm.write(tmpScore.toString());
            tmpScore.id = id;
         }
         
    }

    
    
    /**
     * Needs the store from the named constructor; overwrites the record with the score's id.
     */
    public void set(Score s) {
         dbm.set(s.id, s.toString());
    }    
    
}
