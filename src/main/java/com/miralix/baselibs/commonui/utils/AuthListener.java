/*
 * Callbacks an auth flow reports through: success, send success with countdown, error, cancel.
 */
package com.miralix.baselibs.commonui.utils;

public interface AuthListener {

    void onSuccess(String name, String number,String targetUrl);

    void onSendSuccess(int countdown, String phone, String targetUrl);

    void onError(String phone,String targetUrl);

    void onCancel();

}
