/*
 * Subtype of MathException that adds nothing beyond the reason message.
 */
package de.belvarex.lib.config;

public class MathFailure extends MathException {

	public MathFailure(String reason) {
		super(reason);
	}

}
