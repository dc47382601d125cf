package de.pritavio.GameAPI;

public interface AnimatedFragmentListener {

    /**
     * Wird aufgerufen, wenn die Animation ihre Durchlaeufe beendet hat
     */
    public void animationFinished(AnimatedFragment af);

    /**
     * Wird aufgerufen, wenn die Animation den Bildschirm verlassen hat
     */
    public void disappear(AnimatedFragment af);
}
