package com.adobe.dps.sdk;

/**
 * Stand-in for the publisher SDK's service, which is outside code this build cannot have. The
 * module only names it; nothing here runs.
 */
public class ViewerSdkService {
    public static class SdkBinder {
    }
}
