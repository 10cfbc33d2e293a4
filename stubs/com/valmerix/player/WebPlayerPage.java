/*
 * Stand-in for the web video player page (YTPlayer_New.html?ytid=<YouTube video id>) that the video
 * screen loads into its WebView: an outside page whose script plays the YouTube video and talks to
 * the screen through the "Android" JavaScript bridge. The host here runs no page script, so this
 * plain class plays the page's part: once loaded it tells the WebView's client the page finished,
 * then, a second at a time, asks SeekTime() where to jump (-1: nowhere), reports the position through
 * CurrentTime(t), and stays paused while the screen answers 1 (a question is open). It shows no video.
 */
package com.valmerix.player;

import android.net.Uri;
import android.webkit.WebView;

import java.lang.reflect.Method;

public final class WebPlayerPage {
    private final Object bridge;
    /** The YouTube video id the page plays. */
    public final String videoId;
    /** The playback position in seconds. */
    private int position;

    /** Opens the page the WebView loaded, with the object the screen gave the page as "Android". */
    public WebPlayerPage(WebView webView, Object bridge) {
        this.bridge = bridge;
        videoId = Uri.parse(webView.getUrl()).getQueryParameter("ytid");
        webView.getWebViewClient().onPageFinished(webView, webView.getUrl());
    }

    /** Plays one second; returns the position the page reported. */
    public int tick() {
        int seek = (Integer) call("SeekTime");
        if (seek >= 0) {
            position = seek;
        }
        int reported = position;
        if ((Integer) call("CurrentTime", position) != 1) {
            position++;
        }
        return reported;
    }

    private Object call(String name, Object... args) {
        try {
            for (Method method : bridge.getClass().getMethods()) {
                if (method.getName().equals(name) && method.getParameterCount() == args.length) {
                    method.setAccessible(true);
                    return method.invoke(bridge, args);
                }
            }
            throw new IllegalStateException("The page's bridge has no " + name);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
