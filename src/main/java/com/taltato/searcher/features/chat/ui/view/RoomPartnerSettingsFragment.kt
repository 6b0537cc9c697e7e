/*
 * Shows the chat partner's email and phone in a bottom sheet and opens a mail or dial intent when
 * either is tapped. The UserData lives only in the arguments bundle under "data", and each read of
 * data fetches it from there again. The binding is lateinit, so onCreateView must assign it before
 * onViewCreated wires the listeners and binds data. Each tap first records "contact_data_reveal"
 * on the MessagesViewModel, then launches the intent.
 */
package com.taltato.searcher.features.chat.ui.view

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.taltato.searcher.R
import com.taltato.searcher.base.bottomsheet.RoundedBottomFragment
import com.taltato.searcher.databinding.FragmentChatPartnerDataBinding
import com.taltato.searcher.features.chat.service.model.UserData
import com.taltato.searcher.features.chat.ui.viewmodel.MessagesViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber

/**
 * Bottom sheet with the chat partner's contact data. The data travels in the arguments bundle,
 * so the sheet keeps it when the system recreates it.
 */
class RoomPartnerSettingsFragment : RoundedBottomFragment<MessagesViewModel>() {

    companion object {
        fun newInstance(data: UserData?): RoomPartnerSettingsFragment {
            val args = Bundle()
            args.putParcelable("data", data)
            val fragment = RoomPartnerSettingsFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Null when the sheet has no arguments or no parcelable under "data".
     */
    val data: UserData? get() = arguments?.getParcelable("data")

    lateinit var binding: FragmentChatPartnerDataBinding

    override fun provideViewModel(): MessagesViewModel {
        val viewModel: MessagesViewModel by viewModel()
        return viewModel
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_chat_partner_data, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.close.setOnClickListener {
            dismiss()
        }
        binding.email.setOnClickListener {
            // When data or its email is null, the tap does nothing and nothing is tracked.
            data?.email?.let {
                vm.trackChatAction("contact_data_reveal")
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("mailto:$it")))
            }
        }
        binding.phone.setOnClickListener {
            // Like email, a null phone number skips both the tracking and the dial intent.
            data?.phoneNumber?.let {
                vm.trackChatAction("contact_data_reveal")
                val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:$it"))
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                // If no app handles ACTION_DIAL, the exception is logged and the sheet stays open.
                try {
                    startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    Timber.i(e, "Dialer error")
                }
            }
        }
        // Sets the layout's data variable, null included, after the listeners are wired.
        binding.data = data
    }

    override fun getTheme(): Int {
        return R.style.ChatBottomSheetDialogTheme
    }

}
