/*
 * Lets Java ask native code to register a device's push token for the inboxes named by an
 * NInboxIds; the single call reports only success or failure, in a GenericResult that carries no
 * data.
 */
package cz.obrirel.emailclient.core.jni.notification;

import cz.obrirel.emailclient.core.jni.NPointer;
import cz.obrirel.emailclient.core.jni.account.NInboxIds;
import cz.obrirel.emailclient.core.jni.common.GenericResult;
import cz.obrirel.emailclient.core.jni.datatype.StringPairStdVector;

import org.bytedeco.javacpp.annotation.ByRef;
import org.bytedeco.javacpp.annotation.ByVal;
import org.bytedeco.javacpp.annotation.Name;
import org.bytedeco.javacpp.annotation.Platform;
import org.bytedeco.javacpp.annotation.StdString;

/**
 * Registers a device's push token for an inbox with the mail server.
 */
@Name("EmailApp::Notification::CPushNotificationRegistrationManager")
@Platform(include = "SEmailKitNative/Notification/CPushNotificationRegistrationManager.h", library = "nativeapp_jni")
public class NPushNotificationRegistrationManager extends NPointer {
    /**
     * The strings cross as std::string; the attributes are passed by reference as a vector of
     * string pairs.
     */
    public native @ByVal GenericResult<Void> registerPushNotifications(@ByVal NInboxIds ids, @StdString String instanceId,
            @StdString String token, @StdString String providerId, @ByRef StringPairStdVector attributes);
}
