package com.bridera.mars.skl.wrapper.service;

/**
 * Stand-in for the Mars wrapper's service profile: where the long link connects. The app subclasses
 * it to name its host; MarsServiceProxy lets the system properties longlink.host / longlink.port
 * override both.
 */
public class DebugMarsServiceProfile {

    public String longLinkHost() {
        return "127.0.0.1";
    }

    public int[] longLinkPorts() {
        return new int[]{8081};
    }
}
