/*
 * Single-method callback to request closing; the click, tap and activity paths here all call it.
 */
package tw.obmebex.glide.system.v1;

public interface CloseListener {
    void close();
}
