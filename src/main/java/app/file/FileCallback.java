/*
 * Callback interface that receives one File per invocation.
 */
package app.file;

import java.io.File;

public interface FileCallback {
    public void onFile(File f);
}
