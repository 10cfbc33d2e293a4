package com.valmerix.fragment;

import android.view.View;

import com.valmerix.datamodels.AnsweredQuestion;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.List;

/**
 * The second search of SearchResultFragment: answered questions that match query fill the
 * questions section. Either way the search ends here and the screen takes touches again.
 */
public final class SearchAllV2Observer implements Observer<List<AnsweredQuestion>> {
    public final SearchResultFragment fragment;
    public final String query;

    public SearchAllV2Observer(SearchResultFragment fragment, String query) {
        this.fragment = fragment;
        this.query = query;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(List<AnsweredQuestion> questions) {
        if (!fragment.isAdded()) {
            return;
        }
        fragment.searchDone();
        fragment.peopleList.clear();
        fragment.peopleList.addAll(questions);
        fragment.peopleAdapter.notifyDataSetChanged();
        fragment.binding.llSearchQuestion.setVisibility(questions.isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onError(Throwable e) {
        if (fragment.isAdded()) {
            fragment.searchDone();
        }
    }

    @Override
    public void onComplete() {
    }
}
