/*
 * Contract for a unit of work that can be executed and later cancelled.
 */
package com.kwai.network.library.riaid.adbrowser.action;

public interface Action {

    /**
     * 执行操作,返回值代表是否有实际执行
     */
    boolean execute();

    /**
     * 取消操作
     */
    void cancel();
}
