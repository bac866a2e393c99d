package tw.obmebex.glide.system.overlay;

/**
 * Plain mutable holder whose public fields carry no range checks.
 */
public class Placement {
    public int xOffset;
    public int yOffset;
    public boolean flagged;
}
