/*
 * Read-only text contract that gives the length, segments and positions by index, plus layout
 * bounds.
 */
package unnamed;

public interface TextSource {
    int length();

    TextSpan getSegment(int index);

    TextBounds getLayoutInfo();

    int getPosition(int index);
}
