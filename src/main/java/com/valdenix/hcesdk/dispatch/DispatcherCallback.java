/*
 * Receives three kinds of event from a Dispatcher: open and close each carry a Record and a
 * BitmapCallback, while an exchange carries two Records and a Request.
 */
package com.valdenix.hcesdk.dispatch;

import com.valdenix.hcesdk.callback.BitmapCallback;
import com.valdenix.hcesdk.model.Record;
import com.valdenix.hcesdk.request.Request;

public interface DispatcherCallback {

    void onOpen(Record iRecord, BitmapCallback bitmapCallback);

    void onClose(Record iRecord, BitmapCallback bitmapCallback);

    void onExchange(Record iRecord, Record iRecord2, Request request);
}
