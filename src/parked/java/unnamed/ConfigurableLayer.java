/*
 * Descriptor subtype exposing options, an enabled flag and a format, plus a filtered variant that
 * may be null.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface ConfigurableLayer extends Descriptor {
  @NotNull
  CallableDeclaration getOptions();

  boolean isEnabled();

  @NotNull
  LayerFormat getFormat();

  @Nullable
  ConfigurableLayer withFilter(@NotNull RawType rawType);
}
