/*
 * Wraps a fragment in a zero-argument Kotlin callback that, when invoked, tells the fragment's
 * interaction listener to run hideProgress2.
 */
package com.caltania.projectPCL.payment.new_card;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

final class SkipAction extends Lambda<Unit> implements Function0<Unit> {
    final NewCardResultFragment fragment;

    SkipAction(NewCardResultFragment newCardResultFragment) {
        // Arity 0 matches Function0, so invoke takes no arguments.
        super(0);
        this.fragment = newCardResultFragment;
    }

    public final void execute() {
        NewCardResultFragment.interactListenerOf(this.fragment).hideProgress2();
    }

    @Override
    public Unit invoke() {
        // The listener is looked up on each call rather than stored, so it must be available
        // whenever this runs.
        execute();
        return Unit.INSTANCE;
    }
}
