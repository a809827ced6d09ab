/*
 * Builds the server base URLs once at class load from the dist.ip and dist.port system properties,
 * with built-in defaults.
 */
package com.telvolia.android.distribution.config;

public class IpConfig {
     private static String IP = System.getProperty("dist.ip", "203.0.113.10");
     private static String PORT = System.getProperty("dist.port", "8082");
     private static String NAME = "dist";
    public static String URL = "http://" + IP + ":" + PORT + "/" + NAME + "/";
    public static String IMAGEURL = "http://" + IP + ":" + PORT ;
}
