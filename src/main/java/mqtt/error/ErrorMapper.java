/*
 * Rewrites an AppException into a mapped exception chosen by the ordinal of its packet's type.
 * This happens when the AppException is thrown directly or sits as the cause inside a
 * WrappedException. Any other throwable, including checked exceptions, is returned unchanged.
 */
package mqtt.error;

import apperrors.AppException;

import audioholder.AudioPacketHolder;
import audiopacket.AudioPacketWrapper;

import mappedexceptions.MappedException;
import mappedexceptions.MappedExceptionWithCause;
import mappedexceptions.MappedIllegalArgumentException;
import mappedexceptions.MappedRuntimeException;

import packet.VideoPacketWrapper;
import mqtt.type.Typed;
import suback.SubAckMessage;

import errors.WrappedException;

public final class ErrorMapper {

    public static Throwable translate(Throwable cause) {
        if (cause instanceof RuntimeException) {
            RuntimeException rCause = (RuntimeException) cause;
            if (rCause instanceof AppException) {
                cause = toAppException((AppException) rCause);
            } else if (rCause instanceof WrappedException) {
                Throwable innerCause = rCause.getCause();
                if (innerCause instanceof AppException) {
                    cause = new WrappedException(rCause.getMessage(), toAppException((AppException) innerCause));
                }
            }
        }
        return cause;
    }

    /**
     * Ordinals 1 and 8 wrap the packet itself together with message and cause. Ordinal 3 yields
     * MappedIllegalArgumentException, and 4, 10 and 13 yield MappedRuntimeException. Any other
     * ordinal throws IllegalStateException, which also escapes translate.
     */
    public static MappedException toAppException(AppException from) {
        // The packet is cast per case, so ordinal 1 needs an AudioPacketHolder and ordinal 8 needs
        // a SubAckMessage.
        Typed p = from.getPacket();
        String message = from.getMessage();
        Throwable cause = from.getCause();

        // Chooses the exception by the ordinal of the packet's type
        switch (p.getType().ordinal()) {
            case 1:
                return new MappedExceptionWithCause(
                        new AudioPacketWrapper((AudioPacketHolder) p),
                        message,
                        cause
                );
            case 8:
                return new MappedExceptionWithCause(
                        new VideoPacketWrapper((SubAckMessage) p),
                        message,
                        cause
                );
            case 3:
                return new MappedIllegalArgumentException(message, cause);
            case 4:
            case 10:
            case 13:
                return new MappedRuntimeException(message, cause);
            default:
                throw new IllegalStateException();
        }
    }
}
