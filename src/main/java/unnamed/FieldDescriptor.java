package unnamed;

import androidx.annotation.NonNull;

import java.lang.annotation.Annotation;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Describes a named field together with the annotations attached to it.
 */
public final class FieldDescriptor {

  public final String name;
  public final Map<Class<?>, Object> annotations;

  /**
   * Stores the map as given without copying. Instances made by Builder.build() get an unmodifiable
   * copy, so they cannot change after they are built.
   */
  public FieldDescriptor(String name, Map<Class<?>, Object> annotations) {

    this.name = name;
    this.annotations = annotations;
  }

  /**
   * Creates a builder for FieldDescriptor objects.
   */
  @NonNull
  public static Builder builder(@NonNull String name) {
    return new Builder(name);
  }

  /**
   * Creates a FieldDescriptor with the given name and no annotations.
   */
  @NonNull
  public static FieldDescriptor of(@NonNull String name) {
    return builder(name).build();
  }

  /** Returns the annotation of the given type on the field, or null. */
  @SuppressWarnings("unchecked") // Annotations are stored under their own annotation type.
  public <T extends Annotation> T getAnnotation(@NonNull Class<T> annotationType) {
    // Entries are keyed by annotationType(), so the cast matches what addAnnotation stored.
    // Returns null when no annotation of that type was added.
    return (T) annotations.get(annotationType);
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof FieldDescriptor)) {
      return false;
    }
    FieldDescriptor that = (FieldDescriptor) o;
    // Equality and hashCode both use the name and the whole annotation map, so they stay
    // consistent with each other.
    return name.equals(that.name) && annotations.equals(that.annotations);
  }

  @Override
  public int hashCode() {
    return name.hashCode() * 31 + annotations.hashCode();
  }

  @NonNull
  @Override
  public String toString() {
    return "FieldDescriptor{"
        + ("name=" + name)
        + (", properties=" + annotations.values())
        + "}";
  }

  /**
   * Builder for FieldDescriptor.
   */
  public static final class Builder {

    public final String name;
    public HashMap<Class<?>, Object> annotations = null;

    public Builder(String name) {
      this.name = name;
    }

    /** Returns a new instance of the FieldDescriptor. */
    @NonNull
    public FieldDescriptor build() {
      HashMap<Class<?>, Object> annotations = this.annotations;
      // With no annotations, an empty map is used. Otherwise a copy is taken, so later
      // addAnnotation calls do not change descriptors that were already built.
      return new FieldDescriptor(
          name,
          annotations == null ? Collections.emptyMap() : Collections.unmodifiableMap(new HashMap<>(annotations))
      );
    }

    /**
     * Add an annotation value for this FieldDescriptor.
     *
     * @param annotation Annotation to add to this Field.
     */
    @NonNull
    public void addAnnotation(@NonNull Annotation annotation) {
      if (annotations == null) {
        annotations = new HashMap<>();
      }
      // Keyed by annotation type, so adding a second annotation of the same type replaces the
      // first.
      annotations.put(annotation.annotationType(), annotation);
    }
  }
}
