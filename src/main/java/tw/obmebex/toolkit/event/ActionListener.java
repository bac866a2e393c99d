/*
 * Gets an int action id; ListenerHub calls it with 1.
 */
package tw.obmebex.toolkit.event;

public interface ActionListener {
    void onAction(int actionId);
}
