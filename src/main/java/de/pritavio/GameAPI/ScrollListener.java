package de.pritavio.GameAPI;

/**
 * moved gets a negative shift when scrolling backwards. finished can fire on each wrap.
 */
public interface ScrollListener {

    /**
     * Wird aufgerufen, wenn das Scrollelement am Ende angekommen ist.
     * @param s
     */
    public void finished(Scroll s);
    
    /**
     * Wird aufgerufen, wenn sich das Scrollelement um ganze Pixel bewegt hat
     * @param shift Anzahl der Pixel, um die verschoben wurde
     */
    public void moved(int shift);
}
