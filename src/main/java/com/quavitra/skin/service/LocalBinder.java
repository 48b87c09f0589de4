/*
 * A Binder returned from BLEService.onBind, giving in-process clients direct access to the service
 * instance.
 */
package com.quavitra.skin.service;

import android.os.Binder;

/**
 * 本地 Binder
 */
public class LocalBinder extends Binder {

    final BLEService service;

    public LocalBinder(BLEService service) {
        this.service = service;
    }

    public BLEService getService() {
        return service;
    }
}
