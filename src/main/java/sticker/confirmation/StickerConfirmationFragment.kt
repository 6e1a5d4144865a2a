/*
 * Shows a full-screen, frameless dialog that confirms a sticker pack purchase. The factory packs
 * the arguments into a Bundle, and onViewCreated reads them back through StickerArgsExtractor.
 * onViewCreated then logs a screen view, starts the looping Lottie animation, fills the title and
 * subtitle, loads the thumbnail with Glide and wires the confirm button. The binding is set in
 * onCreateView and read by the thumbnail listener, so it must exist before the load starts. The
 * dialog closes whenever the view model's dismiss channel fires.
 */
package sticker.confirmation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.viewModelScope
import app.analytics2.AnalyticsEvent
import app.analytics2.AnalyticsParam
import base.observeInFragment
import com.airbnb.lottie.LottieDrawable
import com.bumptech.glide.Glide
import com.telvero.android.R
import com.telvero.android.conversations.billing.stickers.StickerConfirmationArgs
import databinding.FragmentStickerPurchasedConfirmationBinding
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import views.addFocusViews

private const val DEFAULT_INDEX = 0

class StickerConfirmationFragment : DialogFragment() {

    internal val viewModel: StickerConfirmationViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(
            STYLE_NO_FRAME,
            android.R.style.Theme_Material_Light_NoActionBar_Fullscreen
        )
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        val rootview = inflater.inflate(
                R.layout.fragment_sticker_purchased_confirmation, container, false
        )
        // Setting the lateinit binding here lets onViewCreated and StickerThumbnailListener reach
        // the views; reading it before this line throws.
        binding = FragmentStickerPurchasedConfirmationBinding.bind(rootview)
        return binding.root
    }

    internal lateinit var binding: FragmentStickerPurchasedConfirmationBinding

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        addFocusViews(
            binding.frame, binding.confirmTxtTitle, binding.confirmTxtSubTitle, binding.confirmBtn
        )
        val data = StickerArgsExtractor.getArgs(arguments)
        viewModel.run {
            val screenName = resources.getString(R.string.sticker_pack_success_view)
            // The screen view is sent in the view model's scope, so the send is tied to the view
            // model's lifetime rather than the view's.
            viewModelScope.launch {
                analyticsRepository.analytics.sendEventWithPath(AnalyticsEvent.SCREEN_VIEW, AnalyticsParam.SCREEN_NAME, screenName)
            }
        }
        binding.purchasedAnimated.setAnimation(R.raw.purchase_bubble_animation)
        binding.purchasedAnimated.repeatCount = LottieDrawable.INFINITE
        binding.purchasedAnimated.playAnimation()
        binding.confirmTxtTitle.text = data?.name
        // Missing arguments or defaultText set to true give the standard confirmation text;
        // defaultText set to false selects the dummy variant.
        binding.confirmTxtSubTitle.text =
            if (data == null || data.defaultText)
            getString(R.string.sticker_pack_purchased_confirmation)
            else getString(R.string.sticker_pack_purchased_confirmation_dummy)

        Glide.with(this).load(data?.thumbnailUrl)
            .addListener(StickerThumbnailListener(this)).into(binding.confirmImg)
        binding.confirmBtn.setOnClickListener(StickerConfirmClickListener(this, args = data))
        viewModel.dismissChannel.observeInFragment(this) { dismiss() }
    }

    object Factory {
        /**
         * The Parcelable key must match the one StickerArgsExtractor reads; s is stored under
         * "parent_view" and may be null.
         */
        fun newInstance(packData: StickerConfirmationArgs, s: String?): StickerConfirmationFragment {
            val fragment = StickerConfirmationFragment()
            val args = Bundle()
            args.putParcelable("sticker_pack_data_extras", packData)
            fragment.arguments = args
            fragment.arguments?.putString(
                "parent_view",
                s
            )
            return fragment
        }
    }
}
