package drawing.path;

import android.graphics.Path;

/**
 * One operation PathTransformStack applies to a path (the role of Lottie's TrimPathContent).
 */
public interface PathTransform {
    void transform(Path path);
}
