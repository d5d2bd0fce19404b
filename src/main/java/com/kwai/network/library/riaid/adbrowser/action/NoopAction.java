/*
 * Action that changes nothing: execute only reports true, and cancel is empty, overriding the base
 * cancel so ActionUtils.run is not called.
 */
package com.kwai.network.library.riaid.adbrowser.action;

import androidx.annotation.NonNull;

import com.kwai.network.library.riaid.adbrowser.ADBrowserContext;

import models.NoopModel;

public class NoopAction extends BaseAction<NoopModel> {

	public NoopAction(@NonNull ADBrowserContext browser, @NonNull NoopModel model) {
		super(browser, model);
	}

	@Override
	public boolean execute() {
		// do nothing, just return true
		return true;
	}

	@Override
	public void cancel() {
		//do nothing
	}
}
