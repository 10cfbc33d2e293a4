/*
 * Shows a leaderboard for one class test in a RecyclerView under a result-type heading.
 * newInstance copies ResultType and isTopList from the Bundle into fields and also stores the
 * Bundle as the arguments. onCreateView reads these back from the arguments together with the
 * ClassTestDetail parcelable. It then configures a LeaderboardAdapter through its public fields
 * before attaching it to the recycler.
 */
package com.valmerix.leaderboardgroupchat;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.R;
import com.valmerix.adapter.LeaderboardAdapter;
import com.valmerix.databinding.FragmentTestInnerLeaderboardBinding;
import com.valmerix.datamodels.ClassTestDetails;

public class TestLeaderboardFragment extends Fragment
{

	public String resultType;
	public boolean topList;
	public FragmentTestInnerLeaderboardBinding binding;
	public LeaderboardAdapter adapter;
	public ClassTestDetails testDetails;

	/**
	 * args must be non-null, because getString is called on it directly. The fields set here are
	 * overwritten in onCreateView, since the arguments are present from this point on.
	 */
	public static TestLeaderboardFragment newInstance(Bundle args)
	{
		TestLeaderboardFragment fragment = new TestLeaderboardFragment();
		String resultType = args.getString("ResultType");
		boolean isTopList = args.getBoolean("isTopList");
		fragment.resultType = resultType;
		fragment.topList = isTopList;
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public final void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{

		View root = getLayoutInflater().inflate(R.layout.fragment_test_inner_leaderboard, null, false);
		// Each required child view is looked up in turn; the id of the first missing one is reported.
		int i = R.id.llHeader;
		// llHeader, tvName and tvTestCount are only checked for presence; they are not stored in
		// the binding.
		if (androidx.viewbinding.ViewBindings.findChildViewById(root, i) != null) {
			i = R.id.rvLeaderBoard;
			RecyclerView leaderboardRecycler = (RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(root, i);
			if (leaderboardRecycler != null) {
				i = R.id.tvName;
				if (androidx.viewbinding.ViewBindings.findChildViewById(root, i) != null) {
					i = R.id.tvResultType;
					TextView resultTypeText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(root, i);
					if (resultTypeText != null) {
						i = R.id.tvTestCount;
						if (androidx.viewbinding.ViewBindings.findChildViewById(root, i) != null) {
							binding = new FragmentTestInnerLeaderboardBinding((LinearLayout) root, leaderboardRecycler, resultTypeText, 1);

							// Reading back from the arguments restores resultType and topList when
							// the system recreates the fragment, because the field values set by
							// newInstance do not survive that.
							if (getArguments()!=null) {
								testDetails = getArguments().getParcelable("ClassTestDetail");
								resultType = getArguments().getString("ResultType");
								topList = getArguments().getBoolean("isTopList");
							}
							((TextView) binding.resultTypeText).setText(resultType);

							// Without a ClassTestDetail, the recycler gets neither a layout
							// manager nor an adapter. The list stays blank while the result-type
							// heading still shows.
							if (testDetails!=null) {
								LeaderboardAdapter leaderboardAdapter = new LeaderboardAdapter();
								leaderboardAdapter.activity = getActivity();
								leaderboardAdapter.testDetails = testDetails;
								leaderboardAdapter.resultType = resultType;
								leaderboardAdapter.topList = topList;
								adapter = leaderboardAdapter;
								((RecyclerView) binding.leaderboardRecycler).setLayoutManager(new LinearLayoutManager(getActivity()));
								((RecyclerView) binding.leaderboardRecycler).setAdapter(adapter);
								// Called right after attaching, once every adapter field has been
								// set.
								adapter.notifyDataSetChanged();
							}

							return binding.root;
						}
					}
				}
			}
		}
		throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(i)));

	}
}
