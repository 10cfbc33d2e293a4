/*
 * Plays two roles. As an Rx error consumer, it logs the Er_atmptTest event on one of two
 * activities chosen by mode and ignores the throwable. As a chart fill formatter, it fills line
 * charts down to the left-axis minimum, which works only when activity is a
 * CourseAnalysisActivity.
 */
package com.valmerix.activity

import androidx.appcompat.app.AppCompatActivity

import com.github.mikephil.charting.formatter.IFillFormatter
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import io.reactivex.rxjava3.functions.Consumer

class ErrorLogConsumer(val activity: AppCompatActivity?, val mode: Int) :
	Consumer<Throwable>, IFillFormatter {
	override fun accept(throwable: Throwable) {
		if (mode == 0) {
			(this.activity as JoinNewCourseActivity).firebaseAnalytics!!.logEvent("Er_atmptTest", null)
		} else {
			(this.activity as HeaderSingleViewActivity).firebaseAnalytics!!.logEvent("Er_atmptTest", null)
		}
	}

	override fun getFillLinePosition(dataSet: ILineDataSet, dataProvider: LineDataProvider): Float {
		return (this.activity as CourseAnalysisActivity).chart.getAxisLeft().axisMinimum
	}
}
