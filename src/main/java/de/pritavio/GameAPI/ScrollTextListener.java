package de.pritavio.GameAPI;

public interface ScrollTextListener {

    /**
     * Wird aufgerufen, wenn der Text ganz durchgelaufen ist
     */
    public void scrollFinished(ScrollText st);
}
