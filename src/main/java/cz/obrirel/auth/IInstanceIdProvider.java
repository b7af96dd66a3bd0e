package cz.obrirel.auth;

/**
 * Supplies the id of this app installation, sent to the sign-in host as X-Instance-Id.
 */
public interface IInstanceIdProvider {
    String getInstanceId();
}
