package tw.obmebex.glide.cache;

/**
 * One edge touch area. The getDel()…getPot() values are the "gui" columns of the same names, in
 * the order direction, gravity, x, y, width, height.
 */
public interface EdgeRule {

    int getDel();
    int getHd();
    int getNeed();
    int getRaw();
    int getQual();
    int getPot();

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
