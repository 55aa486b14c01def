/*
 * Builds a new CombinedComponent from a fresh PrimaryComponent and SecondaryComponent on every
 * call.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class ComponentFactory2 implements Function0 {
	public ComponentFactory2() {
	}

	@Override
	public final Object invoke() {
		return new CombinedComponent(new PrimaryComponent(), new SecondaryComponent());
	}
}
