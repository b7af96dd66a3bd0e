package cz.obrirel.emailclient.core.jni.filesystem;

/**
 * Tells native code whether a file still exists, e.g. an attachment waiting for upload.
 */
public interface IFileChecker {
    boolean fileExists(String path);
}
