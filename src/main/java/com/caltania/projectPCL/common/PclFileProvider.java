package com.caltania.projectPCL.common;

import com.valdenix.hcesdk.N.b;

/**
 * This class declares no members of its own; all behaviour comes from the superclass.
 */
public class PclFileProvider extends b {
}
