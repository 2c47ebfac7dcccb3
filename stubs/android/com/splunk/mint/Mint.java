package com.splunk.mint;

import android.app.Application;

/**
 * Stand-in for the Splunk Mint crash-reporting SDK, which no reachable registry serves. It only
 * lets App start: no session is opened and nothing is reported.
 */
public final class Mint {

  private Mint() {}

  public static void initAndStartSession(Application application, String apiKey) {}
}
