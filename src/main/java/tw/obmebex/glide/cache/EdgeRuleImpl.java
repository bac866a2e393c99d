/*
 * Keeps one edge touch area in int fields that only the constructor writes, and returns them
 * through the EdgeRule getters. getX and getLeft read the same field, as do getY and getTop, so
 * either pair gives identical coordinates.
 */
package tw.obmebex.glide.cache;

/**
 * An edge touch area of one source (1 portrait, 2 landscape); left and top are x and y.
 */
public class EdgeRuleImpl implements EdgeRule {

    private int source;
    private int direction;
    private int gravity;
    private int x;
    private int y;
    private int width;
    private int height;

    /**
     * Takes the values in EdgeRule's column order after source and stores them unchecked, so any
     * direction or a negative size passes straight through.
     */
    public EdgeRuleImpl(int source, int direction, int gravity, int x, int y, int width, int height) {
        this.source = source;
        this.direction = direction;
        this.gravity = gravity;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    @Override
    public int getDirection() {
        return direction;
    }

    @Override
    public int getGravity() {
        return gravity;
    }

    @Override
    public int getX() {
        return x;
    }

    @Override
    public int getY() {
        return y;
    }

    @Override
    public int getLeft() {
        return x;
    }

    @Override
    public int getTop() {
        return y;
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }

}
