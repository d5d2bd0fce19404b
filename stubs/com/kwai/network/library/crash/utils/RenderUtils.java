// Stand-in for the bundled Kwai SDK's utility class of that name (SDK internal, not served).
// trackEvent fires a tracking URL: the macros of the URL (e.g. __PLAY_TIME__ / [PLAY_TIME]) are
// filled from the params, and the filled URL goes to the tracking transport, which is a plain
// stand-in that records it (no server is called).
// The other members: render, RIAID and init helpers that the decompiler put under the
// same name; the border, background and rich-text builders belong to the renderer and are plain.
package com.kwai.network.library.crash.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.webkit.URLUtil;

import com.kwai.network.library.customLogger.api.CustomLogger2;
import com.kwai.network.library.customLogger.impl.BaseCustomLogger;
import com.kwai.network.library.log.api.AdLogger;
import com.kwai.network.library.log.api.Logger;
import com.kwai.network.library.render.interf.RenderHost;
import com.kwai.network.library.render.model.Insets;
import com.kwai.network.library.render.service.ServiceLocator;
import com.kwai.network.library.render.service.base.RenderService;
import com.kwai.network.library.riaid.adbrowser.service.ADBrowserHub;
import com.kwai.network.library.track.model.TrackRequest;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import models.VariableModel;
import proto.StyleProto;

public final class RenderUtils {
    private static final List<String> FIRED = Collections.synchronizedList(new ArrayList<>());

    private RenderUtils() {
    }

    public static void trackEvent(TrackRequest request, Map<String, String> params) {
        if (request == null || request.getUrl() == null) return;
        String url = request.getUrl();
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                String value = e.getValue() == null ? "" : e.getValue();
                url = url.replace("__" + e.getKey() + "__", value).replace("[" + e.getKey() + "]", value);
            }
        }
        AdLogger.info("AdTrack", "track " + url);
        FIRED.add(url);
    }

    /** The tracking URLs fired so far, oldest first (the transport stand-in's log). */
    public static List<String> firedTrackUrls() {
        synchronized (FIRED) {
            return new ArrayList<>(FIRED);
        }
    }



    // -------------------- render --------------------

    public static String resolveTemplate(RenderService service, String text) {
        if (service != null && !TextUtils.isEmpty(text)) {
            String resolved = service.extractText(text);
            if (!TextUtils.isEmpty(resolved)) {
                return resolved;
            }
        }
        return text;
    }

    public static boolean isNonEmptyArray(Object[] array) {
        return array != null && array.length > 0;
    }

    public static boolean isRtlLayout() {
        return TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;
    }

    /** 1 start, 2 center, 3 end; anything else is start. */
    public static int computeGravity(int gravity) {
        switch (gravity) {
            case 2:
                return Gravity.CENTER;
            case 3:
                return Gravity.END | Gravity.CENTER_VERTICAL;
            default:
                return Gravity.START | Gravity.CENTER_VERTICAL;
        }
    }

    public static int resolveColor(RenderHost host, int colorRef, int defaultColor) {
        return colorRef != 0 ? colorRef : defaultColor;
    }

    public static boolean isHttpsUrl(String url) {
        return url != null && URLUtil.isHttpsUrl(url);
    }

    public static boolean isValidUrl(String url) {
        return url != null && URLUtil.isNetworkUrl(url);
    }

    public static int dpToPx(Context context, float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }

    public static List<Object> buildRichTextList(Context context, ServiceLocator locator, List<?> items) {
        return new ArrayList<>(items);
    }

    public static Object buildBorderModel(RenderHost host, Context context, StyleProto style) {
        return style.border;
    }

    public static Drawable buildBackgroundDrawable(RenderHost host, Context context, StyleProto style) {
        return null;
    }

    public static void fillInsets(RenderHost host, Context context, Insets insets, StyleProto.InsetsProto proto) {
        insets.left = dpToPx(context, proto.left);
        insets.top = dpToPx(context, proto.top);
        insets.right = dpToPx(context, proto.right);
        insets.bottom = dpToPx(context, proto.bottom);
    }

    // -------------------- RIAID --------------------

    /**
     * Resolves a template "${name}" from the page's key conditions, or "${n}" from integer
     * variable n; anything else resolves to null (the caller keeps it as it is).
     */
    public static String getFieldValue(ADBrowserHub hub, String template) {
        if (hub == null || template == null || !template.startsWith("${") || !template.endsWith("}")) {
            return null;
        }
        String name = template.substring(2, template.length() - 1);
        String value = hub.browser.conditionCheck.stringValues.get(name);
        if (value != null) {
            return value;
        }
        try {
            VariableModel variable = hub.browser.programmingHost.getVariable(Integer.parseInt(name));
            return variable != null && variable.value != null ? String.valueOf(variable.value.longValue) : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public static String toLogString(Object model) {
        if (model == null) {
            return "null";
        }
        StringBuilder builder = new StringBuilder(model.getClass().getSimpleName()).append('{');
        for (Field field : model.getClass().getFields()) {
            try {
                builder.append(field.getName()).append('=').append(field.get(model)).append(' ');
            } catch (IllegalAccessException ignored) {
            }
        }
        return builder.append('}').toString();
    }

    public static void logBrowserInfo(String msg) {
        Logger.info("ADBrowserLogger", msg);
    }

    // -------------------- init --------------------

    public static void reportInitError(Throwable t, String msg) {
        ((BaseCustomLogger) CustomLogger2.logger).logErrorMessage("alliance_sdk_init_error", String.valueOf(msg));
    }
}
