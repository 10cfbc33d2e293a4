/*
 * Shows a user's viewed, rated and saved documents and videos in one list with three filter tabs,
 * fetching each from the server and falling back to a no-data card with shortcuts to courses,
 * recommended docs, videos and a practice-test sheet. onCreateView checks every required view,
 * builds the binding and adapters, registers two local broadcast receivers that onDestroyView
 * removes, and first loads a cached viewed list through DiscussTabViewModel under the key that
 * saveListToDb writes. The static selectedFilter and the refreshing flag are shared by the tab
 * handler, the loaders and setEmptyState, which picks its text from the filter. Viewed and rated
 * pages arrive on the main thread through RxJava, while saved content goes through a Retrofit
 * callback. Three static nested listener classes drive the practice sheet and reach back into the
 * fragment's fields.
 */
package com.valmerix.fragment;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.R;
import com.valmerix.activity.JoinNewCourseActivity;
import com.valmerix.activity.PracticeReviseActivity;
import com.valmerix.activity.RecommendedDocActivity;
import com.valmerix.activity.StudyActivity;
import com.valmerix.adapter.ChapterTestAdapter;
import com.valmerix.adapter.CourseListAdapter5;
import com.valmerix.adapter.SavedDocVidListAdapter;
import com.valmerix.adapter.ViewedContentAdapter;
import com.valmerix.callback.ItemClickCallback2;
import com.valmerix.databinding.GiftingCongDgBinding;
import com.valmerix.databinding.NoDataOptionsBinding;
import com.valmerix.databinding.OfferWatermarkBinding;
import com.valmerix.datamodels.Course;
import com.valmerix.datamodels.QuestionItem;
import com.valmerix.datamodels.Test;
import com.valmerix.datamodels.ViewedContentItem;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.CommonResponse;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.sqlite.ListProviderContract;
import com.valmerix.util.ProgressWheel;
import com.valmerix.util.UserCacheManager;
import com.valmerix.util.WrapContentLinearLayoutManager;
import com.valmerix.viewmodels.DiscussTabViewModel;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Also serves as the click listener for the three filter tabs; onCreateView attaches it to them
 * and onClick tells them apart by view id.
 */
public class DocVideoFragment extends Fragment implements View.OnClickListener {
	/**
	 * Assigned in onCreateView only after every required view is found; cardContent is cast to
	 * NoDataOptionsBinding and container to RecyclerView wherever they are used.
	 */
	public GiftingCongDgBinding binding;
	public Context context;
	public UserCacheManager userCacheManager;
	public LinearLayout llNoInternet, checkboxLayout;
	/**
	 * Handed to the adapters in onCreateView and afterwards only changed in place with clear,
	 * addAll and remove, never reassigned.
	 */
	public ArrayList<ViewedContentItem> viewedData, ratedData;
	public ArrayList<QuestionItem> savedData;
	public ViewedContentAdapter viewedContentAdapter, ratedContentAdapter;
	public SavedDocVidListAdapter savedVideoAdapter;
	public RecyclerView recyclerView;
	public FirebaseAnalytics firebaseAnalytics;
	public SharedPreferences prefs;
	/**
	 * Static, so the chosen tab is shared by every instance and outlives a recreated fragment; 0
	 * is viewed, 1 rated and 2 saved, matching the cases in setEmptyState.
	 */
	public static int selectedFilter;
	public ProgressWheel progressWheel;
	public ArrayList<Course> courses;
	/**
	 * Replaced with a new map each time the practice sheet opens and passed to that sheet's fresh
	 * ChapterTestAdapter together with chapters.
	 */
	public HashMap<String, ArrayList<Test>> chapterTestMap;
	public RecyclerView enrolledCoursesList;
	public RecyclerView chapterList;
	public TextView practiceTitleTV;
	public ArrayList chapters = new ArrayList();
	public RelativeLayout rlPlaceholder;
	public TextView tvPlaceholder;

	public DocVideoFragment() {
		new Handler();
	}

	@Override
	public void onClick(View v) {
		// Tab clicks can arrive after the fragment is detached; getActivity is also needed for the
		// saved-content request below.
		if (!isAdded() || getActivity() == null)
			return;
		firebaseAnalytics.logEvent("MyProfile_DocsVids_filter_click", null);

		// Rated tab: sets filter 1, marks only this tab selected, and either shows the rated list
		// already held or starts a fetch when that list is empty.
		if (v.getId() == R.id.tvRated) {
			binding.phoneText.setVisibility(View.GONE);
			selectedFilter = 1;
			refreshing = true;
			binding.titleText.setSelected(true);
			binding.emailText.setSelected(false);
			binding.subtitleText.setSelected(false);
			ratedData.size();
			// An empty list hides the list and the options card and shows imageClose while
			// loadRatedContent runs; its onNext shows the card again and hides imageClose.
			if (ratedData.size()==0) {
				binding.imageClose.setVisibility(View.VISIBLE);
				binding.container.setVisibility(View.GONE);
				((NoDataOptionsBinding) binding.cardContent).rootLayout.setVisibility(View.INVISIBLE);
				loadRatedContent();
			} else {
				setEmptyState(false);
				// The study-activity button appears only beside a non-empty list and only for
				// users whose data has the study-activity flag enabled.
				if (userCacheManager.getUserData().isStudyActivityEnabled()){
					binding.phoneText.setVisibility(View.VISIBLE);
				}else{
					binding.phoneText.setVisibility(View.GONE);
				}
				((RecyclerView) binding.container).setAdapter(ratedContentAdapter);
				ratedContentAdapter.notifyDataSetChanged();
			}
		}
		// Viewed tab: filter 0, the same pattern as the rated tab, with loadViewedContent as the
		// fetch.
		if (v.getId() == R.id.tvViewed) {
			binding.phoneText.setVisibility(View.GONE);
			selectedFilter = 0;
			refreshing = true;
			binding.titleText.setSelected(false);
			binding.emailText.setSelected(true);
			binding.subtitleText.setSelected(false);
			viewedData.size();
			if (viewedData.size() > 0) {
				setEmptyState(false);
				if (userCacheManager.getUserData().isStudyActivityEnabled()){
					binding.phoneText.setVisibility(View.VISIBLE);
				}else{
					binding.phoneText.setVisibility(View.GONE);
				}
				((RecyclerView) binding.container).setAdapter(viewedContentAdapter);
				viewedContentAdapter.notifyDataSetChanged();
			} else {
				binding.imageClose.setVisibility(View.VISIBLE);
				((NoDataOptionsBinding) binding.cardContent).rootLayout.setVisibility(View.INVISIBLE);
				binding.container.setVisibility(View.GONE);
				// Because refreshing was just set, loadViewedContent restarts at page 1 and clears
				// viewedData before the request.
				loadViewedContent();
			}
		}
		// Saved tab: filter 2; unlike the other tabs it does not set refreshing and shows the
		// study-activity button whenever saved items exist, without checking the user's flag.
		if (v.getId() == R.id.tvSaved) {
			selectedFilter = 2;
			viewedData.size();
			binding.phoneText.setVisibility(View.GONE);
			binding.titleText.setSelected(false);
			binding.emailText.setSelected(false);
			binding.subtitleText.setSelected(true);
			if (savedData.size() > 0) {
				setEmptyState(false);
				binding.phoneText.setVisibility(View.VISIBLE);
				savedVideoAdapter.notifyDataSetChanged();
				((RecyclerView) binding.container).setAdapter(savedVideoAdapter);
			} else {
				binding.imageClose.setVisibility(View.VISIBLE);
				((NoDataOptionsBinding) binding.cardContent).rootLayout.setVisibility(View.INVISIBLE);
				binding.container.setVisibility(View.GONE);
				if (savedData.size() == 0) {
					// The spinner covers the saved request, which uses a Retrofit callback rather
					// than RxJava; SavedListResponseResolver receives this fragment, the activity
					// and the parameter string.
					progressWheel.startSpinning();
					progressWheel.setVisibility(View.VISIBLE);
				}
				// Sends only the API key and the user's token; unlike the viewed and rated
				// requests no page is sent.
				CommonParams.Builder builder = new CommonParams.Builder().add("YOUR_API_KEY", "apiKey");
				CommonParams parameters = builder.add(userCacheManager.getToken(), "token").build();
				RestClient.getApiService().getDocAndVideoSavedContent(parameters.getMap())
						.enqueue(new SavedListResponseResolver(this, getActivity(), parameters.toString()));
			}
		}
	}

	/**
	 * Stores a list as a JSON string in the app's content provider under a name, updating the row
	 * if one exists and inserting otherwise; static, so it reaches the ContentResolver through the
	 * fragment passed in.
	 */
	public static void saveListToDb(DocVideoFragment docVideoFragment, String name, String jsonString) {
		try{
			ContentValues values = new ContentValues();
			values.put("list_name", name);
			values.put("list_data", jsonString);
			String[] projection = {"list_name"};
			Uri providerUri = ListProviderContract.CONTENT_URI;
			// Rows are addressed by appending the list name to the provider URI, so each name maps
			// to one stored list; inserts go to the bare URI with list_name carried in the values.
			Uri listUri = Uri.withAppendedPath(providerUri, name);
			// Without an attached activity nothing is written.
			if (docVideoFragment.getActivity() != null) {
				Cursor listCursor =  docVideoFragment.getActivity().getContentResolver().query(listUri, projection,
						null, null, null);
				// A cursor with at least one row means the name already exists; the cursor is
				// closed in both branches before the write.
				if (listCursor != null && listCursor.getCount() != 0) {
					listCursor.close();

					docVideoFragment.getActivity().getContentResolver().update(listUri, values, null, null);
				} else {
					if (listCursor != null)
						listCursor.close();

					docVideoFragment.getActivity().getContentResolver().insert(providerUri, values);
				}
			}
		}catch (Exception e){
			// Any provider failure is printed and swallowed, so a failed save never interrupts the
			// UI updates that follow it in onNext.
			e.printStackTrace();
		}
	}

	/**
	 * With refreshing set, this restarts at page 1 and drops the accumulated items. Otherwise each
	 * later page is appended to what viewedData already holds, and the first page replaces it.
	 */
	public final void loadViewedContent() {
		// Shows the list container at once, so rows cached from an earlier save stay visible while
		// the request runs.
		setEmptyState(false);
		if (refreshing) {
			viewedPage = 1;
			viewedData.clear();
			// viewedPageSize is the value sent as the page, so resetting it to 0 also makes the
			// next onNext treat its response as the first page.
			viewedPageSize = 0;
		}
		CommonParams.Builder builderViewed = new CommonParams.Builder().add("YOUR_API_KEY", "apiKey");
		builderViewed.add(userCacheManager.getToken(), "token");
		// The page parameter is viewedPageSize, not viewedPage; viewedPage only counts responses
		// received.
		CommonParams viewedParams = builderViewed.add(viewedPageSize, "page").build();
		// Network work runs on the io scheduler and every callback on the main thread, so the
		// callbacks may touch views directly.
		RestClient.getRxApiService().getViewedContent(viewedParams.getMap())
				.subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io()).
				observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Observer<CommonResponse>() {
					@Override
					public void onComplete() {

					}

					@Override
					public void onError(Throwable throwable) {
						// On failure the loader is hidden and, while the fragment is added, the
						// placeholder is hidden whenever rows are shown and a trailing null entry,
						// if present, is dropped from the list.
						binding.imageView.setVisibility(View.GONE);
						if (isAdded()) {
							if (viewedContentAdapter == null)
								checkboxLayout.setVisibility(View.GONE);
							if (viewedData.size() != 0)
								rlPlaceholder.setVisibility(View.GONE);
							if (viewedData.size() > 0 && viewedData.get(viewedData.size() - 1) == null) {
								viewedData.remove(viewedData.size() - 1);
								viewedContentAdapter.notifyItemRemoved(viewedData.size() - 1);
								viewedContentAdapter.notifyItemRangeChanged(viewedData.size() - 1, viewedData.size());
							}
							// Clearing refreshing lets the next load keep the list instead of
							// restarting at page 1.
							refreshing = false;
						}
					}


					@Override
					public void onSubscribe(Disposable d) {
					}

					@Override
					public void onNext(CommonResponse viewedContentCommonResponse) {
						// Counts this response, then hides the loader and imageClose and shows the
						// options card again.
						viewedPage++;
						if (viewedContentCommonResponse.getContentList() != null)
							viewedContentCommonResponse.getContentList().size();
						binding.imageView.setVisibility(View.GONE);
						((NoDataOptionsBinding) binding.cardContent).rootLayout.setVisibility(View.VISIBLE);
						binding.imageClose.setVisibility(View.GONE);
						// Records whether the server reports another page after this one.
						viewedHasMore = viewedContentCommonResponse.isLoadMore();
						// The first page replaces the cached list shown before it.
						if (viewedPageSize == 0)
							viewedData.clear();
						// Example: a first response of 3 items over an empty list gives 3 rows and
						// sets the adapter; an empty first response with no rows shows the empty
						// state with the viewed text from case 0.
						if (viewedContentCommonResponse.getContentList() != null && viewedContentCommonResponse.getContentList().size() > 0) {
							setEmptyState(false);
							viewedData.addAll(viewedContentCommonResponse.getContentList());
							binding.container.setVisibility(View.VISIBLE);
							rlPlaceholder.setVisibility(View.GONE);
							// Setting the adapter on the first page also switches the shared
							// RecyclerView back to the viewed list.
							if (viewedPageSize == 0)
								((RecyclerView) binding.container).setAdapter(viewedContentAdapter);
							viewedContentAdapter.notifyDataSetChanged();
						} else {
							if (viewedData.size() == 0)
								setEmptyState(true);
						}
						// The whole accumulated list is saved after every response, empty pages
						// included, so the stored copy always matches what is on screen. The key
						// must match the one passed to loadData in onCreateView.
						saveListToDb(DocVideoFragment.this, "viewed_doc_video_data_list", new Gson().toJson(viewedData));
						refreshing = false;
						// Unlike the rated loader, this checks getUserData for null before reading
						// the study-activity flag.
						if (viewedData.size() > 0 && userCacheManager.getUserData() != null && userCacheManager.getUserData().isStudyActivityEnabled()){
							binding.phoneText.setVisibility(View.VISIBLE);
						}else{
							binding.phoneText.setVisibility(View.GONE);
						}
					}
				});
	}

	/**
	 * Fetches one page of rated content with ratedPageSize as the page and appends it to
	 * ratedData; unlike loadViewedContent it never clears ratedData, does not read refreshing and
	 * saves nothing to the provider.
	 */
	public final void loadRatedContent() {
		CommonParams.Builder builderRated = new CommonParams.Builder().add("YOUR_API_KEY", "apiKey");
		builderRated.add(userCacheManager.getToken(), "token");
		CommonParams ratedParams = builderRated.add(ratedPageSize, "page").build();
		userCacheManager.getToken();
		RestClient.getRxApiService().getRatedContent(ratedParams.getMap())
				.subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Observer<CommonResponse>() {
					@Override
					public void onComplete() {

					}

					@Override
					public void onError(Throwable throwable) {
						// Failure handling mirrors the viewed loader, but every step, including
						// hiding the loader, runs only while the fragment is added.
						if (isAdded()) {
							binding.imageView.setVisibility(View.GONE);
							if (ratedContentAdapter == null)
								checkboxLayout.setVisibility(View.GONE);
							if (ratedData.size() > 0 && ratedData.get(ratedData.size() - 1) == null) {
								ratedData.remove(ratedData.size() - 1);
								ratedContentAdapter.notifyItemRemoved(ratedData.size() - 1);
								ratedContentAdapter.notifyItemRangeChanged(ratedData.size() - 1, ratedData.size());
							}
							refreshing = false;
						}
					}


					@Override
					public void onSubscribe(Disposable d) {
					}

					@Override
					public void onNext(CommonResponse viewedContentCommonResponse) {
						viewedPage++;
						if (viewedContentCommonResponse.getContentList() != null)
							viewedContentCommonResponse.getContentList().size();
						((NoDataOptionsBinding) binding.cardContent).rootLayout.setVisibility(View.VISIBLE);
						binding.imageView.setVisibility(View.GONE);
						binding.imageClose.setVisibility(View.GONE);
						ratedHasMore = viewedContentCommonResponse.isLoadMore();
						// Example: 4 rated items over an empty ratedData give 4 rows and, with
						// ratedPageSize still 0, put ratedContentAdapter on the list; an empty
						// response with no rows shows the rated empty text.
						if (viewedContentCommonResponse.getContentList() != null && viewedContentCommonResponse.getContentList().size() > 0) {
							ratedData.addAll(viewedContentCommonResponse.getContentList());
							setEmptyState(false);
							rlPlaceholder.setVisibility(View.GONE);
							if (ratedPageSize == 0)
								((RecyclerView) binding.container).setAdapter(ratedContentAdapter);
							ratedContentAdapter.notifyDataSetChanged();
							binding.container.setVisibility(View.VISIBLE);
						} else {
							if (ratedData.size() == 0)
								setEmptyState(true);
						}
						refreshing = false;
						// Reads getUserData without a null check, unlike the viewed loader.
						if (ratedData.size() > 0 && userCacheManager.getUserData().isStudyActivityEnabled()){
							binding.phoneText.setVisibility(View.VISIBLE);
						}else{
							binding.phoneText.setVisibility(View.GONE);
						}
					}
				});
	}

	/**
	 * true swaps the list for the no-data card with its option shortcuts and filter-specific text;
	 * false hides the card and shows the list container.
	 */
	public final void setEmptyState(boolean isEnabled) {
		if (isEnabled) {
			binding.phoneText.setVisibility(View.GONE);
			binding.imageClose.setVisibility(View.GONE);
			binding.container.setVisibility(View.GONE);
			binding.contentView.setVisibility(View.VISIBLE);
			((NoDataOptionsBinding) binding.cardContent).emptyImageView.setVisibility(View.GONE);
			((NoDataOptionsBinding) binding.cardContent).optionsLayout.setVisibility(View.VISIBLE);
			((NoDataOptionsBinding) binding.cardContent).buttonText.setVisibility(View.GONE);
			((NoDataOptionsBinding) binding.cardContent).noDataText.setVisibility(View.GONE);
			// Texts are set only when a context exists, which onAttach provides; without one the
			// card keeps whatever text it had.
			if (context != null) {
				((NoDataOptionsBinding) binding.cardContent).buttonText.setText(context.getString(R.string.start_learning));
				// The filter decides the wording: case 0 keeps the start-learning button text,
				// while cases 1 and 2 replace it with continue-learning.
				switch (selectedFilter) {
					case 0:
						((NoDataOptionsBinding) binding.cardContent).firstText.setText("No viewed doc or video yet");
						((NoDataOptionsBinding) binding.cardContent).secondText.setText("Your viewed docs and videos will appear over here.");
						break;
					case 1:
						((NoDataOptionsBinding) binding.cardContent).buttonText.setText(context.getString(R.string.continue_learning));
						((NoDataOptionsBinding) binding.cardContent).firstText.setText("No rated doc or video yet");
						((NoDataOptionsBinding) binding.cardContent).secondText.setText("Your rated docs and videos will appear over here.");
						break;
					case 2:
						((NoDataOptionsBinding) binding.cardContent).buttonText.setText(context.getString(R.string.continue_learning));
						((NoDataOptionsBinding) binding.cardContent).firstText.setText("No saved doc or video yet");
						((NoDataOptionsBinding) binding.cardContent).secondText.setText("Your saved docs and videos will appear over here.");
						break;
				}
			}
			((NoDataOptionsBinding) binding.cardContent).buttonText.setOnClickListener(new RecommendedCourseClickListener(this));
		} else {
			// Only these two views change here; the card's inner views keep what the last true
			// call set.
			binding.contentView.setVisibility(View.GONE);
			binding.container.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Opens the practice and revise bottom sheet, listing courses read from preferences above a
	 * chapter list that starts empty.
	 */
	static class PracticeSessionClickListener implements View.OnClickListener {
		final DocVideoFragment owner;

		PracticeSessionClickListener(DocVideoFragment docVideoFragment) {
			owner = docVideoFragment;
		}

		@Override
		public void onClick(View view) {
			owner.firebaseAnalytics.logEvent("MyProfile_DocVidTab_prctSession", null);
			// requireActivity throws if the fragment is no longer attached when the card is
			// tapped.
			final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(owner.requireActivity(), R.style.AppBottomSheetDialogTheme2);
			View inflate = LayoutInflater.from(owner.getActivity()).inflate(R.layout.bsd_attempt_a_practice_test, null);
			bottomSheetDialog.setContentView(inflate);
			bottomSheetDialog.show();
			owner.enrolledCoursesList = inflate.findViewById(R.id.rvEnrolledCourses2);
			owner.chapterList = inflate.findViewById(R.id.rvChapterList);
			owner.practiceTitleTV = (TextView) inflate.findViewById(R.id.tv1);
			owner.practiceTitleTV.setText("Practice & Revise");
			owner.chapterTestMap = new HashMap<>();
			// Fresh map and chapter list on each opening, so nothing carries over from a previous
			// sheet.
			owner.chapters = new ArrayList();
			ChapterTestAdapter chapterTestAdapter = new ChapterTestAdapter(owner.getActivity(), owner.chapterTestMap, owner.chapters, new ArrayList(), "", "", false);
			owner.chapterList.setAdapter(chapterTestAdapter);
			owner.chapterList.setLayoutManager(new LinearLayoutManager(owner.getActivity(), RecyclerView.VERTICAL, false));
			owner.enrolledCoursesList.setVisibility(View.VISIBLE);
			ConstraintLayout clTopBar = inflate.findViewById(R.id.clTopbar);
			TextView freeTest = inflate.findViewById(R.id.tvfreetests);
			// Example: a count of 2 shows "You've got 3 Free attempts!"; a count of 5, or a
			// subscribed user, hides the banner and clears the title's margins.
			int freeTestCount = owner.prefs.getInt("practiceOpenCount", 0);
			if ((owner.userCacheManager.getUserData() != null && owner.userCacheManager.getUserData().isSubscribed()) || freeTestCount > 4) {
				clTopBar.setVisibility(View.INVISIBLE);
				ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) owner.practiceTitleTV.getLayoutParams();
				layoutParams.setMargins(0, 0, 0, 0);
			} else {
				clTopBar.setVisibility(View.VISIBLE);
				freeTest.setText("You've got " + (5 - freeTestCount) + " Free attempts!");
			}
			// owner.courses comes from the unattemptedTestCourses preference read in onCreateView;
			// a tap on row n is handled by CourseSelectListener.
			CourseListAdapter5 itemListDataAdapter = new CourseListAdapter5(owner.getActivity(),
					owner.courses, "", new CourseSelectListener(this, bottomSheetDialog));
			// Back-key handling steps from chapters back to courses before closing the sheet.
			bottomSheetDialog.setOnKeyListener(new PracticeDialogKeyListener(this, bottomSheetDialog));
			owner.enrolledCoursesList.setAdapter(itemListDataAdapter);
			owner.enrolledCoursesList.setLayoutManager(new LinearLayoutManager(owner.getActivity(), RecyclerView.VERTICAL, false));
			bottomSheetDialog.show();
		}
	}

	/**
	 * Opens the practice and revise screen for the tapped course and closes the sheet, guarding
	 * against double taps with the fragment's lastClickTime.
	 */
	static class CourseSelectListener implements ItemClickCallback2 {
		final PracticeSessionClickListener listener;
		final BottomSheetDialog dialog;

		CourseSelectListener(PracticeSessionClickListener practiceSessionClickListener, BottomSheetDialog bottomSheetDialog) {
			listener = practiceSessionClickListener;
			dialog = bottomSheetDialog;
		}

		@Override
		public void onItemClick(int n, View view) {
			// elapsedRealtime counts from boot and never goes backwards, so it suits measuring
			// gaps between taps.
			long elapsedRealtime = SystemClock.elapsedRealtime();
			// ignores repeated taps within one second
			if (elapsedRealtime - listener.owner.lastClickTime > 1000) {
				Intent intent = new Intent(listener.owner.requireActivity(), PracticeReviseActivity.class);
				// The chosen course's id, name and image are kept in preferences as well as passed
				// as extras.
				listener.owner.prefs.edit().putString("practiceReviseCourseId", listener.owner.courses.get(n).getCourseId()).apply();
				listener.owner.prefs.edit().putString("practiceReviseCourseName", listener.owner.courses.get(n).getTitle()).apply();
				listener.owner.prefs.edit().putString("practiceReviseCourseImage", listener.owner.courses.get(n).getImage()).apply();
				intent.putExtra("courseId", listener.owner.courses.get(n).getCourseId());
				intent.putExtra("courseName", listener.owner.courses.get(n).getTitle());
				listener.owner.startActivity(intent);
				dialog.dismiss();
			}
			// Updated even for ignored taps, so a run of taps each under a second apart keeps
			// being ignored. Example: taps at 5000, 5600 and 6400 ms open the screen once, at
			// 5000, since the gaps of 600 and 800 are below 1000.
			listener.owner.lastClickTime = elapsedRealtime;
		}
	}

	/**
	 * Makes the back key step out of the chapter list before it closes the practice sheet.
	 */
	static class PracticeDialogKeyListener implements DialogInterface.OnKeyListener {
		final PracticeSessionClickListener listener;
		final BottomSheetDialog dialog;

		PracticeDialogKeyListener(PracticeSessionClickListener practiceSessionClickListener, BottomSheetDialog bottomSheetDialog) {
			listener = practiceSessionClickListener;
			dialog = bottomSheetDialog;
		}

		@Override
		public boolean onKey(DialogInterface dialogInterface, int n, KeyEvent keyEvent) {
			// Only back on key release is handled; a hidden course list means chapters are
			// showing, so the sheet returns to courses and resets its title.
			if (n == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_UP && listener.owner.enrolledCoursesList.getVisibility() != View.VISIBLE) {
				listener.owner.chapterList.setVisibility(View.GONE);
				listener.owner.enrolledCoursesList.setVisibility(View.VISIBLE);
				listener.owner.practiceTitleTV.setText("Practice & Revise");
				return true;
			} else if (n == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_UP && listener.owner.enrolledCoursesList.getVisibility() == View.VISIBLE) {
				// From the course list, back closes the sheet; returning true stops the dialog
				// from also handling the key itself.
				dialog.dismiss();
				return true;
			} else {
				// Any other key, or back on key press, is left to the dialog's default handling.
				return false;
			}
		}
	}

	/**
	 * Inflates fragment_doc_video, then checks each required view in turn; id always holds the
	 * view being checked, so a missing one ends in the exception at the bottom naming it.
	 */
	public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
		View inflate = getLayoutInflater().inflate(R.layout.fragment_doc_video, null, false);
		int id = R.id.cbAll;
		CheckBox checkBox = inflate.findViewById(R.id.cbAll);
		if (checkBox != null) {
			id = R.id.cbAnswers;
			CheckBox checkBox2 = inflate.findViewById(R.id.cbAnswers);
			if (checkBox2 != null) {
				id = R.id.cbCourses;
				CheckBox checkBox3 = inflate.findViewById(R.id.cbCourses);
				if (checkBox3 != null) {
					id = R.id.cbDocsVideos;
					CheckBox checkBox4 = inflate.findViewById(R.id.cbDocsVideos);
					if (checkBox4 != null) {
						id = R.id.cbQuestions;
						CheckBox checkBox5 = inflate.findViewById(R.id.cbQuestions);
						if (checkBox5 != null) {
							id = R.id.cbTests;
							CheckBox checkBox6 = inflate.findViewById(R.id.cbTests);
							if (checkBox6 != null) {
								id = R.id.fab;
								FloatingActionButton floatingActionButton = inflate.findViewById(R.id.fab);
								if (floatingActionButton != null) {
									id = R.id.hsvFilter;
									HorizontalScrollView horizontalScrollView = inflate.findViewById(R.id.hsvFilter);
									if (horizontalScrollView != null) {
										id = R.id.llCheckBox;
										LinearLayout linearLayout = inflate.findViewById(R.id.llCheckBox);
										if (linearLayout != null) {
											id = R.id.llHeader;
											LinearLayout linearLayout2 = inflate.findViewById(R.id.llHeader);
											if (linearLayout2 != null) {
												id = R.id.lrShimmer;
												LinearLayout lrShimmer = inflate.findViewById(R.id.lrShimmer);
												if (lrShimmer != null) {
													id = R.id.mRecyclerView;
													RecyclerView recyclerView = inflate.findViewById(R.id.mRecyclerView);
													if (recyclerView != null) {
														id = R.id.nodataView;
														View findViewById = inflate.findViewById(R.id.nodataView);
														if (findViewById != null) {
															// The no-data card's views are reached through this
															// binding as binding.cardContent.
															NoDataOptionsBinding bind = NoDataOptionsBinding.bind(findViewById);
															id = R.id.pbLoader;
															ProgressBar progressBar = inflate.findViewById(R.id.pbLoader);
															if (progressBar != null) {
																id = R.id.rlNodata;
																RelativeLayout relativeLayout = inflate.findViewById(R.id.rlNodata);
																if (relativeLayout != null) {
																	id = R.id.tvRated;
																	TextView textView = inflate.findViewById(R.id.tvRated);
																	if (textView != null) {
																		id = R.id.tvSaved;
																		TextView textView2 = inflate.findViewById(R.id.tvSaved);
																		if (textView2 != null) {
																			id = R.id.tvViewStudyActivity;
																			TextView textView3 = inflate.findViewById(R.id.tvViewStudyActivity);
																			if (textView3 != null) {
																				id = R.id.tvViewed;
																				TextView textView4 = inflate.findViewById(R.id.tvViewed);
																				if (textView4 != null) {
																					id = R.id.watermark;
																					View findViewById2 = inflate.findViewById(R.id.watermark);
																					if (findViewById2 != null) {
																						OfferWatermarkBinding.bind(findViewById2);
																						binding = new GiftingCongDgBinding((RelativeLayout) inflate, lrShimmer, recyclerView, bind, progressBar, relativeLayout, textView, textView2, textView3, textView4);
																						// Preferences hold the free-attempt count, the
																						// cached course list and the chosen practice course.
																						prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
																						if (getArguments() != null) {
																							getArguments().getString("userId", "");
																							getArguments().getString("joining_date", "");
																						}
																						userCacheManager = new UserCacheManager(getActivity());
																						// Created before the adapters below so each adapter
																						// gets the list this fragment later fills.
																						viewedData = new ArrayList<>();
																						savedData = new ArrayList<>();
																						ratedData = new ArrayList<>();
																						checkboxLayout = inflate.findViewById(R.id.llCheckBox);
																						llNoInternet = inflate.findViewById(R.id.llNoInternet);
																						this.recyclerView = inflate.findViewById(R.id.mRecyclerView);
																						// Try-again reloads the viewed list from page 1 and
																						// marks emailText selected.
																						inflate.findViewById(R.id.tvTryAgain).setOnClickListener(new View.OnClickListener() {
																							@Override
																							public void onClick(View view) {
																								refreshing = true;
																								binding.emailText.setSelected(true);
																								loadViewedContent();
																							}
																						});
																						// subtitleText starts hidden; it still receives the
																						// tab click listener below.
																						binding.subtitleText.setVisibility(View.GONE);
																						progressWheel = inflate.findViewById(R.id.progress_wheel);
																						rlPlaceholder = (RelativeLayout) inflate.findViewById(R.id.rlPlaceholder);
																						tvPlaceholder = (TextView) inflate.findViewById(R.id.tvPlaceholder);
																						tvPlaceholder.setText(getString(R.string.no_more_feed_for_today));
																						// All three tab views share this fragment as
																						// listener; onClick tells them apart by id.
																						binding.titleText.setOnClickListener(this);
																						binding.subtitleText.setOnClickListener(this);
																						binding.emailText.setOnClickListener(this);
																						firebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
																						binding.phoneText.setOnClickListener(new View.OnClickListener() {
																							@Override
																							public void onClick(View view) {
																								firebaseAnalytics.logEvent("MyProfile_DocsVid_study_activity", null);
																								startActivity(new Intent(context, StudyActivity.class));
																							}
																						});
																						// Starts with the emailText tab selected, matching
																						// the viewed adapter installed below.
																						binding.emailText.setSelected(true);
																						this.recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(RecyclerView.VERTICAL));
																						viewedContentAdapter = new ViewedContentAdapter(getActivity(), viewedData);
																						ratedContentAdapter = new ViewedContentAdapter(getActivity(), ratedData);
																						savedVideoAdapter = new SavedDocVidListAdapter(getActivity(), savedData, binding.container);
																						this.recyclerView.setAdapter(viewedContentAdapter);
																						// Registered here and unregistered in onDestroyView,
																						// so broadcasts are handled only while the view
																						// exists.
																						LocalBroadcastManager.getInstance(getActivity()).registerReceiver(questionDeletedReceiver, new IntentFilter("question_deleted"));
																						LocalBroadcastManager.getInstance(getActivity()).registerReceiver(profileUpdatedReceiver, new IntentFilter("profile_updated"));
																						// The scroll listener receives the layout manager as
																						// it stands at this point, after the manager above
																						// has been set.
																						LinearLayoutManager layoutManager = (LinearLayoutManager) ((RecyclerView) binding.container).getLayoutManager();
																						((RecyclerView) binding.container).addOnScrollListener(new DocVideoScrollListener(this, layoutManager));


																						// viewedData was created empty above, so the cached
																						// list is always requested here.
																						if (viewedData.size() == 0) {
																							DiscussTabViewModel model = new ViewModelProvider(this).get(DiscussTabViewModel.class);
																							// The key matches the name saveListToDb writes in
																							// loadViewedContent's onNext, so the last saved
																							// viewed list is shown first.
																							model.loadData("viewed_doc_video_data_list");
																							// Every emission, even a null or empty list, starts
																							// a first-page fetch; a non-empty cached list is
																							// shown meanwhile and the first response then
																							// replaces it.
																							model.viewedDocVideoDataList.observe(getViewLifecycleOwner(), viewedList -> {
																								if (viewedList != null && viewedList.size() != 0) {
																									viewedData.clear();
																									viewedData.addAll(viewedList);
																								}
																								viewedPageSize = 0;
																								loadViewedContent();
																							});
																						}
																						((NoDataOptionsBinding) binding.cardContent).exploreCourseCard.setOnClickListener(new View.OnClickListener() {
																							@Override
																							public void onClick(View view) {
																								Bundle bundle = new Bundle();
																								firebaseAnalytics.logEvent("MyProfile_DocVidTab_explrCrs", null);
																								bundle.putBoolean("default_selection", false);
																								bundle.putBoolean("show_all_courses", true);
																								bundle.putBoolean("show_category_courses", true);
																								Intent intent = new Intent(getActivity(), JoinNewCourseActivity.class);
																								intent.putExtras(bundle);
																								startActivity(intent);
																							}
																						});
																						((NoDataOptionsBinding) binding.cardContent).viewDocCard.setOnClickListener(new View.OnClickListener() {
																							@Override
																							public void onClick(View view) {
																								Bundle bundle = new Bundle();
																								bundle.putBoolean("recommended", true);
																								firebaseAnalytics.logEvent("MyProfile_DocVidTab_viewDoc", null);
																								Intent intent = new Intent(requireActivity(), RecommendedDocActivity.class);
																								intent.putExtras(bundle);
																								startActivity(intent);
																							}
																						});
																						((NoDataOptionsBinding) binding.cardContent).attemptTestCard.setOnClickListener(new DocVideoFragment.PracticeSessionClickListener(this));
																						((NoDataOptionsBinding) binding.cardContent).watchVideoCard.setOnClickListener(new View.OnClickListener() {
																							@Override
																							public void onClick(View view) {
																								Bundle bundle = new Bundle();
																								bundle.putBoolean("viewed", true);
																								firebaseAnalytics.logEvent("MyProfile_DocVidTab_viewVid", null);
																								Intent intent = new Intent(requireActivity(), RecommendedDocActivity.class);
																								intent.putExtras(bundle);
																								startActivity(intent);
																							}
																						});
																						Type type = new TypeToken<ArrayList<Course>>() {}.getType();
																						// courses is null when the preference is absent; it
																						// feeds the course list of the practice sheet.
																						courses = new Gson().fromJson(prefs.getString("unattemptedTestCourses", null), type);
																						return inflate;
																					}
																				}
																			}
																		}
																	}
																}
															}
														}
													}
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}
		// Reached only when a required view is missing. Example: without tvSaved, id was last set
		// to R.id.tvSaved, so the message names that resource.
		throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(id)));
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	public void onDestroyView() {
		if (getActivity() != null) {
			// Pairs with the registrations in onCreateView; with no activity the receivers stay
			// registered.
			LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(questionDeletedReceiver);
			LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(profileUpdatedReceiver);
		}
		super.onDestroyView();
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// Kept for setEmptyState's texts and the study-activity intent, which both need a context.
		this.context = context;
	}

	public int recViewed;
	/**
	 * viewedPage starts at 1 and returns to 1 on refresh; viewedPageSize is the page value sent
	 * and is reset to 0 on refresh and when cached data arrives.
	 */
	public int viewedPage = 1, viewedPageSize = 0, savedPage;
	public int ratedPage, ratedPageSize = 0;

	/**
	 * Set by tab clicks, try-again and both receivers; each loader's onNext or onError clears it.
	 */
	public boolean refreshing = false;

	/**
	 * Start true and are overwritten by each response's isLoadMore.
	 */
	public boolean viewedHasMore = true, ratedHasMore = true;

	/**
	 * Reloads the viewed list from page 1 for the updated profile.
	 */
	public final BroadcastReceiver profileUpdatedReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// getUserData() reads the updated profile from the cache on every call.
			refreshing = true;
			loadViewedContent();
		}
	};

	/**
	 * On a local question_deleted broadcast, the accumulated viewed list is discarded and
	 * refetched from page 1; only the viewed list is refetched.
	 */
	public final BroadcastReceiver questionDeletedReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			refreshing = true;
			loadViewedContent();

		}
	};


	/**
	 * Elapsed-realtime time of the last course tap in the practice sheet, shared by all its
	 * CourseSelectListener instances.
	 */
	public long lastClickTime;
}
