/*
 * Holds a single static int, initialised to 1, readable only through getValue.
 */
package config;

public class ConstantHolder {
	private static int value = 1;

	public static int getValue() {
		return value;
	}
}
