/*
 * Source type carrying a nested listener that receives a new width and height.
 */
package unnamed;

public interface SizeChangeSource extends BaseSource {

    interface SizeChangeListener {

        void onSizeChanged(int width, int height);
    }
}
