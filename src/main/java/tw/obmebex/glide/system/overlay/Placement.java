/*
 * Holds three mutable public settings: an opacity, a line length and a vibrate flag.
 */
package tw.obmebex.glide.system.overlay;

public class Placement {
    public int opacity;
    public int lineLength;
    public boolean vibrate;
}
