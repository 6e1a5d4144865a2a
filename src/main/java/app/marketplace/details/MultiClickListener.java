/*
 * Shares one click handler among several unrelated screens, choosing the behaviour by the action
 * code. It casts the untyped receiver and argument to the types that case expects, so a mismatched
 * pair fails with ClassCastException on click. Case 0 drives the game purchase button, cases 1, 2
 * and the default forward a share contact or an avatar to an optional callback, case 3 confirms
 * the share dialog selection, and case 4 submits a reset PIN code. Work that reaches a view model
 * is started as a coroutine object rather than run inside the click.
 */
package app.marketplace.details;

import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatButton;

import app.binding.ListItemBinding;
import app.dialogs.DialogExtensionsKt;
import app.game.viewmodel.LogShareGameAnalyticsCoroutine;
import app.game.viewmodel.PpiGameViewModel;
import app.marketplace.state.MarketplaceEvent;
import app.signup.nav.NextClickedContinuation;
import app.signup.nav.ResetPinCodeViewModel;
import app.ui.recycler.AvatarViewHolder;

import com.telvero.android.R;
import com.telvero.android.domain.auth.repository.model.AuthToken;
import com.telvero.android.domain.common.model.LoadableState;
import com.telvero.android.domain.games.ppi.model.Conversation;
import com.telvero.android.domain.games.ppi.model.ShareContact;
import com.telvero.android.domain.games.ppi.model.ShareContactsKt;
import com.telvero.android.domain.wallet.model.PaymentProfile;
import com.telvero.android.marketplace.model.MarketplaceArgs;
import com.telvero.android.signin.pinentry.ResetPinCodeFragment;
import com.telvero.android.ui_components.model.AvatarView;

import ppi.share.ConversationViewHolder;
import ppi.share.ShareContactAdapter;
import ppi.share.ShareDialogFragment;

import u20.i_2;

import java.util.List;

public final class MultiClickListener implements View.OnClickListener {
    public final int action;
    public final Object receiver;
    public final Object argument;

    public MultiClickListener(Object receiver, int action, Object argument) {
        this.action = action;
        this.receiver = receiver;
        this.argument = argument;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                GameDetailsFragment gameDetailsFragment = (GameDetailsFragment) this.receiver;
                MarketplaceArgs.MarketplaceGameArgs marketplaceGameArgs = (MarketplaceArgs.MarketplaceGameArgs) this.argument;
                i_2.f(gameDetailsFragment, "this$0");
                i_2.f(marketplaceGameArgs, "$arg");
                // The blocker dialog appears only for a paid game in dummy view; a free game in
                // dummy view still falls through to the claim branch below.
                if (((Boolean) gameDetailsFragment.isDummyView.getValue()).booleanValue() && marketplaceGameArgs.getFinalPrice() > 0) {
                    DialogExtensionsKt.showDialogWithExtras(gameDetailsFragment, R.string.dummy_blocker_dialog_title, R.string.dummy_blocker_dialog_subtitle, R.drawable.bg_dialog_pink_top_r24, R.drawable.ic_shopping_bags, null, R.drawable.bg_button_pink, null, null, new DummyUnlockNavigator(gameDetailsFragment), EmptyUnitAction.INSTANCE, 208);
                    return;
                } else if (marketplaceGameArgs.getFinalPrice() == 0) {
                    GameDetailsViewModel viewModel = gameDetailsFragment.getViewModel();
                    viewModel.getClass();
                    androidx.emoji2.text.i_2.E(a5.e_2.Q(viewModel), null, 0, new ClaimFreeGameCoroutine(viewModel, null), 3);
                    return;
                } else {
                    GameDetailsViewModel viewModel = gameDetailsFragment.getViewModel();
                    int finalPrice = marketplaceGameArgs.getFinalPrice();
                    LoadableState<PaymentProfile> state = viewModel.walletBalance.d();
                    // The wallet balance decides the event. A loaded profile whose balance is at
                    // least the price posts Cancelled, a lower balance posts NotEnoughFundsError
                    // flagged true for CHILD tokens, and a wallet that is not loaded also posts
                    // Cancelled. For example, a price of 50 against a balance of 30 gives the
                    // error, and against a balance of 50 gives Cancelled.
                    viewModel.viewState.k(state instanceof LoadableState.Success ? finalPrice <= ((PaymentProfile) ((LoadableState.Success) state).getData()).getBalance() ? MarketplaceEvent.Cancelled.INSTANCE : new MarketplaceEvent.NotEnoughFundsError(viewModel.authType == AuthToken.Type.CHILD) : MarketplaceEvent.Cancelled.INSTANCE);
                    return;
                }
            case 1:
                t20.l_2 contactsCallback = (t20.l_2) this.receiver;
                ShareContact.ThreeOrMoreUserContacts threeOrMoreUserContacts = (ShareContact.ThreeOrMoreUserContacts) this.argument;
                int threeOrMoreTypeCode = ConversationViewHolder.ThreeOrMoreViewHolder.typeCode;
                i_2.f(threeOrMoreUserContacts, "$payload");
                // The callback is optional; with none set, the click is ignored.
                if (contactsCallback != null) {
                    contactsCallback.invoke(threeOrMoreUserContacts);
                    return;
                }
                return;
            case 2:
                t20.l_2 twoUserCallback = (t20.l_2) this.receiver;
                ShareContact.TwoUserContacts twoUserContacts = (ShareContact.TwoUserContacts) this.argument;
                int twoUserTypeCode = ConversationViewHolder.TwoUserViewHolder.typeCode;
                i_2.f(twoUserContacts, "$payload");
                // The same null rule as the three-or-more case applies: the payload is forwarded
                // only when a callback exists.
                if (twoUserCallback != null) {
                    twoUserCallback.invoke(twoUserContacts);
                    return;
                }
                return;
            case 3:
                ShareDialogFragment shareDialogFragment = (ShareDialogFragment) this.receiver;
                androidx.recyclerview.widget.v_2 shareAdapter = (ShareContactAdapter) this.argument;
                int dialogState = ShareDialogFragment.DEFAULT_STATE;
                i_2.f(shareDialogFragment, "this$0");
                i_2.f(shareAdapter, "$shareAdapter");
                String sharingType = shareDialogFragment.sharingType;
                // The share analytics event is logged only when a sharing type is set, and before
                // the selection is checked, so it is logged even when nothing is chosen.
                if (sharingType != null) {
                    PpiGameViewModel gameViewModel = (PpiGameViewModel) shareDialogFragment.gameViewModel.getValue();
                    gameViewModel.getClass();
                    androidx.emoji2.text.i_2.E(a5.e_2.Q(gameViewModel), null, 0, new LogShareGameAnalyticsCoroutine(gameViewModel, sharingType, null), 3);
                }
                List list = shareAdapter.d.f;
                i_2.e(list, "shareAdapter.currentList");
                List<Integer> selectedContacts = ShareContactsKt.getSelectedContacts(list);
                // With no contacts selected, the dialog stays open and the action button is
                // disabled and dimmed to half opacity; a missing binding or button just skips this
                // step.
                if (selectedContacts.isEmpty()) {
                    ListItemBinding listItemBinding = shareDialogFragment.binding;
                    if (listItemBinding != null) {
                        View actionButton = (AppCompatButton) listItemBinding.actionButton;
                        if (actionButton != null) {
                            actionButton.setEnabled(false);
                            actionButton.setAlpha(0.5f);
                            return;
                        }
                        return;
                    }
                    return;
                }
                // The selected ids are stored on the fragment as a Conversation before h0 is
                // called, so that value is already set when the call runs.
                shareDialogFragment.conversation = new Conversation(selectedContacts);
                shareDialogFragment.h0(false, false);
                return;
            case 4:
                ResetPinCodeFragment resetPinCodeFragment = (ResetPinCodeFragment) this.receiver;
                String identifier = (String) this.argument;
                int defaultIndex = ResetPinCodeFragment.DEFAULT_INDEX;
                i_2.f(resetPinCodeFragment, "this$0");
                // The code is read from the edit field at click time, so whatever is typed at the
                // tap is sent together with the identifier captured when the listener was made.
                String code = ((EditText) resetPinCodeFragment._$_findCachedViewById(R.id.reset_pin_code_edt_code)).getText().toString();
                ResetPinCodeViewModel resetPinCodeViewModel = (ResetPinCodeViewModel) resetPinCodeFragment.resetPinViewModel.getValue();
                resetPinCodeViewModel.getClass();
                i_2.f(code, "code");
                androidx.emoji2.text.i_2.E(a5.e_2.Q(resetPinCodeViewModel), null, 0, new NextClickedContinuation(resetPinCodeViewModel, identifier, code, null), 3);
                return;
            default:
                t20.l_2 avatarCallback = (t20.l_2) this.receiver;
                AvatarView avatarView = (AvatarView) this.argument;
                int avatarViewType = AvatarViewHolder.VIEW_TYPE_AVATAR;
                i_2.f(avatarView, "$avatarView");
                // As in the share cases, a null callback means the click does nothing.
                if (avatarCallback != null) {
                    avatarCallback.invoke(avatarView);
                    return;
                }
                return;
        }
    }
}
