/*
 * Builds each revision page in code as a question text above a hidden solution text, both parsed
 * from HTML. Which solutions have been revealed is kept per position in shown, which outlives the
 * pages, while solutionViews maps only the pages that currently exist. showSolution updates both,
 * and a page rebuilt later reads shown to restore its state.
 */
package com.valmerix.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.text.HtmlCompat;
import androidx.viewpager.widget.PagerAdapter;

import com.valmerix.datamodels.Question;

import java.util.List;

/** The revision pages of a test: one question a page, its solution shown once asked for (NextButtonListener). */
public final class RevisionPagerAdapter extends PagerAdapter {
    private final Context context;
    private final List<Question> questions;
    private final SparseArray<TextView> solutionViews = new SparseArray<>();
    private final SparseBooleanArray shown = new SparseBooleanArray();

    public RevisionPagerAdapter(Context context, List<Question> questions) {
        this.context = context;
        this.questions = questions;
    }

    @Override
    public int getCount() {
        return questions.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key, so an identity comparison is
        // enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Question question = questions.get(position);
        LinearLayout page = new LinearLayout(context);
        page.setOrientation(LinearLayout.VERTICAL);
        TextView questionText = new TextView(context);
        questionText.setText(HtmlCompat.fromHtml(String.valueOf(question.getQuestionText()), HtmlCompat.FROM_HTML_MODE_LEGACY));
        TextView solutionText = new TextView(context);
        // A null solution is parsed as empty, which leaves a blank hidden view.
        solutionText.setText(HtmlCompat.fromHtml(question.getSolution() == null ? "" : question.getSolution(), HtmlCompat.FROM_HTML_MODE_LEGACY));
        // This restores a reveal. For example, call showSolution(2), swipe far enough that page 2
        // is destroyed, then come back: page 2 is rebuilt with its solution visible.
        solutionText.setVisibility(shown.get(position) ? View.VISIBLE : View.GONE);
        page.addView(questionText);
        page.addView(solutionText);
        solutionViews.put(position, solutionText);
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        // Dropping the entry keeps showSolution from touching a view that is no longer attached.
        solutionViews.remove(position);
    }

    /** Reveals the solution of the question on page [position]. */
    public void showSolution(int position) {
        shown.put(position, true);
        TextView solutionText = solutionViews.get(position);
        // The view is null when the page is not instantiated, and the flag set above still takes
        // effect once the page is built.
        if (solutionText != null) {
            solutionText.setVisibility(View.VISIBLE);
        }
    }
}
