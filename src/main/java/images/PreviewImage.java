package images;

/**
 * A picker entry's own preview image, of type T; entries without one return null and the picker
 * shows the face's preview URL instead.
 */
public interface PreviewImage<T> {
}
