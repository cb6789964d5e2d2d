// Stand-in for org.jetbrains.anko:anko-commons 0.10.8 (Intents.kt: intentFor), which no served
// registry holds any more (it was on JCenter). Only the member the app calls.
package org.jetbrains.anko

import android.content.Context
import android.content.Intent
import org.jetbrains.anko.internals.AnkoInternals

inline fun <reified T : Any> Context.intentFor(vararg params: Pair<String, Any?>): Intent =
    AnkoInternals.createIntent(this, T::class.java, params)
