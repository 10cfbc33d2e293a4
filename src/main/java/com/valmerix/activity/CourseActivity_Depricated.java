package com.valmerix.activity;

import android.os.Bundle;

import com.valmerix.databinding.ActivityCourseDepricatedBinding;

/**
 * The older course screen, on its Hilt base HiltGeneratedActivity. Placeholder: no first-commit file
 * holds this screen's body; it holds only what its callers use.
 */
public class CourseActivity_Depricated extends HiltGeneratedActivity {
    /** Its views: the loader over the course and the weekly learners line (CourseDetailsResolver). */
    public ActivityCourseDepricatedBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityCourseDepricatedBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
    }
}
