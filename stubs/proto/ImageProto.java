// Stand-in for the bundled Kwai SDK internals (not in the first commit): RIAID render proto
// message, an image element.
package proto;

public class ImageProto {
    public FloatValue alpha;
    public FloatValue radius;
    public BoolValue clip;
    public BoolValue rounded;
    public int displayMode;
    public String url;
    public ImageLink[] links = new ImageLink[0];
    public ImageTag[] tags = new ImageTag[0];
    public ImageExtra[] extras = new ImageExtra[0];
    public int scaleType;

    public static class ImageLink {
        public String label;
        public String url;
    }

    public static class ImageTag {
        public String key;
        public String value;
    }

    public static class ImageExtra {
        public String url;
        public String key;
    }
}
