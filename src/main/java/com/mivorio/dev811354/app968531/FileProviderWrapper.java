/*
 * A FileProvider subclass that adds no behaviour; it has a public no-argument constructor.
 */
package com.mivorio.dev811354.app968531;

import android.support.v4.content.FileProvider;

public class FileProviderWrapper extends FileProvider {
    public FileProviderWrapper() {
    }
}
