package geometry;

import android.graphics.Path;

import drawing.path.PathTransform;

/**
 * The role of Lottie's Utils.applyTrimPathIfNeeded: changes the path in place; a null transform is skipped.
 */
public final class PathUtils {
    private PathUtils() {
    }

    public static void applyTransform(Path path, PathTransform transform) {
        if (transform == null) {
            return;
        }
        transform.transform(path);
    }
}
