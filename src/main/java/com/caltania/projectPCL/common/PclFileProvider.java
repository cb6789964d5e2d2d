/*
 * Subclass of FileProvider that adds nothing to it.
 */
package com.caltania.projectPCL.common;

import androidx.core.content.FileProvider;

public class PclFileProvider extends FileProvider {
}
