/*
 * Applies the filter form and closes its bottom sheet. Invoking it launches a coroutine in the
 * given scope. That coroutine reports a search event through vm.trackEvent, passes the name text
 * and commission value to vm.applyFilter, and then hides the sheet.
 */
package com.taltato.searcher.features.partner.ui.view

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue
import com.taltato.searcher.features.partner.ui.viewmodel.PartnerListViewState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Suppress("NestedBlockDepth")
@ExperimentalMaterialApi
internal class SubmitFilterAction(
    private val coroutineScope: CoroutineScope,
    private val fragment: PartnerListFragment,
    private val viewState: PartnerListViewState,
    private val nameState: MutableState<TextFieldValue>,
    private val commissionValue: String,
    private val modalBottomSheetState: ModalBottomSheetState
) : () -> Unit {
    override fun invoke() {
        // hide is a suspend call, which is why the whole sequence runs inside launch rather than
        // directly in invoke.
        coroutineScope.launch {
            with(fragment) {
                // An empty location list is sent as null. The name is reported only as whether it
                // is non-empty. The commission becomes null when it equals the literal "Mindegy".
                vm.trackEvent(
                    "pp_search",
                    "search",
                    if (viewState.filterLocations.isNotEmpty()) {
                        // Labels are joined with a comma and space, so two locations labelled A
                        // and B give "A, B".
                        viewState.filterLocations.map { it.labelFormatted }
                            .joinToString(", ")
                    } else null,
                    nameState.value.text.isNotEmpty(),
                    if (commissionValue != "Mindegy") commissionValue else null
                )
                vm.applyFilter(
                    nameState.value.text,
                    commissionValue
                )
                modalBottomSheetState.hide()
            }
        }
    }
}
