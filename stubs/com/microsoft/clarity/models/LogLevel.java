// Stand-in for Microsoft Clarity's log level (not served by Maven Central): the value the app uses.
package com.microsoft.clarity.models;

public enum LogLevel {
    Info
}
