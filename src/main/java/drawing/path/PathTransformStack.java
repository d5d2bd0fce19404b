/*
 * Collects path transforms and applies them to a Path in reverse order of addition, so the last
 * one added runs first.
 */
package drawing.path;

import android.graphics.Path;

import geometry.PathUtils;

import java.util.ArrayList;
import java.util.List;

public class PathTransformStack  {
    private final List<PathTransform> transforms = new ArrayList<>();


    void addTransform(PathTransform transform) {
        transforms.add(transform);
    }
    public void applyTo(Path path) {
        for (int i = transforms.size() - 1; i >= 0; i--) {
            PathUtils.applyTransform(path, transforms.get(i));
        }
    }
}
