/*
 * Single-method callback that receives a new width and height as integers.
 */
package unnamed;

public interface SizeListener {
    void onSizeChanged(int w, int h);
}
