package de.pritavio.GameAPI;

/**
 * Winkelfunktionen in Ganzzahlen
 */
public class Winkel {

    /**
     * Sinus eines Winkels
     * @param degrees Winkel in Grad
     * @return Sinus mal 1000
     */
    public static int sin(int degrees) {
        return (int) (Math.sin(Math.toRadians(degrees)) * 1000);
    }
}
