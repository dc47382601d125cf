/*
 * Callback by which a wheel reports that it has flown off screen after exploding.
 */
package norneria;

public interface WheelListener {
	public void explosionFinished(Wheel w);
}
