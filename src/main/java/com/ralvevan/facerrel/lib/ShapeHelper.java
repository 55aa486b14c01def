package com.ralvevan.facerrel.lib;

import android.graphics.Path;

/**
 * Outlines of the legacy preview's polygon shapes (polygon and triangle layers of RenderView2).
 */
public class ShapeHelper {

    /**
     * @param multiplyFactor the preview's scale (screen pixels per face pixel); the callers hand in
     *                       points and radii that are scaled already
     */
    public ShapeHelper(float multiplyFactor) {
    }

    /**
     * A closed regular polygon of the given number of sides around (x, y), its corners on a circle
     * of the given radius and the first corner straight up (radius and centre in screen pixels).
     */
    public Path calculatePolygonPoints(int sides, float radius, float x, float y, float multiplyFactor) {
        Path path = new Path();
        if (sides < 3) {
            return path;
        }
        for (int i = 0; i < sides; i++) {
            double angle = -Math.PI / 2 + 2 * Math.PI * i / sides;
            float px = (float) (x + radius * Math.cos(angle));
            float py = (float) (y + radius * Math.sin(angle));
            if (i == 0) {
                path.moveTo(px, py);
            } else {
                path.lineTo(px, py);
            }
        }
        path.close();
        return path;
    }
}
