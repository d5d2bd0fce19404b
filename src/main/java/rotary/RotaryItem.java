package rotary;

/**
 * One sector of the turntable: its label (the coin amount), an optional icon and a background
 * colour (0 = the view's alternating default).
 */
public class RotaryItem {
    private final String text;
    private final int iconRes;
    private final int color;

    public RotaryItem(String text) {
        this(text, 0, 0);
    }

    public RotaryItem(String text, int iconRes, int color) {
        this.text = text;
        this.iconRes = iconRes;
        this.color = color;
    }

    public String getText() {
        return text;
    }

    public int getIconRes() {
        return iconRes;
    }

    public int getColor() {
        return color;
    }
}
