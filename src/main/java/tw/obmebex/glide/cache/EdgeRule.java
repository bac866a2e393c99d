package tw.obmebex.glide.cache;

/**
 * One edge touch area, stored in the "gui" columns del, hd, need, raw, qual and pot in the order
 * direction, gravity, x, y, width, height.
 */
public interface EdgeRule {

    /**
     * 3 top, 4 left, 5 right, 6 bottom.
     */
    int getDirection();
    int getGravity();
    int getX();
    int getY();
    int getLeft();
    int getTop();
    int getWidth();
    int getHeight();

}
