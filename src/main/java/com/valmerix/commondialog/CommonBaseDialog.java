package com.valmerix.commondialog;

import androidx.fragment.app.DialogFragment;

/** The base of the app's payment dialogs: a plain dialog fragment. */
public class CommonBaseDialog extends DialogFragment {
}
