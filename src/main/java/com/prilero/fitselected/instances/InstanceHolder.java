package com.prilero.fitselected.instances;

import com.squareup.otto.Bus;

/**
 * Holds a single shared instance created once at class load.
 */
public final class InstanceHolder {
    private static final Bus instance= new Bus();

    /**
     * The same instance is returned on every call, because the field is created once when the
     * class loads and is never reassigned.
     */
    public static Bus getInstance(){
        return instance;
    }
}
