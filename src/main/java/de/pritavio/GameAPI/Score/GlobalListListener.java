/*
 * Callbacks through which the global score manager reports lists, submit ranks, status text and
 * progress.
 */
package de.pritavio.GameAPI.Score;

public interface GlobalListListener {
    	
	public void globalList(ScoreList l, int type);
    
    public void submitFinished(int rank);
    
    
	public void globalMessage(String message);
    
	public void setPercent(int percent);
}
