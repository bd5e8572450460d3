package com.quavivik.app;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * Robolectric runs the main looper while it sets up each test, before the test's own code; an
 * answer to an earlier test's request that Volley has posted there by then must not run against
 * an Application that is not there yet.
 */
public class EarlierAnswersDropped implements TestEnvironmentLifecyclePlugin {
    @Override
    public void onSetupApplicationState() {
        TestShop.cancelAnswers();
    }
}
