/*
 * Fills the money-check result layout from one LoanOptionsModel and wires its buttons back to the
 * owning AdDetailFragmentC. It takes the first promotional and the first non-promotional entry
 * from loanResults. It writes the down payment, subsidy, planned loan and property price, then
 * fills each offer panel only for the offers it found. Taps are reported through the fragment's
 * view model and then open the web view through openMoneyCheckWebView with the shared launcher.
 * The fragment must be attached both when invoke runs and when a button is tapped, since getString
 * and requireContext are called at those times.
 */
package com.taltato.searcher.features.adDetail

import android.content.Intent
import android.text.method.LinkMovementMethod
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.taltato.searcher.R
import com.taltato.searcher.data.adData.AdModel
import com.taltato.searcher.databinding.FragmentMcResultWithLoanBinding
import com.taltato.searcher.features.moneycheck.service.dto.LoanOptionsModel
import com.taltato.searcher.image.GlideApp
import com.taltato.searcher.util.ext.formatInterestPeriod
import com.taltato.searcher.util.ext.toFormattedPrice
import com.taltato.searcher.util.ext.toYear
import com.taltato.searcher.util.ext.withThousandSeparator

/**
 * Used as a plain function from the binding to Unit; each instance holds one result and applies it
 * to whatever binding it is invoked with.
 */
internal class MoneyCheckResultBinder(
    private val loanOptionsModel: LoanOptionsModel,
    private val fragment: AdDetailFragmentC,
    private val adModel: AdModel,
    private val launcher: ManagedActivityResultLauncher<Intent, ActivityResult>,
) : (FragmentMcResultWithLoanBinding) -> Unit {

    override fun invoke(binding: FragmentMcResultWithLoanBinding) {
        // find returns the first match, so with several entries of the same kind only the first is
        // shown; a null loanResults leaves both offers null, so no offer texts or lead listeners
        // are set.
        val promotion = loanOptionsModel.loanResults?.find { it.isPromotion }
        val default = loanOptionsModel.loanResults?.find { it.isPromotion.not() }
        val hasDefault = default != null
        val hasPromotion = promotion != null
        val moneyCheckStatus = loanOptionsModel.moneyCheckStatus

        fragment.setupLabelAndValue(
            labelTextView = binding.selfEffortLabel,
            valueTextView = binding.selfEffort,
            value = loanOptionsModel.downPayment,
        )

        fragment.setupLabelAndValue(
            labelTextView = binding.subsidyLabel,
            valueTextView = binding.subsidy,
            value = loanOptionsModel.subsidy,
        )
        // Non-null only when both subsidy and loanAmountPlan are present: a plan of 20,000,000
        // with a subsidy of 5,000,000 gives 25,000,000, while a missing subsidy makes the line
        // below show the plan alone.
        val loanWithSubsidyAmount = loanOptionsModel.subsidy?.let { subsidy ->
            loanOptionsModel.loanAmountPlan?.plus(subsidy)
        }

        binding.plannedLoan.text =
            loanWithSubsidyAmount?.toFormattedPrice() ?: loanOptionsModel.loanAmountPlan.toFormattedPrice()
        binding.propertyPrice.text = loanOptionsModel.realEstatePrice.toFormattedPrice()

        // Loan amounts are taken from the default offer, falling back to the promotional one
        fragment.setupLabelAndValue(
            labelTextView = binding.csokLoanLabel,
            valueTextView = binding.csokLoan,
            value = default?.loanAmounts?.csokLoan ?: promotion?.loanAmounts?.csokLoan,
        )
        // The fallback works per field, so a default offer without a babyLoan figure still shows
        // the promotional offer's babyLoan.
        fragment.setupLabelAndValue(
            labelTextView = binding.babyLoanLabel,
            valueTextView = binding.babyLoan,
            value = default?.loanAmounts?.babyLoan ?: promotion?.loanAmounts?.babyLoan,
        )
        fragment.setupLabelAndValue(
            labelTextView = binding.marketLoanLabel,
            valueTextView = binding.marketLoan,
            value = default?.loanAmounts?.marketLoan ?: promotion?.loanAmounts?.marketLoan,
        )

        // Whether the whole content area shows is decided by the fragment from the status alone,
        // whatever offers were found.
        binding.contentContainer.isVisible = fragment.moneyCheckContentShouldVisible(moneyCheckStatus)
        // The promotion label shows whenever a promotional entry exists, even while its detail
        // panel is collapsed.
        binding.checkPromotionLabel.isVisible = hasPromotion
        // moneyCheckStatus is captured when invoke runs, so the tracking type reflects the status
        // at bind time, not at tap time.
        binding.updateDataButton.setOnClickListener {
            fragment.vm.trackMoneyCheck(
                actionValue = "refresh",
                typeValue = fragment.vm.getTrackingConstantByStatus(moneyCheckStatus),
            )
            fragment.openMoneyCheckWebView(
                ad = adModel,
                launcher = launcher,
            )
        }
        binding.loanDetailsButton.setOnClickListener {
            // Counts as open if either panel is not GONE, whether visible or INVISIBLE; isVisible
            // = false sets GONE, so one tap collapses the panels and the next tap expands them.
            if (!binding.defaultLoanOffer.root.isGone || !binding.promotionLoanOffer.root.isGone) {
                binding.chevron.setImageDrawable(
                    AppCompatResources.getDrawable(
                        fragment.requireContext(),
                        R.drawable.ic_chevron_down,
                    ),
                )
                // Only panels whose offer exists are touched, so the panel of a missing offer
                // keeps the visibility its layout gave it.
                if (hasDefault) {
                    binding.defaultLoanOffer.root.isVisible = false
                }
                if (hasPromotion) {
                    binding.promotionLoanOffer.root.isVisible = false
                }
            } else {
                // Tracking fires only when expanding, never when collapsing.
                fragment.vm.trackMoneyCheck(
                    actionValue = "open_dropdown",
                    typeValue = fragment.vm.getTrackingConstantByStatus(moneyCheckStatus),
                )
                binding.chevron.setImageDrawable(
                    AppCompatResources.getDrawable(
                        fragment.requireContext(),
                        R.drawable.ic_chevron_up,
                    ),
                )
                if (hasDefault) {
                    binding.defaultLoanOffer.root.isVisible = true
                }
                if (hasPromotion) {
                    binding.promotionLoanOffer.root.isVisible = true
                }
            }
        }
        // A tap on the chevron reuses the button's toggle, including its tracking.
        binding.chevron.setOnClickListener {
            binding.loanDetailsButton.performClick()
        }
        if (hasDefault) {
            // Both lead buttons send the same "send_lead" action; only the promotional one also
            // passes isPromotion = true to the web view.
            binding.defaultLoanOffer.uniqueOfferButton.setOnClickListener {
                fragment.vm.trackMoneyCheck(
                    actionValue = "send_lead",
                    typeValue = fragment.vm.getTrackingConstantByStatus(moneyCheckStatus),
                )
                fragment.openMoneyCheckWebView(
                    ad = adModel,
                    isLeadForm = true,
                    launcher = launcher,
                )
            }
            // toInt drops any fractional part before formatting, e.g. 152340.8 becomes 152340; a
            // null installment reaches withThousandSeparator as null.
            binding.defaultLoanOffer.monthlyInstallmentDefault.text = fragment.getString(
                R.string.x_ft_per_month,
                default?.installment?.toInt().withThousandSeparator(),
            )
            binding.defaultLoanOffer.interestPeriodDefault.text =
                default?.interestPeriod.formatInterestPeriod()
            binding.defaultLoanOffer.maturityDefault.text = default?.maturity.toYear()
        }
        if (hasPromotion) {
            // The logo request is sized to the bankLogo view's width and height as they are read
            // at bind time.
            GlideApp.with(fragment.requireContext())
                .load(promotion?.logoUrl.orEmpty())
                .override(
                    binding.promotionLoanOffer.bankLogo.width,
                    binding.promotionLoanOffer.bankLogo.height,
                )
                .into(binding.promotionLoanOffer.bankLogo)
            binding.promotionLoanOffer.uniqueOfferButtonPromotion.setOnClickListener {
                fragment.vm.trackMoneyCheck(
                    actionValue = "send_lead",
                    typeValue = fragment.vm.getTrackingConstantByStatus(moneyCheckStatus),
                )
                fragment.openMoneyCheckWebView(
                    ad = adModel,
                    isLeadForm = true,
                    isPromotion = true,
                    launcher = launcher,
                )
            }
            binding.promotionLoanOffer.monthlyInstallmentPromotion.text = fragment.getString(
                R.string.x_ft_per_month,
                promotion?.installment?.toInt().withThousandSeparator(),
            )
            binding.promotionLoanOffer.interestPeriodPromotion.text =
                promotion?.interestPeriod.formatInterestPeriod()
            binding.promotionLoanOffer.maturityPromotion.text = promotion?.maturity.toYear()
        }
        // The info text is built by the fragment from the mc_info_text string and the whole loan
        // model.
        binding.infoContent.text = fragment.getFormattedMoneyCheckInfo(
            fragment.getString(R.string.mc_info_text),
            loanOptionsModel,
        )
        // LinkMovementMethod makes clickable spans in the formatted info text respond to taps;
        // without it, links would be drawn but would do nothing.
        binding.infoContent.movementMethod = LinkMovementMethod.getInstance()
    }
}
