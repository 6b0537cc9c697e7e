/*
 * Function object that fills an inflated down-payment result layout from a LoanOptionsModel and an
 * AdModel, handing texts, tracking, calls and navigation to AdDetailFragmentC. The refresh button
 * reopens the money check web view through the given launcher, while the action button calls the
 * advertiser when a contact number exists and otherwise opens the chat.
 */
package com.taltato.searcher.features.adDetail

import android.content.Intent
import android.text.method.LinkMovementMethod

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult

import com.taltato.searcher.R
import com.taltato.searcher.data.adData.AdModel
import com.taltato.searcher.databinding.FragmentMcResultWithDownPaymentBinding
import com.taltato.searcher.features.chat.ui.view.MessageFragmentArguments
import com.taltato.searcher.features.moneycheck.service.dto.LoanOptionsModel

class MoneyCheckResultWithDownPaymentBinder(
    private val loanOptionsModel: LoanOptionsModel,
    private val fragment: AdDetailFragmentC,
    private val adModel: AdModel,
    private val launcher: ManagedActivityResultLauncher<Intent, ActivityResult>
) : (FragmentMcResultWithDownPaymentBinding) -> Unit {
    override fun invoke(binding: FragmentMcResultWithDownPaymentBinding) {
        // Read once, so the header and every tracking label ("refresh", "call", "chat_message")
        // report the same status.
        val status = loanOptionsModel.moneyCheckStatus
        binding.header.text = fragment.getMoneyCheckHeaderByStatus(status)
        binding.updateData.setOnClickListener {
            fragment.trackMoneyCheckByStatus(status,
                "refresh"
            )
            fragment.openMoneyCheckWebView(adModel, launcher = launcher)
        }
        binding.actionButton.apply {
            // The label here and the click branch below test the same condition, so a non-null
            // number shows the call text and places a call, while null shows the message text and
            // opens chat.
            text = if (adModel.contactData?.number != null) {
                fragment.getString(R.string.mc_call_advertiser)
            } else {
                fragment.getString(R.string.mc_message_for_advertiser)
            }
            setOnClickListener {
                if (adModel.contactData?.number != null) {
                    fragment.trackMoneyCheckByStatus(
                        status,
                        "call"
                    )
                    fragment.call(adModel, true)
                } else {
                    fragment.trackMoneyCheckByStatus(
                        status,
                        "chat_message"
                    )
                    // Chat opens for this ad's id, flagged as coming from the detail screen.
                    val navArgs = MessageFragmentArguments(
                        adId = adModel.id,
                        fromDetail = true
                    )
                    fragment.navigateToChat(navArgs)
                }
            }
        }
        binding.info.apply {
            text = fragment.getFormattedMoneyCheckInfo(
                fragment.getString(R.string.mc_info_text),
                loanOptionsModel
            )
            // Lets links in the formatted info text respond to taps; without it their spans are
            // drawn but not clickable.
            movementMethod = LinkMovementMethod.getInstance()
        }
    }
}
