/*
 * On each update, advances its color and opacity Dependencies with the timestamp and copies their
 * values into the inherited color and alpha, which ColorNode then emits on render.
 */
package com.ralvevan.facerrel.lib.engine.clearsky.scenegraph.node.render.dependency;

import android.graphics.Color;
import android.support.annotation.NonNull;

import com.ralvevan.facerrel.lib.engine.clearsky.scenegraph.node.render.ColorNode;
import com.ralvevan.facerrel.lib.engine.dependency.Dependency;

/**
 * A ColorNode whose color and opacity (a fraction, 0..1) come from Dependencies.
 */
public class DependencyColorNode extends ColorNode {

    private final Dependency<Integer> colorDependency;
    private final Dependency<Float> alphaDependency;

    public DependencyColorNode(@NonNull Dependency<Integer> colorDependency, @NonNull Dependency<Float> alphaDependency) {
        // White, with alpha 255, stays until an update supplies a color; the alpha is overwritten
        // on every update.
        super(Color.WHITE);
        this.colorDependency = colorDependency;
        this.alphaDependency = alphaDependency;
        disposable.add(colorDependency);
        disposable.add(alphaDependency);
    }

    public Dependency<Float> getAlphaDependency() {
        return alphaDependency;
    }

    @Override
    protected boolean updateSelf(long timestamp) {
        colorDependency.update(timestamp);
        alphaDependency.update(timestamp);
        final Integer color = colorDependency.get();
        final Float alpha = alphaDependency.get();
        if (color != null) {
            setColor(color);
        }
        // A null color keeps the previous color, but a null opacity sets alpha to 0; an opacity of
        // 0.25 gives 63.75, rounded to 64.
        setAlpha(alpha != null ? toAlphaInt(alpha) : 0);
        return true;
    }
}
