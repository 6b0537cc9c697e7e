/*
 * Collects what is needed before opening a chat: either two name fields or a phone number with a
 * public flag, chosen by args.shouldSkipNameRequest. onCreate reads the navigation arguments.
 * onViewCreated then wires one of two ViewFlipper pages, and onViewModelCreated observes the
 * matching state from the fragment-scoped RequestDataViewModel. Saving goes through vm.setUserName
 * or vm.setUserPhone, and only the observed success state moves on. A saved name opens the message
 * screen for args.adId. A saved phone is copied as PhoneData into the activity-shared view model,
 * and this screen is popped.
 */
package com.taltato.searcher.features.chat.ui.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.content.res.AppCompatResources
import androidx.databinding.DataBindingUtil
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.taltato.searcher.R
import com.taltato.searcher.base.view.BaseFragment
import com.taltato.searcher.data.userData.ui.viewmodel.FailedNameUpdate
import com.taltato.searcher.data.userData.ui.viewmodel.FailedPhoneUpdate
import com.taltato.searcher.data.userData.ui.viewmodel.RequestDataViewModel
import com.taltato.searcher.data.userData.ui.viewmodel.SuccessfulNameUpdate
import com.taltato.searcher.data.userData.ui.viewmodel.SuccessfulPhoneUpdate
import com.taltato.searcher.databinding.RequestDataBinding
import com.taltato.searcher.settings.SettingsManager
import com.taltato.searcher.util.NavigationUtils
import com.taltato.searcher.util.TextWatcher
import com.taltato.searcher.util.ext.hideKeyboard
import com.taltato.searcher.util.ext.observe
import com.taltato.searcher.util.ext.showChildByIndex
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.util.regex.Pattern

class RequestDataForChatFragment : BaseFragment<RequestDataViewModel>() {

    lateinit var binding: RequestDataBinding
    private val navArgs: RequestDataForChatFragmentArgs by navArgs()
    lateinit var args: RequestDataForChatArguments
    /**
     * Activity-scoped instance from Koin's sharedViewModel, separate from the fragment-scoped vm,
     * so PhoneData written here stays reachable after this fragment is popped.
     */
    private val discussionData by sharedViewModel<RequestDataViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        // Assigned before super.onCreate so args is set before any later callback reads it;
        // reading a lateinit property before assignment throws.
        args = navArgs.requestDataForChatArguments
        super.onCreate(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        // The logged screen name matches the page that onViewCreated shows for the same flag.
        if (args.shouldSkipNameRequest) {
            vm.gA4Tracking.logScreenView("chat_input_phone")
        } else {
            vm.gA4Tracking.logScreenView("chat_input_name")
        }
    }

    override fun onViewModelCreated(vm: RequestDataViewModel) {
        super.onViewModelCreated(vm)
        // Only one state stream is observed per mode, so phone mode never reacts to name updates
        // and the reverse.
        if (args.shouldSkipNameRequest) {
            observe(vm.userPhoneState) {
                when (it) {
                    is SuccessfulPhoneUpdate -> {
                        Toast.makeText(
                            context,
                            getString(R.string.phone_number_saved),
                            Toast.LENGTH_LONG
                        ).show()
                        // The shared PhoneData is written before popping, while the binding fields
                        // still hold the entered values.
                        sendDataToDiscussion()
                        finish()
                    }
                    is FailedPhoneUpdate -> {
                        // A null errorMessage clears any shown phone error, so both branches pass
                        // the message through as it is.
                        if (it.errorMessage != null)
                            binding.setPhoneError(it.errorMessage)
                        else
                            binding.setPhoneError(null)
                    }
                }
            }
        } else {
            observe(vm.userNameState) {
                when (it) {
                    is SuccessfulNameUpdate -> {
                        Toast.makeText(
                            context,
                            getString(R.string.name_saved),
                            Toast.LENGTH_LONG
                        ).show()
                        // A saved name moves forward to the message screen instead of popping,
                        // always with isPublicPhone false.
                        navigateToDiscussion(false)
                    }
                    is FailedNameUpdate -> {
                        if (it.errorMessage != null)
                            binding.setNameError(it.errorMessage)
                        else
                            binding.setNameError(null)
                    }
                }
            }
        }
    }

    private fun sendDataToDiscussion() {
        // Trimmed; this can be empty when the user leaves the field blank with the public switch
        // off.
        val externalPhone = binding.phoneInputField.text.toString().trim()
        val isPublicSwitch = binding.isPublicSwitch.isChecked
        val phoneData = PhoneData(externalPhone, isPublicSwitch)
        discussionData.phoneData = phoneData
    }

    private fun finish() {
        findNavController().popBackStack()
    }

    /**
     * Scoped to this fragment, unlike discussionData, so name and phone states observed here
     * belong only to this screen.
     */
    override fun provideViewModel(): RequestDataViewModel = viewModel<RequestDataViewModel>().value

    override fun needBottomMenu() = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.request_data,
            container,
            false
        )
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupViewFlipper()

        // Page indexes 0 and 1 must match the order of the ViewFlipper's children in the
        // request_data layout.
        if (args.shouldSkipNameRequest) {
            setupPhoneRequestScreen()
            setupPhoneWithInitialData()
            vm.whichScreen = "phone_request"
            binding.requestViewFlipper.showChildByIndex(PHONE_REQUEST_SCREEN)
        } else {
            setupNameRequestScreen()
            vm.whichScreen = "name_request"
            binding.requestViewFlipper.showChildByIndex(NAME_REQUEST_SCREEN)
        }

        // Both a click and gaining focus scroll the content to its bottom, so the fields and
        // buttons below are brought into view.
        binding.phoneInputField.setOnClickListener { scrollUpLayout() }

        binding.phoneInputField.setOnFocusChangeListener { _, b ->
            if (b) scrollUpLayout()
        }

        binding.nameInputField.setOnClickListener { scrollUpLayout() }

        binding.nameInputField.setOnFocusChangeListener { _, b ->
            if (b) scrollUpLayout()
        }

        // Both icons pick the dark drawable exactly when SettingsManager.isDarkMode is true, even
        // though the conditions are written in opposite order.
        binding.icon.setImageResource(
            if (SettingsManager.isDarkMode) {
                R.drawable.ic_login_chat_dark
            } else {
                R.drawable.ic_login_chat
            }
        )

        binding.icon2.setImageResource(
            if (!SettingsManager.isDarkMode) {
                R.drawable.ic_login_chat
            } else {
                R.drawable.ic_login_chat_dark
            }
        )

        // Tied to viewLifecycleOwner, so the callback is removed with the view; back and the close
        // button take the same navigateUp path.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    navigateUp()
                }
            }
        )

        binding.close.setOnClickListener {
            navigateUp()
        }
    }

    private fun navigateUp() {
        // In phone mode this pops two destinations, this screen and the one below it; in name mode
        // it pops only this screen.
        if (args.shouldSkipNameRequest) {
            findNavController().navigateUp()
            findNavController().navigateUp()
        } else {
            findNavController().navigateUp()
        }
    }

    // Scrolls down so that the bottom of the scroll content becomes visible
    private fun scrollUpLayout() {
        // Runs after 300 ms and reads sizes at that moment. Example: last child bottom 1200,
        // padding 20, scrollY 300, height 800 gives 1200 + 20 − 1100 = 120 pixels scrolled down; a
        // negative result scrolls up.
        binding.scrollView.postDelayed({
            val lastChild = binding.scrollView.getChildAt(binding.scrollView.childCount - 1)
            val bottom =
                lastChild.bottom + binding.scrollView.paddingBottom - (binding.scrollView.scrollY + binding.scrollView.height)
            binding.scrollView.smoothScrollBy(0, bottom)
        }, 300)
    }

    private fun setupPhoneWithInitialData() {
        // The public switch is reset to off each time the view is created, whatever it held
        // before.
        binding.isPublicSwitch.isChecked = false

        val phone: String? = vm.sessionManager.getUserPhone()
        // The title and the prefilled text both depend on whether the session already stores a
        // phone.
        binding.titlePhone.text = if (phone != null)
            getString(R.string.phone_question_title_1)
        else
            getString(R.string.phone_question_title_2)
        binding.phoneInputField.text = phone?.toEditable() ?: "".toEditable()
        hasAlreadyOwnedPhone = phone != null
        // The field is editable only when it is empty, so any stored non-empty phone locks it and
        // shows the phone_modification_on_web toast.
        binding.phoneInputField.isEnabled =
            binding.phoneInputField.text.isNullOrEmpty()
        if (!binding.phoneInputField.isEnabled) {
            Toast.makeText(
                context,
                getString(R.string.phone_modification_on_web),
                Toast.LENGTH_LONG
            ).show()
        }
    }

    private fun setupViewFlipper() {
        binding.requestViewFlipper.run {
            setInAnimation(requireContext(), android.R.anim.fade_in)
            setOutAnimation(requireContext(), android.R.anim.fade_out)
        }
    }

    private fun setupNameRequestScreen() {
        // The button starts disabled until both name fields hold a valid length.
        setNextButtonState(false)
        binding.nameInputField.addTextChangedListener(object : TextWatcher() {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Each watcher takes its own length from s and the other field's length from the
                // binding, so the button reflects both fields whichever one changed. Example:
                // lengths 2 and 1 keep it disabled; 2 and 2 enable it.
                if (s != null && s.isNotEmpty()) {
                    val sLength = s.length
                    setNextButtonState(
                        sLength in MIN_CHAR_COUNT..MAX_CHAR_COUNT &&
                            binding.givenNameInputField.text.length in MIN_CHAR_COUNT..MAX_CHAR_COUNT
                    )
                } else {
                    setNextButtonState(false)
                }
            }
        })

        binding.givenNameInputField.addTextChangedListener(object : TextWatcher() {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s != null && s.isNotEmpty()) {
                    val sLength = s.length
                    setNextButtonState(
                        sLength in MIN_CHAR_COUNT..MAX_CHAR_COUNT &&
                            binding.nameInputField.text.length in MIN_CHAR_COUNT..MAX_CHAR_COUNT
                    )
                } else {
                    setNextButtonState(false)
                }
            }
        })

        binding.saveButton.setOnClickListener {
            binding.root.hideKeyboard()
            // Values are trimmed here, but the watchers measure untrimmed length.
            vm.setUserName(
                binding.nameInputField.text.toString().trim(),
                binding.givenNameInputField.text.toString().trim()
            )
        }
    }

    private fun setUserPhoneIfValid(phoneNumber: String) {
        var errorMessage: String? = null
        // On invalid input nothing is sent to the view model and only the error text is set.
        if (!validPhoneNumber(phoneNumber)) {
            errorMessage = getString(R.string.invalid_phone_number)
        } else {
            vm.setUserPhone(phoneNumber)
        }
        // For a valid number this clears any previous error; the save result then arrives through
        // userPhoneState in onViewModelCreated.
        binding.setPhoneError(errorMessage)
    }

    private fun setupPhoneRequestScreen() {
        binding.goToDiscussionButton.setOnClickListener {
            // A non-empty input is validated and saved when no phone is stored or when it differs
            // from the stored one. If it equals the stored phone, there is nothing to save and the
            // data is handed over directly.
            if (binding.phoneInputField.text.isNotEmpty()) {
                binding.root.hideKeyboard()
                if (vm.sessionManager.getUserPhone() == null) {
                    setUserPhoneIfValid(binding.phoneInputField.text.toString().trim())
                } else {
                    // The stored value is compared with the trimmed input.
                    if (vm.sessionManager.getUserPhone() != binding.phoneInputField.text.toString()
                            .trim()
                    ) {
                        setUserPhoneIfValid(binding.phoneInputField.text.toString().trim())
                    } else {
                        sendDataToDiscussion()
                        finish()
                    }
                }
            } else {
                // An empty number is accepted only when the public switch is off; a public empty
                // number shows empty_phone_error.
                if (binding.isPublicSwitch.isChecked) {
                    binding.setPhoneError(getString(R.string.empty_phone_error))
                } else {
                    sendDataToDiscussion()
                    finish()
                }
            }
        }
    }

    private fun navigateToDiscussion(isPublicPhone: Boolean) {
        // args.adId must be non-null here; the !! throws otherwise.
        navigateToMessage(
            MessageFragmentArguments(
                adId = args.adId!!,
                fromDetail = true,
                isPublicPhone = isPublicPhone
            )
        )
    }

    private fun validPhoneNumber(phone: String): Boolean {
        // Example: "0612345678" matches, since it has a leading 0, eight digits repeated by the
        // group and a final digit; "12345678" fails because it starts with neither + nor 0.
        return phonePattern.matcher(phone).find()
    }

    private fun setNextButtonState(isActiveState: Boolean) {
        // Enabled state and background drawable are always set together, so a disabled button
        // never shows the active background.
        binding.saveButton.isEnabled = isActiveState
        if (isActiveState) {
            binding.saveButton.background = AppCompatResources.getDrawable(
                requireContext(),
                R.drawable.rounded_bg_active
            )
        } else {
            binding.saveButton.background = AppCompatResources.getDrawable(
                requireContext(),
                R.drawable.rounded_bg_inactive
            )
        }
    }

    companion object {
        private const val NAME_REQUEST_SCREEN = 0
        private const val PHONE_REQUEST_SCREEN = 1
        /**
         * Requires a leading + or 0, then 6 to 14 digits each optionally followed by one space,
         * then a final digit, giving 8 to 16 characters besides spaces.
         */
        val phonePattern: Pattern = Pattern.compile("^([+0])(?:[0-9] ?){6,14}[0-9]$")
        /**
         * Both name fields must have a length in the inclusive range MIN_CHAR_COUNT to
         * MAX_CHAR_COUNT, that is 2 to 45.
         */
        private const val MAX_CHAR_COUNT = 45
        private const val MIN_CHAR_COUNT = 2
    }

    private var hasAlreadyOwnedPhone: Boolean = false

    private fun navigateToMessage(messageFragmentArguments: MessageFragmentArguments) {
        // The first action argument is passed as null; only the MessageFragmentArguments carry
        // data to the message screen.
        val dest = RequestDataForChatFragmentDirections
            .actionNavigateToMessage(
                null,
                messageFragmentArguments
            )
        // The nav options come from NavigationUtils.popUpToWithDefaultAnimation with
        // R.id.ad_detail and false, which set how the back stack is trimmed on arrival.
        findNavController().navigate(
            dest,
            NavigationUtils.popUpToWithDefaultAnimation(R.id.ad_detail, false)
        )
    }
}
