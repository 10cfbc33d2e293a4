package com.valmerix.activity;

/**
 * The older course screen, on its Hilt base HiltGeneratedActivity. Placeholder: no first-commit file
 * holds this screen's body; it holds only what its callers use.
 */
public class CourseActivity_Depricated extends HiltGeneratedActivity {
}
