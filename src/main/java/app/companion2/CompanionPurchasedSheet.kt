/*
 * Bottom sheet shown after a companion purchase. It reads companion args and a pricing command
 * from the fragment arguments, loads the companion avatar as a circular thumbnail, and picks the
 * balance or club views by the command's subtype. Dialog creation attaches BottomSheetShowListener
 * with type 0, so the sheet opens expanded, undraggable and non-cancelable. The close and
 * back-to-marketplace buttons both go through FollowDialogClickListener, with codes 0 and 1. On
 * non-phone layouts, onResume sets a fixed window width from a dimension resource and the close
 * button is shown.
 */
package app.companion2

import android.app.Dialog
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.marketplace.item.Command
import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.telvero.android.R
import com.telvero.android.databinding.FragmentCompanionPurchasedBinding
import com.telvero.android.navigation.CompanionArgs
import org.koin.androidx.viewmodel.ext.android.viewModel
import report.ViewCompanionClickListener

class CompanionPurchasedSheet : BottomSheetDialogFragment() {

    val viewModel: CompanionDetailsViewModel by viewModel()

    /**
     * Read once on first access. It is null when there are no arguments or the key holds no
     * CompanionArgs. API 33 and later use the typed getParcelable overload; older versions use the
     * untyped call with a safe cast.
     */
    private val companionArgs: CompanionArgs? by lazy {
        arguments?.let {
            when (Build.VERSION.SDK_INT >= 33) {
                true -> it.getParcelable(
                    "companionsArgsExtra",
                    CompanionArgs::class.java
                )

                else -> it.getParcelable("companionsArgsExtra") as? CompanionArgs
            }
        }
    }

    /**
     * Uses the same lookup pattern as companionArgs; its subtype decides which views onViewCreated
     * shows.
     */
    private val pricingType: Command? by lazy {
        arguments?.let {
            when (Build.VERSION.SDK_INT >= 33) {
                true -> it.getParcelable(
                    "purchasedCompanionPricingTypeExtra",
                    Command::class.java
                )

                else -> it.getParcelable("purchasedCompanionPricingTypeExtra") as? Command
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(
            STYLE_NO_TITLE,
            R.style.MarketplaceBottomSheetDialogTheme
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? =
        inflater.inflate(R.layout.fragment_companion_purchased, container, false)

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // isPhone is false on larger layouts, and only those get a fixed width; phones keep the
        // default window size.
        val supportsMultiWindow = resources.getBoolean(R.bool.isPhone).not()
        if (supportsMultiWindow) {
            // This value becomes the window width in pixels, while the height fills the parent.
            val horizontalPadding = resources.getDimension(R.dimen.width_bottom_sheet_dialog)
            dialog?.window?.setLayout(
                horizontalPadding.toInt(),
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val binding = FragmentCompanionPurchasedBinding.bind(view)

        val supportsMultiWindow = resources.getBoolean(R.bool.isPhone).not()
        binding.btnClose.visibility = when (supportsMultiWindow) {
            true -> View.VISIBLE
            else -> View.GONE
        }

        binding.btnClose.setOnClickListener(
            FollowDialogClickListener(this, 0)
        )

        binding.viewCompanion.setOnClickListener(
            ViewCompanionClickListener(17, this)
        )
        binding.backToMarketplace.setOnClickListener(
            FollowDialogClickListener(this, 1)
        )

        // No image request is made when the arguments lack companion args.
        companionArgs?.let {
            Glide.with(requireContext())
                .load(it.companionAvatar)
                .circleCrop()
                .into(binding.companionThumb)
        }

        // Seek shows the balance view with its position as the new balance text, so position 250
        // shows "250". Pause shows the club view instead. A null or any other command hides the
        // whole balance area.
        when (val value = pricingType) {
            is Command.Seek -> {
                binding.balanceViewRoot.visibility = View.VISIBLE
                binding.balanceView.visibility = View.VISIBLE
                binding.txtNewBalance.text = value.position.toString()
                binding.telveroClubView.visibility = View.GONE
            }

            is Command.Pause -> {
                binding.balanceViewRoot.visibility = View.VISIBLE
                binding.telveroClubView.visibility = View.VISIBLE
                binding.balanceView.visibility = View.GONE
            }

            else -> {
                binding.balanceViewRoot.visibility = View.GONE
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val bottomSheetDialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        bottomSheetDialog.setOnShowListener(
            BottomSheetShowListener(this, 0)
        )
        // Taps outside the sheet are ignored, matching the non-cancelable setting applied by the
        // show listener.
        bottomSheetDialog.setCanceledOnTouchOutside(false)
        return bottomSheetDialog
    }
}
