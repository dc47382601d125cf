package de.pritavio.GameAPI;

public interface MenuListener {

    /**
     * Wird aufgerufen, wenn ein Menuepunkt ausgewaehlt wurde
     */
    public void select(MenuItem mi);
}
