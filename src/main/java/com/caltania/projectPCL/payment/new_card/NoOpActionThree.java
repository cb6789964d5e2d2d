/*
 * Provides a shared zero-argument Kotlin callback whose invocation does nothing and returns Unit.
 */
package com.caltania.projectPCL.payment.new_card;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

final class NoOpActionThree extends Lambda<Unit> implements Function0<Unit> {
	/**
	 * One shared instance serves every caller because the callback holds no state.
	 */
	public static final NoOpActionThree INSTANCE = new NoOpActionThree();

	NoOpActionThree() {
		super(0);
	}

	public final void execute() {
	}

	@Override
	public Unit invoke() {
		execute();
		return Unit.INSTANCE;
	}
}
