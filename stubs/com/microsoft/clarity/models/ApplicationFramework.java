// Stand-in for Microsoft Clarity's framework kind (not served by Maven Central): the value the app
// uses.
package com.microsoft.clarity.models;

public enum ApplicationFramework {
    Native
}
