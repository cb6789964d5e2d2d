/*
 * Analytics event parameters that always start with step_count set to "1".
 */
package com.caltania.projectPCL.luckydraw.wawawagame.preward

class AnalyticsParams(): HashMap<String, String>() {
    init {
        this["step_count"] = "1"
    }
}
