package app.paint;

import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Build;
import android.os.LocaleList;

import androidx.annotation.NonNull;

import com.airbnb.lottie.utils.MiscUtils;

public class ClampedPaint extends Paint {
    public ClampedPaint() {}

    public ClampedPaint(int flags) {
        super(flags);
    }

    public ClampedPaint(PorterDuff.Mode mode) {
        setXfermode(new PorterDuffXfermode(mode));
    }

    public ClampedPaint(int flags, PorterDuff.Mode mode) {
        super(flags);
        setXfermode(new PorterDuffXfermode(mode));
    }

    @Override
    public void setTextLocales(@NonNull LocaleList locales) {
        // 忽略文本区域设置
    }

    @Override public void setAlpha(int a) {
        // Below API 30, the result of MiscUtils.clamp(a, 0, 255) becomes the color's top byte and RGB is
        // kept. A result of 0x40 turns 0x80123456 into 0x40123456.
        if (Build.VERSION.SDK_INT<Build.VERSION_CODES.R)
        {
            int color=getColor();
            color &= 0x00FFFFFF;
            setColor((MiscUtils.clamp(a, 0, 255) << 24) | color);
        } else
        {
            super.setAlpha(MiscUtils.clamp(a, 0, 255));
        }
    }
}
