package com.telvolia.android.distribution;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

import stubserver.DistributionServer;

/**
 * Starts the stand-in server on a free port before any test, and points the app at it.
 */
public class StubServerListener extends RunListener {
    @Override
    public void testRunStarted(Description description) throws Exception {
        DistributionServer.start(0);
    }
}
