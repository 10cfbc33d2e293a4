/*
 * Handles the reply to an answer request for the AskValmerixAi screen and picks which of its views
 * shows the answer. ResponseResolver is given the screen, the label "SaveForumPost" and params,
 * and then calls success or onError. Answers with sub or sup tags, or no tags, are turned into
 * shrunk-script spans in tvAnswerText. Answers with image or ordered-list tags are loaded as HTML
 * into tvAnsText instead, and an empty answer shows the response message. Every path hides the
 * loader animation and its text.
 */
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
    /**
     * On failure only the loader views are hidden; answer views keep whatever state they had.
     */
    public override fun onError(error: APIError) {
        System.currentTimeMillis() - startTime
        askValmerixAi.binding.loaderAnimation.setVisibility(View.GONE)
        askValmerixAi.binding.tvLoaderText.setVisibility(View.GONE)
    }

    /**
     * response is asserted non-null with !!, so a null body throws here; clResponses is shown
     * before any branch is chosen.
     */
    public override fun success(response: AnswerResponse?) {
        System.currentTimeMillis() - startTime
        askValmerixAi.binding.clResponses.setVisibility(View.VISIBLE)
        if (response!!.getAnswerText() != null && response.getAnswerText() != "") {
            askValmerixAi.binding.loaderAnimation.setVisibility(View.GONE)
            askValmerixAi.binding.tvLoaderText.setVisibility(View.GONE)
            // These checks are case-sensitive: an answer holding "<img" or "<ol" anywhere takes
            // the HTML view path below, while "H<sub>2</sub>O" stays on the TextView path.
            if (!response.getAnswerText().contains("<img", false) && !response.getAnswerText().contains("<ol", false)) {
                askValmerixAi.binding.tvAnswerText.setVisibility(View.VISIBLE)
                askValmerixAi.binding.llAsk.setVisibility(View.VISIBLE)
                askValmerixAi.binding.tvAnsText.setVisibility(View.GONE)
                // The roboto_black font from assets is applied only when a subscript tag is
                // present; nothing here sets the typeface back for later answers.
                if (response.getAnswerText().contains("<sub>", false)) {
                    val typeface: Typeface = Typeface.createFromAsset(
                        askValmerixAi.assets, "fonts/roboto_black.ttf"
                    )
                    askValmerixAi.binding.tvAnswerText.setTypeface(
                        typeface
                    )
                }

                askValmerixAi.binding.tvAnswerText.setVisibility(View.VISIBLE)

                try {
                    val answerText: String = response.getAnswerText()
                    // Each sub and sup tag is wrapped in two small tags so the script text renders
                    // smaller, e.g. "<sub>2</sub>" becomes
                    // "<sub><small><small>2</small></small></sub>"; the patterns are literal and
                    // case-sensitive.
                    val withSubStart: String =
                        Pattern.compile("<sub>").matcher(answerText).replaceAll("<sub><small><small>")
                    val withSubEnd: String =
                        Pattern.compile("</sub>").matcher(withSubStart).replaceAll("</small></small></sub>")
                    val withSupStart: String =
                        Pattern.compile("<sup>").matcher(withSubEnd).replaceAll("<sup><small><small>")
                    val formattedAnswer: String =
                        Pattern.compile("</sup>").matcher(withSupStart).replaceAll("</small></small></sup>")
                    // pendingText keeps the rewritten HTML string, not the spanned text.
                    askValmerixAi.pendingText = formattedAnswer
                    val spanned: Spanned = CommonUtil.fromHtml(formattedAnswer)
                    val builder = SpannableStringBuilder(CommonUtil.trimTrailingWhitespace(spanned, spanned.length))
                    askValmerixAi.binding.tvAnswerText.setText(builder)
                } catch (exception: Exception) {
                    // If any step above throws, the raw answer HTML is shown without the sub/sup
                    // rewriting or trailing trim.
                    askValmerixAi.binding.tvAnswerText.setText(CommonUtil.fromHtml(response.getAnswerText()))
                }

                // Returning here keeps the HTML view branch from also running for the same answer.
                return
            }

            askValmerixAi.binding.tvAnswerText.setVisibility(View.GONE)
            askValmerixAi.binding.tvAnsText.setVisibility(View.VISIBLE)
            // Only "<img " with a trailing space is matched; each match gets an inline style
            // capping width at the view and setting a white background.
            val styledImages: String = Pattern.compile("<img ").matcher(response.getAnswerText())
                .replaceAll("<img style='max-width: 100%; background-color:#FFFFFF' ")
            val body: String = Pattern.compile("\"").matcher(styledImages).replaceAll("\"")
            // The body is wrapped in a document with black text on white, and the whole document
            // is then wrapped in a bold tag.
            val html: String =
                "<html><head><style type=\"text/css\">body{color: #000; background-color: #fff;}</style></head><body>" +
                    body + "</body></html>"
            val boldHtml: String = "<b>" + html + "</b>"
            askValmerixAi.binding.tvAnsText.loadDataWithBaseURL("", boldHtml, "text/html; charset=utf-8", "UTF-8", "")
            return
        }

        // Reached when the answer text is null or empty: the response message is shown in the text
        // view instead.
        askValmerixAi.binding.tvAnswerText.setVisibility(View.VISIBLE)
        askValmerixAi.binding.tvAnsText.setVisibility(View.GONE)
        askValmerixAi.binding.tvAnswerText.setText(response.getMessage())
        askValmerixAi.binding.loaderAnimation.setVisibility(View.GONE)
        askValmerixAi.binding.tvLoaderText.setVisibility(View.GONE)
    }
}
