package com.soltabex.core;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks the activity that serves one ActivityEvent.Connect role; read at run time by
 * ActivityEvent.bind.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ActivityEventConnection {

    /**
     * One role per activity; retention must stay RUNTIME or bind finds nothing.
     */
    ActivityEvent.Connect connect();
}
