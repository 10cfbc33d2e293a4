package com.valmerix.fragment

import com.valmerix.ui.AnalysisFragNewKot

/** The analysis info dialog's button: it belongs to [fragment]. */
class AnalysisDialogHelper(val fragment: AnalysisFragNewKot)
