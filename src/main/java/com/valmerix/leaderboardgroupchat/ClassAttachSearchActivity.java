/*
 * Shows search results for one query inside a class screen. onCreate builds the view binding by
 * hand, reads the query, class id and search type from the intent extras, then calls loadResults,
 * which pull-to-refresh also calls. loadResults puts the embedded exam-search panel into a loading
 * state, builds one parameter map and sends it to one of three endpoints chosen by searchType: 1
 * for content through SearchContentResolver, 2 for test series through an RxJava stream, and 3 for
 * similar questions through an inline resolver. Each result path stops the spinner and refresh
 * indicator, then fills the recycler with an adapter and a count line, or shows a no-results hint.
 * The stream subscription is kept in a CompositeDisposable that onDestroy clears.
 */
package com.valmerix.leaderboardgroupchat;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewbinding.ViewBindings;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.valmerix.R;
import com.valmerix.adapter.ClassAnswersAdapter;
import com.valmerix.adapter.TestSeriesAdapter;
import com.valmerix.databinding.ExamSearchBinding;
import com.valmerix.databinding.ClassAttachSearchBinding;
import com.valmerix.databinding.ToolbarBinding;
import com.valmerix.datamodels.AnsweredQuestion;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.CommonUtil;
import com.valmerix.util.ProgressWheel;
import com.valmerix.util.UserCacheManager;

import java.util.ArrayList;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * SearchContentResolver and SearchResultsRunnable write straight into binding and read searchQuery
 * and classId, so these members are public.
 */
public class ClassAttachSearchActivity extends AppCompatActivity {
	/**
	 * Assigned only after every required child view is found; loadResults and the resolvers use it
	 * without null checks, so it must be set before any of them run.
	 */
	public ClassAttachSearchBinding binding;
	public static final int INITIAL_PAGE = 0;
	/**
	 * Filled from the extras "query", "type" and "classId". With no extras they stay null, 0 and
	 * 0, and searchType 0 matches no case in loadResults, so no request is sent.
	 */
	public String searchQuery;
	public int searchType;
	public int classId;
	/**
	 * Holds the type-2 subscription so onDestroy can cancel it; clear leaves the container
	 * reusable.
	 */
	private final CompositeDisposable disposables = new CompositeDisposable();

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View root = getLayoutInflater().inflate(R.layout.activity_class_attach_search, null, false);

		// Each required child is looked up in turn; the id last tried names the missing view.
		int missingId = R.id.mSwipeRefreshLayout;
		SwipeRefreshLayout swipeRefresh = (SwipeRefreshLayout) ViewBindings.findChildViewById(root, missingId);
		if (swipeRefresh != null) {
			missingId = R.id.placeholder;
			View placeholderView = ViewBindings.findChildViewById(root, missingId);
			if (placeholderView != null) {
				ExamSearchBinding placeholder = ExamSearchBinding.bindRetry(placeholderView);
				missingId = R.id.rvSearchResults;
				RecyclerView resultsRecycler = (RecyclerView) ViewBindings.findChildViewById(root, missingId);
				if (resultsRecycler != null) {
					missingId = R.id.toolbar;
					View toolbarView = ViewBindings.findChildViewById(root, missingId);
					if (toolbarView != null) {
						ToolbarBinding toolbar = ToolbarBinding.bind(toolbarView);
						missingId = R.id.tvNumber;
						TextView numberText = (TextView) ViewBindings.findChildViewById(root, missingId);
						if (numberText != null) {
							// The layout root must be a RelativeLayout; any other root type fails
							// this cast with a ClassCastException.
							RelativeLayout rootLayout = (RelativeLayout) root;
							binding = new ClassAttachSearchBinding(rootLayout, swipeRefresh, placeholder, resultsRecycler, toolbar, numberText);
							setContentView(rootLayout);

							// Extras are optional, and each getter has a default, so a missing key
							// gives an empty query or 0.
							if(getIntent().getExtras()!=null){
								searchQuery = getIntent().getExtras().getString("query","");
								classId = getIntent().getExtras().getInt("classId",0);
								searchType = getIntent().getExtras().getInt("type",0);
							}
							binding.toolbar.ivBackButton.setVisibility(View.VISIBLE);
							binding.toolbar.tvTitle.setText(searchQuery);

							binding.resultsRecycler.setLayoutManager(new LinearLayoutManager(this));

							// Refreshing reruns the same search with the same query and type;
							// nothing is paged.
							binding.swipeRefresh.setOnRefreshListener(() -> loadResults());

							binding.toolbar.ivBackButton.setOnClickListener(v1 -> finish());

							loadResults();
							return;
						}
					}
				}
			}
		}
		// Reached only when a lookup returned null, and missingId then holds that view's id. For
		// example, a layout without tvNumber reports that id's resource name.
		throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(missingId)));
	}

	@Override
	protected void onDestroy() {
		disposables.clear();
		super.onDestroy();
	}

	/**
	 * Shows the loading state, then starts exactly one request; whichever callback fires later
	 * resets the panel.
	 */
	public final void loadResults(){
		binding.examSearch.categoryNameText.setVisibility(View.VISIBLE);
		binding.examSearch.hintText.setText(CommonUtil.Companion.getLoadingMessage(this));
		((ProgressWheel) binding.examSearch.popularRecycler).startSpinning();
		binding.examSearch.popularRecycler.setVisibility(View.VISIBLE);
		binding.examSearch.searchIcon.setVisibility(View.GONE);

		CommonParams.Builder builder = new CommonParams.Builder();
		builder.add("YOUR_API_KEY", "apiKey");
		builder.add(new UserCacheManager(this).getToken(), "token");
		// The same searchQuery is added three times, once under each of three names.
		builder.add(searchQuery, "query");
		builder.add(searchQuery, "searchText");
		builder.add(searchQuery, "SearchString");
		builder.add("", "CurrentPostId");

		CommonParams commonParams = new CommonParams(builder);
		// Any searchType other than 1, 2 or 3 sends nothing and leaves the loading state on
		// screen.
		switch (searchType) {
			case 1 :
				// SearchContentResolver keeps this activity and updates the same views from its
				// callbacks.
				RestClient.getApiService().searchContent(commonParams.getMap())
						.enqueue(new SearchContentResolver(this, this, commonParams.toString()));
				break;

			case 2 :
				// The request runs on the io scheduler and callbacks run on the main thread, so
				// the view updates below happen on the UI thread.
				RestClient.getRxApiService().searchTest(commonParams.getMap()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer() {
					@Override
					public void onComplete() {

						// onComplete follows onNext on a normal finish, so the spinner stops here
						// right away while onNext's rendering still waits out its 2000 ms delay.
						binding.swipeRefresh.setRefreshing(false);
						((ProgressWheel) binding.examSearch.popularRecycler).stopSpinning();
						binding.examSearch.popularRecycler.setVisibility(View.GONE);
					}

					@Override
					public void onError(Throwable e) {
						binding.swipeRefresh.setRefreshing(false);
						// The error message becomes the hint; any earlier result list and count
						// line stay as they were.
						binding.examSearch.hintText.setText(e.getMessage());
						binding.examSearch.searchIcon.setVisibility(View.GONE);
						((ProgressWheel) binding.examSearch.popularRecycler).stopSpinning();
						binding.examSearch.popularRecycler.setVisibility(View.GONE);
					}

					@Override
					public void onNext(Object o) {
						// Each emission is cast to an ArrayList; any other payload type fails here
						// with a ClassCastException.
						ArrayList testSeries = (ArrayList) o;
						binding.examSearch.searchIcon.setVisibility(View.GONE);
						// Rendering waits a fixed 2000 ms, and the isDestroyed check skips it if
						// the activity closed in the meantime.
						new Handler().postDelayed(() -> {
							if (isDestroyed()) {
								return;
							}
							binding.swipeRefresh.setRefreshing(false);
							((ProgressWheel) binding.examSearch.popularRecycler).stopSpinning();
							binding.examSearch.popularRecycler.setVisibility(View.GONE);
							// For example, 3 items give "Showing 3 Test series for: <b>query</b>",
							// rendered as HTML with the query in bold.
							if (!testSeries.isEmpty()){
								binding.numberText.setText(CommonUtil.Companion.fromHtml("Showing "+testSeries.size()+" Test series for: <b>"+searchQuery+"</b>"));
								binding.numberText.setVisibility(View.VISIBLE);
								TestSeriesAdapter answersAdapter = new TestSeriesAdapter(ClassAttachSearchActivity.this, testSeries, null, null, null);
								binding.resultsRecycler.setAdapter(answersAdapter);

								binding.examSearch.categoryNameText.setVisibility(View.GONE);
							}else{
								binding.numberText.setText("");
								// Clearing the adapter removes results left from an earlier
								// refresh.
								binding.resultsRecycler.setAdapter(null);
								binding.examSearch.categoryNameText.setVisibility(View.VISIBLE);
								binding.examSearch.hintText.setText("No series found for this '" + searchQuery + "'. ");
							}
						}, 2000L);
					}

					@Override
					public void onSubscribe(Disposable disposable) {
						// Registering the subscription here lets the clear in onDestroy cancel a
						// request still in flight.
						disposables.add(disposable);
					}
				});
				break;
			case 3 :
				// An inline ResponseResolver tagged SimilarQuestions reaches binding through the
				// enclosing activity.
				RestClient.getApiService().getSimilarQuestions(commonParams.getMap()).enqueue(new ResponseResolver<ArrayList<AnsweredQuestion>>(this, "SimilarQuestions", commonParams.toString()) {
					@Override
					public void onError(APIError aPIError) {
						binding.swipeRefresh.setRefreshing(false);
						// Unlike type 2, the error text here is fixed and tells the user to pull
						// down to retry.
						binding.examSearch.hintText.setText("Something went wrong. Pull down to try again.");
						binding.examSearch.searchIcon.setVisibility(View.GONE);
						((ProgressWheel) binding.examSearch.popularRecycler).stopSpinning();
						binding.examSearch.popularRecycler.setVisibility(View.GONE);
					}

					@Override
					public void success(ArrayList<AnsweredQuestion> answeredQuestions) {

						binding.examSearch.searchIcon.setVisibility(View.GONE);

						binding.swipeRefresh.setRefreshing(false);
						((ProgressWheel) binding.examSearch.popularRecycler).stopSpinning();
						binding.examSearch.popularRecycler.setVisibility(View.GONE);
						if (answeredQuestions.size() != 0) {

							// Every question is set to type 1 before the list reaches
							// ClassAnswersAdapter.
							for (AnsweredQuestion question : answeredQuestions) {

								question.setType(1);
							}

							binding.numberText.setText(CommonUtil.Companion.fromHtml("Showing " + answeredQuestions.size() + " questions for: <b>" + searchQuery+"</b>"));
							binding.numberText.setVisibility(View.VISIBLE);
							binding.examSearch.categoryNameText.setVisibility(View.GONE);

							ClassAnswersAdapter answersAdapter = new ClassAnswersAdapter(ClassAttachSearchActivity.this, answeredQuestions, classId,true);
							binding.resultsRecycler.setAdapter(answersAdapter);

						} else {
							// Here the count line is hidden, while the type-2 empty case only
							// blanks its text.
							binding.numberText.setVisibility(View.GONE);
							binding.resultsRecycler.setAdapter(null);
							binding.examSearch.categoryNameText.setVisibility(View.VISIBLE);
							binding.examSearch.hintText.setText("No results found for this '" + searchQuery + "'. You can try again with a different keyword.");
						}
					}
				});
				break;
		}
	}

	/**
	 * Placeholder: no first-commit file holds this class's body; it holds only what its callers use
	 * (SearchResultsUpdater reads the screen it searches for).
	 */
	public static final class SearchTask {
		public final ClassAttachSearchActivity activity;

		public SearchTask(ClassAttachSearchActivity activity) {
			this.activity = activity;
		}
	}
}
