/*
 * Wraps a PartnerReviewModel in a dialog event typed PARTNER_REVIEW.
 */
package com.taltato.searcher.features.search.ui

import com.taltato.searcher.features.partner.service.dto.PartnerReviewModel

class PartnerReviewDialogEvent(
		val reviewModel: PartnerReviewModel
): DialogEvent( DialogType.PARTNER_REVIEW )
