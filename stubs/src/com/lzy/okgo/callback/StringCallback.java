// Stand-in for OkGo 2.x (com.lzy.okgo) written for this project: only the members the app calls.
package com.lzy.okgo.callback;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Receives the body of a successful response as a string, on the main thread.
 */
public abstract class StringCallback {

    public abstract void onSuccess(String s, Call call, Response response);
}
