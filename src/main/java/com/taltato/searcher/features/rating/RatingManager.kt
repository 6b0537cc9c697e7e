/*
 * Decides when to ask the user for a rating and runs the dialogs that follow. showDialog checks
 * the shown count and last-shown time kept in RatingPref, records the showing, and then shows a
 * stars dialog. A yes answer leads to the Play in-app review, and a no answer leads to a second
 * dialog that offers feedback. Every answer is tracked through RatingViewModel. stopRating and
 * reset rewrite the stored state that decides whether later prompts appear.
 */
package com.taltato.searcher.features.rating

import android.app.Activity
import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import com.google.android.play.core.review.ReviewException
import com.google.android.play.core.review.ReviewManager
import com.taltato.searcher.R
import com.taltato.searcher.databinding.DialogRatingReviewBinding
import com.taltato.searcher.databinding.DialogRatingStarsBinding
import com.taltato.searcher.features.rating.ui.viewmodel.RatingViewModel
import com.taltato.searcher.navigation.GlobalNavigator
import com.taltato.searcher.util.ext.hideKeyboard
import com.taltato.searcher.util.ext.packageName
import com.taltato.searcher.util.injection.Ki
import java.util.Date
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class RatingManager(
    val context: Context,
    private val reviewManager: ReviewManager
) : KoinComponent {
    val ratingViewModel: RatingViewModel by inject()

    /**
     * These are held so that the listener callbacks, which are created before the dialogs are
     * built, can dismiss the dialogs later. Each show call overwrites the reference.
     */
    private var dialog: AlertDialog? = null
    private var reviewDialog: AlertDialog? = null

    /**
     * This is the most times the stars dialog is shown. needToShow refuses once the stored count
     * reaches this value.
     */
    private val thresholdDialog = 3
    /**
     * This is two weeks in milliseconds, 1,209,600,000. It still fits in an Int and is widened
     * when compared with the Long timestamps.
     */
    private val duration = 14 * 24 * 60 * 60 * 1000 /* 2 weeks */

    /**
     * The preferences are stored in a file named from the package name plus a rating-specific
     * suffix.
     */
    private val ratingPref = RatingPref(context, "${context.packageName()}.rating.mng")

    /**
     * This is true only when fewer than thresholdDialog showings are recorded and the last one is
     * at least duration old. For example, a count of 2 with the last showing 15 days ago gives
     * true. A count of 3, or a showing 10 days ago, gives false.
     */
    private fun needToShow(): Boolean {
        return !(dialogShownCount() >= thresholdDialog || isShownInTheLastTwoWeek())
    }

    private fun isShownInTheLastTwoWeek(): Boolean {
        val now = Date().time
        return now - lastShownTime() < duration
    }

    private fun lastShownTime(): Long {
        return ratingPref.shownTime
    }

    private fun dialogShownCount(): Int {
        return ratingPref.dialogShownCount
    }

    /**
     * Stamps the current time and increases the count. The third call therefore makes needToShow
     * false until reset is called.
     */
    private fun dialogShown() {
        ratingPref.shownTime = Date().time
        ratingPref.dialogShownCount = dialogShownCount() + 1
    }

    /**
     * Pushes the count past the threshold, to 4. This turns off further prompts no matter how much
     * time passes.
     */
    private fun stopRating() {
        ratingPref.dialogShownCount = thresholdDialog + 1
    }

    fun showDialog(activity: Activity) {
        if (needToShow()) {
            // The showing is recorded before the dialog is built, so it counts even if the user
            // never answers.
            dialogShown()
            val context = activity
            DataBindingUtil.inflate<DialogRatingStarsBinding>(
                LayoutInflater.from(context),
                R.layout.dialog_rating_stars, null, false
            )
                .apply {
                    callback = object : RatingDialogListener {
                        override fun onPositiveButtonClicked() {
                            ratingViewModel.trackRating("satisfied_yes")
                            dialog?.dismiss()
                            // Stopping here means a satisfied user is never asked again, before
                            // the Play review flow is requested.
                            stopRating()
                            showInAppReview(activity)
                        }

                        override fun onNegativeButtonClicked() {
                            ratingViewModel.trackRating("satisfied_no")
                            // Prompts are not stopped on this path. Whether they end depends on
                            // which button is pressed in the review dialog.
                            showReviewDialog()
                        }
                    }
                    root.hideKeyboard()
                }
                .run {
                    // The dialog is not cancelable, so it can only be closed through the callback
                    // buttons.
                    dialog = AlertDialog.Builder(context, R.style.TransparentAlertDialog)
                        .setCancelable(false)
                        .setView(root)
                        .show()
                }
        }
    }

    fun showRateDialogIfNeeded(activity: Activity) = showDialog(activity)

    private fun showReviewDialog() {
        // Closes the stars dialog before showing the review dialog in its place.
        dialog?.dismiss()
        val context = Ki.getActivityComponent().context()
        DataBindingUtil.inflate<DialogRatingReviewBinding>(
            LayoutInflater.from(context),
            R.layout.dialog_rating_review, null, false
        )
            .apply {
                listener = object : ReviewDialogListener {
                    override fun onPositiveButtonClicked() {
                        ratingViewModel.trackRating("not_satisfied_feedback")
                        root.hideKeyboard()
                        // The feedback path does not call stopRating, so later prompts are still
                        // possible within the count and time limits. Only the cancel button ends
                        // them.
                        GlobalNavigator.navigateToFeedback("Rating")
                        reviewDialog?.dismiss()
                    }

                    override fun onNegativeButtonClicked() {
                        ratingViewModel.trackRating("not_satisfied_cancel")
                        stopRating()
                        root.hideKeyboard()
                        reviewDialog?.dismiss()
                    }
                }
            }
            .run {
                reviewDialog = AlertDialog.Builder(context, R.style.TransparentAlertDialog)
                    .setView(root)
                    .setCancelable(false)
                    .show()
            }

    }

    /**
     * Asks the Play review manager for a ReviewInfo asynchronously. On success it launches the
     * review flow over the given activity; on failure it only logs the error code.
     */
    private fun showInAppReview(activity: Activity) {
        val request = reviewManager.requestReviewFlow()
        request.addOnCompleteListener { task ->
            if (task.isSuccessful) {
                // We got the ReviewInfo object
                val reviewInfo = task.result
                val flow = reviewManager.launchReviewFlow(activity, reviewInfo)
                flow.addOnCompleteListener {
                    // The flow has finished; the result is ignored.
                }
            } else {
                // There was some problem, log the error code.
                val reviewErrorCode = (task.exception as ReviewException).errorCode
                Log.i("RatingManager", "review error code: $reviewErrorCode")
            }
        }
    }

    /**
     * Sets both stored values to zero. With shownTime at 0 the two-week check passes at once, so
     * the next showDialog displays the dialog again.
     */
    fun reset() {
        ratingPref.dialogShownCount = 0
        ratingPref.shownTime = 0
    }
}
