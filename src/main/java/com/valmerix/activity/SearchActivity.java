package com.valmerix.activity;

/** Search over courses, documents and videos. Later issues fill it in. */
public class SearchActivity extends BaseActivity {
}
