/*
 * Single-method callback that takes an edit state and returns an int.
 */
package listener;

public interface IndexSource {

    int applyEditState(int state);

}
