package com.valmerix.activity;

import android.os.Bundle;
import android.widget.TextView;

/**
 * The results of a search or an asked question (extras query, conId, caseAskQ, isFromQuestion).
 * Job H1 fills in its sections; for now it shows the question asked.
 */
public class SearchResultActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView query = new TextView(this);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        query.setPadding(padding, padding, padding, padding);
        query.setText(getIntent().getStringExtra("query"));
        setContentView(query);
    }
}
