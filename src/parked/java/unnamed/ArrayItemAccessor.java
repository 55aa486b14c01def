/*
 * Iterator bound to an ArrayMapBase whose elements are read by index straight from that map's
 * backing array.
 */
package unnamed;

public final class ArrayItemAccessor extends ArrayMapBase<Object, Object>.ArrayIterator<Object> {
	public final ArrayMapBase outer;

	public ArrayItemAccessor(ArrayMapBase map) {
		// The inner iterator class needs its enclosing map instance, supplied through map.super().
		map.super();
		this.outer = map;
	}

	@Override
	public final Object elementAt(int i) {
		return outer.backingArray()[i];
	}
}
