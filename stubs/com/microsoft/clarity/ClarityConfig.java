// Stand-in for Microsoft Clarity's settings (not served by Maven Central): takes the settings the
// app passes; nothing reads them.
package com.microsoft.clarity;

import com.microsoft.clarity.models.ApplicationFramework;
import com.microsoft.clarity.models.LogLevel;

import java.util.List;

public class ClarityConfig {
    public ClarityConfig(String projectId, String userId, LogLevel logLevel, boolean allowMeteredNetwork,
            boolean enableWebViewCapture, List<String> allowedDomains, ApplicationFramework framework,
            List<String> maskedScreens, List<String> ignoredScreens, boolean disableOnLowEndDevices,
            Long maximumDailyNetworkUsageMB) {
    }
}
