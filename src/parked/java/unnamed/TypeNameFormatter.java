/*
 * appendClassName appends root's name for a type and returns the whole builder text; invoke only
 * casts its argument.
 */
package unnamed;

public final class TypeNameFormatter implements Consumer.ConsumerCallback {

	public static String appendClassName(KoinRoot root, Class<?> type, StringBuilder builder) {
		builder.append(root.nameOf(type));
		return builder.toString();
	}

	@Override
	public void invoke(Object o) {
		EventSource event = (EventSource) o;
		event.getClass();
	}
}
