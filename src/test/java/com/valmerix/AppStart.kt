package com.valmerix

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The start (README): runs the app in Robolectric, its Android host, from the launcher against the
 * backend stand-in, then prints the screen it reaches with its visible texts and writes its picture
 * to target/screen.png. Not a test of its own (its name keeps it out of `mvn test`):
 *   mvn -B -q test -Dtest=AppStart [-Dstart.path=signed-in] [-Dstart.tap=idName,idName...]
 * start.path=signed-in starts as a signed-in user (an account made on the stand-in, its token cached);
 * start.tap taps the views with those id names, one screen after another.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {
    @Test
    fun start() {
        val server = Host.startBackend()
        try {
            if (System.getProperty("start.path") == "signed-in") Host.signIn(server)
            var screen = Host.follow(Host.start(Host.launcherIntent()))
            for (idName in System.getProperty("start.tap", "").split(',').filter { it.isNotBlank() }) {
                Host.tap(screen, idName.trim())
                screen = Host.follow(screen)
            }
            println("Screen: ${screen.javaClass.name}")
            Host.visibleTexts(screen).forEach { println("  $it") }
            Host.picture(screen, File("target/screen.png"))
            println("Picture: target/screen.png")
        } finally {
            server.stop()
        }
    }
}
