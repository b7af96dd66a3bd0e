/*
 * Mirrors a native sending-right enum whose integer values match the declaration order here. The
 * int constants repeat those ordinals for code that works with raw values, and fromNative turns a
 * raw native value back into a constant.
 */
package cz.obrirel.emailclient.core.jni.account;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Java variant for C++ enum SendingRight.
 */
public enum SendingRight {
    SendFromSlaveByDefault,
    SendFromMasterByDefault,
    SendFromMasterOnly;

    /** @see SendFromSlaveByDefault */
    public static final int SEND_FROM_SLAVE_BY_DEFAULT = 0;
    /** @see SendFromMasterByDefault */
    public static final int SEND_FROM_MASTER_BY_DEFAULT = 1;
    /** @see SendFromMasterOnly */
    public static final int SEND_FROM_MASTER_ONLY = 2;

    /**
     * Uses the value directly as an ordinal: 1 gives SendFromMasterByDefault, while 3 or -1 throws
     * IllegalArgumentException that reports the maximum allowed value, 2.
     */
    public static SendingRight fromNative(int nativeValue) {
        SendingRight values[] = SendingRight.values();
        if (nativeValue < 0 || nativeValue >= values.length) {
            throw new IllegalArgumentException("Native SendingRight enum out of bounds: " + nativeValue + ", maxValue=" + (values.length - 1));
        }
        return values[nativeValue];
    }

    /**
     * SOURCE retention means the compiler discards this annotation, so it never appears at run
     * time.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface SendingRightType {}
}
