/*
 * Runs the launch screen: it binds the splash layout, sets up analytics and attribution, shows one
 * rotating quote, and plays a splash GIF once. When the GIF cannot load, or the activity is
 * already closing, proceedAfterSplash runs right away. proceedAfterSplash branches on the cached
 * login token. With no token it schedules a series of login reminders, stores any opening link and
 * opens the slider screen. With a token it starts a token login and opens a deep link, the
 * course-joining screen or the home screen. Shared preferences carry the advertiser ID, install
 * referrer, quote index, update-check time and clicked link between launches.
 */
package com.valmerix.activity;

import android.Manifest;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valmerix.R;
import com.valmerix.asynctask.AppUpdateCheckTask;
import com.valmerix.asynctask.TokenLoginTask;
import com.valmerix.constant.Constants;
import com.valmerix.databinding.EasyMediumHardBinding;
import com.valmerix.datamodels.ReminderItem;
import com.valmerix.datamodels.UserProfile;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.service.LoginReminder;
import com.valmerix.signin_signup.ui.SliderActivity;
import com.valmerix.util.CommonUtil;
import com.valmerix.util.ProgressWheel;
import com.valmerix.util.UserCacheManager;
import com.android.installreferrer.api.InstallReferrerClient;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.facebook.FacebookSdk;
import com.facebook.applinks.AppLinkData;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.microsoft.clarity.Clarity;
import com.microsoft.clarity.ClarityConfig;
import com.microsoft.clarity.models.ApplicationFramework;
import com.microsoft.clarity.models.LogLevel;

import androidx.preference.PreferenceManager;
import androidx.viewbinding.ViewBindings;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;

public class SplashActivity extends BaseActivity {
  /**
   * Assigned 0 in the static initializer near the end of the class.
   */
  public static final int DEFAULT_VALUE;
  /**
   * Read from the "logout" extra in onCreate and passed on unchanged to SliderActivity on the
   * signed-out path.
   */
  public boolean logoutRequested;

  public GoogleAnalytics googleAnalytics;
  /**
   * Starts as null and is sent as the "referrer" field by saveFirstCallUserData.
   */
  public String referrer = null;
  public SharedPreferences preferences;
  public EasyMediumHardBinding binding;
  public Intent intent;
  public Tracker tracker;
  public UserCacheManager userCacheManager;
  public TelephonyManager telephonyManager;
  public FirebaseAnalytics firebaseAnalytics;
  /**
   * An empty token selects the signed-out branch in proceedAfterSplash and hides the loading text
   * when the GIF is ready.
   */
  public String token = "";

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Inflated without a parent, so the root view is handed straight to setContentView below.
    View inflate = getLayoutInflater().inflate(R.layout.activity_splash, null, false);
    // i is set to each ID before its lookup, so if a lookup returns null, i still holds that ID
    // when the exception message is built after the nested ifs.
    int i = R.id.gifImageView;
    ImageView gifImageView = (ImageView) ViewBindings.findChildViewById(inflate, i);
    if (gifImageView != null) {
      i = R.id.llProgressLayout;
      LinearLayout llProgressLayout = (LinearLayout) ViewBindings.findChildViewById(inflate, i);
      if (llProgressLayout != null) {
        i = R.id.progressWheel;
        ProgressWheel progressWheel = (ProgressWheel) ViewBindings.findChildViewById(inflate, i);
        if (progressWheel != null) {
          // The inflated root is the RelativeLayout itself, so it needs no lookup or null check.
          RelativeLayout llToolBar = (RelativeLayout) inflate;
          i = R.id.tvLoading;
          TextView tvLoading = (TextView) ViewBindings.findChildViewById(inflate, i);
          if (tvLoading != null) {
            i = R.id.tvQuote;
            TextView tvQuote = (TextView) ViewBindings.findChildViewById(inflate, i);
            if (tvQuote != null) {
              binding = new EasyMediumHardBinding(llToolBar, gifImageView, tvLoading, tvQuote, 0);

              setContentView(llToolBar);
              this.preferences = PreferenceManager.getDefaultSharedPreferences(this);
              firebaseAnalytics = FirebaseAnalytics.getInstance(this);
              intent = this.getIntent();
              userCacheManager = new UserCacheManager(this);
              userCacheManager.getUserData();
              telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

              // Reads the token before the GIF listener and proceedAfterSplash use it; they take
              // the token from this field.
              if (userCacheManager != null) {
                token = userCacheManager.getToken();
              }
              logoutRequested = getIntent().getBooleanExtra("logout", false);
              firebaseAnalytics.logEvent("Splash_Screen_View", null);
              googleAnalytics = GoogleAnalytics.getInstance(this);
              // Google Analytics takes this period in seconds, so queued hits are sent every 30
              // minutes.
              googleAnalytics.setLocalDispatchPeriod(1800);
              tracker = googleAnalytics.newTracker("UA-XXXXXXXX-X");
              tracker.enableExceptionReporting(false);
              tracker.enableAutoActivityTracking(true);

              preferences.getString("AndroidAdvertiserId", "");

              // With no cached advertiser ID, it is fetched off the main thread and Clarity starts
              // from AdvertisingIdTask.onPostExecute. Otherwise Clarity starts at once with the
              // cached ID. If the fetch yields nothing, Clarity is not started on this launch.
              if (TextUtils.isEmpty(
                  preferences.getString("AndroidAdvertiserId", ""))) {
                tracker.enableAdvertisingIdCollection(true);
                new AdvertisingIdTask(this).execute();
              } else {
                initClarity(
                    preferences.getString("AndroidAdvertiserId", ""));
              }

              // The install referrer is queried only while no referrer string is stored, and a
              // failure to build or connect the client is only logged.
              if (TextUtils.isEmpty(preferences.getString("install_referrer", ""))) {
                try {
                  InstallReferrerClient referrer = InstallReferrerClient.newBuilder(this).build();
                  referrer.startConnection(new InstallReferrerListener(this, referrer));
                } catch (Exception e) {
                  e.printStackTrace();
                }
              }
              // These session flags are reset on every creation of the splash screen, so each
              // launch starts with them in the same state.
              preferences.edit().putBoolean("first_time_discuss_open", true).apply();
              preferences.edit().putBoolean("fullBAnnerOneViewed_in_a_session", false).apply();
              preferences.edit().putInt("homeOnResumeCalledCount", 0).apply();
              preferences.edit().putBoolean("isOldPlayerAutoPlayed", false).apply();

              // Stores carrier and network country in Constants. saveFirstCallUserData later sends
              // countryCodeKey.
              if (telephonyManager != null) {
                Constants.carrierNameKey = this.telephonyManager.getSimOperatorName();
                Constants.countryCodeKey = this.telephonyManager.getNetworkCountryIso();
              }

              int quoteIndex;
              String quote;
              TextView quoteView = (TextView) binding.tvQuote;
              try {
                SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);

                // Rotates through the splash_quotes array. With 5 quotes and a stored index of 4,
                // quotes[4] is shown and 0 is saved, so the next launch shows quotes[0]. An index
                // beyond the array ends up in the catch block.
                quoteIndex = sharedPreferences.getInt("splash_quote_index", 0);
                String[] quotes = this.getResources().getStringArray(R.array.splash_quotes);
                quote = quotes[quoteIndex];
                if (quoteIndex == quotes.length - 1) {
                  sharedPreferences.edit().putInt("splash_quote_index", 0).apply();
                } else {
                  sharedPreferences.edit().putInt("splash_quote_index", quoteIndex + 1).apply();
                }
              } catch (Exception e) {
                // Any failure, such as an out-of-range index or a missing array, falls back to
                // this fixed quote.
                e.printStackTrace();
                quote = "Better Learning & Teaching";
              }
              quoteView.setText(quote);
              // Glide refuses to start a load for a destroyed activity, so a closing activity
              // skips the animation and moves on.
              if (!this.isFinishing() && !this.isDestroyed()) {

                // load() signs the request with the app version and the night mode, so day and
                // night renderings of the animation are cached under separate keys.
                RequestBuilder<GifDrawable> request =
                    Glide.with(this).asGif().load(R.drawable.valmerix_gif).timeout(5000)
                        .listener(
                            new GifRequestListener(this) {
                              // Hides the loading text when there is no token, starts the
                              // animation for one loop and registers a GifDrawableCallback for its
                              // end.
                              @Override
                              public final boolean onResourceReady(GifDrawable gifDrawable, Object model,
                                  Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                                // The loading text is hidden only for signed-out users; signed-in
                                // users keep it while the token login follows.
                                if (TextUtils.isEmpty(
                                    token)) ((TextView) binding.tvLoading).setVisibility(View.GONE);

                                // A loop count of 1 makes the animation play once, so its end can
                                // be observed through the registered callback.
                                gifDrawable.setLoopCount(1);

                                gifDrawable.start();
                                GifDrawableCallback callback = new GifDrawableCallback(this, gifDrawable);
                                gifDrawable.registerAnimationCallback(callback);
                                return false;
                              }

                              @Override
                              public final boolean onLoadFailed(GlideException e, Object model,
                                  Target<GifDrawable> target, boolean isFirstResource) {
                                // A failed load calls proceedAfterSplash directly, so the user is
                                // not left on the splash screen. Returning false lets Glide go on
                                // with its own failure handling.
                                proceedAfterSplash();
                                return false;
                              }
                            });

                // into() picks the transformation for the view's scale type and loads into an
                // image view target
                ImageView imageView = (ImageView) binding.gifImageView;
                request.into(imageView);
              } else {
                this.proceedAfterSplash();
              }
              return;
            }
          }
        }
      }
    }
    // i holds the ID of the first view that was not found.
    String missingId = inflate.getResources().getResourceName(i);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Listens for the splash GIF's load. GifDrawableCallback reaches the activity through it when the
   * animation ends.
   */
  public abstract static class GifRequestListener implements RequestListener<GifDrawable> {
    /**
     * Kept so the anonymous listener subclass and the callback it creates can reach the activity.
     */
    public final SplashActivity activity;

    public GifRequestListener(SplashActivity activity) {
      this.activity = activity;
    }
  }

  /**
   * Starts Clarity with a fixed configuration, then tags the session with the given advertiser ID
   * as the custom user ID and with app name and version tags. It is called once per onCreate,
   * either with the cached ID or from AdvertisingIdTask.
   */
  public final void initClarity(String id) {
    ClarityConfig config = new ClarityConfig("YOUR_CLARITY_PROJECT_ID", "usr_4.9.2_gre", LogLevel.Info,
                     true, true, Collections.singletonList("*"),
                    ApplicationFramework.Native, Collections.emptyList(),
            Collections.emptyList(), false, 512L);
    Clarity.initialize(getApplicationContext(), config);
    Clarity.setCustomUserId(id);
    Clarity.setCustomTag("appName", "gre");
    Clarity.setCustomTag("appVersion", "492");
  }

  @Override
  public final void onStart() {
    // Firebase and Facebook are initialized here, and any exception is swallowed.
    // proceedAfterSplash checks again and retries the Facebook setup if it is still not
    // initialized.
    super.onStart();
    try {
      FirebaseApp.initializeApp(this);
      FacebookSdk.fullyInitialize();
      FacebookSdk.setAutoInitEnabled(true);
      FacebookSdk.sdkInitialize(getApplicationContext());
    } catch (Exception e) {
    }
  }

  /**
   * Fetches the Google advertising ID in the background. It hands a non-empty result back on the
   * main thread for caching and for starting Clarity.
   */
  public final class AdvertisingIdTask extends AsyncTask<Void, Void, String> {

    /**
     * A weak reference, so a finished activity is not held alive by a running fetch; each use
     * checks it for null.
     */
    public final WeakReference<Context> context;

    public AdvertisingIdTask(Context context) {
      this.context = new WeakReference<>(context);
    }

    @Override
    public final String doInBackground(Void... voids) {
      String advertisingId = null;
      if (context.get() != null) {
        AdvertisingIdClient.Info adInfo = null;
        try {
          // Any failure, such as missing Play services, is swallowed and leaves adInfo null, so
          // the task returns null.
          adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context.get());
        } catch (Exception e) {
        }

        if (adInfo != null) {
          advertisingId = adInfo.getId();
        }
      }
      return advertisingId;
    }

    @Override
    public final void onPostExecute(String adId) {
      // Null or empty IDs are neither cached nor used, so the next launch tries the fetch again.
      if (!TextUtils.isEmpty(adId)) {
        if (context.get() != null) {
          PreferenceManager.getDefaultSharedPreferences(context.get()).edit().putString("AndroidAdvertiserId", adId).apply();
          SplashActivity.this.initClarity(adId);
        }
      }
    }
  }

  /**
   * Reached either from a failed GIF load, from a closing activity, or through the GIF callback.
   * Each path leads to starting another screen and finishing this one.
   */
  public final void proceedAfterSplash() {
    if (this.checkCallingOrSelfPermission(Manifest.permission.INTERNET)
        == PackageManager.PERMISSION_GRANTED) {
      // The update check runs only with INTERNET granted and when at least 86,400,000 ms (one day)
      // have passed since the stored time. With no stored time the default 0 makes the difference
      // the full current epoch time, so the check runs.
      long updateAppCheckHit = preferences.getLong("update_app_check_hit", 0);
      long diff = System.currentTimeMillis() - updateAppCheckHit;
      if (Math.round(diff) >= 24 * 60 * 60_000) {

        try {
          new AppUpdateCheckTask(this).execute(new Void[0]);
        } catch (Exception e) {

          e.printStackTrace();
        }
      }
    }
    try {
      // A repeat of the onStart setup, in case it failed there; errors are only logged.
      if (!FacebookSdk.isInitialized()) {
        FacebookSdk.fullyInitialize();
        FacebookSdk.setAutoInitEnabled(true);
        FacebookSdk.sdkInitialize(getApplicationContext());
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    if (FacebookSdk.isInitialized())
    {
      // fetch deferred app link data in the background; a deferred link is kept like an opening link
      AppLinkData.fetchDeferredAppLinkData(this, appLinkData -> {
        // The fetch is asynchronous. A deferred link with a target URI is stored as clicked_link,
        // the same key used for links that open the app.
        if (appLinkData != null && appLinkData.getTargetUri() != null) {
          preferences.edit().putString("clicked_link", appLinkData.getTargetUri().toString()).apply();
        }
      });
    }
    // Signed-out path. It schedules reminders once, stores the opening link and opens the slider
    // screen.
    if (TextUtils.isEmpty(token)) {
      SharedPreferences loginAlarmPrefs = getSharedPreferences("login_alarm_prefs", MODE_PRIVATE);
      boolean loginAlarmSet = loginAlarmPrefs.getBoolean("login_alarm_set", false);

      // The login_alarm_set flag in the separate login_alarm_prefs file makes the reminder list be
      // built and stored only once.
      if (!loginAlarmSet) {
        String[] titles = getResources().getStringArray(R.array.login_reminder_title);
        String[] descriptions =
            getResources().getStringArray(R.array.login_reminder_description);
        // Builds 18 reminders from indices 0 to 17, so both string arrays need at least 18
        // entries. Times are epoch milliseconds. The first two are relative offsets and the rest
        // are fixed hours on later days.
        ArrayList<ReminderItem> reminders = new ArrayList<>();

        //after 10 mins
        reminders.add(
            new ReminderItem(
                titles[0], descriptions[0], System.currentTimeMillis() + 10 * 60 * 1000));

        //after 2 hrs
        reminders.add(
            new ReminderItem(
                titles[1],
                descriptions[1],
                System.currentTimeMillis() + 2 * 60 * 60 * 1000));

        //after 1 day 11 am
        Calendar calendar = Calendar.getInstance();
        // For a launch at 14:37:20, this gives tomorrow at 11:00:00, since minute and second are
        // zeroed as well.
        calendar.setTimeInMillis(System.currentTimeMillis() + 24 * 60 * 60 * 1000);
        calendar.set(Calendar.HOUR_OF_DAY, 11);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        reminders.add(
            new ReminderItem(titles[2], descriptions[2], calendar.getTimeInMillis()));

        //after 1 day 6 pm
        calendar.setTimeInMillis(System.currentTimeMillis() + 24 * 60 * 60 * 1000);
        // setTimeInMillis replaces the fields set for the previous entry, so this and later
        // entries take the current minute and second, with only the hour changed. For the same
        // launch this gives tomorrow at 18:37:20.
        calendar.set(Calendar.HOUR_OF_DAY, 18); // 6pm
        reminders.add(
            new ReminderItem(titles[3], descriptions[3], calendar.getTimeInMillis()));

        //after 2 day at 6 pm
        calendar.setTimeInMillis(System.currentTimeMillis() + 2 * 24 * 60 * 60 * 1000); // 2 days
        calendar.set(Calendar.HOUR_OF_DAY, 18); // 6pm
        reminders.add(
            new ReminderItem(titles[4], descriptions[4], calendar.getTimeInMillis()));

        //after 3 day at 11 am
        calendar.setTimeInMillis(
            System.currentTimeMillis() + 3 * 24 * 60 * 60 * 1000); // 3 days
        calendar.set(Calendar.HOUR_OF_DAY, 11); // 11 am
        reminders.add(
            new ReminderItem(titles[5], descriptions[5], calendar.getTimeInMillis()));

        //after 4 day at 6 pm
        calendar.setTimeInMillis(
            System.currentTimeMillis() + 4 * 24 * 60 * 60 * 1000); // 4 days
        calendar.set(Calendar.HOUR_OF_DAY, 18); // 6 pm
        reminders.add(
            new ReminderItem(titles[6], descriptions[6], calendar.getTimeInMillis()));

        //after 5 day at 11 am
        calendar.setTimeInMillis(
            System.currentTimeMillis() + 5 * 24 * 60 * 60 * 1000); // 5 days
        calendar.set(Calendar.HOUR_OF_DAY, 11); // 11 am
        reminders.add(
            new ReminderItem(titles[7], descriptions[7], calendar.getTimeInMillis()));

        //after 6 day at 6 pm
        calendar.setTimeInMillis(
            System.currentTimeMillis() + 6 * 24 * 60 * 60 * 1000); // 6 days
        calendar.set(Calendar.HOUR_OF_DAY, 18); // 6 pm
        reminders.add(
            new ReminderItem(titles[8], descriptions[8], calendar.getTimeInMillis()));

        //after 7 day at 11 am
        calendar.setTimeInMillis(
            System.currentTimeMillis() + 7 * 24 * 60 * 60 * 1000); // 7 days
        calendar.set(Calendar.HOUR_OF_DAY, 11); // 11 am
        reminders.add(
            new ReminderItem(titles[9], descriptions[9], calendar.getTimeInMillis()));

        //after 8 day at 11 am
        calendar.setTimeInMillis(
            System.currentTimeMillis() + 8 * 24 * 60 * 60 * 1000); // 8 days
        calendar.set(Calendar.HOUR_OF_DAY, 11); // 11 am
        reminders.add(
            new ReminderItem(titles[10], descriptions[10], calendar.getTimeInMillis()));

        //after 8 day at 6 pm
        calendar.setTimeInMillis(
            System.currentTimeMillis() + 8 * 24 * 60 * 60 * 1000); // 8 days
        calendar.set(Calendar.HOUR_OF_DAY, 18); // 6 pm
        reminders.add(
            new ReminderItem(titles[11], descriptions[11], calendar.getTimeInMillis()));

        //after 9 day at 6 pm
        calendar.setTimeInMillis(
            System.currentTimeMillis() + 9 * 24 * 60 * 60 * 1000); // 9 days
        calendar.set(Calendar.HOUR_OF_DAY, 18); // 6 pm
        reminders.add(
            new ReminderItem(titles[12], descriptions[12], calendar.getTimeInMillis()));

        //after 10 day at 11 am
        calendar.setTimeInMillis(
            System.currentTimeMillis() + 10 * 24 * 60 * 60 * 1000); // 10 days
        calendar.set(Calendar.HOUR_OF_DAY, 11); // 11 am
        reminders.add(
            new ReminderItem(titles[13], descriptions[13], calendar.getTimeInMillis()));

        //after 11 day at 6 pm
        calendar.setTimeInMillis(
            System.currentTimeMillis() + 11 * 24 * 60 * 60 * 1000); // 11 days
        calendar.set(Calendar.HOUR_OF_DAY, 18); // 6 pm
        reminders.add(
            new ReminderItem(titles[14], descriptions[14], calendar.getTimeInMillis()));

        //after 12 day at 11 am
        calendar.setTimeInMillis(
            System.currentTimeMillis() + 12 * 24 * 60 * 60 * 1000); // 12 days
        calendar.set(Calendar.HOUR_OF_DAY, 11); // 11 am
        reminders.add(
            new ReminderItem(titles[15], descriptions[15], calendar.getTimeInMillis()));

        //after 13 day at 6 pm
        calendar.setTimeInMillis(
            System.currentTimeMillis() + 13 * 24 * 60 * 60 * 1000); // 13 days
        calendar.set(Calendar.HOUR_OF_DAY, 18); // 6 pm
        reminders.add(
            new ReminderItem(titles[16], descriptions[16], calendar.getTimeInMillis()));

        //after 14 day at 11 am
        calendar.setTimeInMillis(
            System.currentTimeMillis() + 14 * 24 * 60 * 60 * 1000); // 14 days
        calendar.set(Calendar.HOUR_OF_DAY, 11); // 11 am
        reminders.add(
            new ReminderItem(titles[17], descriptions[17], calendar.getTimeInMillis()));

        // The whole list is stored as JSON with index 0. Only the first reminder is scheduled
        // here; the stored list and index let later reminders be found from these preferences.
        loginAlarmPrefs
            .edit()
            .putString("login_alarm_notifications", new Gson().toJson(reminders))
            .apply();
        loginAlarmPrefs.edit().putInt("login_alarm_index", 0).apply();
        loginAlarmPrefs.edit().putBoolean("login_alarm_set", true).apply();

        //set first alarm
        ReminderItem firstDay = reminders.get(0);
        // The title and description travel as extras to the LoginReminder broadcast receiver.
        Intent alarmIntent = new Intent(this, LoginReminder.class);
        alarmIntent.putExtra("title", firstDay.getTitle());
        alarmIntent.putExtra("description", firstDay.getDescription());
        PendingIntent alarmPendingIntent;
        // FLAG_IMMUTABLE exists from API 23 on. The fixed request code plus FLAG_UPDATE_CURRENT
        // reuse one PendingIntent, so cancel removes any alarm that was set earlier with it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
          alarmPendingIntent =
              PendingIntent.getBroadcast(
                  this,
                  334435,
                  alarmIntent,
                  PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        } else {
          alarmPendingIntent =
              PendingIntent.getBroadcast(
                  this,
                  334435,
                  alarmIntent,
                  PendingIntent.FLAG_UPDATE_CURRENT);
        }
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        // From API 31 on, exact alarms need permission. Without it, set schedules an inexact alarm
        // that the system may delay.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
          if (alarmManager != null && alarmManager.canScheduleExactAlarms()) {
            alarmManager.cancel(alarmPendingIntent);
            alarmManager.setExact(
                AlarmManager.RTC_WAKEUP, firstDay.getTime(), alarmPendingIntent);
          } else {
            alarmManager.cancel(alarmPendingIntent);
            alarmManager.set(AlarmManager.RTC_WAKEUP, firstDay.getTime(), alarmPendingIntent);
          }
        } else if (alarmManager != null) {
          alarmManager.cancel(alarmPendingIntent);
          alarmManager.setExact(
              AlarmManager.RTC_WAKEUP, firstDay.getTime(), alarmPendingIntent);
        }
      }
      // Keeps the URI that opened the app under clicked_link, so it is still available after the
      // slider screen.
      if (intent.getData() != null) {
        preferences.edit().putString("clicked_link", intent.getData().toString()).apply();
      }

      // finish removes the splash from the back stack after the next screen starts.
      Intent newIntent = new Intent(this, SliderActivity.class);
      newIntent.putExtra("logout", logoutRequested);
      startActivity(newIntent);
      finish();
    } else {
      // An empty profile is the fallback, so getUserId and hasJoinedCourses always have an object
      // to call.
      UserProfile user = new UserProfile();
      if (this.userCacheManager != null) {
        user = this.userCacheManager.getUserData();
      }
      firebaseAnalytics.setUserId(String.valueOf(user.getUserId()));
      // The token login runs in the background while this method goes on to choose the next
      // screen.
      new TokenLoginTask(this).execute(new Void[0]);

      // Only a VIEW intent with data is handled as a deep link. Other launches go to
      // openNextScreen.
      if (Intent.ACTION_VIEW.equals(intent.getAction()) && intent.getData() != null) {
        try {
          Intent newIntent;
          if (!user.hasJoinedCourses()) {
            newIntent = new Intent(this, JoinNewCourseActivity.class);
          } else {
            newIntent = new Intent(this, HomeActivity.class);
          }
          newIntent.setFlags(
              Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
          startActivity(newIntent);
          // The link is handled right now, so any earlier stored clicked_link is removed before
          // the link is tracked and opened.
          preferences.edit().remove("clicked_link").apply();
          CommonUtil.Companion.trackClickedLink(this, intent.getData().toString(), token);
          CommonUtil.Companion.openDeepLink(intent.getData(), this, "");
          finish();
        } catch (Exception e) {

          // Any failure in deep-link handling shows a toast and falls back to the normal next
          // screen, so the user still leaves the splash.
          Toast.makeText(this, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
          openNextScreen(user.hasJoinedCourses());
        }
      } else {
        openNextScreen(user.hasJoinedCourses());
      }
    }
  }

  /**
   * Routes by course membership: without joined courses it opens the course-joining screen,
   * otherwise the home screen. NEW_TASK with CLEAR_TOP is set on either intent, and the splash
   * finishes.
   */
  public final void openNextScreen(boolean isSkillsSelected) {
    Intent newIntent;
    if (!isSkillsSelected) {
      // disables back press on the course selection screen
      newIntent = new Intent(SplashActivity.this, JoinNewCourseActivity.class);
      newIntent.putExtra("back_press_disable", true);
    } else {
      newIntent = new Intent(SplashActivity.this, HomeActivity.class);
    }
    newIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
    startActivity(newIntent);
    finish();
  }

  static {
    // The only assignment of DEFAULT_VALUE; being static final, it must be set exactly once.
    DEFAULT_VALUE = 0;
  }

  /**
   * Gathers token, advertiser ID, app and OS versions, carrier, country, connection mode, device
   * details and referrer into one parameter map. It sends that map in an asynchronous first-call
   * request whose result SaveUserDataCallback handles. Nothing is sent when userCacheManager is
   * null.
   */
  public static void saveFirstCallUserData(SplashActivity activity) {
      // Uses telephonyManager directly, so it needs onCreate to have run first.
      String carrierName = activity.telephonyManager.getNetworkOperatorName();
      String connectionMode = CommonUtil.Companion.getConnectionMode(activity);
      if (activity.userCacheManager != null) {
        CommonParams.Builder builder = new CommonParams.Builder();
        // Builder.add takes the value first and the key second.
        builder.add(activity.token, "token");
        builder.add("YOUR_API_KEY", "apiKey");
        builder.add(activity.preferences.getString("AndroidAdvertiserId", ""), "androidId");
        builder.add(Build.VERSION.RELEASE, "androidVersion");
        builder.add("4.9.2_gre", "appVersion");
        builder.add(carrierName, "carrierName");
        // Concatenating with "" turns a null country code into the text "null" rather than a null
        // value.
        builder.add("" + Constants.countryCodeKey, "ER_CountryCode");
        builder.add(connectionMode, "connectionMode");
        builder.add(Build.BRAND, "brand");
        builder.add(Build.MODEL, "model");
        builder.add(Build.MANUFACTURER, "manufacturer");
        builder.add(activity.referrer, "referrer");
        CommonParams finalParams = builder.build();
        // The event name and the parameter string go to the callback together with the activity.
        RestClient.getApiService().saveUserDataFirstCall(finalParams.getMap())
            .enqueue(new SaveUserDataCallback(activity, "SaveUserData_FirstAppCall", finalParams.toString()));
      }
    }
}
