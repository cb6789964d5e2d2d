/*
 * Wraps a fragment in a zero-argument Kotlin callback that, when invoked, asks the fragment's
 * interaction listener to navigate back.
 */
package com.caltania.projectPCL.payment.new_card;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

final class ConfirmAction extends Lambda<Unit> implements Function0<Unit> {
    final NewCardResultFragment fragment;

    ConfirmAction(NewCardResultFragment newCardResultFragment) {
        // Arity 0 matches Function0, so invoke takes no arguments.
        super(0);
        this.fragment = newCardResultFragment;
    }

    public final void execute() {
        NewCardResultFragment.interactListenerOf(this.fragment).navigateBack();
    }

    @Override
    public Unit invoke() {
        execute();
        // Returning Unit.INSTANCE fulfils the Function0<Unit> contract.
        return Unit.INSTANCE;
    }
}
