/*
 * Unchecked base exception for math errors; it carries only a reason message.
 */
package de.belvarex.lib.config;

public class MathException extends RuntimeException{

	public MathException(String reason) {
		super(reason);
	}

}
