/*
 * Keeps a mediator LiveData equal to the observed amount times the number of kids in the view
 * model's list, and recomputes it each time the amount changes.
 */
package app.signup.family;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;

import com.telvero.android.domain.signup.model.FamilyMember;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class FamilyAmountObserver implements Observer {
    public final MediatorLiveData mediator;
    public final TransferCurrencyViewModel viewModel;

    public FamilyAmountObserver(MediatorLiveData mediator, TransferCurrencyViewModel transferCurrencyViewModel) {
        this.mediator = mediator;
        this.viewModel = transferCurrencyViewModel;
    }

    @Override
    public final void onChanged(Object obj) {
        MediatorLiveData mediator = this.mediator;
        TransferCurrencyViewModel transferCurrencyViewModel = this.viewModel;
        Integer num = (Integer) obj;
        Intrinsics.checkNotNullParameter(mediator, "$mediator");
        Intrinsics.checkNotNullParameter(transferCurrencyViewModel, "this$0");
        List<FamilyMember> members = transferCurrencyViewModel.kidsList.getValue();
        // A null list counts as zero kids, so the mediator gets 0; for example, 3 kids and an
        // amount of 50 give 150.
        int count = members == null ? 0 : members.size();
        Intrinsics.checkNotNullExpressionValue(num, "amount");
        // Only amount changes run this, so a change to the kids list alone does not update the
        // mediator through this observer; a null amount throws at the check above.
        mediator.setValue((count * num.intValue()));
    }
}
