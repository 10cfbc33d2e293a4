package com.valmerix.activity

import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.view.View
import com.valmerix.datamodels.AnswerResponse
import com.valmerix.retrofit2.APIError
import com.valmerix.retrofit2.ResponseResolver
import com.valmerix.util.CommonUtil
import java.util.regex.Pattern

class AnswerResponseHandler constructor(private val askValmerixAi: AskValmerixAi, private val startTime: Long, params: String) :
    ResponseResolver<AnswerResponse>(askValmerixAi, false, true, "SaveForumPost", params) {
    public override fun failure(error: APIError) {
        System.currentTimeMillis() - startTime
    }

    public override fun success(response: AnswerResponse?) {
        System.currentTimeMillis() - startTime
        askValmerixAi.binding.answerLayout.setVisibility(View.VISIBLE)
        if (response!!.getAnswerText() != null && response.getAnswerText() != "") {
            askValmerixAi.binding.loader.setVisibility(View.GONE)
            askValmerixAi.binding.loaderText.setVisibility(View.GONE)
            if (!response.getAnswerText().contains("<img", false) && !response.getAnswerText().contains("<ol", false)) {
                askValmerixAi.binding.tvAnswer.setVisibility(View.VISIBLE)
                askValmerixAi.binding.answerActions.setVisibility(View.VISIBLE)
                askValmerixAi.binding.wvAnswer.setVisibility(View.GONE)
                if (response.getAnswerText().contains("<sub>", false)) {
                    val typeface: Typeface = Typeface.createFromAsset(
                        askValmerixAi.assets, "fonts/roboto_black.ttf"
                    )
                    askValmerixAi.binding.tvAnswer.setTypeface(
                        typeface
                    )
                }

                askValmerixAi.binding.tvAnswer.setVisibility(View.VISIBLE)

                try {
                    val answerText: String = response.getAnswerText()
                    val withSubStart: String =
                        Pattern.compile("<sub>").matcher(answerText).replaceAll("<sub><small><small>")
                    val withSubEnd: String =
                        Pattern.compile("</sub>").matcher(withSubStart).replaceAll("</small></small></sub>")
                    val withSupStart: String =
                        Pattern.compile("<sup>").matcher(withSubEnd).replaceAll("<sup><small><small>")
                    val formattedAnswer: String =
                        Pattern.compile("</sup>").matcher(withSupStart).replaceAll("</small></small></sup>")
                    askValmerixAi.formattedAnswer = formattedAnswer
                    val spanned: Spanned = CommonUtil.fromHtml(formattedAnswer)
                    val builder = SpannableStringBuilder(CommonUtil.trimTrailingWhitespace(spanned, spanned.length))
                    askValmerixAi.binding.tvAnswer.setText(builder)
                } catch (exception: Exception) {
                    askValmerixAi.binding.tvAnswer.setText(CommonUtil.fromHtml(response.getAnswerText()))
                }

                return
            }

            askValmerixAi.binding.tvAnswer.setVisibility(View.GONE)
            askValmerixAi.binding.wvAnswer.setVisibility(View.VISIBLE)
            val styledImages: String = Pattern.compile("<img ").matcher(response.getAnswerText())
                .replaceAll("<img style='max-width: 100%; background-color:#FFFFFF' ")
            val body: String = Pattern.compile("\"").matcher(styledImages).replaceAll("\"")
            val html: String =
                "<html><head><style type=\"text/css\">body{color: #000; background-color: #fff;}</style></head><body>" +
                    body + "</body></html>"
            val boldHtml: String = "<b>" + html + "</b>"
            askValmerixAi.binding.wvAnswer.loadDataWithBaseURL("", boldHtml, "text/html; charset=utf-8", "UTF-8", "")
            return
        }

        askValmerixAi.binding.tvAnswer.setVisibility(View.VISIBLE)
        askValmerixAi.binding.wvAnswer.setVisibility(View.GONE)
        askValmerixAi.binding.tvAnswer.setText(response.getMessage())
        askValmerixAi.binding.loader.setVisibility(View.GONE)
        askValmerixAi.binding.loaderText.setVisibility(View.GONE)
    }
}
