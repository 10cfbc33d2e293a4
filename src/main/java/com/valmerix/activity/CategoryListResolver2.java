/*
 * Handles the category list response for the editor. It drops entries with empty names, copies the
 * rest into the editor's list, and builds a spinner of their names with a trailing "Other" entry.
 * A spinner selection either becomes an index into the editor's categories or opens the custom
 * category flow. A previously saved category name, if there is one, is preselected.
 */
package com.valmerix.activity;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.valmerix.R;
import com.valmerix.adapter.CategorySpinnerAdapter;
import com.valmerix.datamodels.Category;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;

import java.util.ArrayList;
import java.util.List;

public final class CategoryListResolver2 extends ResponseResolver<ArrayList<Category>> {
    public final EditorActivity editor;

    public CategoryListResolver2(EditorActivity editor, Activity activity, String cp) {
        super(activity, true, "GetUserCategoryList", cp);
        this.editor = editor;
    }

    /**
     * Errors are ignored, so the spinner and the editor's category list keep whatever they held
     * before.
     */
    @Override public void onError(APIError error) { }

    @Override
    public void success(ArrayList<Category> categories) {
        // An empty response returns here and leaves the editor's list and spinner untouched. If
        // every entry is later removed for having an empty name, the spinner shows only "Other".
        if (categories.size() == 0) return;
        for (int i = 0; i < categories.size(); i++) {
            if (TextUtils.isEmpty(categories.get(i).getCategoryName())) {
                categories.remove(i);
                // the next element moved into this slot, check it again
                i--;
            }
        }
        editor.categories.clear();
        editor.categories.addAll(categories);
        final List<String> categoryNames = new ArrayList<>();
        for (Category category : editor.categories) categoryNames.add(category.getCategoryName());
        categoryNames.add("Other");
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(editor,
                android.R.layout.simple_spinner_item, categoryNames);
        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        editor.categorySpinner.setAdapter(new CategorySpinnerAdapter(
                arrayAdapter, R.layout.spinner_row_category, editor));
        editor.categorySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Spinner positions are shifted down by one, and position 0 also maps to 0. For
                // example, with names [A, B, Other], position 3 maps to index 2, which is "Other",
                // so the custom category entry opens.
                int pos = position == 0 ? 0 : position - 1;
                if (categoryNames.get(pos).equalsIgnoreCase("other")) {
                    EditorActivity.showOtherCategory(editor);
                } else {
                    editor.selectedCategoryIndex = position == 0 ? 0 : position - 1;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) { }
        });
        try {
            if (!TextUtils.isEmpty(editor.savedCategoryId) && !TextUtils.isEmpty(editor.savedCategoryName)) {
                for (int i = 0; i < editor.categories.size(); i++) {
                    if (editor.categories.get(i).getCategoryName().equalsIgnoreCase(editor.savedCategoryName)) {
                        editor.selectedCategoryIndex = i;
                        // The selection uses i + 1 to match the one-position shift applied in the
                        // listener above.
                        editor.categorySpinner.setSelection(i + 1, true);
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
