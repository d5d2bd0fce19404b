/*
 * Resolves each parameter expression of an ad action event against the service hub, hands the
 * resolved event to the listener, then puts the unresolved expressions back.
 */
package com.kwai.network.library.riaid.adbrowser.action;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.kwai.network.library.crash.utils.RenderUtils;
import com.kwai.network.library.riaid.adbrowser.ADBrowserContext;

import model.AdActionEvent;

import java.util.HashMap;
import java.util.Map;

/**
 * 设置给外部
 */
public class ParamsAction extends BaseAction<AdActionEvent> {
	@Override
	public boolean execute() {
		// Copy taken before substitution, so the template expressions survive the in-place
		// setValue below.
		Map<String, String> paramsBack = model.params == null ? null : new HashMap<>(model.params);
		boolean checkRst = false;

		if (model.params != null) {
			for (Map.Entry<String, String> entry : model.params.entrySet()) {
				String valExp = entry.getValue();
				String newVal = RenderUtils.getFieldValue(browser.serviceHub, valExp);
				// An empty or null resolution keeps the original expression; for example,
				// {"k":"exp"} becomes {"k":"v"} only if getFieldValue returns "v".
				if (!TextUtils.isEmpty(newVal)) {
					entry.setValue(newVal);
				}
			}

			browser.listener.onAdActionEvent(model);

			// callback后 填入模版表达式
			if (paramsBack != null && paramsBack.size() > 0) {
				// After this, model.params refers to the copy, not to the map the listener
				// received.
				model.params = paramsBack;
			}
			checkRst = true;
		}

		// The result is false only when params is null, and an empty map still reaches the
		// listener.
		return checkRst;
	}

	public ParamsAction(@NonNull ADBrowserContext browser, @NonNull AdActionEvent model) {
		super(browser, model);
	}
}
