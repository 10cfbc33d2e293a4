package com.valmerix

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.DialogInterface
import android.content.ContentProvider
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performSemanticsAction
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.google.gson.Gson
import com.valmerix.Course.CourseActivity
import com.valmerix.activity.PracticeReviseActivity
import com.valmerix.activity.TestActivity
import com.valmerix.backend.BackendServer
import com.valmerix.backend.Store
import com.valmerix.datamodels.UserProfile
import com.valmerix.util.UserCacheManager
import com.valmerix.retrofit2.RestClient
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowServiceManager
import java.io.File
import java.io.FileOutputStream
import java.time.Duration
import java.util.Collections
import java.util.WeakHashMap

/**
 * The host's part, for the start and the tests: what Android and the network would do around the app.
 * It runs the backend stand-in on this machine, launches the manifest's launcher activity, lets time
 * pass, and follows the screens the app itself starts.
 */
object Host {
    val app: Application get() = ApplicationProvider.getApplicationContext()

    /**
     * The backend stand-in on 127.0.0.1 (a free port); the app's base URL setting points at it. The
     * network permission is granted, as the system does at install.
     */
    @Suppress("UNCHECKED_CAST")
    fun startBackend(): BackendServer {
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET)
        // no system credential service here: the Credential Manager asks the provider the app declares
        ShadowServiceManager.setServiceAvailability(Context.CREDENTIAL_SERVICE, false)
        // the device's media player decodes the app's sounds (each a short clip)
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider { org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(100, 0) }
        // the system creates the manifest's content providers (Picasso's among them) as the app starts
        for (provider in app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS).providers.orEmpty())
            Robolectric.buildContentProvider(Class.forName(provider.name) as Class<ContentProvider>).create(provider)
        val server = BackendServer.start(0)
        RestClient.baseUrl = server.url()
        return server
    }

    /**
     * A signed-in user: an account made on the stand-in (with an exam and a free course joined, unless
     * [joinedCourses] is false), its profile and token cached as sign-in leaves them.
     */
    fun signIn(server: BackendServer, joinedCourses: Boolean = true): Store.Account {
        val account = server.store().createAccount("Asha Rao", "asha@example.com", "secret1")
        if (joinedCourses) {
            // an exam chosen and a free course of the catalogue joined
            account.categoryIds.add(server.store().list("categories")[0].asJsonObject["id"].asInt)
            account.bundleIds.add(server.store().list("courses").map { it.asJsonObject }.first { it["cost"].asInt == 0 }["couId"].asInt)
        }
        cacheProfile(server, account)
        return account
    }

    /** The profile the stand-in sends for [account], kept in the app's cache as a sign-in keeps it. */
    fun cacheProfile(server: BackendServer, account: Store.Account) {
        val json = Gson().toJson(server.store().profile(account, false))
        UserCacheManager(app).saveUser(Gson().fromJson(json, UserProfile::class.java))
    }

    /** The intent the launcher sends: MAIN / LAUNCHER, resolved from the manifest. */
    fun launcherIntent(): Intent {
        val main = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        val info = app.packageManager.resolveActivity(main, 0)!!.activityInfo
        return main.setClassName(app, info.name)
    }

    @Suppress("UNCHECKED_CAST")
    fun start(intent: Intent): Activity =
        Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()

    /** The most that a wait for a condition goes on past its bound while the app's calls to the backend run. */
    private const val BUSY_MS = 60_000L

    /**
     * Lets the app's delays and background calls run for up to [ms] (and [ms] of the app's time however slow
     * the machine), or until [done]. A wait for [done] goes on while the app's calls to the backend run, and a
     * few looks after (their answers handled), up to [BUSY_MS]: a busy machine (CI's are shared) slows them most.
     */
    fun settle(ms: Long = 2000, done: (() -> Boolean)? = null) {
        val end = System.currentTimeMillis() + ms
        var ran = 0L
        var quiet = 0
        while (System.currentTimeMillis() < end || ran < ms || done != null && quiet < 5 && System.currentTimeMillis() < end + BUSY_MS) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            ran += 200
            if (done?.invoke() == true) return
            quiet = if (calling()) 0 else quiet + 1
            Thread.sleep(20)
        }
    }

    /** Whether the app's calls to the backend (RestClient's one OkHttp client) are queued or running. */
    fun calling(): Boolean {
        val retrofit = RestClient::class.java.getDeclaredField("retrofit").apply { isAccessible = true }.get(null) as retrofit2.Retrofit?
        val dispatcher = (retrofit?.callFactory() as okhttp3.OkHttpClient?)?.dispatcher ?: return false
        return dispatcher.queuedCallsCount() + dispatcher.runningCallsCount() > 0
    }

    private val answered = Collections.newSetFromMap(WeakHashMap<Any, Boolean>())

    /**
     * Follows the screens that the app starts from [first], as the system would, until none starts another
     * (within [ms], or after the app's calls to the backend, on whose answer a screen may open).
     */
    fun follow(first: Activity, ms: Long = 4000): Activity {
        var current = first
        repeat(8) {
            var next: Intent? = null
            // an intent for another app (a share sheet, a web page) leaves this app's screen showing
            settle(ms) { next = shadowOf(app).nextStartedActivity?.takeIf { it.component?.packageName == app.packageName }; next != null }
            val asker = current
            current = start(next ?: return current)
            // a screen raised through an intent sender for a result (a sign-in prompt) hands its result back
            val request = shadowOf(asker).lastIntentSenderRequest
            if (request != null && current.isFinishing && answered.add(request)) {
                shadowOf(asker).callOnActivityResult(request.requestCode, shadowOf(current).resultCode, shadowOf(current).resultIntent)
                current = asker
            }
        }
        return current
    }

    /** Taps the view whose id has the resource name [idName]. */
    fun tap(screen: Activity, idName: String) {
        val id = screen.resources.getIdentifier(idName, "id", screen.packageName)
        screen.findViewById<View>(id).performClick()
    }

    /**
     * Taps the shown text [text] under [root] through its nearest parent with a click listener (or, with
     * [orClickable], one that is clickable, such as a tab); false if there is none.
     */
    fun tapText(root: View, text: String, orClickable: Boolean = false): Boolean {
        if (root is TextView && root.isShown && root.text.toString() == text) {
            var v: View? = root
            while (v != null && !v.hasOnClickListeners() && !(orClickable && v.isClickable)) v = v.parent as? View
            return v?.performClick() == true
        }
        if (root is ViewGroup) for (i in 0 until root.childCount) if (tapText(root.getChildAt(i), text, orClickable)) return true
        return false
    }

    /** From the launcher, the Learn tab's first course opened; returns once [shown] holds on its screen. */
    fun openFirstCourse(shown: () -> Boolean): CourseActivity {
        val home = follow(start(launcherIntent()))
        settle(10000) { home.findViewById<RecyclerView>(R.id.rvCourses)?.childCount ?: 0 > 0 }
        home.findViewById<RecyclerView>(R.id.rvCourses).getChildAt(0).performClick()
        val course = follow(home) as CourseActivity
        settle(10000, shown)
        return course
    }

    /** From the launcher: the first course's Roots quiz submitted unanswered, then its result's "Start practice". */
    fun practiceFromResult(compose: ComposeTestRule): PracticeReviseActivity {
        val course = openFirstCourse { compose.onAllNodesWithText("Roots quiz").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Roots quiz").performSemanticsAction(SemanticsActions.OnClick)
        val test = follow(course) as TestActivity
        settle(5000) { "What does the root 'bene' mean?" in visibleTexts(test) }
        tap(test, "tvSubmitTest")
        (test.submitDialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        val result = follow(test)
        settle(8000) { "Start practice" in visibleTexts(result) }
        check(tapText(result.window.decorView, "Start practice")) { visibleTexts(result) }
        return follow(result) as PracticeReviseActivity
    }

    /** The texts a person sees on [screen]. */
    fun visibleTexts(screen: Activity): List<String> = visibleTexts(screen.window.decorView)

    /** The texts a person sees under [root] (a dialog's window.decorView). */
    fun visibleTexts(root: View): List<String> {
        val out = ArrayList<String>()
        fun walk(v: View) {
            if (!v.isShown) return
            if (v is TextView && v.text.isNotBlank()) out += v.text.toString()
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(root)
        return out
    }

    /** The texts on [screen] without a pager's other pages (only its current item's page). */
    fun pageTexts(screen: Activity): List<String> {
        val out = ArrayList<String>()
        fun walk(v: View) {
            if (!v.isShown) return
            val pager = v.parent as? androidx.viewpager.widget.ViewPager
            if (pager != null && pager.width > 0 && v.left != pager.currentItem * pager.width) return
            if (v is TextView && v.text.isNotBlank()) out += v.text.toString()
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(screen.window.decorView)
        return out
    }

    /** Draws [screen] into a PNG file. */
    fun picture(screen: Activity, file: File) {
        val decor = screen.window.decorView
        val w = if (decor.width > 0) decor.width else 720
        val h = if (decor.height > 0) decor.height else 1280
        val bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        decor.draw(Canvas(bitmap))
        file.parentFile?.mkdirs()
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
