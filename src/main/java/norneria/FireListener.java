/*
 * Callback by which a shot asks its owner to remove it.
 */
package norneria;

public interface FireListener {

	void disappear(Fire f);
	
}
