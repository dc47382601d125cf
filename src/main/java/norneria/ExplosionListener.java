/*
 * Callback through which an explosion reports that it has ended.
 */
package norneria;

public interface ExplosionListener {
    public void explosionFinished(Explosion e);
}
