/*
 * One class serves several callback interfaces, and the constructor's kind value chooses the
 * behaviour. configure and apply pass kind on to the object they receive. accept logs an outcome
 * message selected by kind. create builds a component from a container, picking a registrar
 * factory by kind or, for kind 2, a gi.ChatInteractor over a shared CameraSession.
 */
package app.registrars;

import android.util.Log;

import com.google.firebase.datatransport.TransportRegistrar;
import com.google.firebase.installations.FirebaseInstallationsRegistrar;
import com.google.firebase.remoteconfig.RemoteConfigRegistrar;

import gi.CameraSession;

import java.util.Set;

import kg.ActivitiesAnalyticsInteractor;
import kg.ContactDetailsFragmentArgs;

import l10.ChatInteractor;

import li.ChatDiffCallback;

import ob.ConfigBuilder;
import ob.HouseholdRepository;

import p.CameraConfig;

import ad.Checks;

public final class DispatchingHandler implements ActivitiesAnalyticsInteractor, CameraConfig, HouseholdRepository.ChatInteractor, ChatInteractor {
    public final int kind;

    public DispatchingHandler(int i) {
        this.kind = i;
    }

    @Override
    public void configure(ConfigBuilder.CameraConfig builder) {
        builder.setValue(kind);
    }

    @Override
    public void accept(Object obj) {
        // Kinds 0 and 1 log write failures, 2 logs the event string and 3 logs a cache hit; every
        // other kind treats obj as a Throwable and logs its message as a read failure.
        switch (kind) {
            case 0:
                Throwable writeError = (Throwable) obj;
                Log.e("FIAM.Headless", "Impression store write failure");
                return;
            case 1:
                Throwable limiterError = (Throwable) obj;
                Log.e("FIAM.Headless", "Rate limiter client write failure");
                return;
            case 2:
                Checks.info("Event Triggered: " + ((String) obj));
                return;
            case 3:
                ChatDiffCallback chatDiffCallback = (ChatDiffCallback) obj;
                Checks.info("Fetched from cache");
                return;
            default:
                Throwable readError = (Throwable) obj;
                Checks.error(ai.brarelio.ar.f_2.h("Impression store read fail: ").append(readError.getMessage()).toString());
                return;
        }
    }

    @Override
    public Object apply(Object obj) {
        ((h5.CameraConfig) obj).setValue(kind);
        return null;
    }

    @Override
    public Object create(ContactDetailsFragmentArgs componentContainer) {
        // Mapping: 0 uses TransportRegistrar, 1 uses FirebaseInstallationsRegistrar, 2 builds the
        // chat interactor, and anything else uses RemoteConfigRegistrar.
        int i = kind;
        if (i != 0) {
            if (i != 1) {
                if (i != 2) {
                    return RemoteConfigRegistrar.a(componentContainer);
                }
                Set resultSet = componentContainer.setOf(gi.ComponentEntry.class);
                // lazily create the shared instance
                CameraSession cameraSession = CameraSession.instance;
                if (cameraSession == null) {
                    // The field is read again under the class lock, so two callers racing past the
                    // first check do not both create a CameraSession.
                    synchronized (CameraSession.class) {
                        cameraSession = CameraSession.instance;
                        if (cameraSession == null) {
                            cameraSession = new CameraSession();
                            CameraSession.instance = cameraSession;
                        }
                    }
                }
                return new gi.ChatInteractor(resultSet, cameraSession);
            }
            return FirebaseInstallationsRegistrar.a(componentContainer);
        }
        return TransportRegistrar.a(componentContainer);
    }
}
