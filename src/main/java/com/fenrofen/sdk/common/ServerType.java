package com.fenrofen.sdk.common;

/**
 * The cloud base addresses offered on the server setting screen. All three point at the local
 * cloud stand-in; the system property "fenrofen.server" (default http://127.0.0.1:8080) sets it.
 */
public class ServerType {
    private static final String LOCAL = System.getProperty("fenrofen.server", "http://127.0.0.1:8080");

    public static final String OFFICIAL_GLOBAL = LOCAL;
    public static final String PREPARATION = LOCAL + "/pre";
    public static final String DEVELOPMENT = LOCAL + "/dev";
}
