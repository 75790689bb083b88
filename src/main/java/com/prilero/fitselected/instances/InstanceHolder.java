package com.prilero.fitselected.instances;

import com.common.core.SharedResource;

/**
 * Holds a single shared instance created once at class load.
 */
public final class InstanceHolder {
    private static final SharedResource instance= new SharedResource();

    /**
     * The same instance is returned on every call, because the field is created once when the
     * class loads and is never reassigned.
     */
    public static SharedResource getInstance(){
        return instance;
    }
}
